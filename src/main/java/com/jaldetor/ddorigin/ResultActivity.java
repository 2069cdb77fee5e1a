/*
 * Shows the result of a verified document held in the static response: the document label, issuer,
 * issuance date, a photo loaded in the background, and a status line with icons for the signature
 * and the data checks. onCreate binds the views, starts the picture load and calls updateUI.
 * updateUI runs again each time the check screen started with REQUEST_CHECK_INFO closes, so the
 * icons are recomputed from response at that point. Buttons and, from API 11, action bar items
 * open the signature, check and more-info screens or a share chooser. Every path reads response,
 * so it must be set before this activity starts.
 */
package com.jaldetor.ddorigin;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldetor.ddorigin.listener.PictureLoadingListener;
import com.jaldetor.ddorigin.response.Data;
import com.jaldetor.ddorigin.response.Head;
import com.jaldetor.ddorigin.response.OriginResponse;
import com.jaldetor.ddorigin.task.PictureLoadingTask;
import com.jaldetor.ddorigin.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

public class ResultActivity extends Activity {

    /**
     * Request code given to startActivityForResult in openCheckInfoActivity and matched in
     * onActivityResult; any value works as long as both places use this constant.
     */
    private final static int REQUEST_CHECK_INFO = 100;
    /**
     * Shared with SignatureActivity, which reads the same object. When it is null, onCreate and
     * onRestart close this screen, and the screens that read it close on creation.
     */
    public static OriginResponse response;

