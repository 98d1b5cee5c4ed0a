/*
 * Executes one OkHttp request on its own thread and turns the outcome into a result code for a
 * Listener. Every instance shares one lazily built client with 30-second connect and read
 * timeouts. run reports onStart, executes the call, then maps a 200 reply to SUCCESS with the open
 * body, and other replies or exceptions to error codes. cancel flags the thread, cancels the call,
 * then interrupts and joins it, so a cancelled run ends with an ERR_CANCELLED result.
 */
package com.ralsadex.mie.launcher.basehttp;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class HttpThread extends Thread {

    private static final int CONNECT_TIMEOUT_MS = 30 * 1000;
    private static final int READ_TIMEOUT_MS = 30 * 1000;
    private static final int BUFFER_SIZE = 1024 * 4;

    private static final int ERR_NETWORK = -1001;
    private static final int ERR_HTTP = -1002;

    /**
     * Built on the first HttpThread construction and reused by every later one, so the timeouts
     * set here apply to all requests.
     */
    private static LazyHolder<OkHttpClient> clientHolder = new LazyHolder<OkHttpClient>() {
        @Override
        protected OkHttpClient create() {
            return createClient();
        }

        protected OkHttpClient createClient() {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            client.setReadTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return client;
        }
    };

    OkHttpClient client;


    Request request;

    Listener listener;

    /**
     * volatile because cancel reads call and writes cancelled from another thread while run uses
     * them.
     */
    volatile Call call;
    volatile boolean cancelled;

    public HttpThread(Request request) {
        this.request = request;

        client = clientHolder.get();
    }

    @Override
    public void run() {
        this.notifyStart();

        try {
            call = client.newCall(request);
            // Covers a cancel that arrives before call was assigned, so the request is abandoned
            // rather than run to completion.
            if (cancelled) call.cancel();
            Response response = call.execute();
            System.out.println("resonse: " + response);
            if (!cancelled) {
                if (response != null && response.body() != null) {
                    int statusCode = response.code();
                    ResponseBody body = response.body();

                    // Any status other than 200, other 2xx codes included, gives ERR_RESPONSE, and
                    // the body is closed here because nobody else gets it. On 200 the listener
                    // receives the open body and must read and close it.
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        closeQuietly(body);
                        notifyError(ResultCode.ERR_RESPONSE, ERR_HTTP);
                    } else if (body == null) {
                        notifyError(ResultCode.ERR_RESPONSE,ERR_NETWORK);
                    } else {
                        notifySuccess(body);
                    }
                } else {
                    notifyError(ResultCode.ERR_RESPONSE,ERR_NETWORK);
                }
            } else if (response != null && response.body() != null) {
                closeQuietly(response.body());
            }

        } catch(ConnectException e){
            notifyError(ResultCode.ERR_CONNECT,ERR_NETWORK);
        } catch(IOException e){
            notifyError(ResultCode.ERR_IO,ERR_NETWORK);
        } catch (Exception e) {
            notifyError(ResultCode.ERR_UNKNOWN,ERR_NETWORK);
        }
        // Runs after any result above, so a cancel that makes execute throw yields an error result
        // followed by ERR_CANCELLED. The flag is reset here.
        if(cancelled) {
            cancelled = false;
            notifyCancelled();
        }

    }

    private void notifyStart(){
        if(listener != null) listener.onStart();
    }

    private static void closeQuietly(ResponseBody body) {
        try {
            body.close();
        } catch (IOException ignored) {
        }
    }

    private void notifyError(int code, int errorType) {
        if (listener != null) listener.onResult(code,null);
    }

    private void notifySuccess(ResponseBody body) {
        if (listener != null) listener.onResult(ResultCode.SUCCESS,body);
    }

    private void notifyCancelled(){
        if(listener != null) listener.onResult(ResultCode.ERR_CANCELLED,null);
    }

    /**
     * Returns at once if the thread was never started or has already ended. Otherwise it blocks
     * the caller in join until run returns, so this request's listener callbacks have completed.
     * If the calling thread is interrupted while waiting, it returns early.
     */
    public void cancel(){
        if (!this.isAlive()) {
            return;
        }

        cancelled = true;
        if (call != null && !call.isCanceled()) call.cancel();
        try{
            interrupt();
            join();
        } catch (InterruptedException e) {
            return;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onStart();
        void onResult(int code, ResponseBody body);
    }

}
