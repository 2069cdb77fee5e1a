/*
 * Drives the check-info and report screens under Robolectric against the verification server from
 * TestSupport. The cases cover data confirmed by dialog or all at once and seen again on the
 * result screen, and a preview that fails and is retried. They also cover a recycled row that must
 * show only its new item, a report mailed with its XML and photo, and a report screen with no
 * camera.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetor.ddorigin.response.Data;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckInfoAndReportTest extends TestSupport {

    /**
     * The result screen that opened check-info; simulated returns are delivered to it.
     */
    private ResultActivity result;
    /**
     * The intent that opened check-info, handed back with each simulated result.
     */
    private Intent checkInfoIntent;

    /**
     * Runs a verification, shows the PASSPORT result and taps its check button. It then asserts
     * the started intent targets CheckInfoActivity and builds that screen from it.
     */
    private CheckInfoActivity openCheckInfo() throws Exception {
        startVerification();
        result = showResult(PASSPORT);
        result.findViewById(R.id.checkInfoButton).performClick();
        checkInfoIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(CheckInfoActivity.class.getName(), checkInfoIntent.getComponent().getClassName());
        return Robolectric.buildActivity(CheckInfoActivity.class, checkInfoIntent).setup().get();
    }

    /**
     * Builds a fresh row for the position and returns the drawable resource its status icon was
     * created from, so states are compared as resource ids.
     */
    private static int rowIcon(CheckInfoActivity checkInfo, int position) {
        ListView list = (ListView) checkInfo.findViewById(R.id.infoListView);
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.statusImageView)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the item and checks that the dialog title is the validation question and the message is
     * the item's description. It then presses the given button and idles the main looper, so the
     * click handler has run before the caller asserts.
     */
    private static void answer(CheckInfoActivity checkInfo, int position, int button, String description) {
        ListView list = (ListView) checkInfo.findViewById(R.id.infoListView);
        list.performItemClick(null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(checkInfo.getString(R.string.to_valid_this_info), shadowOf(dialog).getTitle().toString());
        assertEquals(description, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String backOnTheResultScreen() {
        // Delivers RESULT_OK as if check-info had returned, so the result screen reads the shared
        // response again, and returns its status text.
        shadowOf(result).receiveResult(checkInfoIntent, Activity.RESULT_OK, null);
        return ((TextView) result.findViewById(R.id.statusTextView)).getText().toString();
    }

    private int checkIcon() {
        TextView button = (TextView) result.findViewById(R.id.checkInfoButton);
        // Index 0 of getCompoundDrawables is the left drawable.
        return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void dataConfirmedOneByOneThenAllAtOnceShowsOnTheResultScreen() throws Exception {
        CheckInfoActivity checkInfo = openCheckInfo();
        assertEquals(R.drawable.question, rowIcon(checkInfo, 0));
        // Item 0 answered not valid turns red.
        answer(checkInfo, 0, AlertDialog.BUTTON_NEGATIVE, "Le nom de famille");
        assertEquals(R.drawable.red, rowIcon(checkInfo, 0));
        // One item not valid, the other not yet checked.
        assertEquals(app.getString(R.string.status_data_not_validated), backOnTheResultScreen());
        assertEquals(R.drawable.red, checkIcon());

        // Item 1 has an empty description, so its dialog message is empty.
        answer(checkInfo, 1, AlertDialog.BUTTON_POSITIVE, "");
        assertEquals(R.drawable.green, rowIcon(checkInfo, 1));
        // Clears the recorded dialogs, so the later getLatestDialog returns the result screen's
        // popup rather than an answer dialog.
        ShadowAlertDialog.reset();
        // Valid-all overwrites item 0's not-valid answer, so its row turns green.
        checkInfo.findViewById(R.id.validButton).performClick();
        assertEquals(R.drawable.green, rowIcon(checkInfo, 0));
        assertEquals(app.getString(R.string.status_data_validated), backOnTheResultScreen());
        assertEquals(R.drawable.green, checkIcon());
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.status_data_validated), shadowOf(popup).getMessage().toString());
    }

    @Test
    public void aFailedPreviewShowsThePlaceholderAndIsRetriedOnATap() throws Exception {
        CheckInfoActivity checkInfo = openCheckInfo();
        ListView list = (ListView) checkInfo.findViewById(R.id.infoListView);
        // The photo's preview loads from the stand-in, which stops before the load.
        View row = list.getAdapter().getView(1, null, list);
        // The server stops before runTasks runs the queued preview load, so that load fails.
        verification.stop(0);
        verification = null;
        runTasks();
        ImageView picture = (ImageView) row.findViewById(R.id.pictureImageView);
        assertEquals(R.drawable.picture_not_found, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertTrue(((Data) list.getItemAtPosition(1)).isPreviewLoadFailed());

        // A tap on the placeholder starts the load again: the progress bar shows and the picture
        // is hidden.
        picture.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.pictureProgressBar).getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
    }

    @Test
    public void aRecycledRowShowsOnlyItsNewItem() throws Exception {
        startVerification();
        // All three items share one preview URL, so only their flags tell them apart.
        String preview = "<PREVIEW>http://127.0.0.1:" + verification.getAddress().getPort() + "/pictures/PHOTO.png</PREVIEW>";
        ResultActivity.response = parse("<RESPONSE><MSG><DATA VALIDATE=\"N\">" + preview + "</DATA><DATA>" + preview
                + "</DATA><DATA>" + preview + "</DATA></MSG></RESPONSE>");
        CheckInfoActivity checkInfo = Robolectric.buildActivity(CheckInfoActivity.class).create().get();
        ListView list = (ListView) checkInfo.findViewById(R.id.infoListView);
        ListAdapter adapter = list.getAdapter();
        // Item 1 gets a ready bitmap and item 2 a failed flag before any row is built.
        Bitmap cached = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ((Data) adapter.getItem(1)).setPreview(cached);
        ((Data) adapter.getItem(2)).setPreviewLoadFailed(true);

        // A row of an item without validation, whose preview is still loading...
        View row = adapter.getView(0, null, list);
        View status = row.findViewById(R.id.statusImageView);
        ImageView picture = (ImageView) row.findViewById(R.id.pictureImageView);
        // Item 0's VALIDATE="N" hides its status icon.
        assertEquals(View.GONE, status.getVisibility());
        // ...then reused for an item to validate, with its preview at hand, before the load ends.
        adapter.getView(1, row, list);
        // runTasks lets item 0's load end after the row was reused; the row must still show item
        // 1's cached bitmap and status icon.
        runTasks();
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertSame(cached, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // Reused for an item whose preview failed: the placeholder, and a tap retries.
        adapter.getView(2, row, list);
        assertEquals(R.drawable.picture_not_found, shadowOf(picture.getDrawable()).getCreatedFromResId());
        picture.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.pictureProgressBar).getVisibility());
    }

    @Test
    public void reportLeavesAsAMailWithItsXmlAndPicture() throws Exception {
        CheckInfoActivity checkInfo = openCheckInfo();
        answer(checkInfo, 0, AlertDialog.BUTTON_POSITIVE, "Le nom de famille");
        checkInfo.findViewById(R.id.reportButton).performClick();
        Intent reportIntent = shadowOf(checkInfo).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, reportIntent).setup().get();

        // Registers a camera activity, so the capture intent resolves and the take-picture button
        // starts it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        report.findViewById(R.id.takePictureButton).performClick();
        Intent capture = shadowOf(report).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Returns a 40x30 thumbnail in the "data" extra, as a camera app does for
        // ACTION_IMAGE_CAPTURE without an output URI.
        shadowOf(report).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(app.getString(R.string.picture_taken),
                ((TextView) report.findViewById(R.id.pictureTextView)).getText().toString());

        ((EditText) report.findViewById(R.id.purchasePlaceEditText)).setText("Marche & Cie");
        ((EditText) report.findViewById(R.id.commentEditText)).setText("Photo autre");
        report.findViewById(R.id.sendReportButton).performClick();
        Intent mail = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("support@report.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.report_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body carries the comment field.
        assertEquals("Photo autre", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // There are two attachments: the photo file first, then report.xml in the 2dorigin folder.
        assertEquals(2, attachments.size());
        assertTrue(new File(attachments.get(0).getPath()).length() > 0);
        File xml = new File(attachments.get(1).getPath());
        assertEquals("report.xml", xml.getName());
        assertEquals("2dorigin", xml.getParentFile().getName());
        String content = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // The ampersand is escaped, and the photo item, never answered, is written with
        // VALIDATE="N".
        assertTrue(content, content.contains("<REQUEST TYPE=\"REPORT\"><CODE>" + ResultActivity.response.getCode() + "</CODE>"
                + "<PURCHASEPLACE>Marche &amp; Cie</PURCHASEPLACE><COMMENT>Photo autre</COMMENT>"
                + "<MSG><DATA ID=\"NOM\" VALIDATE=\"Y\" /><DATA ID=\"PHOTO\" VALIDATE=\"N\" /></MSG></REQUEST>"));

        // Cancelling the mail deletes the XML file and closes the report screen.
        shadowOf(report).receiveResult(mail, Activity.RESULT_CANCELED, null);
        assertFalse(xml.exists());
        assertTrue(report.isFinishing());
    }

    @Test
    public void noCameraGivesAMessage() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        report.findViewById(R.id.takePictureButton).performClick();
        // No activity handles image capture in this test, so the click gives a toast and starts
        // nothing.
        assertEquals("Fonction non supportée par votre appareil !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(report).getNextStartedActivity());
    }
}
