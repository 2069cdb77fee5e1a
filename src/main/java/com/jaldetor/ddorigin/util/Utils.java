package com.jaldetor.ddorigin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.jaldetor.ddorigin.R;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens and the requests.
 */
public class Utils {

    /** Format des dates envoyees par le serveur */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

    /** Format des dates affichees */
    private static final String SHOWN_DATE_FORMAT = "dd/MM/yyyy";

    /** Le serveur de production */
    private static final String DEFAULT_SERVER = "https://server.example/serv/input.php";

    /** Caracteres d'un UID */
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Affiche un message avec un bouton OK
     * 
     * @param a
     *            L'activite courante
     * @param title
     *            Le titre, aucun si null
     * @param message
     *            Le message
     */
    public static void showMessage(Activity a, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        if (title != null)
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.button_ok, null);
        builder.show();
    }

    /**
     * @return true si une activite installee traite l'action
     */
    public static boolean canHandleEvent(Context c, String action) {
        return !c.getPackageManager()
                .queryIntentActivities(new Intent(action), 0).isEmpty();
    }

    /**
     * Converti une date du serveur (yyyy-MM-dd) au format affiche
     * 
     * @return La date convertie, null si elle est nulle ou illisible
     */
    public static String convertDate(String date) {
        if (date == null)
            return null;
        try {
            SimpleDateFormat in = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
            in.setLenient(false);
            Date d = in.parse(date.trim());
            return new SimpleDateFormat(SHOWN_DATE_FORMAT, Locale.US).format(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return true si l'application est une version de debug
     */
    public static boolean inDebug(Context c) {
        return (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Only debug builds let the server come from settings; other builds always use the default.
     * 
     * @return Le serveur par defaut, ou celui des reglages dans une version de debug
     */
    public static String getServerUrl(Context c) {
        if (!inDebug(c))
            return DEFAULT_SERVER;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString(c.getString(R.string.key_server), DEFAULT_SERVER);
    }

    /**
     * @return La derniere position connue la plus recente, null si aucune ou sans autorisation
     */
    public static Location getLastLocation(Context c) {
        LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime()))
                    last = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return last;
    }

    /**
     * @return Une chaine aleatoire de lettres et de chiffres
     */
    public static String generateUid(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        return uid.toString();
    }

}
