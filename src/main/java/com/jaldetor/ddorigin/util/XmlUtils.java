package com.jaldetor.ddorigin.util;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes optional elements and attributes: a null value writes nothing.
 */
public class XmlUtils {

    /**
     * Ecrit un element dont le texte est la valeur
     */
    public static void setTag(XmlSerializer serializer, String name, String value) throws IOException {
        if (value == null)
            return;
        serializer.startTag(null, name);
        serializer.text(value);
        serializer.endTag(null, name);
    }

    public static void setTag(XmlSerializer serializer, String name, double value) throws IOException {
        setTag(serializer, name, String.valueOf(value));
    }

    /**
     * Ecrit un attribut de l'element ouvert
     */
    public static void setAttribute(XmlSerializer serializer, String name, String value) throws IOException {
        if (value != null)
            serializer.attribute(null, name, value);
    }

}
