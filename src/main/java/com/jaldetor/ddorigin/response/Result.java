/*
 * Models the RESULT element. parse reads its CODE and NEXT attributes, putMessagePart accumulates
 * its text, and serializer writes the code and message back. next selects one of the NEXT_
 * constants and is read by callers through getNext.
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

public class Result implements IParcelable, ISerializable {
	/**
	 * Compare these against getIntCode, which parses the string code.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_NOT_OK = 2;
	
	private String code;
	private int next;
	private String message;

	public static final int NEXT_RESULT_ACTIVITY = 0;
	public static final int NEXT_ERROR_DIALOG = 1;
	public static final int NEXT_ERROR_DIALOG_WITH_REPORT = 2;
	
	public void parse(Attributes attr) {
		code = attr.getValue("CODE");
		String nextStr = attr.getValue("NEXT");
		try {
			// A missing or non-numeric NEXT makes parseInt throw, so next falls back to
			// NEXT_RESULT_ACTIVITY, which is 0.
			next = Integer.parseInt(nextStr);
		} catch (Exception e) {
			next = NEXT_RESULT_ACTIVITY;
		}
	}

	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "RESULT");
			XmlUtils.setAttribute(serializer, "CODE", code);
			if (message != null) serializer.text(message);
			serializer.endTag(null, "RESULT");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}

	public int getIntCode() {
		// -1 is returned when code is missing or not a number; for example "2" gives 2, which
		// equals RESULT_NOT_OK, and "abc" gives -1.
		int codeInt = -1;
		try {
			codeInt = Integer.parseInt(code);
		} catch (Exception e) {}
		return codeInt;
	}
	
	public void putMessagePart(String messagePart) {
		if (message == null) message = messagePart;
		else message = message.concat(messagePart);
	}

	public String getCode() {
		return code;
	}
	
	public int getNext() {
		return next;
	}
	
	public String getMessage() {
		return message;
	}
}
