package com.jaldetor.ddorigin;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jaldetor.ddorigin.response.OriginResponse;
import com.jaldetor.ddorigin.stubs.VerificationServer;
import com.jaldetor.ddorigin.xmlhandler.ResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Paths;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xml.sax.InputSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's background tasks on demand, and the verification stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    /** The stand-in's document: a passport with a name, and a photo that has a picture. */
    static final String PASSPORT = "PASSPORT|Passeport|2024-03-01|2024-03-02|CA01|SIGN01\n"
            + "NOM|Nom|DUPONT|Le nom de famille\nPHOTO|Photo|Photo du titulaire";

    protected Application app;
    protected HttpServer verification;
    private PausedExecutorService background;

    @Before
    public void setUpSupport() {
        app = RuntimeEnvironment.getApplication();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDownSupport() {
        if (verification != null)
            verification.stop(0);
        ResultActivity.response = null;
    }

    /** Runs the background tasks and what they hand to the UI thread, until none is left. */
    protected void runTasks() {
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.hasQueuedTasks());
    }

    /** Verifies a code as a scan hands it on, up to the end of the verification. */
    protected ComputeActivity verify(String code) {
        Intent intent = new Intent(app, ComputeActivity.class).putExtra("code", code);
        ComputeActivity compute = Robolectric.buildActivity(ComputeActivity.class, intent).setup().get();
        runTasks();
        return compute;
    }

    /** Verifies a code, then opens the result screen that the verification starts. */
    protected ResultActivity showResult(String code) {
        ComputeActivity compute = verify(code);
        Intent next = shadowOf(compute).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(compute.isFinishing());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        runTasks();
        return result;
    }

    /** Starts the verification stand-in and points the server setting at it. */
    protected void startVerification() throws IOException {
        verification = VerificationServer.start(0, Paths.get("stubs/data"));
        setServer("http://127.0.0.1:" + verification.getAddress().getPort() + "/serv/input.php");
    }

    /** Reads an answer of the verification server as the app does. */
    static OriginResponse parse(String xml) throws Exception {
        ResponseHandler handler = new ResponseHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        return handler.getResponse();
    }

    protected void setServer(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_server), url).commit();
    }
}
