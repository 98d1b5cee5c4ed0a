package com.ralsadex.tw.client;

import android.content.Context;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.core.base.NetworkConnectivityManager;
import com.ralsadex.tw.core.base.TWEnvHelp;

/**
 * The question the download screens ask before a download starts, resumes or restarts over mobile
 * data, until the user ticks "always" (the listeners store the tick as allowMobileNetwork).
 */
final class MobileNetworkConfirm {

    private MobileNetworkConfirm() {
    }

    static boolean isNeeded(Context context) {
        return NetworkConnectivityManager.isMobileNetWorkConnected(context)
                && !TWEnvHelp.getNetworkSP(context, TWEnvHelp.SP_TYPE_IS_ALLOW_MOBILE_NETWORK);
    }

    static BaseDialog show(Context context, CheckDialogBuilder.OnConfirmDialogClickListener listener) {
        BaseDialog dialog = new CheckDialogBuilder(context)
                .setMessage(ResourceIds.ActivityIds.tw_dialog_mobile_network_download)
                .setCheckBoxMsg(ResourceIds.StringIds.tw_dialog_always_download)
                .setConfirmText(ResourceIds.StringIds.tw_dialog_download)
                .setCancelText(ResourceIds.StringIds.tw_dialog_cancel)
                .setOnConfirmDialogClickListener(listener)
                .create();
        dialog.show();
        return dialog;
    }
}
