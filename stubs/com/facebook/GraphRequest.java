// Stand-in for Facebook's Graph server, with no network: answers from the JSON file that the system property
// facebook.graph.data names, holding the signed-in user's lists by edge ({"friends":[...],"invitable_friends":[...]}).
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public static final String DATA_PROPERTY = "facebook.graph.data";

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /** Answers off the calling thread; the callback runs on the main looper. */
    public void executeAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = new GraphResponse(answer());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }

    /** One page of the path's edge: limit entries from the after cursor, with the next cursor while more remain. */
    private JSONObject answer() {
        try {
            Uri path = Uri.parse(graphPath);
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty(DATA_PROPERTY))),
                    StandardCharsets.UTF_8);
            JSONArray list = new JSONObject(text).getJSONArray(path.getLastPathSegment());
            String after = path.getQueryParameter("after");
            int start = after == null ? 0 : Integer.parseInt(after);
            int end = Math.min(start + parameters.getInt("limit"), list.length());
            JSONArray data = new JSONArray();
            for (int i = start; i < end; i++)
                data.put(list.get(i));
            JSONObject page = new JSONObject().put("data", data);
            if (end < list.length())
                page.put("paging", new JSONObject().put("cursors", new JSONObject().put("after", String.valueOf(end))));
            return page;
        } catch (Exception e) {
            // Unset setting, unreadable file or bad cursor: a response with no JSON object.
            return null;
        }
    }
}
