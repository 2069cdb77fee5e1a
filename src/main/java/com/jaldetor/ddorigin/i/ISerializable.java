package com.jaldetor.ddorigin.i;

import com.jaldetor.ddorigin.exception.XmlException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Implementations write their own elements into a serializer set up by the caller and wrap any
 * failure in XmlException.
 */
public interface ISerializable {

    /**
     * Demande a l'objet d'ecrire son contenu dans le flux XML
     * 
     * @param serializer
     *            Le writer XML
     * @throws XmlException
     *             Genere une XmlException en cas d'erreur
     */
    public void serializer(XmlSerializer serializer) throws XmlException;

}
