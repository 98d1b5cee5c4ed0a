/*
 * Runs OkHttp requests synchronously on the calling thread and turns JSON responses into objects
 * with Gson. Each call builds a fresh client from newClient. fetchAs wraps a request in a call and
 * hands it to executeAs, which reads the body through parseJson. Failures are logged and become a
 * null result instead of being thrown.
 */
package com.ralsadex.tw.core.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.ralsadex.hawk.util.IoUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.TimeUnit;

/**
 * 用 okhttp 封装请求函数。
 */
public class OkHttpUtil {

    private static final String TAG = "OkHttpUtil";

    /**
     * A new client per call, so no settings are shared: 10 seconds to connect or write, 30 seconds
     * to read.
     */
    public static OkHttpClient newClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        return client;
    }

    /**
     * The response body is closed unread and an IOException is only logged, so the caller gets
     * neither a result nor an error.
     */
    public static void execute(Request request) {
        Call call = newClient().newCall(request);
        try {
            IoUtils.closeQuietly(call.execute().body());
        } catch (IOException e) {
            Log.w(TAG, "error", e);
        }
    }

    public static <T> T fetchAs(Request request, Class<T> resultType) {
        Call call = newClient().newCall(request);
        return executeAs(call, resultType);
    }

    public static <T> T executeAs(Call call, Class<T> resultType) {
        try {
            Response request = call.execute();
            // A non-2xx response returns null without parsing, but its body is closed first.
            if (!request.isSuccessful()) {
                IoUtils.closeQuietly(request.body());
                return null;
            }
            // Declared outside the try so the finally block can close whichever of the two was
            // opened; either may still be null there if opening failed.
            ResponseBody body = null;
            Reader reader = null;
            try {
                body = request.body();
                reader = body.charStream();
                return parseJson(reader, resultType);
            } catch (IOException | JsonSyntaxException | JsonIOException e) {
                Log.w(TAG, "getRemoteThemeResponse error", e);
            } finally {
                // The reader is closed before the body it came from.
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(body);
            }
        } catch (IOException e) {
            Log.w(TAG, "getRemoteThemeResponse error", e);
        }
        return null;
    }

    public static <T> T parseJson(Reader reader, Class<T> resultType) throws JsonSyntaxException,
            JsonIOException {
        // A new default Gson per call; fromJson returns null when the reader is already at end of
        // input, so a blank body yields null.
        Gson gson = new Gson();
        T result = gson.fromJson(reader, resultType);
        return result;
    }

}
