package com.jaldetor.ddorigin.response;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class CertCa extends Cert {
	/**
	 * Wraps the shared certificate fields in a CERTCA element. Serializer errors are rethrown as
	 * XmlException with XML_ERROR.
	 */
	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "CERTCA");
			super.serializer(serializer);
			serializer.endTag(null, "CERTCA");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}
}
