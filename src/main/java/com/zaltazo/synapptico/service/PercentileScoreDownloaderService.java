/*
 * Fetches this device's per-game score percentiles from the scores server and stores them in the
 * local database, running on the IntentService worker thread. onHandleIntent calls
 * downloadPercentiles, which runs getFromServer (an HTTP GET keyed by device id), passes the body
 * to parseJson to build ScorePercentileTable rows for the database wrapper, and then sends a local
 * broadcast. It depends on AndroidGlobals already holding the application context and database
 * wrapper.
 */
package com.zaltazo.synapptico.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.database.DatabaseCreator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class for downloading new scores from the server
 */
public class PercentileScoreDownloaderService extends IntentService {

    /**
     * Built once when the class loads; the host comes from the synapptico.scoresHost system
     * property, with a fallback when it is unset.
     */
    private static final String GET_SCORE_URL = "http://" + System.getProperty("synapptico.scoresHost", "scores.example") + "/GetScore.aspx";

    public PercentileScoreDownloaderService() {
        super("PercentileScoreDownloaderService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // IntentService calls this on its own worker thread, so the blocking network call does not
        // run on the main thread; the intent's extras are not read.
        downloadPercentiles();
    }

    /**
     * Downloads the percentiles from the server and saves them to the internal database
     * When finished sends a local broadcast
     */
    public void downloadPercentiles() {

        String serverResponse = getFromServer();
        // Null means the request failed, so parsing and the broadcast are both skipped; listeners
        // hear only about a run that received a response body.
        if (serverResponse == null) return;
        parseJson(serverResponse);

        // Receivers must register for this exact action string to learn that new percentiles are
        // available.
        Intent intent = new Intent("com.zaltazo.brainsgame.downloadedPercentileScore");
        LocalBroadcastManager.getInstance(AndroidGlobals.mApplicationContext).sendBroadcast(intent);
    }

    public String getFromServer() {
        StringBuffer response = new StringBuffer();
        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            URL url = new URL(GET_SCORE_URL + "?deviceId=" + AndroidGlobals.getDeviceUniqueId());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Sends the request; for an error status the following getInputStream throws
            // IOException, and the method returns null.
            conn.getResponseCode();

            is = conn.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            String line;
            // readLine drops line terminators, so a multi-line JSON body is joined into one string
            // without separators, which the JSON parser still accepts.
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();

            Log.i("BI", "Response = " + response.toString());

            conn.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
                if(conn != null) {
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return response.toString();
    }

    /**
     * Parses the specified json response and saves it to the internal database
     */
    public void parseJson(String jsonResponse) {

        // All rows are collected first so the database gets a single list in one call.
        ArrayList<DatabaseCreator.ScorePercentileTable> percentiles = new ArrayList<DatabaseCreator.ScorePercentileTable>();

        try {
            JSONObject rootObject = new JSONObject(jsonResponse);

            JSONArray gamesArray = rootObject.getJSONArray("games");
            for (int i = 0; i < gamesArray.length(); i++) {
                JSONObject gameObject = gamesArray.getJSONObject(i);

                String gameIdStr = gameObject.getString("gameId");
                String percentileStr = gameObject.getString("percentile");

                // For example, "12" and "87.5" give gameId 12 and percentile 87.5f; a non-numeric
                // value throws NumberFormatException, which this method does not catch.
                int gameId = Integer.parseInt(gameIdStr);
                float percentile = Float.parseFloat(percentileStr);

                percentiles.add(new DatabaseCreator.ScorePercentileTable(0, gameId, percentile));
            }

            // Reached only if every entry parsed; a JSONException on any entry saves nothing, yet
            // downloadPercentiles still sends its broadcast.
            AndroidGlobals.mDatabaseWrapper.updatePercentileScores(percentiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
