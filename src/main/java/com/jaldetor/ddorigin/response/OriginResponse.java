/*
 * Root of a parsed response, holding a CODE string, a Result, MOREINFO text, a Head and a Msg. The
 * constructor creates the three nested objects so parsing code can fill them through the getters,
 * while code and moreInfo are accumulated by their put methods. serializer writes the whole tree
 * as a RESPONSE element and hands each nested part to its own serializer.
 */
package com.jaldetor.ddorigin.response;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.ISerializable;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class OriginResponse implements ISerializable {
	private String code;
	private Result result;
	private String moreInfo;
	private Head head;
	private Msg msg;
	
	public OriginResponse() {
		this.result = new Result();
		this.head = new Head();
		this.msg = new Msg();
	}
	
	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "RESPONSE");
			// Output order is CODE, RESULT, MOREINFO, HEAD, MSG.
			XmlUtils.setTag(serializer, "CODE", code);
			result.serializer(serializer);
			XmlUtils.setTag(serializer, "MOREINFO", moreInfo);
			head.serializer(serializer);
			msg.serializer(serializer);
			serializer.endTag(null, "RESPONSE");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
		
	}

	public void putCodePart(String codePart) {
		// Pieces are concatenated, so a value split over calls with "1" and "00" ends up as "100".
		if (code == null) code = codePart;
		else code = code.concat(codePart);
	}
	
	public void putMoreInfoPart(String moreInfoPart) {
		if (moreInfo == null) moreInfo = moreInfoPart;
		else moreInfo = moreInfo.concat(moreInfoPart);
	}

	public String getCode() {
		return code;
	}

	public Result getResult() {
		return result;
	}

	public String getMoreInfo() {
		return moreInfo;
	}
	
	public Head getHead() {
		return head;
	}

	public Msg getMsg() {
		return msg;
	}
}
