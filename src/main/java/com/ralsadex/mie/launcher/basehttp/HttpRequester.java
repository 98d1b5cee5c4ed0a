/*
 * Runs one HTTP request at a time for a fixed URL and reports the outcome to a Listener. send
 * checks the state and the network, builds an OkHttp request (GET with a query string, or POST as
 * a form or multipart body), and hands it to a new HttpThread. That thread's events flow through
 * the callback field, which updates state and forwards the result to the listener. state becomes
 * Begin on send and End on any result, and send may start again only from None or End. Results
 * arrive on the worker thread, except the no-network case, which is delivered on the caller's
 * thread before send returns false.
 */
package com.ralsadex.mie.launcher.basehttp;

import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequester {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private final String tag =  HttpRequester.class.getSimpleName();
    Listener listener;

    /**
     * volatile because the worker thread writes it through callback without holding this object's
     * lock, while send and cancel read it.
     */
    volatile State state;

    enum State {None,Begin,Loading,End};
    HttpThread thread;

    String url;

    public HttpRequester(String url){
        this.url = NetworkHelper.serverUrl(url);
        state = State.None;
    }


    public synchronized boolean send(HashMap<String, String> params, HashMap<String, byte[]> binary, HashMap<String, File> files, boolean usePost) {
        // Begin means a worker may still be running; a second send then throws instead of starting
        // a parallel request.
        if (state != State.None && state != State.End){
           throw new IllegalStateException("illegal state exception");
        }

        if(TextUtils.isEmpty(url)) throw new NullPointerException("url can not be empty");

        if(!NetworkHelper.getInstance().isNetworkAvailable()) {
            // Going through callback sets state to End and forwards ERR_CONNECT to the listener,
            // so no request is started.
            if(callback != null) callback.onResult(ResultCode.ERR_CONNECT, null);
            return false;
        }

        // Set before the thread starts so that cancel, which returns early on None or End, can
        // reach it.
        state = State.Begin;

        Request request = buildRequest(params,binary,files,usePost);
        thread =  new HttpThread(request);
        thread.setListener(callback);
        thread.start();

        return true;
    }

    /**
     * Blocks until the worker finishes, because HttpThread.cancel joins it; the listener has
     * received its result by the time this returns.
     */
    public synchronized void cancel(){
        if (state == State.None || state == State.End) return;
        if (thread != null) thread.cancel();
    }

    private Request buildRequest(HashMap<String, String> params, HashMap<String, byte[]> binary, HashMap<String, File> files, boolean usePost) {
        Request request;

        // Files, like binary data, are dropped on the GET path.
        if(!usePost){
            // binary data is not sent with GET requests
            if((binary != null && binary.size() > 0) ) {
            }
            request = buildGetRequest(url,params);
        }else{
            request = buildPostRequest(url,params,binary,files);
        }

        return request;
    }

    private void deliverBody(ResponseBody body){
        if(listener != null) listener.onResult(ResultCode.SUCCESS,body);
    }

    private void deliverError(int code){
        if(listener != null) listener.onResult(code,null);
    }

    /**
     * state is set to End before forwarding, so the listener may call send again from inside
     * onResult. A SUCCESS with a null body is forwarded as code 0 with no body.
     */
    HttpThread.Listener callback = new HttpThread.Listener() {
        @Override
        public void onStart() {
            state = State.Begin;
        }

        @Override
        public void onResult(int code, ResponseBody body) {
            state = State.End;
            if(code == ResultCode.SUCCESS && body != null){
                deliverBody(body);
            }else{
                deliverError(code);
            }
        }
    };

    public void setListener(Listener l){
        listener = l;
    }

    private Request buildGetRequest(String url, HashMap<String, String> params) {
        int start = url.indexOf("?");
        StringBuilder sb = new StringBuilder();
        sb.append(url);

        boolean firstAppend = true;
        for (String key: params.keySet()) {
            String value = params.get(key);
            if (firstAppend) {
                // With no '?' in url, one is added. If url ends in '?', no separator is needed.
                // Otherwise the existing query is extended with '&'.
                if (start < 0)  sb.append("?");
                else if (start != url.length() - 1) sb.append("&");
                firstAppend = false;
            } else {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");

            // Keys are appended unencoded, and a null or empty value leaves just "key=".
            // URLEncoder writes spaces as '+'.
            if(!TextUtils.isEmpty(value))
                sb.append(URLEncoder.encode(value));
        }
        String finalUrl = sb.toString();
        // Rewrites every '+' in the whole URL, the base url included, as %20; a literal '+' in a
        // value was already encoded as %2B, so it is not affected.
        if (finalUrl.contains("+")) finalUrl = finalUrl.replaceAll("\\+","%20");

        Request.Builder request = new Request.Builder();
        request.url(finalUrl);

        return request.build();
    }

    /**
     * A multipart form is used when any binary or file entry exists, otherwise a URL-encoded form.
     * On the multipart path params must be non-null, and null values are sent as empty strings.
     */
    private Request buildPostRequest(String url, HashMap<String, String> params, HashMap<String, byte[]> binary, HashMap<String, File> files) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request;
        if ((binary != null && binary.size() != 0) || (files != null && files.size() != 0)) {
            MultipartBuilder multipartBuilder = new MultipartBuilder();
            multipartBuilder.type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value = param.getValue();
                if (value == null) value = "";
                multipartBuilder.addFormDataPart(param.getKey(), value);

            }
            if (binary != null && binary.size() > 0) {
                for (Map.Entry<String, byte[]> entry : binary.entrySet()) {
                    // Raw byte parts carry no file name and no media type.
                    multipartBuilder.addFormDataPart(entry.getKey(), null, 
                        RequestBody.create(null, entry.getValue()));
                }
            }
            if (files != null && files.size() > 0) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    String key = entry.getKey();
                    File value = entry.getValue();
                    // File parts carry the file's own name and are always typed
                    // application/octet-stream.
                    multipartBuilder.addFormDataPart(key, value.getName(),
                            RequestBody.create(MediaType.parse(DEFAULT_MIME_TYPE), value));
                }
            }
            builder.post(multipartBuilder.build());
            request = builder.build();
        } else {
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            addFormFields(params, formBuilder);
            builder.post(formBuilder.build());
            request = builder.build();
        }

        return request;
    }

    /**
     * A null or empty map adds no fields; null or empty keys and values are sent as empty strings.
     */
    private void addFormFields(Map<String, String> fields, FormEncodingBuilder builder) {
        if (fields != null && fields.size() != 0) {
            for (Map.Entry<String, String> param : fields.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                if (TextUtils.isEmpty(key)) key = "";
                if (TextUtils.isEmpty(value)) value = "";
                builder.add(key, value);
            }

        }
    }

    public interface Listener {
        void onResult(int code, ResponseBody body);
    }

}
