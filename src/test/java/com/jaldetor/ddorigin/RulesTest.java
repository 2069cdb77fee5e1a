/*
 * Checks the rules beneath the screens without starting any activity. Three tests build an
 * OriginResponse, either by feeding ResponseHandler SAX events by hand or by parsing XML text with
 * TestSupport.parse, and then read fields back from the tree. The last test serializes a
 * VerifyRequest and a ReportRequest through the Robolectric application and reads each back into a
 * DOM with root and text. That test depends on call order: the first request is written before any
 * location exists, and its UID is kept so the second request can be compared with it.
 */
package com.jaldetor.ddorigin;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jaldetor.ddorigin.data.ReportData;
import com.jaldetor.ddorigin.request.ReportRequest;
import com.jaldetor.ddorigin.request.VerifyRequest;
import com.jaldetor.ddorigin.response.Data;
import com.jaldetor.ddorigin.response.OriginResponse;
import com.jaldetor.ddorigin.xmlhandler.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.helpers.AttributesImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the screens: how answers are read and requests written. */
public class RulesTest extends TestSupport {

    /**
     * Encodes the XML as UTF-8 bytes and parses it with a default DOM builder. Malformed output
     * throws here, which fails the test before any assertion runs.
     */
    private static Element root(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /**
     * getElementsByTagName searches every descendant, not just direct children. So text(first,
     * "UID") finds a nested UID, and text(request, "CODE") looks only inside the REQUEST element.
     * When several elements match, only the first one's text is returned.
     */
    private static String text(Element root, String tag) {
        return root.getElementsByTagName(tag).getLength() == 0 ? null
                : root.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Hands the whole string to the handler as one chunk at offset 0. Calling it twice in a row
     * mimics a SAX parser that splits one text node across two characters calls.
     */
    private static void characters(ResponseHandler handler, String text) throws Exception {
        handler.characters(text.toCharArray(), 0, text.length());
    }

    /**
     * Drives the handler with events directly rather than through a parser, so the split text is
     * guaranteed. MSG and RESPONSE are never closed, so the assertions expect DESCRIPTION to be
     * stored when its own element ends.
     */
    @Test
    public void textSplitAcrossCallsIsJoined() throws Exception {
        ResponseHandler handler = new ResponseHandler();
        AttributesImpl none = new AttributesImpl();
        handler.startElement("", "", "RESPONSE", none);
        handler.startElement("", "", "HEAD", none);
        handler.startElement("", "", "CERTSIGN", none);
        handler.startElement("", "", "NAME", none);
        characters(handler, "Préfec");
        characters(handler, "ture");
        handler.endElement("", "", "NAME");
        handler.endElement("", "", "CERTSIGN");
        handler.endElement("", "", "HEAD");
        handler.startElement("", "", "MSG", none);
        handler.startElement("", "", "DATA", none);
        handler.startElement("", "", "DESCRIPTION", none);
        // The Java literal holds a backslash followed by n, two characters. The assertion below
        // expects a real line break, so the two chunks "ligne 1\n" and "ligne 2" become "ligne 1",
        // a newline, then "ligne 2".
        characters(handler, "ligne 1\\n");
        characters(handler, "ligne 2");
        handler.endElement("", "", "DESCRIPTION");
        handler.endElement("", "", "DATA");
        OriginResponse response = handler.getResponse();
        assertEquals("Préfecture", response.getHead().getCertSign().getName());
        // CERTCA never occurs in these events, yet getCertCa() is expected to return an object
        // whose name is null, not null itself.
        assertNull(response.getHead().getCertCa().getName());
        assertEquals("ligne 1\nligne 2", response.getMsg().getDatas().get(0).getDescription());
    }

    /**
     * The same CRL and IMG tags occur under different parents here. Each value must land on the
     * certificate, head or data element that encloses it.
     */
    @Test
    public void picturesAndRevocationsGoToTheirOwnElement() throws Exception {
        OriginResponse response = parse("<RESPONSE><HEAD><CERTCA><NAME>CA</NAME><CRL CODE=\"1\">Révoqué</CRL></CERTCA>"
                + "<CERTSIGN><NAME>Signataire</NAME><CRL CODE=\"0\">Valide</CRL></CERTSIGN><IMG>http://h/doc.png</IMG></HEAD>"
                + "<MSG><DATA ID=\"A\"><IMG>http://h/a.png</IMG><PREVIEW>http://h/a-small.png</PREVIEW></DATA></MSG></RESPONSE>");
        // The CODE attribute is read as an int, and the element's text becomes the label.
        assertEquals(1, response.getHead().getCertCa().getCrl().getCode());
        assertEquals("Révoqué", response.getHead().getCertCa().getCrl().getLabel());
        assertEquals(0, response.getHead().getCertSign().getCrl().getCode());
        assertEquals("Valide", response.getHead().getCertSign().getCrl().getLabel());
        assertEquals("http://h/doc.png", response.getHead().getImg());
        Data data = response.getMsg().getDatas().get(0);
        assertEquals("http://h/a.png", data.getImgUrl());
        assertEquals("http://h/a-small.png", data.getPreviewUrl());
    }

    /**
     * A RESULT with no attributes gives an int code of -1 and a NEXT of 0. A CRL with no CODE, or
     * with the non-number "x", gives a code of 0.
     */
    @Test
    public void missingOrUnreadableCodesFallBack() throws Exception {
        OriginResponse response = parse("<RESPONSE><RESULT>Erreur</RESULT><HEAD>"
                + "<CERTCA><CRL>Inconnu</CRL></CERTCA><CERTSIGN><CRL CODE=\"x\"/></CERTSIGN></HEAD></RESPONSE>");
        assertEquals(-1, response.getResult().getIntCode());
        assertEquals(0, response.getResult().getNext());
        assertEquals(0, response.getHead().getCertCa().getCrl().getCode());
        assertEquals(0, response.getHead().getCertSign().getCrl().getCode());

        // Attributes that are present but not numeric fall back exactly as if they were missing.
        response = parse("<RESPONSE><RESULT CODE=\"abc\" NEXT=\"deux\"/></RESPONSE>");
        assertEquals(-1, response.getResult().getIntCode());
        assertEquals(0, response.getResult().getNext());
        // A numeric NEXT is kept as written: "2" reads as 2.
        assertEquals(2, parse("<RESPONSE><RESULT CODE=\"2\" NEXT=\"2\"/></RESPONSE>").getResult().getNext());
    }

    @Test
    public void requestsCarryTheSameUidAndTheNewestLocationWhenOneIsKnown() throws Throwable {
        // No last-known location has been set yet, so the assertion below expects the request to
        // omit LOCATION entirely.
        Element first = root(new VerifyRequest("Q09ERQ==").serialize(app));
        assertEquals("TDORIGIN", first.getTagName());
        assertEquals("1", first.getAttribute("VER"));
        assertEquals("en", first.getAttribute("LANG"));
        // The UID is expected to be exactly 20 ASCII letters or digits.
        assertTrue(text(first, "UID").matches("[A-Za-z0-9]{20}"));
        assertEquals(0, first.getElementsByTagName("LOCATION").getLength());
        Element request = (Element) first.getElementsByTagName("REQUEST").item(0);
        assertEquals("VERIFY", request.getAttribute("TYPE"));
        assertEquals("Q09ERQ==", text(request, "CODE"));

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is the older fix (time 1000, longitude 1.5) and network is the newer one (time 2000,
        // longitude 2.5). The expected LONGITUDE of 2.5 shows that the newest fix wins, whichever
        // provider gave it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1000, 1.5));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 2000, 2.5));
        // The report pairs an empty ReportData with a parsed answer that holds a single DATA with
        // ID A.
        Element second = root(new ReportRequest(new ReportData(), parse("<RESPONSE><CODE>Q09ERQ==</CODE><MSG>"
                + "<DATA ID=\"A\"/></MSG></RESPONSE>")).serialize(app));
        // The UID must stay the same from one request to the next within the same application.
        assertEquals(text(first, "UID"), text(second, "UID"));
        assertEquals("2.5", text(second, "LONGITUDE"));
        // Both fixes share latitude 48.0, so this check cannot tell them apart; only the longitude
        // shows which fix was chosen.
        assertEquals("48.0", text(second, "LATITUDE"));
        // A report with neither place nor comment leaves both out.
        assertEquals(0, second.getElementsByTagName("PURCHASEPLACE").getLength());
        assertEquals(0, second.getElementsByTagName("COMMENT").getLength());
        // The DATA taken from the answer is written with VALIDATE "N", because the empty
        // ReportData validated nothing.
        assertEquals("N", ((Element) second.getElementsByTagName("DATA").item(0)).getAttribute("VALIDATE"));
    }

    /**
     * Fixes the latitude at 48.0 so that only the time and longitude vary between providers.
     */
    private static Location location(String provider, long time, double longitude) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setLongitude(longitude);
        location.setLatitude(48.0);
        return location;
    }
}
