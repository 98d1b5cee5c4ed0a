/*
 * Key/value pair for report parameters whose getters never return null or an empty string, because
 * they substitute fixed placeholder text instead.
 */
package com.ralsadex.launcherpro.report;

import android.text.TextUtils;

public class ReportParam {
	private static final String EMPTY_KEY = "empty_key";
	private static final String EMPTY_VALUE = "empty_value";
	private String key;
	private String value;

	private ReportParam(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both give the placeholder key.
	 */
	public String getKey() {
		return TextUtils.isEmpty(key) ? EMPTY_KEY : key;
	}

	public String getValue() {
		return TextUtils.isEmpty(value) ? EMPTY_VALUE : value;
	}

	public static ReportParam of(String key, String value) {
		return new ReportParam(key, value);
	}
}
