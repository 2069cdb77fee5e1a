package com.jaldetor.ddorigin.listener;

import android.graphics.Bitmap;

/**
 * onStart runs before the load. DataAdapter treats a null bitmap in onFinish as a failed load.
 */
public interface PictureLoadingListener {

    /**
     * Appele avant le chargement de la picture
     */
    public void onStart();

    /**
     * Appele apres le chargement de la picture
     * 
     * @param picture
     *            La picture chargee
     */
    public void onFinish(Bitmap picture);

}
