/*
 * Builds a send-multiple mail intent for one recipient, with a subject, a text and attachments.
 */
package com.jaldetor.ddorigin.util;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class IntentUtils {

    /**
     * Construit l'intent d'un mail avec ses pieces jointes, les URI nulles etant ignorees
     */
    public static Intent createMailIntent(String to, String subject, String text, Uri[] attachments) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The message/rfc822 type marks the content as a mail message, so mail apps are the ones
        // offered.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // The array itself must not be null, since iterating it throws NullPointerException. An
        // empty or all-null array gives an empty attachment list.
        for (Uri uri : attachments) {
            if (uri != null)
                uris.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return intent;
    }

}
