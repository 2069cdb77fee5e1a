/*
 * Builds an OriginResponse from a RESPONSE XML document as a SAX callback handler. startElement
 * sets one boolean flag per recognised element name and passes attributes of RESULT, DOC, CRL and
 * DATA to parse methods. characters routes each text chunk to a put...Part method chosen by the
 * set flags, and endElement clears the flags. A RESPONSE element must open before any element
 * whose handling dereferences response, because only that branch creates it.
 */
package com.jaldetor.ddorigin.xmlhandler;

import com.jaldetor.ddorigin.response.Data;
import com.jaldetor.ddorigin.response.OriginResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResponseHandler extends DefaultHandler {		
	
	/**
	 * Each flag is true between its element's start and end tags; names are matched against qName
	 * exactly, so a prefixed or differently cased tag sets no flag.
	 */
	private boolean inCODE;
	private boolean inRESULT;
	private boolean inMOREINFO;
	
	private boolean inHEAD;
	private boolean inVERSION;
	private boolean inDOC;
	private boolean inDATEISSUANCE;
	private boolean inDATESIGN;
	
	private boolean inCERTCA;
	private boolean inCERTSIGN;
	
	private boolean inNAME;
	private boolean inDATEEND;
	
	private boolean inCRL;
	
	private boolean inDATA;	
	
	private boolean inLABEL;
	private boolean inVALUE;
	private boolean inDESCRIPTION;
	private boolean inPREVIEW;
	private boolean inIMG;
	
	private boolean inRESPONSE;
	
	/**
	 * Replaced whenever a RESPONSE element starts, so after parsing it holds the last one seen.
	 */
	private OriginResponse response;
	/**
	 * The DATA entry being filled; a new one is made at each DATA start, so entries added to the
	 * message are distinct objects.
	 */
	private Data data;
	
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {		
				
		if(qName.equals("RESPONSE")) {			
			inRESPONSE = true;		
			response = new OriginResponse();									
		} else if(qName.equals("CODE")) {			
			inCODE = true;			
		} else if(qName.equals("RESULT")) {					
			inRESULT = true;						
			// RESULT attributes are parsed onto the result object the response already holds,
			// rather than a new one.
			response.getResult().parse(attr);			
		} else if(qName.equals("MOREINFO")) {			
			inMOREINFO = true;						
		} else if(qName.equals("HEAD")) {			
			inHEAD = true;				
		} else if(qName.equals("VERSION")) {			
			inVERSION = true;				
		} else if(qName.equals("DOC")) {			
			inDOC = true;				
			response.getHead().getDoc().parse(attr);			
		} else if(qName.equals("DATEISSUANCE")) {			
			inDATEISSUANCE = true;				
		} else if(qName.equals("DATESIGN")) {			
			inDATESIGN = true;			
		} else if(qName.equals("CERTCA")) {			
			inCERTCA = true;
		} else if(qName.equals("CERTSIGN")) {			
			inCERTSIGN = true;			
		} else if(qName.equals("NAME")) {			
			inNAME = true;			
		} else if(qName.equals("DATEEND")) {			
			inDATEEND = true;			
		} else if(qName.equals("CRL")) {
			inCRL = true;		
			// CRL attributes go to whichever certificate element encloses it, CERTCA checked
			// first; a CRL outside both has its attributes ignored.
			if(inCERTCA) {
				response.getHead().getCertCa().getCrl().parse(attr);
			} else if(inCERTSIGN) {
				response.getHead().getCertSign().getCrl().parse(attr);
			}
		} else if(qName.equals("DATA")) {
			inDATA = true;		
			data = new Data();
			data.parse(attr);			
		} else if(qName.equals("LABEL")) {
			inLABEL = true;			
		} else if(qName.equals("VALUE")) {
			inVALUE = true;			
		} else if(qName.equals("DESCRIPTION")) {
			inDESCRIPTION = true;			
		} else if(qName.equals("PREVIEW")) {
			inPREVIEW = true;			
		} else if(qName.equals("IMG")) {
			inIMG = true;			
		}		
	}
	
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {		
		if(qName.equals("RESPONSE")) {
			inRESPONSE = false;
		} else if(qName.equals("CODE")) {			
			inCODE = false;			
		} else if(qName.equals("RESULT")) {		
			inRESULT = false;	
		} else if(qName.equals("MOREINFO")) {		
			inMOREINFO = false;	
		} else if(qName.equals("HEAD")) {		
			inHEAD = false;	
		} else if(qName.equals("VERSION")) {		
			inVERSION = false;	
		} else if(qName.equals("DOC")) {		
			inDOC = false;	
		} else if(qName.equals("DATEISSUANCE")) {		
			inDATEISSUANCE = false;	
		} else if(qName.equals("DATESIGN")) {		
			inDATESIGN = false;	
		} else if(qName.equals("CERTCA")) {		
			inCERTCA = false;	
		} else if(qName.equals("CERTSIGN")) {		
			inCERTSIGN = false;	
		} else if(qName.equals("NAME")) {		
			inNAME = false;	
		} else if(qName.equals("DATEEND")) {		
			inDATEEND = false;	
		} else if(qName.equals("CRL")) {
			inCRL = false;	
		} else if(qName.equals("DATA")) {
			inDATA = false;
			// The entry is added only on its closing tag, after its LABEL, VALUE, DESCRIPTION,
			// PREVIEW and IMG text has been collected.
			response.getMsg().addData(data);			
		} else if(qName.equals("LABEL")) {
			inLABEL = false;	
		} else if(qName.equals("VALUE")) {
			inVALUE = false;	
		} else if(qName.equals("DESCRIPTION")) {
			inDESCRIPTION = false;	
		} else if(qName.equals("PREVIEW")) {
			inPREVIEW = false;	
		} else if(qName.equals("IMG")) {
			inIMG = false;	
		}
		
	}
	
	/**
	 * SAX may split one text node over several calls, so each branch appends a fragment rather
	 * than setting a value; text outside RESPONSE is dropped.
	 */
	public void characters(char ch[], int start, int length) throws SAXException {		
		if(inRESPONSE) {
			String characters = new String(ch, start, length);			
			// The first set flag in this chain wins, so order decides routing. Whitespace between
			// child elements is dropped unless an enclosing flag is in the chain: between NAME and
			// DATEEND inside CERTCA only inCERTCA is set, and it is not tested here.
			if(inCODE) {
				response.putCodePart(characters);
			} else if(inRESULT) {			
				response.getResult().putMessagePart(characters);						
			} else if(inMOREINFO) {			
				response.putMoreInfoPart(characters);									
			} else if(inVERSION) {
				response.getHead().putVersionPart(characters);
			} else if(inDOC) {
				response.getHead().getDoc().putLabelPart(characters);
			} else if(inDATEISSUANCE) {
				response.getHead().putDateIssuancePart(characters);
			} else if(inDATESIGN) {
				response.getHead().putDateSignPart(characters);
			} else if(inNAME) {
				if(inCERTCA) {
					response.getHead().getCertCa().putNamePart(characters);
				} else if(inCERTSIGN) {
					response.getHead().getCertSign().putNamePart(characters);
				}
			} else if(inDATEEND) {
				if(inCERTCA) {
					response.getHead().getCertCa().putDateEnd(characters);
				} else if(inCERTSIGN) {
					response.getHead().getCertSign().putDateEnd(characters);
				}
			} else if(inCRL) {				
				if(inCERTCA) {
					response.getHead().getCertCa().getCrl().putLabelPart(characters);
				} else if(inCERTSIGN) {
					response.getHead().getCertSign().getCrl().putLabelPart(characters);
				}
			} else if(inLABEL) {
				data.putLabelPart(characters);
			} else if(inVALUE) {
				data.putValuePart(characters);
			} else if(inDESCRIPTION) {
				data.putDescriptionPart(characters);
			} else if(inPREVIEW) {
				data.putPreviewUrlPart(characters);
			} else if(inIMG) {
				// Inside DATA the text goes to the current entry; otherwise inside HEAD it goes to
				// the head, and elsewhere it is ignored.
				if(inDATA) {
					data.putImgUrlPart(characters);
				} else if(inHEAD) {
					response.getHead().putImgPart(characters);
				}
			}		
		}
	}
	
	/**
	 * Null until a RESPONSE element has started.
	 */
	public OriginResponse getResponse() {
		return response;
	}
	
}
