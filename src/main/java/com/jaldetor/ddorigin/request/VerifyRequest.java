/*
 * Builds the body of a VERIFY request: a REQUEST element whose CODE child carries the given code
 * string as text. OriginRequest.serialize wraps this body in the TDORIGIN envelope along with the
 * UID and location.
 */
package com.jaldetor.ddorigin.request;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class VerifyRequest extends OriginRequest {

    /** Le type de la requete */
    public static final String TYPE = "VERIFY";

    /** Le code complet en base 64 */
    private String             base64Code;

    /**
     * Construit un objet VerifyRequest
     * 
     * @param base64Code
     *            Le code sous forme de chaine de caractere
     */
    public VerifyRequest(String base64Code) {
        // This type becomes the TYPE attribute that startSerialization writes on the REQUEST tag.
        super(TYPE);
        this.base64Code = base64Code;
    }

    @Override
    public void serializer(XmlSerializer serializer) throws XmlException {
        try {
            startSerialization(serializer);
            serializer.startTag(null, "CODE");
            // The code is written as character data in a single text node, so the serializer
            // escapes it and it is never read as markup.
            serializer.text(this.base64Code);
            serializer.endTag(null, "CODE");
            endSerialization(serializer);
        } catch (IllegalArgumentException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IllegalStateException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IOException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        }
    }

}
