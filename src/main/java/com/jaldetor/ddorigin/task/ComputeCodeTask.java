/*
 * Runs the verification off the UI thread. The code is Base64-encoded, wrapped in a VerifyRequest
 * and posted to the URL from Utils.getServerUrl, and the reply body is parsed with a SAX
 * ResponseHandler. Progress is published as pairs of step number and exception, where null means
 * success, and onProgressUpdate routes each pair to its listener method on the UI thread. The
 * listener's onFinish then gets the parsed response, or null after a failure.
 */
package com.jaldetor.ddorigin.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.listener.OnComputeCodeEvent;
import com.jaldetor.ddorigin.manager.NetworkManager;
import com.jaldetor.ddorigin.request.VerifyRequest;
import com.jaldetor.ddorigin.response.OriginResponse;
import com.jaldetor.ddorigin.util.Utils;
import com.jaldetor.ddorigin.xmlhandler.ResponseHandler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Sends the scanned code to the verification server and reads its answer. Each step is reported
 * on the UI thread, and no step follows a failed one.
 */
public class ComputeCodeTask extends AsyncTask<Void, Object, OriginResponse> {

    /**
     * Step numbers are sent as the first progress value; onProgressUpdate maps 3 and any other
     * value to onCheckInfoFinish.
     */
    private static final int STEP_CONNECTION = 0;
    private static final int STEP_AUTH_CODE = 1;
    private static final int STEP_AUTH_ISSUER = 2;
    private static final int STEP_CHECK_INFO = 3;

    private Context context;
    private String code;
    private OnComputeCodeEvent listener;

    public ComputeCodeTask(Context c, String code, OnComputeCodeEvent listener) {
        // Keeps the application context rather than the activity; it is used to serialize the
        // request and read settings.
        this.context = c.getApplicationContext();
        this.code = code;
        this.listener = listener;
    }

    @Override
    protected OriginResponse doInBackground(Void... params) {
        String xml;
        try {
            // NO_WRAP keeps the encoded code on one line, without the line breaks Base64.DEFAULT
            // inserts.
            String base64Code = Base64.encodeToString(code.getBytes("UTF-8"), Base64.NO_WRAP);
            String request = new VerifyRequest(base64Code).serialize(context);
            HttpResponse answer = NetworkManager.getInstance().post(Utils.getServerUrl(context), request);
            xml = EntityUtils.toString(answer.getEntity(), "UTF-8");
        } catch (OriginException e) {
            publishProgress(STEP_CONNECTION, e);
            return null;
        } catch (IOException e) {
            // An I/O failure while posting or reading the body counts as a connection failure. It
            // is wrapped with NETWORK_ERROR, and the cause is kept, so ComputeActivity shows the
            // connection detail message rather than the server error.
            publishProgress(STEP_CONNECTION, new OriginException(OriginException.NETWORK_ERROR, e));
            return null;
        }
        publishProgress(STEP_CONNECTION, null);

        ResponseHandler handler = new ResponseHandler();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        } catch (SAXException | ParserConfigurationException | IOException e) {
            publishProgress(STEP_AUTH_CODE, new XmlException(OriginException.STREAM_READER_EXCEPTION, e, xml));
            return null;
        }
        // A parse that completes without building a response is reported like a parse error, with
        // no cause but with the raw XML kept.
        if (handler.getResponse() == null) {
            publishProgress(STEP_AUTH_CODE, new XmlException(OriginException.STREAM_READER_EXCEPTION, null, xml));
            return null;
        }
        // Once the answer parses, the last three steps are reported as successful, in order,
        // before onPostExecute delivers the response.
        publishProgress(STEP_AUTH_CODE, null);
        publishProgress(STEP_AUTH_ISSUER, null);
        publishProgress(STEP_CHECK_INFO, null);
        return handler.getResponse();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // values[1] is null for a successful step.
        OriginException e = (OriginException) values[1];
        switch ((Integer) values[0]) {
        case STEP_CONNECTION:
            listener.onConnectionFinish(e);
            break;
        case STEP_AUTH_CODE:
            listener.onAuthCodeFinish(e);
            break;
        case STEP_AUTH_ISSUER:
            listener.onAuthIssuerFinish(e);
            break;
        default:
            listener.onCheckInfoFinish(e);
            break;
        }
    }

    @Override
    protected void onPostExecute(OriginResponse response) {
        listener.onFinish(response);
    }

}
