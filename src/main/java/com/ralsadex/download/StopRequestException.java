/*
 * Exception that carries a status code and an error code for a download that must stop.
 */
package com.ralsadex.download;

/**
 * Indicates that the download has to be stopped immediately.
 */
class StopRequestException extends Exception {
    private final int statusCode;
    private final int errorCode;

    StopRequestException(int statusCode, int errorCode, String message) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    StopRequestException(int statusCode, int errorCode, Throwable t) {
        this(statusCode, errorCode, t.getMessage());
        // The original throwable is kept as the cause while its message is reused.
        initCause(t);
    }

    int getStatusCode() {
        return statusCode;
    }

    int getErrorCode() {
        return errorCode;
    }
}
