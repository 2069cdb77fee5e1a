/*
 * Fetches and decodes an image off the UI thread, then scales it to fit inside width by height
 * while keeping its aspect ratio; onStart and onFinish bracket the load on the UI thread.
 */
package com.jaldetor.ddorigin.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.jaldetor.ddorigin.listener.PictureLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the picture at the URL given to execute, scaled to fit the size. The listener gets null
 * for a null URL or a failed load.
 */
public class PictureLoadingTask extends AsyncTask<String, Void, Bitmap> {

    private PictureLoadingListener listener;
    private int width;
    private int height;

    public PictureLoadingTask(PictureLoadingListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls[0] == null)
            return null;
        Bitmap bmp;
        try {
            InputStream in = new URL(urls[0]).openStream();
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            return null;
        }
        if (bmp == null)
            return null;
        // The smaller ratio makes the image fit both bounds, and smaller images are enlarged too.
        // For example, a 400x200 bitmap going into 100x100 gives scale min(0.25, 0.5) = 0.25, so
        // 100x50.
        float scale = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
        // Math.max keeps each side at least 1 pixel: a 1000x1 bitmap going into 100x100 scales its
        // height to round(0.1) = 0, which is raised to 1.
        return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
                Math.max(1, Math.round(bmp.getHeight() * scale)), true);
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        listener.onFinish(bmp);
    }

}
