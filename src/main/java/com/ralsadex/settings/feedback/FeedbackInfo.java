package com.ralsadex.settings.feedback;

/**
 * The feedback server's answer: status 0 on success, data the Base64 text of the encrypted body.
 */
public class FeedbackInfo {
    public int status;
    public String data;
    public String msg;
}
