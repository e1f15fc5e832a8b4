/*
 * Sends locally stored game results that are not yet marked as uploaded to the scores server, then
 * starts the percentile download. onHandleIntent runs uploadResults and afterwards always asks
 * AndroidCommonFunctions to start PercentileScoreDownloaderService, each step in its own try
 * block. uploadResults reads pending rows from the database wrapper, turns each into a JSON object
 * inside a "games" array, hands the text to postToServer, and marks exactly those rows as sent
 * only when the post returns true. postToServer form-encodes the JSON as one field and reports
 * whether writing the request and reading the whole response finished without an IOException.
 */
package com.zaltazo.synapptico.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.database.DatabaseCreator;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service class responsible for uploading the not yet uploaded game results to the server
 * and then starting the percentile score download
 */
public class ResultsUploadService extends IntentService {

    /**
     * Uses the same host property and fallback as the percentile downloader, so both services talk
     * to the same server.
     */
    private static final String SAVE_GAME_URL = "http://" + System.getProperty("synapptico.scoresHost", "scores.example") + "/SaveGames.aspx";

    public ResultsUploadService() {
        super("ResultsUploadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Separate try blocks mean an exception during upload, including runtime ones from the
        // database wrapper, still lets the percentile download start.
        try {
            uploadResults();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Started after the upload attempt, so when it succeeded the server already has this
            // device's newest results before percentiles are requested.
            AndroidCommonFunctions.startPercentileScoreDownloaderService(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the games that have not been uploaded yet
     */
    public void uploadResults() {
        // 1) Check the database for not uploaded results
        ArrayList<DatabaseCreator.GamePlayedTable> notUploadedRecords = AndroidGlobals.mDatabaseWrapper.getNotUploadedResults();
        // With nothing pending, no request is made and nothing changes in the database;
        // onHandleIntent still starts the download.
        if (notUploadedRecords == null || notUploadedRecords.size() == 0) return;

        // 2) Prepare the results as json
        try {
            // Resulting shape: {"games":[{"deviceId":...,"gameId":3,...},...]}, one object per
            // pending record, each repeating the device id.
            JSONObject rootObject = new JSONObject();
            JSONArray gamesArray = new JSONArray();
            for (DatabaseCreator.GamePlayedTable singleResult : notUploadedRecords) {
                JSONObject gameObject = new JSONObject();
                gameObject.put("deviceId", AndroidGlobals.getDeviceUniqueId());
                gameObject.put("gameId", singleResult.gameId);
                gameObject.put("gameLevel", singleResult.level);
                gameObject.put("score", singleResult.score);
                gameObject.put("isGameFinished", singleResult.isGameFinished);
                gameObject.put("gameDuration", singleResult.gameDuration);
                gameObject.put("gameStartTime", singleResult.gameStartTime);
                gameObject.put("levelFinished", singleResult.levelFinished);
                gameObject.put("penaltySeconds", singleResult.penaltySeconds);
                gameObject.put("appBuildVersion", singleResult.appBuildVersion);
                gameObject.put("numNeededPuzzlesSolved", singleResult.numNeededPuzzlesSolved);
                gameObject.put("numPlayedPuzzles", singleResult.numPlayedPuzzles);
                gameObject.put("numCorrectClicks", singleResult.numCorrectClicks);
                gameObject.put("numIncorrectClicks", singleResult.numIncorrectClicks);
                gameObject.put("incorrectClickDifficulties", singleResult.incorrectClickDifficulties);
                gamesArray.put(gameObject);
            }
            rootObject.put("games", gamesArray);

            Log.i("BI", rootObject.toString());

            // 3) Upload the results to the server
            if (postToServer(rootObject.toString())) {
                // 4) If successful, mark the results as uploaded
                AndroidGlobals.mDatabaseWrapper.setGameResultsAsSent(notUploadedRecords);
            }
        } catch (JSONException e) {
            // A JSON build error skips the post and the marking, so the same records are picked up
            // again on the next run.
            e.printStackTrace();
        }
    }

    /**
     * Sends a post request to the SaveGames.aspx page on the server
     */
    public boolean postToServer(String json) {

        HttpURLConnection conn = null;
        OutputStream os = null;
        OutputStream bufferedStream = null;
        InputStream is = null;

        try {
            StringBuffer response = new StringBuffer();
            URL url = new URL(SAVE_GAME_URL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("POST");

            StringBuilder builder = new StringBuilder();
            // The whole payload travels as a single form field; for example {"games":[]} becomes
            // json=%7B%22games%22%3A%5B%5D%7D.
            builder.append("json=").append(URLEncoder.encode(json, "UTF-8"));
            // Send POST data request

            conn.setDoOutput(true);
            // setDoOutput(true) has to come before getOutputStream, otherwise HttpURLConnection
            // refuses to open a request body.
            conn.setDoInput(true);
            os = conn.getOutputStream();
            bufferedStream = new BufferedOutputStream(os);
            // Closing this writer flushes through the buffered stream to the connection stream and
            // closes all three layers.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bufferedStream, "UTF-8"));
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            // Read the response
            is = conn.getInputStream();
            // getInputStream throws IOException for an error status, which turns into false, so
            // records are only marked sent after a non-error reply.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = rd.readLine()) != null) {
                response.append(line);
                // The '\r' separators exist only in the logged text; the response content is never
                // inspected.
                response.append('\r');
            }

            rd.close();

            // Logs the string content read from input stream
            Log.i("BI", "Response = " + response.toString());

            conn.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes whatever was opened on both paths; an IOException while closing returns false
            // even after a complete exchange, leaving the records unmarked so they are sent again
            // next time.
            try {
                if (os != null) {
                    os.close();
                }
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // True only means the request was written and the full response read without an exception;
        // the server's reply text does not affect the result.
        return true;
    }


}
