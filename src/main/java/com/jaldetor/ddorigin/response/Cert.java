/*
 * Holds a certificate's name, end date and revocation-list entry, built up piece by piece through
 * the put methods and written out as NAME and DATEEND tags followed by a CRL element. It emits no
 * enclosing element of its own; subclasses open and close one around this output.
 */
package com.jaldetor.ddorigin.response;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.ISerializable;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

abstract public class Cert implements ISerializable{
	private String name;
	private String dateEnd;
	private Crl crl;
	
	public Cert() {
		// Created up front so getCrl never returns null and serializer can always call
		// crl.serializer.
		crl = new Crl();
	}
	
	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			XmlUtils.setTag(serializer, "NAME", name);
			XmlUtils.setTag(serializer, "DATEEND", dateEnd);
			crl.serializer(serializer);
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}

	public void putNamePart(String namePart) {
		if (name == null) name = namePart;
		else name = name.concat(namePart);
	}

	public void putDateEnd(String dateEnd) {
		if (this.dateEnd == null) this.dateEnd = dateEnd;
		else this.dateEnd = this.dateEnd.concat(dateEnd);
	}

	public String getName() {
		return name;
	}
	
	public String getDateEnd() {
		return dateEnd;
	}
	
	public Crl getCrl() {
		return crl;
	}
}
