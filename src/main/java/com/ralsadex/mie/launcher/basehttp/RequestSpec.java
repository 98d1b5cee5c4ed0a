/*
 * Describes a request's URL, parameters and method, plus its outcome callbacks and cancel.
 */
package com.ralsadex.mie.launcher.basehttp;

import java.util.HashMap;

public interface RequestSpec {

    HashMap<String, String> getParams();

    String getUrl();

    boolean isSupportPost();

    void onSuccess();

    void onFailed();

    void cancel(int code);

}
