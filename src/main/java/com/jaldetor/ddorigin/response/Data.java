/*
 * Models one DATA entry of a message. parse takes its five attributes, the put methods accumulate
 * the text of its child elements, and serializer writes both back as a DATA element. Alongside the
 * XML fields it carries UI-side state (a validation state, a loaded preview bitmap and
 * load-failure flags) that callers set later and that serializer never writes. Msg reads isShowed,
 * isNeedValidation and getState to filter entries and to decide whether every required entry is
 * valid.
 */
package com.jaldetor.ddorigin.response;

import android.graphics.Bitmap;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.IParcelable;
import com.jaldetor.ddorigin.i.ISerializable;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class Data implements IParcelable, ISerializable {
	/**
	 * Values for state. Only STATE_VALID satisfies Msg.isAllRequiredDataValid, so an entry left at
	 * STATE_UNKNOWN counts as not yet valid.
	 */
	public static final int STATE_UNKNOWN = 0;
	public static final int STATE_VALID = 1;
	public static final int STATE_NOT_VALID = 2;
	
	private String id; // ID
	private String type; // TYPE
	private String signed; // SIGNED
	private String show; // SHOW
	private String validate; // VALIDATE
	private String label; // LABEL
	private String value; // VALUE
	private String description; // DESCRIPTION
	private String previewUrl; // PREVIEW
	private String imgUrl; // IMG
	
	private int state = STATE_UNKNOWN; // doesnt belong to XML 
	private Bitmap preview; // doesnt belong to XML
	private boolean previewLoadFailed = false; // doesnt belong to XML
	private boolean imgLoadFailed = false; // doesnt belong to XML
	
	public void parse(Attributes attr) {
		// Attributes.getValue returns null for an absent attribute, so each missing attribute
		// leaves its field null, and the is methods below treat that null as a default.
		id = attr.getValue("ID");
		type = attr.getValue("TYPE");
		signed = attr.getValue("SIGNED");
		show = attr.getValue("SHOW");
		validate = attr.getValue("VALIDATE");
	}

	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "DATA");

			XmlUtils.setAttribute(serializer, "ID", id);
			XmlUtils.setAttribute(serializer, "TYPE", type);
			XmlUtils.setAttribute(serializer, "SIGNED", signed);
			XmlUtils.setAttribute(serializer, "SHOW", show);
			XmlUtils.setAttribute(serializer, "VALIDATE", validate);
			// Child elements come after all attributes, in the order PREVIEW, LABEL, VALUE,
			// DESCRIPTION, IMG, because an XmlSerializer accepts attributes only right after
			// startTag and before any content.
			XmlUtils.setTag(serializer, "PREVIEW", previewUrl);
			XmlUtils.setTag(serializer, "LABEL", label);
			XmlUtils.setTag(serializer, "VALUE", value);
			XmlUtils.setTag(serializer, "DESCRIPTION", description);
			XmlUtils.setTag(serializer, "IMG", imgUrl);
			serializer.endTag(null, "DATA");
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

	public void putValuePart(String valuePart) {
		if (value == null) value = valuePart;
		else value = value.concat(valuePart);
	}
	
	public void putDescriptionPart(String descriptionPart) {
		// A literal backslash followed by n in the incoming text is turned into a real newline
		// before the piece is appended.
		descriptionPart = descriptionPart.replace("\\n", "\n");
		if (description == null) description = descriptionPart;
		else description = description.concat(descriptionPart);
	}
	
	public void putPreviewUrlPart(String previewUrlPart) {
		if (previewUrl == null) previewUrl = previewUrlPart;
		else previewUrl = previewUrl.concat(previewUrlPart);
	}
	
	public void putImgUrlPart(String imgUrlPart) {
		if (imgUrl == null) imgUrl = imgUrlPart;
		else imgUrl = imgUrl.concat(imgUrlPart);
	}

	public String getId() {
		return id;
	}
	
	public String getType() {
		return type;
	}
	
	public void setSigned(String signed) {
		this.signed = signed;
	}

	public boolean isSigned() {
		// Signed only when SIGNED is exactly "Y"; a missing attribute, "N" or "y" all give false.
		return signed != null && signed.equals("Y") ? true : false;
	}
	
	public void setShow(String show) {
		this.show = show;
	}
	
	public boolean isShowed() {
		// Unlike isSigned, a missing SHOW attribute defaults to shown; only a present value other
		// than "Y" hides the entry.
		return show == null || show.equals("Y") ? true : false;
	}
	
	public void setValidate(String validate) {
		this.validate = validate;
	}

	public boolean isNeedValidation() {
		// Same default as isShowed: validation is required unless VALIDATE is present and not "Y".
		return validate == null || validate.equals("Y") ? true : false;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getPreviewUrl() {
		return previewUrl;
	}
	
	public Bitmap getPreview() {
		return preview;
	}
	
	public void setPreview(Bitmap preview) {
		this.preview = preview;
	}

	public boolean isPreviewLoadFailed() {
		return previewLoadFailed;
	}
	
	public void setPreviewLoadFailed(boolean previewLoadFailed) {
		this.previewLoadFailed = previewLoadFailed;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public boolean isImgLoadFail() {
		return imgLoadFailed;
	}
	
	public void setImgLoadFail(boolean imgLoadFail) {
		this.imgLoadFailed = imgLoadFail;
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
}
