// Host stand-in for the scores server (SaveGames.aspx, GetScore.aspx) that ResultsUploadService posts results to
// and PercentileScoreDownloaderService reads percentiles from. It keeps the posted games and answers, for each game
// a device has played, the share of that game's stored scores at or below the device's best score.
package com.zaltazo.synapptico.host;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves two paths through one handler on 127.0.0.1. A POST to SaveGames.aspx appends the games
 * array from the body's json form field to an in-memory list. Any other request reads deviceId
 * from the query and returns, for each game that device has played and in ascending gameId order,
 * the fraction of that game's stored scores at or below the device's best. A JSONException gives
 * status 500 with its message.
 */
public final class ScoresServer {
    private final List<JSONObject> mGames = new ArrayList<>();

    /** Serves on 127.0.0.1:port (0: any free port, see getAddress()). */
    public static HttpServer start(int port) throws IOException {
        ScoresServer scores = new ScoresServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpHandler handler = exchange -> {
            String answer;
            int status = 200;
            try {
                answer = exchange.getRequestURI().getPath().equals("/SaveGames.aspx")
                        ? scores.save(field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "json"))
                        : scores.percentiles(field(exchange.getRequestURI().getRawQuery(), "deviceId"));
            } catch (JSONException e) {
                status = 500;
                answer = e.getMessage();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        };
        server.createContext("/SaveGames.aspx", handler);
        server.createContext("/GetScore.aspx", handler);
        server.start();
        return server;
    }

    private static String field(String form, String name) {
        for (String f : form.split("&")) {
            if (f.startsWith(name + "=")) return URLDecoder.decode(f.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private String save(String json) throws JSONException {
        JSONArray games = new JSONObject(json).getJSONArray("games");
        for (int i = 0; i < games.length(); i++) mGames.add(games.getJSONObject(i));
        return "OK";
    }

    private String percentiles(String deviceId) throws JSONException {
        Map<Integer, Integer> best = new TreeMap<>();
        for (JSONObject g : mGames) {
            if (g.getString("deviceId").equals(deviceId)) best.merge(g.getInt("gameId"), g.getInt("score"), Math::max);
        }
        JSONArray games = new JSONArray();
        for (Map.Entry<Integer, Integer> e : best.entrySet()) {
            int atOrBelow = 0, all = 0;
            for (JSONObject g : mGames) {
                if (g.getInt("gameId") != e.getKey()) continue;
                all++;
                if (g.getInt("score") <= e.getValue()) atOrBelow++;
            }
            games.put(new JSONObject().put("gameId", e.getKey()).put("percentile", (double) atOrBelow / all));
        }
        return new JSONObject().put("games", games).toString();
    }
}
