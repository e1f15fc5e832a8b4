package com.zaltazo.synapptico.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.fragment.ListOfGamesFragment;
import com.zaltazo.synapptico.host.ScoresServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

/** Results upload and percentile download, against the scores server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadAndPercentileTest {
    /**
     * Static, so the property is set before any test builds an activity; both tests bind their
     * server to this port.
     */
    private static final int PORT = freePort();
    private HttpServer mServer;

    private static int freePort() {
        // Binding port 0 lets the OS choose a free port; the socket closes on leaving the try, so
        // HttpServer can bind the port later.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("synapptico.scoresHost", "127.0.0.1:" + s.getLocalPort());
            return s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws Exception {
        // Loops until the queue is empty, so a service started while another one is handled also
        // runs.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends IntentService> c = (Class<? extends IntentService>) Class.forName(s.getComponent().getClassName());
            Robolectric.buildIntentService(c, s).create().handleIntent();
        }
        // Runs whatever was posted to the main looper while the services ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        // A zero delay frees the port at once for the next test.
        mServer.stop(0);
    }

    @Test
    public void playedRoundIsUploadedAndItsPercentileShowsOnResultsAndCard() throws Exception {
        mServer = ScoresServer.start(PORT);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        ListOfGamesFragment list = (ListOfGamesFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        AndroidCommonFunctions.openGameActivity(main.get(), 1, 0, 1);
        // Stops MainActivity as leaving it for the game would; it is restarted near the end so the
        // list card reads the downloaded percentile.
        main.pause().stop();
        GameRun run = new GameRun(shadowOf(main.get()).getNextStartedActivity()).countdown();
        // Takes 1,000,000 ms off the round. The next two frames and three seconds of main-looper
        // time bring up the results screen, and the services the round started are run after that.
        run.activity.mGame.decreaseCurrentMilliseconds(1000000);
        run.frames(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        runStartedServices();

        assertEquals(0, AndroidGlobals.mDatabaseWrapper.getNotUploadedResults().size());
        assertEquals("Percentile: 100%", ((TextView) run.activity.findViewById(R.id.percentileTextView)).getText().toString());
        run.close();
        main.restart().resume();
        runStartedServices();
        assertEquals("100%", list.mAdapter.getPercentileText(1));
    }

    @Test
    public void serverErrorLeavesTheRowsUnsent() throws Exception {
        // Every request gets status 500 with no body, since a length of -1 means no response body.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        mServer.createContext("/", x -> {
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        mServer.start();
        AndroidGlobals.mDatabaseWrapper.saveGame(2, 1, 5, 30, 0, 1, 0, 0, 20, 1, 5, 0, "");
        AndroidCommonFunctions.startResultsUploadService(RuntimeEnvironment.getApplication());
        runStartedServices();
        // The one saved row is still in the not-uploaded list after the failed upload.
        assertEquals(1, AndroidGlobals.mDatabaseWrapper.getNotUploadedResults().size());
    }
}
