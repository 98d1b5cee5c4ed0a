/*
 * Callbacks an analytics backend implements: start, resume and pause with a Context, plus named
 * events with string parameters.
 */
package com.ralsadex.launcherpro.report;

import android.content.Context;

import java.util.HashMap;

public interface ReportListener {
	void onStart(Context context);

    void onEvent(Context context, String eventID, HashMap<String, String> map);
    
    void onResume(Context context);

    void onPause(Context context);
}
