/*
 * Settings screen built from R.xml.settings. The help entry opens HelpActivity, the server entry
 * is removed outside debug builds, and the version entry's summary shows the installed package's
 * version name.
 */
package com.jaldetor.ddorigin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jaldetor.ddorigin.util.Utils;

public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		findPreference(getString(R.string.key_help)).setOnPreferenceClickListener(new OnHelpClick());
		// The server entry is offered only in debug builds, the only case where Utils.getServerUrl
		// reads key_server.
		if (!Utils.inDebug(this))
		{
			Preference preference = findPreference(getString(R.string.key_server));
			getPreferenceScreen().removePreference(preference);
		}
		try {
			// Looks up this app's own package; on NameNotFoundException the trace is printed and
			// the summary stays as defined in the XML.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			findPreference(getString(R.string.key_version)).setSummary(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private class OnHelpClick implements Preference.OnPreferenceClickListener {

		@Override
		public boolean onPreferenceClick(Preference preference) {
			Intent i = new Intent(getApplicationContext(), HelpActivity.class);
			startActivity(i);
			// Returning true marks the click as handled.
			return true;
		}
		
	}
}
