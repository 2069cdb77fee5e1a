/*
 * Tests the start screen: the news feed loaded in the background, the help popup, the feed-title
 * link, the scanner handoff and the settings menu. Feed tests start a local HTTP server and set
 * the JVM's http proxy properties to it before building the activity, because loading starts
 * during setup. TestSupport pauses background work, so the list fills only when runTasks is
 * called. Each test's server is stopped in stopFeed.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetor.ddorigin.data.Tweet;
import com.jaldetor.ddorigin.stubs.FeedServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanActivityTest extends TestSupport {

    private HttpServer feed;

    @After
    public void stopFeed() {
        if (feed != null)
            feed.stop(0);
    }

    /** Starts the feed's stand-in and points the JVM's http proxy at it. */
    private void startFeed(Path data) throws IOException {
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress.
        feed = FeedServer.start(0, data);
        // With these properties set, plain-HTTP connections that use the default proxy settings go
        // to the local server, whatever host they name.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
    }

    private ScanActivity startWithFeed(Path data) throws IOException {
        startFeed(data);
        // setup() runs the activity through create, start and resume, so the feed request is
        // queued but not yet run.
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    private Path feedData(String content) throws IOException {
        // The temp file is removed when the JVM exits, and Files.write returns the path it wrote
        // to.
        File file = File.createTempFile("timeline", ".txt");
        file.deleteOnExit();
        return Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.statusTextView)).getText().toString();
    }

    @Test
    public void feedShowsLoadingThenTheTweetsNewestFirst() throws IOException {
        ScanActivity activity = startWithFeed(Paths.get("stubs/data/timeline.txt"));
        // The paused background executor has not run the load yet, so the loading text is still on
        // screen.
        assertEquals(app.getString(R.string.loading_news), status(activity));
        runTasks();
        ListView list = (ListView) activity.findViewById(R.id.twitterListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.statusTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.twitterProgressBar).getVisibility());
        // The timeline file yields 3 rows. Row 0 must be the newest entry, the reverse of the item
        // at index 2 read in the saved-state test.
        assertEquals(3, list.getCount());
        // A null convertView makes the adapter inflate a fresh row. Its text1 holds the formatted
        // date and text2 the message.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("15 December 2026 09:30", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith("Nouvelle version"));
    }

    @Test
    public void emptyFeedAndFailedFeedKeepTheirText() throws IOException {
        // The file holds only an account line with no entries, so the screen must fall back to the
        // no-news text.
        ScanActivity activity = startWithFeed(feedData("ExampleAccount\n"));
        runTasks();
        assertEquals(app.getString(R.string.no_available_news), status(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.statusTextView).getVisibility());
        // Stopped here because the second startWithFeed starts a new server on a new port and
        // repoints the proxy properties.
        feed.stop(0);

        // The stand-in answers 404 for an account it doesn't hold.
        activity = startWithFeed(feedData("OtherAccount|Tue Dec 15 09:30:00 +0000 2026|Autre\n"));
        runTasks();
        assertEquals(app.getString(R.string.enable_to_load_news), status(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.twitterListView).getVisibility());
    }

    @Test
    public void tweetsComeBackFromASavedStateThroughAParcel() throws IOException {
        startFeed(Paths.get("stubs/data/timeline.txt"));
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        runTasks();
        Bundle saved = new Bundle();
        // Writes the bundle into a Parcel and reads it back, forcing the tweets through real
        // parcelling. The data position must be reset to 0 before reading. Tweet's class loader is
        // needed to rebuild the Tweet objects.
        controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(Tweet.class.getClassLoader());
        // The feed is stopped before the new activity is built, so 3 rows can only come from the
        // restored bundle, not from a fresh load.
        feed.stop(0);

        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup(restored).get();
        ListView list = (ListView) activity.findViewById(R.id.twitterListView);
        assertEquals(3, list.getCount());
        Tweet last = (Tweet) list.getAdapter().getItem(2);
        assertEquals("20 November 2026 08:00", last.getDate());
        assertTrue(last.getText().startsWith("Bienvenue"));
    }

    @Test
    public void helpPopupHidesOnTapOrAfterFiveSecondsAndFollowsTheSetting() throws Exception {
        // The help preference is untouched at this point, so the popup starts visible.
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        View popup = activity.findViewById(R.id.helpPopup);
        assertEquals(View.VISIBLE, popup.getVisibility());
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());

        activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        popup = activity.findViewById(R.id.helpPopup);
        // The sleeps take real time and idle() then runs whatever the main looper has due. After 4
        // s in total the popup is still shown; after 5.5 s it must be gone.
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, popup.getVisibility());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, popup.getVisibility());

        // commit() writes synchronously, so the next activity reads false when it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_help_popup), false).commit();
        activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.helpPopup).getVisibility());
    }

    @Test
    public void feedTitleOpensTheAccountPage() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Clicking the title must start a VIEW intent on the account's page.
        activity.findViewById(R.id.twitterTextView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://twitter.com/ExampleAccount"), intent.getData());
    }

    @Test
    public void scanAsksTheScannerAndHandsItsResultToTheVerification() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The scan button must start the scanner's SCAN action in DATA_MATRIX mode.
        activity.findViewById(R.id.scanButton).performClick();
        Intent scan = shadow.getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        assertEquals("DATA_MATRIX", scan.getStringExtra("SCAN_MODE"));

        // A canceled scan starts nothing.
        shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // An OK result's SCAN_RESULT extra is passed on as the "code" extra to ComputeActivity.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "le code"));
        Intent compute = shadow.getNextStartedActivity();
        assertEquals(ComputeActivity.class.getName(), compute.getComponent().getClassName());
        assertEquals("le code", compute.getStringExtra("code"));

        // With no scanner installed, a message instead of a crash.
        shadowOf(app).checkActivities(true);
        // Once checkActivities(true) is on, starting an intent that no installed activity handles
        // fails. The test expects a toast in place of that failure.
        activity.findViewById(R.id.scanButton).performClick();
        assertEquals("Fonction non support\u00e9e par votre appareil !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpenFromTheMenu() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Selecting the settings menu item must open SettingsActivity.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