    private TextView documentTextView;
    private ProgressBar pictureProgressBar;
    private ImageView pictureImageView;
    private TextView issuerTextView;
    private TextView dateTextView;
    private TextView statusTextView;
    private Button checkInfoButton;
    private Button moreInfoButton;
    private Button signatureButton;
    /**
     * Keeps the success popup in updateUI to at most once per activity instance, although updateUI
     * runs again after each return from the check screen; onCreate starts it at false.
     */
    private boolean validated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView and before any read of response. finish() does not stop
        // this method, so returning here is what keeps the rest of onCreate from running on a null
        // response.
        if (finishWithoutResponse(this))
            return;
        setContentView(R.layout.result_activity);
        // Récupération des éléments IHM:
        documentTextView = (TextView) findViewById(R.id.documentTextView);
        pictureProgressBar = (ProgressBar) findViewById(R.id.pictureProgressBar);
        pictureImageView = (ImageView) findViewById(R.id.pictureImageView);
        issuerTextView = (TextView) findViewById(R.id.issuerTextView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
        signatureButton = (Button) findViewById(R.id.signatureButton);
        signatureButton.setOnClickListener(new OnSignatureButtonClick());
        checkInfoButton = (Button) findViewById(R.id.checkInfoButton);
        checkInfoButton.setOnClickListener(new OnCheckInfoClick());
        moreInfoButton = (Button) findViewById(R.id.moreInfoButton);
        moreInfoButton.setOnClickListener(new OnMoreInfoClick());
        // Si version du SDK >= 11, le bouton est remplacé
        // par la barre d'action:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            moreInfoButton.setVisibility(View.GONE);
        }
        // Si moreInfo n'est pas défini, masquage du bouton:
        else if (response.getMoreInfo() == null)
            moreInfoButton.setVisibility(View.GONE);
        validated = false;
        // The picture loads asynchronously, while updateUI fills the texts and icons right away.
        loadPicture();
        updateUI();
    }

    /**
     * Ferme un écran qui lit la réponse lorsqu'elle n'est plus définie (processus relancé).
     *
     * @return true si l'écran est fermé
     */
    static boolean finishWithoutResponse(Activity a) {
        // Returns the same test it acted on, so a caller can leave its onCreate at once, since
        // finish() only schedules the close.
        if (response == null)
            a.finish();
        return response == null;
    }

    @Override
    protected void onRestart() {
        // Covers a stopped screen coming back after response has become null; onCreate covers a
        // new instance.
        super.onRestart();
        // Si la réponse n'est pas définie, fermer l'activité:
        if (response == null)
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CHECK_INFO is handled, and resultCode and data are ignored, so the UI
        // refreshes whether the check screen ended with OK or was cancelled.
        switch (requestCode) {
            // Si résultat des vérifications:
            case REQUEST_CHECK_INFO:
                updateUI();
                break;

            default:
                break;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Id Menu.FIRST is matched in onOptionsItemSelected to open more info; with no link
            // the item stays visible but disabled.
            MenuItem moreInfoItem = menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST, getString(R.string.more_info));
            moreInfoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            if (response.getMoreInfo() == null)
                moreInfoItem.setEnabled(false);

            // The "+" entry only holds the share item; its own id, Menu.FIRST + 1, falls to the
            // default branch of onOptionsItemSelected.
            SubMenu subMenu1 = menu.addSubMenu(Menu.FIRST + 1, Menu.FIRST + 1, Menu.FIRST + 1, "+");
            MenuItem subMenu1Item = subMenu1.getItem();
            subMenu1Item.setIcon(R.drawable.ic_plus_menu);
            subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem shareItem = subMenu1.add(Menu.FIRST + 2, Menu.FIRST + 2, Menu.FIRST + 2, getString(R.string.share));
            shareItem.setIcon(android.R.drawable.ic_menu_share);
        }
        // Returns true on every API level, even below 11 where nothing is added to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case Menu.FIRST:
                openMoreInfoActivity();
                break;

            case Menu.FIRST + 2:
                share();
                break;

            default:
                // Ids not listed, such as the submenu and the home item enabled in onCreate,
                // return false and are reported as not consumed.
                return false;
        }
        return true;
    }

    private void loadPicture() {
        // The listener and two 200 arguments, whose meaning is defined by PictureLoadingTask, are
        // passed in, and the task runs on the head's image value. onStart shows the spinner, and
        // onFinish swaps it for the image or a placeholder.
        new PictureLoadingTask(new PictureLoadingListener() {

            @Override
            public void onStart() {
                pictureProgressBar.setVisibility(View.VISIBLE);
                pictureImageView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(Bitmap bmp) {
                // Skips all view updates when pictureImageView is null.
                if (pictureImageView != null) {
                    pictureProgressBar.setVisibility(View.GONE);
                    pictureImageView.setVisibility(View.VISIBLE);
                    // A null bitmap shows the picture_not_found drawable rather than an empty
                    // view.
                    if (bmp == null)
                        pictureImageView.setImageResource(R.drawable.picture_not_found);
                    else
                        pictureImageView.setImageBitmap(bmp);
                }
            }

        }, 200, 200).execute(response.getHead().getImg());
    }

    /**
     * Recomputes every text and icon from response. It dereferences head, doc, both certificates
     * with their CRLs, msg and its data list without checks, while a null label, name or date
     * leaves that view's layout text unchanged.
     */
    private void updateUI() {
        Drawable next = getResources().getDrawable(R.drawable.ic_next);
        Drawable d;
        Head head = response.getHead();

        // Mise à jour du nom du document:
        String name = head.getDoc().getLabel();
        if (name != null)
            documentTextView.setText(name);

        // Mise à jour de l'issuer:
        String issuer = head.getCertSign().getName();
        if (issuer != null)
            issuerTextView.setText(issuer);

        // Mise à jour de la date d'émission:
        String date = response.getHead().getDateIssuance();
        if (date != null)
            dateTextView.setText(Utils.convertDate(date));

        // Mise à jour de la signature:
        boolean sigOk = (head.getCertCa().getCrl().getCode() == 0 && head.getCertSign().getCrl().getCode() == 0);
        if (!sigOk) {
            statusTextView.setText(getString(R.string.status_sign_non_ok));
            d = getResources().getDrawable(R.drawable.orange);
            signatureButton.setCompoundDrawablesWithIntrinsicBounds(d, null, next, null);
        } else {
            statusTextView.setText(getString(R.string.status_sign_ok));
            d = getResources().getDrawable(R.drawable.green);
            signatureButton.setCompoundDrawablesWithIntrinsicBounds(d, null, next, null);
        }

        // Mise à jour des données:
        boolean dataOk = true;
        // Both flags start true, so an empty data list keeps unknown true and shows the question
        // icon.
        boolean unknown = true;
        // A state of 1 or 2 marks the result as known. A state of 0 or 2 marks the data as not
        // validated. With a state 2, or states {0, 1}, the icon is red, with {1} it is green, and
        // with an empty list or only states 0 it is the question mark.
        for (Data data : response.getMsg().getDatas()) {
            int state = data.getState();
            if (state != Data.STATE_UNKNOWN)
                unknown = false;

            if (state == Data.STATE_NOT_VALID || state == Data.STATE_UNKNOWN)
                dataOk = false;
        }
        // Once the data is known, its outcome replaces the signature text set above.
        if (unknown) {
            d = getResources().getDrawable(R.drawable.question);
            checkInfoButton.setCompoundDrawablesWithIntrinsicBounds(d, null, next, null);
        } else if (dataOk) {
            statusTextView.setText(getString(R.string.status_data_validated));
            d = getResources().getDrawable(R.drawable.green);
            checkInfoButton.setCompoundDrawablesWithIntrinsicBounds(d, null, next, null);
        } else {
            statusTextView.setText(getString(R.string.status_data_not_validated));
            d = getResources().getDrawable(R.drawable.red);
            checkInfoButton.setCompoundDrawablesWithIntrinsicBounds(d, null, next, null);
        }

        // Popup message:
        if (dataOk && !unknown && sigOk && !validated) {
            validated = true;
            Utils.showMessage(this, null, getString(R.string.status_data_validated));
        }

    }

    private void openMoreInfoActivity() {
        String url = response.getMoreInfo();
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {}
        Intent i;
        Uri uri = Uri.parse(url);
        String serverUrl = Utils.getServerUrl(getApplicationContext());
        if (URI.create(serverUrl).getHost().equals(uri.getHost())) {
            i = new Intent(this, MoreInfoActivity.class);
            i.putExtra("url", url);
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
        }
        startActivity(i);
    }

    private void openSignatureActivity() {
        Intent i = new Intent(this, SignatureActivity.class);
        startActivity(i);
    }

    /**
     * Started for a result so onActivityResult can refresh the icons when this screen closes.
     */
    private void openCheckInfoActivity() {
        Intent i = new Intent(this, CheckInfoActivity.class);
        startActivityForResult(i, REQUEST_CHECK_INFO);
    }

    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // When the task is reset, for example relaunched from the launcher, the chosen share app
        // is cleared from this task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
        // Shares only the fixed subject and message strings; no document data goes into the
        // intent.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_subject)));

    }

    /**
     * OnCheckInfoClick, OnMoreInfoClick and OnSignatureButtonClick each forward a click to one
     * open method, so the buttons and the menu items share the same code.
     */
    private class OnCheckInfoClick implements Button.OnClickListener {

        @Override
        public void onClick(View v) {
            openCheckInfoActivity();
        }
    }

    private class OnMoreInfoClick implements Button.OnClickListener {

        @Override
        public void onClick(View v) {
            openMoreInfoActivity();
        }
    }

    private class OnSignatureButtonClick implements Button.OnClickListener {

        @Override
        public void onClick(View v) {
            openSignatureActivity();
        }
    }
}
