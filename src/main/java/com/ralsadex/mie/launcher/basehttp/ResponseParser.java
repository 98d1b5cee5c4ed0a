package com.ralsadex.mie.launcher.basehttp;

/**
 * Parses an http response body.
 */
public interface ResponseParser {

    /**
     * Returns true when parsing succeeded; ParsedTask then calls onSuccess.
     */
    boolean parse(String result);
}
