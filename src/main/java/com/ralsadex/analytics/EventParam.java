/*
 * Holds one key/value pair for an analytics event, created only through of(), and swaps in a fixed
 * placeholder string when either side is null or empty.
 */
package com.ralsadex.analytics;

import android.text.TextUtils;

/**
 * 事件参数
 */
public class EventParam {

    private static final String EMPTY_KEY = "empty_key";
    private static final String EMPTY_VALUE = "empty_value";

    private String key;
    private String value;

    private EventParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        // TextUtils.isEmpty treats null and zero length alike, so both return EMPTY_KEY.
        return !TextUtils.isEmpty(key) ? key : EMPTY_KEY;
    }

    public String getValue() {
        return !TextUtils.isEmpty(value) ? value : EMPTY_VALUE;
    }

    public static EventParam of(String key, String value) {
        return new EventParam(key, value);
    }
}
