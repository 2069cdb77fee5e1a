/*
 * Groups the header part of a response: version, document type, issuance and signing dates, and
 * the CA and signing certificates. Text arrives in pieces through the put methods, each appending
 * to what earlier calls stored, while the nested Doc and Cert objects are filled through their own
 * getters. serializer writes everything inside a HEAD element in a fixed order.
 */
package com.jaldetor.ddorigin.response;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.i.ISerializable;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class Head implements ISerializable {
	private String version;
	private Doc doc;
	private String dateIssuance;
	private String dateSign;
	private CertCa certCa;
	private CertSign certSign;
	private String img;

	public Head() {
		// All nested objects are created here so the getters never return null and serializer can
		// call into each one without checks.
		this.doc = new Doc();
		this.certCa = new CertCa();
		this.certSign = new CertSign();
	}

	public void serializer(XmlSerializer serializer) throws XmlException {
		try {
			serializer.startTag(null, "HEAD");
			// Element order is VERSION, DOC, DATEISSUANCE, DATESIGN, CERTCA, CERTSIGN; reordering
			// these lines reorders the output document.
			XmlUtils.setTag(serializer, "VERSION", version);
			doc.serializer(serializer);
			XmlUtils.setTag(serializer, "DATEISSUANCE", dateIssuance);
			XmlUtils.setTag(serializer, "DATESIGN", dateSign);
			certCa.serializer(serializer);
			certSign.serializer(serializer);
			serializer.endTag(null, "HEAD");
		} catch (IllegalArgumentException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IllegalStateException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		} catch (IOException e) {
			throw new XmlException(OriginException.XML_ERROR, e);
		}
	}

	public void putVersionPart(String versionPart) {
		if (version == null) version = versionPart;
		else version = version.concat(versionPart);
	}
	
	public void putDateIssuancePart(String dateIssuancePart) {
		if (dateIssuance == null) dateIssuance = dateIssuancePart;
		else dateIssuance = dateIssuance.concat(dateIssuancePart);
	}

	public void putDateSignPart(String dateSignPart) {
		if (dateSign == null) dateSign = dateSignPart;
		else dateSign = dateSign.concat(dateSignPart);
	}

	public void putImgPart(String imgPart) {
		if (img == null) img = imgPart;
		else img = img.concat(imgPart);
	}
	
	public String getVersion() {
		return version;
	}

	public Doc getDoc() {
		return doc;
	}
	
	public String getDateIssuance() {
		return dateIssuance;
	}

	public String getDateSign() {
		return dateSign;
	}

	public CertCa getCertCa() {
		return certCa;
	}
	
	public CertSign getCertSign() {
		return certSign;
	}

	public String getImg() {
		return img;
	}

}
