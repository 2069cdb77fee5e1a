/*
 * Stand-in for the verification server, for runs and tests here: a small HTTP server that answers
 * the app's POST /serv/input.php. It reads the scanned code as a document in its own text form (see
 * the README), looks its certificates up in DATA_DIR/certificates.txt ("id|name|end date|crl
 * code|crl label") and answers the RESPONSE that ResponseHandler reads. It also serves the pictures
 * of DATA_DIR/pictures (one named after a document type or a field id) and a more-info page.
 * Start: java stubs/java/com/jaldetor/ddorigin/stubs/VerificationServer.java PORT [DATA_DIR]
 */
package com.jaldetor.ddorigin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class VerificationServer {

    private final Path pictures;
    private final Map<String, String[]> certificates = new HashMap<>();

    private VerificationServer(Path data) throws IOException {
        pictures = data.resolve("pictures");
        for (String line : Files.readAllLines(data.resolve("certificates.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#"))
                certificates.put(line.split("\\|")[0], line.split("\\|", 5));
        }
    }

    public static HttpServer start(int port, Path data) throws IOException {
        VerificationServer stub = new VerificationServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/serv/input.php", stub::verify);
        server.createContext("/pictures/", stub::picture);
        server.createContext("/moreinfo", stub::moreInfo);
        server.start();
        return server;
    }

    private void verify(HttpExchange exchange) throws IOException {
        String code;
        try {
            code = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagName("CODE").item(0).getTextContent();
        } catch (Exception e) {
            send(exchange, 400, "text/plain", "Bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            byte[] body = answer(code, "http://" + exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "text/xml; charset=utf-8", body);
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
    }

    /**
     * The answer to a code, its links on the given base URL.
     */
    private String answer(String code, String base) throws XMLStreamException {
        String[][] lines = read(code);
        StringWriter out = new StringWriter();
        XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        xml.writeStartDocument("UTF-8", "1.0");
        xml.writeStartElement("RESPONSE");
        element(xml, "CODE", code);
        if (lines == null) {
            result(xml, 2, 1, "Ce code n'est pas lisible.");
        } else if (!certificates.containsKey(lines[0][4]) || !certificates.containsKey(lines[0][5])) {
            String unknown = certificates.containsKey(lines[0][4]) ? lines[0][5] : lines[0][4];
            result(xml, 2, 2, "Certificat inconnu : " + unknown + ". Ce document est peut-être une contrefaçon.");
        } else {
            document(xml, code, lines, base);
        }
        xml.writeEndElement();
        xml.writeEndDocument();
        return out.toString();
    }

    /**
     * The code's lines, each split in its fields, or null for a code that isn't a document.
     */
    private static String[][] read(String code) {
        String[] text;
        try {
            text = new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8).split("\n");
        } catch (IllegalArgumentException e) {
            return null;
        }
        String[][] lines = new String[text.length][];
        for (int i = 0; i < text.length; i++) {
            lines[i] = text[i].trim().split("\\|", i == 0 ? 6 : 4);
            if (lines[i].length < (i == 0 ? 6 : 3))
                return null;
        }
        return lines;
    }

    private void document(XMLStreamWriter xml, String code, String[][] lines, String base) throws XMLStreamException {
        String[] header = lines[0];
        result(xml, 0, 0, "OK");
        String page = base + "/moreinfo?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
        element(xml, "MOREINFO", URLEncoder.encode(page, StandardCharsets.UTF_8));
        xml.writeStartElement("HEAD");
        element(xml, "VERSION", "1");
        xml.writeStartElement("DOC");
        xml.writeAttribute("TYPE", header[0]);
        xml.writeCharacters(header[1]);
        xml.writeEndElement();
        element(xml, "DATEISSUANCE", header[2]);
        element(xml, "DATESIGN", header[3]);
        certificate(xml, "CERTCA", certificates.get(header[4]));
        certificate(xml, "CERTSIGN", certificates.get(header[5]));
        if (Files.exists(pictures.resolve(header[0] + ".png")))
            element(xml, "IMG", base + "/pictures/" + header[0] + ".png");
        xml.writeEndElement();
        xml.writeStartElement("MSG");
        for (int i = 1; i < lines.length; i++) {
            String[] field = lines[i];
            boolean picture = Files.exists(pictures.resolve(field[0] + ".png"));
            xml.writeStartElement("DATA");
            xml.writeAttribute("ID", field[0]);
            xml.writeAttribute("TYPE", picture ? "PICTURE" : "TEXT");
            element(xml, "LABEL", field[1]);
            element(xml, "VALUE", field[2]);
            if (field.length > 3)
                element(xml, "DESCRIPTION", field[3]);
            if (picture)
                element(xml, "PREVIEW", base + "/pictures/" + field[0] + ".png");
            xml.writeEndElement();
        }
        xml.writeEndElement();
    }

    private static void result(XMLStreamWriter xml, int code, int next, String message) throws XMLStreamException {
        xml.writeStartElement("RESULT");
        xml.writeAttribute("CODE", String.valueOf(code));
        xml.writeAttribute("NEXT", String.valueOf(next));
        xml.writeCharacters(message);
        xml.writeEndElement();
    }

    private static void certificate(XMLStreamWriter xml, String name, String[] cert) throws XMLStreamException {
        xml.writeStartElement(name);
        element(xml, "NAME", cert[1]);
        element(xml, "DATEEND", cert[2]);
        xml.writeStartElement("CRL");
        xml.writeAttribute("CODE", cert[3]);
        xml.writeCharacters(cert[4]);
        xml.writeEndElement();
        xml.writeEndElement();
    }

    private static void element(XMLStreamWriter xml, String name, String text) throws XMLStreamException {
        xml.writeStartElement(name);
        xml.writeCharacters(text);
        xml.writeEndElement();
    }

    private void picture(HttpExchange exchange) throws IOException {
        Path file = pictures.resolve(exchange.getRequestURI().getPath().substring("/pictures/".length())).normalize();
        if (!file.startsWith(pictures) || !Files.isRegularFile(file))
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private void moreInfo(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String code = query == null ? "" : URLDecoder.decode(query.replaceFirst("^code=", ""), StandardCharsets.UTF_8);
        String text;
        try {
            text = new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            text = "";
        }
        String html = "<html><body><h1>Ce document</h1><pre>"
                + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        start(Integer.parseInt(args[0]), data);
        System.out.println("Verification server stand-in on port " + args[0] + " with " + data);
    }
}
