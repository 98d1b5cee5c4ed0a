/*
 * download builds a GET request, adds its call to the static sRunning shared by all instances, and
 * wires the job's cancellation to call.cancel. The finally block drops the cancel listener and
 * removes the call from sRunning whatever the outcome. The response body stays in mBody after
 * download returns; release closes it and forgets the call. clear copies sRunning under its lock
 * and empties it, then cancels each copied call.
 */
package com.ralsadex.tw.tw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.gallery3d.util.ThreadPool;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads one image with the given client. Cancelling the job cancels the request; clear
 * cancels every request still running, when the store closes.
 */
public class SerenityHelper {

    private static final String TAG = "SerenityHelper";

    /**
     * Iterating a synchronizedSet needs the set's own lock, hence the synchronized block in clear.
     */
    private static final Set<Call> sRunning = Collections.synchronizedSet(new HashSet<Call>());

    private final String mUri;
    private final OkHttpClient mClient;
    private Call mCall;
    private ResponseBody mBody;

    public SerenityHelper(String uri, OkHttpClient client) {
        mUri = uri;
        mClient = client;
    }

    /**
     * The decoded image, or null when the request fails, is cancelled or is no image.
     */
    public Bitmap download(Context context, ThreadPool.JobContext jc) {
        if (mUri == null || jc.isCancelled()) {
            return null;
        }
        final Call call;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, and that
            // ends here with null.
            call = mClient.newCall(new Request.Builder().url(mUri).get().build());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad uri " + mUri, e);
            return null;
        }
        mCall = call;
        sRunning.add(call);
        // onCancel runs on the cancelling thread; the cancelled call makes execute throw
        // IOException, which the catch turns into null.
        jc.setCancelListener(new ThreadPool.CancelListener() {
            @Override
            public void onCancel() {
                call.cancel();
            }
        });
        try {
            Response response = call.execute();
            mBody = response.body();
            // The cancel check after the response skips decoding for a job cancelled during the
            // request.
            if (!response.isSuccessful() || jc.isCancelled()) {
                return null;
            }
            // decodeStream returns null when the bytes are not an image.
            return BitmapFactory.decodeStream(mBody.byteStream());
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + mUri, e);
            return null;
        } finally {
            jc.setCancelListener(null);
            sRunning.remove(call);
        }
    }

    public void release() {
        if (mBody != null) {
            try {
                mBody.close();
            } catch (IOException e) {
                // nothing more to release
            }
            mBody = null;
        }
        if (mCall != null) {
            sRunning.remove(mCall);
            mCall = null;
        }
    }

    public static void clear() {
        Call[] calls;
        synchronized (sRunning) {
            // Cancelling outside the lock keeps the set locked only while it is copied and
            // cleared.
            calls = sRunning.toArray(new Call[sRunning.size()]);
            sRunning.clear();
        }
        for (Call call : calls) {
            call.cancel();
        }
    }
}
