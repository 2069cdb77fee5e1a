package com.jaldetor.ddorigin.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.ISerializable;
import com.jaldetor.ddorigin.util.Utils;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

/**
 * Base for requests sent as XML. The TDORIGIN root carries VER and LANG attributes, then UID, an
 * optional LOCATION and the subclass body.
 */
public abstract class OriginRequest implements ISerializable {

    /** La version de la requete */
    private static final String REQUEST_VERSION = "1";

    /** Le type de la requete */
    private final String        type;

    /**
     * Construit une Request
     * 
     * @param type
     *            Le type de la requete
     */
    public OriginRequest(String type) {
        this.type = type;
    }

    /**
     * Ajoute le tag de debut de la requete
     * 
     * @param serializer
     *            Le writer XML
     * @throws XmlException
     *             Genere une XmlException en cas d'erreur
     */
    protected void startSerialization(XmlSerializer serializer) throws XmlException {
        try {
            // This must be paired with endSerialization so that REQUEST is closed before the root
            // ends.
            serializer.startTag(null, "REQUEST");
            serializer.attribute(null, "TYPE", this.getType());
        } catch (IllegalArgumentException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IllegalStateException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IOException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        }
    }

    /**
     * Ajoute le tag de fin de la requete
     * 
     * @param serializer
     *            Le writer XML
     * @throws XmlException
     *             Genere une XmlException en cas d'erreur
     */
    protected void endSerialization(XmlSerializer serializer) throws XmlException {
        try {
            serializer.endTag(null, "REQUEST");
        } catch (IllegalArgumentException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IllegalStateException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IOException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        }
    }

    /**
     * Ecrit le contenu de la requete dans un format XML
     * 
     * @param c
     *            Le context courant
     * @return Le contenu XML de la requete
     * @throws XmlException
     *             Genere une XmlException en cas d'erreur
     */
    public String serialize(Context c) throws XmlException {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter xmlwriter = new StringWriter();
            serializer.setOutput(xmlwriter);
            // A null encoding leaves the declaration without one, and true marks it standalone.
            serializer.startDocument(null, true);
            serializer.startTag(null, "TDORIGIN");
            serializer.attribute(null, "VER", REQUEST_VERSION);
            // This is the language code only, for example "fr" for a French device.
            String locale = Locale.getDefault().getLanguage();
            serializer.attribute(null, "LANG", locale);
            XmlUtils.setTag(serializer, "UID", getUid(c));
            // LOCATION is left out entirely when no last location is known.
            Location location = Utils.getLastLocation(c);
            if (location != null) {
                serializer.startTag(null, "LOCATION");
                XmlUtils.setTag(serializer, "LONGITUDE", location.getLongitude());
                XmlUtils.setTag(serializer, "LATITUDE", location.getLatitude());
                serializer.endTag(null, "LOCATION");
            }
            // The subclass body comes after UID and LOCATION and before the root is closed.
            this.serializer(serializer);
            serializer.endTag(null, "TDORIGIN");
            serializer.endDocument();
            // Both flushes must happen before toString, otherwise buffered output may be missing.
            serializer.flush();
            xmlwriter.flush();
            return xmlwriter.toString();
        } catch (IllegalArgumentException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IllegalStateException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IOException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        }
    }

    /**
     * Retourne l'UID de l'application
     * 
     * @param c
     *            Le context courant
     * @return L'UID de l'application
     */
    private String getUid(Context c) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
        // The uid is generated once with 20 characters and reused by every later request. commit
        // writes it before the request goes on.
        String uid = pref.getString("uid", null);
        if (uid == null) {
            // On cree un Uid
            uid = Utils.generateUid(20);
            // On l'enregistre dans les Shared Preferences
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("uid", uid);
            edit.commit();
        }
        return uid;
    }

    // ---------------------------------------------------------------
    // GETTERS && SETTERS
    // ---------------------------------------------------------------

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

}
