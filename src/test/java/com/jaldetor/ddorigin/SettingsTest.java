/*
 * Tests the settings screen: server choice, version summary, the help link and the help page's
 * HTML. It also checks that clearing the debuggable flag removes the server choice but keeps the
 * help-popup option.
 */
package com.jaldetor.ddorigin;

import android.content.pm.ApplicationInfo;
import android.preference.Preference;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suppresses warnings for the deprecated preference API behind findPreference on the activity.
 */
@SuppressWarnings("deprecation")
public class SettingsTest extends TestSupport {

    @Test
    public void settingsOpenHelpAndShowTheVersionAndTheServerChoice() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(settings.findPreference(app.getString(R.string.key_server)));
        assertEquals("1.0", settings.findPreference(app.getString(R.string.key_version)).getSummary());
        Preference help = settings.findPreference(app.getString(R.string.key_help));
        // Calls the help preference's click listener directly instead of simulating a tap on the
        // list row.
        help.getOnPreferenceClickListener().onPreferenceClick(help);
        String next = shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
        assertEquals(HelpActivity.class.getName(), next);

        HelpActivity page = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView contents = (WebView) page.findViewById(R.id.help_contents);
        // The help page is loaded through loadDataWithBaseURL, so the check reads the HTML string
        // it was given.
        assertTrue(shadowOf(contents).getLastLoadDataWithBaseURL().data.contains("<h1>Vérifier un document</h1>"));
    }

    @Test
    public void serverChoiceIsHiddenInABuildThatIsNotDebuggable() {
        // The flag is cleared before the activity is built, because the server preference is kept
        // or removed only while the screen is being created.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(settings.findPreference(app.getString(R.string.key_server)));
        assertNotNull(settings.findPreference(app.getString(R.string.key_help_popup)));
    }
}
