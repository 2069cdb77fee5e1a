/*
 * Runs verification end to end against the local verification server started by startVerification.
 * ComputeActivity sends the scanned code and shows each step on its progress bar and status icons.
 * On success it stores the parsed answer in the static ResultActivity.response and starts
 * ResultActivity; SignatureActivity and the result menu read that same field. Some tests skip the
 * server: they set the field with parse and build screens without an intent, and TestSupport
 * clears it after every test. Icons are compared by the drawable resource id each one was created
 * from.
 */
package com.jaldetor.ddorigin;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationTest extends TestSupport {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the image was loaded from. This lets icons be compared with
     * R.drawable constants.
     */
    private static int icon(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The menu is built by hand and filled by calling onCreateOptionsMenu directly. Items are then
     * found by id, starting at Menu.FIRST.
     */
    private static Menu optionsMenu(ResultActivity result) {
        Menu menu = new MenuBuilder(result);
        result.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * The latest dialog of the whole test, so it may have come from an earlier verify call.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void scannedCodeReachesTheResultScreen() throws Exception {
        startVerification();
        ComputeActivity compute = verify(PASSPORT);
        // A progress of 4 means every step passed. Compare a progress of 1 below, where only the
        // connection step succeeds.
        assertEquals(4, ((ProgressBar) compute.findViewById(R.id.progressBar1)).getProgress());
        // Compound drawables are ordered left, top, right, bottom, so index 0 is the left icon and
        // 2 the right.
        assertEquals(R.drawable.green, icon(((TextView) compute.findViewById(R.id.checkInfoTextView)).getCompoundDrawables()[0]));
        Intent next = shadowOf(compute).getNextStartedActivity();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        runTasks();

        assertEquals("Passeport", text(result, R.id.documentTextView));
        assertEquals("Préfecture Exemple", text(result, R.id.issuerTextView));
        // The code's first date field is expected here as day/month/year.
        assertEquals("01/03/2024", text(result, R.id.dateTextView));
        assertEquals(app.getString(R.string.status_sign_ok), text(result, R.id.statusTextView));
        Button signature = (Button) result.findViewById(R.id.signatureButton);
        assertEquals(R.drawable.green, icon(signature.getCompoundDrawables()[0]));
        assertEquals(R.drawable.ic_next, icon(signature.getCompoundDrawables()[2]));
        Button checkInfo = (Button) result.findViewById(R.id.checkInfoButton);
        assertEquals(R.drawable.question, icon(checkInfo.getCompoundDrawables()[0]));
        // PASSPORT has two data lines, NOM and PHOTO, hence 2 entries.
        assertEquals(2, ResultActivity.response.getMsg().getDatas().size());
        // Nothing is validated yet, so no popup.
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Up goes to the start screen, the manifest's parent.
        assertTrue((result.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(ScanActivity.class.getName(), result.getParentActivityIntent().getComponent().getClassName());

        // The stand-in's picture of a passport, not the placeholder.
        Drawable picture = ((ImageView) result.findViewById(R.id.pictureImageView)).getDrawable();
        assertTrue(picture instanceof BitmapDrawable);
        // The server's picture is expected to be scaled down to at most 200 pixels wide.
        assertTrue(((BitmapDrawable) picture).getBitmap().getWidth() <= 200);
        assertFalse(icon(picture) == R.drawable.picture_not_found);
    }

    @Test
    public void noDataToCheckGivesNoValidatedPopup() throws Exception {
        startVerification();
        // A code with only its header line has no data to check. The check-info button keeps its
        // question icon and no validated popup appears.
        ResultActivity result = showResult("PASSPORT|Passeport|2024-03-01|2024-03-02|CA01|SIGN01");
        assertEquals(app.getString(R.string.status_sign_ok), text(result, R.id.statusTextView));
        assertEquals(R.drawable.question, icon(((Button) result.findViewById(R.id.checkInfoButton)).getCompoundDrawables()[0]));
        assertNull(latestDialog());
    }

    @Test
    public void screensRecreatedWithoutTheResponseClose() {
        // With no stored answer, each screen is expected to finish during create instead of
        // reading the missing response.
        ResultActivity.response = null;
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(
                ResultActivity.class, SignatureActivity.class, CheckInfoActivity.class))
            assertTrue(Robolectric.buildActivity(screen).create().get().isFinishing());
    }

    @Test
    public void revokedSignerAndNoPictureShowTheirStates() throws Exception {
        startVerification();
        // SIGN02 is the revoked signer and there is no PHOTO line. The expected result is an
        // orange signature icon, the non-ok status and the placeholder picture.
        ResultActivity result = showResult("ID|Carte d'identité|2023-05-10|2023-05-11|CA01|SIGN02\nNOM|Nom|MARTIN");
        assertEquals("Mairie Exemple", text(result, R.id.issuerTextView));
        assertEquals(app.getString(R.string.status_sign_non_ok), text(result, R.id.statusTextView));
        Button signature = (Button) result.findViewById(R.id.signatureButton);
        assertEquals(R.drawable.orange, icon(signature.getCompoundDrawables()[0]));
        assertEquals(R.drawable.picture_not_found,
                icon(((ImageView) result.findViewById(R.id.pictureImageView)).getDrawable()));
    }

    @Test
    public void unreadableCodeAndUnknownCertificateGiveTheirDialogs() throws Exception {
        startVerification();
        // A code that does not follow the document format gives the unreadable-code dialog and
        // starts nothing.
        ComputeActivity compute = verify("pas un document");
        AlertDialog dialog = latestDialog();
        assertEquals("Ce code n'est pas lisible.", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(compute).getNextStartedActivity());

        // SIGN99 is unknown to the server, and the dialog's message names it.
        compute = verify("PASSPORT|Passeport|2024-03-01|2024-03-02|CA01|SIGN99\nNOM|Nom|DUPONT");
        dialog = latestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Certificat inconnu : SIGN99"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs the work posted by the button click before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent report = shadowOf(compute).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen relies on the stored answer, so its code must still be set.
        assertNotNull(ResultActivity.response.getCode());
    }

    @Test
    public void connectionFailuresAndUnreadableAnswersGiveTheirDialogs() throws Exception {
        startVerification();
        int port = verification.getAddress().getPort();
        // The field is nulled so tearDownSupport does not stop an already stopped server. The next
        // verification then fails to connect: the connection icon turns red and the auth-code step
        // gets no icon at all.
        verification.stop(0);
        verification = null;
        ComputeActivity compute = verify(PASSPORT);
        assertEquals(app.getString(R.string.error_connection_detail), shadowOf(latestDialog()).getMessage().toString());
        assertEquals(R.drawable.red, icon(((TextView) compute.findViewById(R.id.connectionTextView)).getCompoundDrawables()[0]));
        assertNull(((TextView) compute.findViewById(R.id.authCodeTextView)).getCompoundDrawables()[0]);
        assertNull(shadowOf(compute).getNextStartedActivity());

        // A status other than 200: the stand-in has no such page.
        startVerification();
        // This path is missing on the server, so the reply has a status other than 200 and gives
        // the server-error dialog.
        setServer("http://127.0.0.1:" + verification.getAddress().getPort() + "/pictures/none.png");
        verify(PASSPORT);
        assertEquals(app.getString(R.string.error_server), shadowOf(latestDialog()).getMessage().toString());

        // An answer that is not XML.
        setServer("http://127.0.0.1:" + verification.getAddress().getPort() + "/pictures/PASSPORT.png");
        compute = verify(PASSPORT);
        assertEquals(app.getString(R.string.error_auth_code_detail), shadowOf(latestDialog()).getMessage().toString());
        assertEquals(R.drawable.green, icon(((TextView) compute.findViewById(R.id.connectionTextView)).getCompoundDrawables()[0]));
        assertEquals(R.drawable.red, icon(((TextView) compute.findViewById(R.id.authCodeTextView)).getCompoundDrawables()[0]));
        assertEquals(1, ((ProgressBar) compute.findViewById(R.id.progressBar1)).getProgress());
    }

    @Test
    public void moreInfoOpensInTheAppOnTheServersHostAndElsewhereInABrowser() throws Exception {
        startVerification();
        ResultActivity result = showResult(PASSPORT);
        Menu menu = optionsMenu(result);
        assertTrue(menu.findItem(Menu.FIRST).isEnabled());
        assertTrue(result.onOptionsItemSelected(menu.findItem(Menu.FIRST)));
        Intent moreInfo = shadowOf(result).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), moreInfo.getComponent().getClassName());
        String url = moreInfo.getStringExtra("url");
        assertEquals(URLDecoder.decode(ResultActivity.response.getMoreInfo(), "UTF-8"), url);
        assertTrue(url.startsWith("http://127.0.0.1:" + verification.getAddress().getPort() + "/moreinfo?code="));
        MoreInfoActivity page = Robolectric.buildActivity(MoreInfoActivity.class, moreInfo).setup().get();
        // The activity's WebView is expected as the first child of its content view.
        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        // The same link seen from another configured host goes to a browser.
        setServer("http://localhost:" + verification.getAddress().getPort() + "/serv/input.php");
        result.onOptionsItemSelected(menu.findItem(Menu.FIRST));
        Intent browser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(url), browser.getData());

        // A link that holds a space once decoded still opens.
        ResultActivity.response = parse("<RESPONSE><MOREINFO>http://localhost/Carte%20grise</MOREINFO></RESPONSE>");
        result.onOptionsItemSelected(menu.findItem(Menu.FIRST));
        assertEquals("http://localhost/Carte grise", shadowOf(result).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void moreInfoIsDisabledWithoutALinkAndShareSendsTheMessage() throws Exception {
        ResultActivity.response = parse(
                "<RESPONSE><CODE>X</CODE><RESULT CODE=\"0\"/><HEAD><DOC TYPE=\"T\">Doc</DOC></HEAD><MSG/></RESPONSE>");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        runTasks();
        assertFalse(optionsMenu(result).findItem(Menu.FIRST).isEnabled());

        // Menu.FIRST + 2 is the share item. A bare RoboMenuItem is enough because only the item id
        // is matched.
        result.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 2));
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void signatureDetailsShowBothCertificates() throws Exception {
        startVerification();
        ResultActivity result = showResult("ID|Carte|2023-05-10|2023-05-11|CA01|SIGN02\nNOM|Nom|MARTIN");
        // Clicking the signature button starts SignatureActivity. The fields with plain ids
        // describe the CA certificate, and those ending in 2 describe the signer, which is revoked
        // in this run.
        result.findViewById(R.id.signatureButton).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        assertEquals("Délivré à : Autorité de certification Exemple", text(signature, R.id.deliveredToTextView));
        assertEquals("Fin de validité : 31/12/2030", text(signature, R.id.endOfValidityTextView));
        assertEquals("État : Certificat valide", text(signature, R.id.certificateValiditytextView));
        assertEquals("Délivré à : Mairie Exemple", text(signature, R.id.deliveredToTextView2));
        assertEquals("Fin de validité : 31/01/2025", text(signature, R.id.endOfValidityTextView2));
        assertEquals("État : Certificat révoqué", text(signature, R.id.certificateValiditytextView2));

        // A missing or unreadable date, name or revocation label shows the "unknown" text.
        ResultActivity.response = parse("<RESPONSE><HEAD><CERTCA/><CERTSIGN><DATEEND>31/12/2030</DATEEND></CERTSIGN>"
                + "</HEAD></RESPONSE>");
        // Built with no intent, so the screen reads the answer just stored in
        // ResultActivity.response. The empty CERTCA gives unknown values for all three CA fields.
        signature = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        assertEquals("Délivré à : inconnu", text(signature, R.id.deliveredToTextView));
        assertEquals("Fin de validité : inconnu", text(signature, R.id.endOfValidityTextView));
        assertEquals("État : inconnu", text(signature, R.id.certificateValiditytextView));
        assertEquals("Fin de validité : inconnu", text(signature, R.id.endOfValidityTextView2));
    }
}
