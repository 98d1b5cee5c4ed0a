/*
 * Runs a ParsingRequest through an HttpRequester and turns the HTTP result into the spec's
 * onSuccess or onFailed. execute cancels any request still running, then sends the spec's params
 * by GET or POST, as the spec chooses. On a successful result the body is read as a string and
 * passed to spec.parse, whose true or false picks the callback; any other outcome calls onFailed.
 * Callbacks normally run on the request's worker thread.
 */
package com.ralsadex.mie.launcher.basehttp;

import com.squareup.okhttp.ResponseBody;

import java.util.HashMap;

public class ParsedTask implements Task{
    HttpRequester requester;
    final ParsingRequest spec;

    public ParsedTask(ParsingRequest spec){
        this.spec = spec;
        requester = new HttpRequester(spec.getUrl());
        // listener is set by a field initializer, which runs before this constructor body even
        // though it is declared below.
        requester.setListener(listener);
    }

    @Override
    public boolean execute() {
        // HttpRequester.cancel waits for a running request to finish, leaving state at End, so the
        // following send does not throw IllegalStateException.
        requester.cancel();
        return send(spec.getParams(),null,spec.isSupportPost());
    }

    public synchronized boolean send(HashMap<String, String> params, HashMap<String, byte[]> binary, boolean usePost){
        return requester.send(params,binary,null,usePost);
    }

    /**
     * Always a GET with no binary data.
     */
    public synchronized boolean sendParams(HashMap<String, String> params){
        return send(params,null,false);
    }

    @Override
    public void cancel() {
        requester.cancel();
    }

    private HttpRequester.Listener listener = new HttpRequester.Listener() {
        @Override
        public void onResult(int code, ResponseBody body) {
            if (spec != null){
                boolean notified = false;
                try{
                    // 0 is ResultCode.SUCCESS. Exceptions from reading or parsing are printed and
                    // reported through onFailed; exceptions from the callbacks are printed and swallowed.
                    if(code == 0 && body != null){
                        // Reads the whole body into memory; a failure here or in parse happens
                        // before notified is set, so the catch still reports onFailed.
                        String content = body.string();
                        boolean result = spec.parse(content);
                        notified = true;
                        if (result){
                            spec.onSuccess();
                        }else{
                            spec.onFailed();
                        }
                    }else{
                        notified = true;
                        spec.onFailed();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (!notified){
                        spec.onFailed();
                    }
                }
            }
        }
    };


}
