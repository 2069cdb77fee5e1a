package com.jaldetor.ddorigin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** Fichier de la photo jointe, lisible par l'application de mail */
    private static final String PICTURE_FILE = "2dorigin/picture.jpg";

    /**
     * Enregistre la photo pour la joindre a un mail
     * 
     * @return L'URI du fichier, null sans photo ou en cas d'erreur
     */
    public static Uri getImageUri(Context c, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        File file = new File(Environment.getExternalStorageDirectory(), PICTURE_FILE);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        file.setReadable(true, false);
        return Uri.fromFile(file);
    }

}
