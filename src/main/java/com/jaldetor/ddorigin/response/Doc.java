/*
 * Models a DOC element. parse reads its TYPE attribute, putLabelPart accumulates its text, and
 * serializer writes them back as a DOC element whose text is the label.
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

public class Doc implements IParcelable, ISerializable {
	private String type;
	private String label;
	
	public void parse(Attributes attr) {
		// Only the attribute is read here; the label arrives separately through putLabelPart.
		type = attr.getValue("TYPE");
	}

	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "DOC");
			XmlUtils.setAttribute(serializer, "TYPE", type);
			// Text is written only when some label was received, leaving an empty DOC element
			// otherwise.
			if (label != null) serializer.text(label);
			serializer.endTag(null, "DOC");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}

	public void putLabelPart(String labelPart) {
		if (label == null) label = labelPart;
		else label = label.concat(labelPart);
	}
	
	public String getType() {
		return type;
	}
	
	public String getLabel() {
		return label;
	}

}
