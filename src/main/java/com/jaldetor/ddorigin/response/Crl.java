/*
 * Models a CRL element. parse reads its CODE attribute as an integer, putLabelPart accumulates its
 * text, and serializer writes both back as a CRL element with a CODE attribute and optional text.
 */
package com.jaldetor.ddorigin.response;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.IParcelable;
import com.jaldetor.ddorigin.i.ISerializable;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class Crl implements IParcelable, ISerializable {
	private int code;
	private String label;
	
	public void parse(Attributes attr) {
		String codeStr = attr.getValue("CODE");
		// A missing or non-numeric CODE makes parseInt throw, so code falls back to 0; for example
		// "12" gives 12 and "abc" gives 0.
		try {
			code = Integer.parseInt(codeStr);
		} catch (Exception e) {
			code = 0;
		}
	}
	
	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "CRL");
			XmlUtils.setAttribute(serializer, "CODE", "" + code);
			if (label != null) serializer.text(label);
			serializer.endTag(null, "CRL");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}

	public void putLabelPart(String labelPart) {
		// The first piece is stored as it is and later pieces are appended, so "AB" then "C"
		// yields "ABC".
		if (label == null) label = labelPart;
		else label = label.concat(labelPart);
	}
	
	public int getCode() {
		return code;
	}
	
	public String getLabel() {
		return label;
	}
}
