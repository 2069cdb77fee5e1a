/*
 * Builds the body of a REPORT request. The body holds the code from an earlier response, the
 * user's purchase place and comment, and then one DATA element for each item in the response
 * message. Each DATA element says whether that item was validated. OriginRequest.serialize writes
 * the surrounding TDORIGIN envelope and calls serializer in the middle of it.
 */
package com.jaldetor.ddorigin.request;

import com.jaldetor.ddorigin.data.ReportData;
import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.response.Data;
import com.jaldetor.ddorigin.response.OriginResponse;
import com.jaldetor.ddorigin.util.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class ReportRequest extends OriginRequest {

    /** Le type de la requete */
    public static final String   TYPE = "REPORT";

    /** Les informations a envoyer au serveur */
    private ReportData           report;

    /** La reponse contenant le code et les validations */
    private OriginResponse       response;

    /**
     * Construit un objet ReportRequest
     * 
     * @param report
     *            Les informations fourni par l'utilisateur
     * @param response
     *            Les validations effectuees par l'ApplicationManager mais
     *            realisees par le serveur
     */
    public ReportRequest(ReportData report, OriginResponse response) {
        super(TYPE);
        this.report = report;
        this.response = response;
    }

    @Override
    public void serializer(XmlSerializer serializer) throws XmlException {
        try {
            startSerialization(serializer);
            // The response and the report must both be set before serializing; every tag here
            // reads from them.
            XmlUtils.setTag(serializer, "CODE", response.getCode());
            XmlUtils.setTag(serializer, "PURCHASEPLACE", report.getPurchasePlace());
            XmlUtils.setTag(serializer, "COMMENT", report.getComment());
            serializer.startTag(null, "MSG");
            // Every item in the message is written, including those whose isNeedValidation is
            // false.
            ArrayList<Data> datas = response.getMsg().getDatas();
            for (Data data : datas) {
                serializer.startTag(null, "DATA");
                XmlUtils.setAttribute(serializer, "ID", data.getId());
                // Etat 1 : donnee validee
                if (data.getState() == Data.STATE_VALID) {
                    XmlUtils.setAttribute(serializer, "VALIDATE", "Y");
                } else {
                    // STATE_UNKNOWN and STATE_NOT_VALID both land here, so only items whose state
                    // is STATE_VALID are reported as Y.
                    XmlUtils.setAttribute(serializer, "VALIDATE", "N");
                }
                serializer.endTag(null, "DATA");
            }
            serializer.endTag(null, "MSG");
            endSerialization(serializer);
        } catch (IllegalArgumentException e) {
            // Serializer failures are rethrown as XmlException with XML_ERROR, the same code
            // OriginRequest uses.
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IllegalStateException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        } catch (IOException e) {
            throw new XmlException(OriginException.XML_ERROR, e);
        }
    }

}
