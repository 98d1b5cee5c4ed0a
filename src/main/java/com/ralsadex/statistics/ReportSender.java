package com.ralsadex.statistics;

import android.content.Context;

import com.ralsadex.mie.launcher.basehttp.NetworkHelper;

/**
 * Readies the sending of reports in the process that reports: the network layer gets the context
 * it reads its server settings from (see NetworkHelper.serverUrl).
 */
public class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        NetworkHelper.getInstance().init(context);
    }
}
