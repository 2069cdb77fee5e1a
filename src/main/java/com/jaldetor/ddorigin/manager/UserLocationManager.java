package com.jaldetor.ddorigin.manager;

import android.content.Context;

/**
 * The constructor is private and start and stop have empty bodies.
 */
public class UserLocationManager {

    /**
     * Construit un UserLocationManager
     * 
     * @param c
     *            Le context dans lequel se trouve le UserLocationManager
     */
    private UserLocationManager(Context c) {

    }

    /**
     * Demarre le manager de localisation
     */
    public void start() {
    }

    /**
     * Arrete le manager de localisation
     */
    public void stop() {
    }

}
