/*
 * Holds the DATA entries of a response message in the order they were added and writes them inside
 * a MSG element. It also answers two questions over that list: which entries should be shown, and
 * whether every entry that needs validation has reached STATE_VALID.
 */
package com.jaldetor.ddorigin.response;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.ISerializable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class Msg implements ISerializable {
	private ArrayList<Data> datas;

	public Msg() {
		datas = new ArrayList<Data>();
	}
	
	public void addData(Data data) {
		datas.add(data);
	}
	
	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "MSG");
			for (Data data : datas) data.serializer(serializer);
			serializer.endTag(null, "MSG");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}

	public ArrayList<Data> getShowedDatas() {
		// A new list is built on each call, but it holds the same Data objects as this message, so
		// changes made to them are shared.
		ArrayList<Data> validateDatas = new ArrayList<Data>();
		for (Data data : datas) {
			if (data.isShowed()) validateDatas.add(data);
		}
		return validateDatas;
	}
	
	// check if all required to validation datas are valid
	public boolean isAllRequiredDataValid() {
		// An empty list yields true; the loop stops at the first required entry whose state is not
		// STATE_VALID.
		boolean isAllValid = true;
		for (Data data : datas) {
			if (data.isNeedValidation() && data.getState() != Data.STATE_VALID) {
				isAllValid = false;
				break;
			}
		}
		return isAllValid;
	}
	
	public ArrayList<Data> getDatas() {
		return datas;
	}
	
}
