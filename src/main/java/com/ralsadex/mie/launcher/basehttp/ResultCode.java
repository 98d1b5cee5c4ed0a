package com.ralsadex.mie.launcher.basehttp;

/**
 * Codes passed to listeners. SUCCESS is 0 and every error is negative.
 */
public interface ResultCode {

    /** the state is successful  */
    int SUCCESS = 0;

    /** unknown error */
    int ERR_UNKNOWN = -1;

    /** no network connection or connection refused */
    int ERR_CONNECT = -2;

    /** Illegal or wrong format  response */
    int ERR_RESPONSE = -3;

    /** IO error */
    int ERR_IO = -4;

    /** canceled */
    int ERR_CANCELLED = -5;
}
