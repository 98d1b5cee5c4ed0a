/*
 * Sends one report as a UTF-8 JSON POST and reduces the outcome to a boolean. The target address
 * is passed through NetworkHelper.serverUrl, whose context ReportSender.init supplies. Success
 * needs both HTTP 200 and a JSON body whose status is 0. Every failure is logged through Logger
 * and gives false, and the connection is released in every case.
 */
package com.ralsadex.statistics.net;

import android.content.Context;

import com.ralsadex.mie.launcher.basehttp.NetworkHelper;
import com.ralsadex.sysinfo.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a statistics report (JSON) to the statistics server.
 */
public class HttpUploader {
    private static final String REPORT_URL = "http://hawkeye-api.example/api/report";

    /**
     * True when the server answered 200 with status 0.
     */
    public static boolean post(Context context, String json, int connectTimeoutMs, int readTimeoutMs) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(NetworkHelper.serverUrl(REPORT_URL)).openConnection();
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream, which otherwise refuses to give a stream.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            // The body is complete once the stream is closed; getResponseCode then sends it and
            // waits for the answer.
            out.close();
            // Any code other than 200 gives false without the body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("report answered " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // optInt gives -1 when status is missing or not a number, so such a body counts as
            // failure.
            return new JSONObject(body.toString("UTF-8")).optInt("status", -1) == 0;
        } catch (IOException | JSONException e) {
            Logger.warn("report not sent: " + e);
            return false;
        } finally {
            // The connection is null only when the URL or openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
