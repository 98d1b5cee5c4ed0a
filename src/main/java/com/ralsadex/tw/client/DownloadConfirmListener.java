/*
 * Runs the download action chosen by type once the mobile-network dialog is confirmed: it saves
 * the dialog's flag through setNetworkWorkSP, dismisses the dialog, then starts, resumes or resets
 * the download, and shows the follow-up info dialog when the flag is set.
 */
package com.ralsadex.tw.client;

import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.core.base.TWEnvHelp;

class DownloadConfirmListener implements CheckDialogBuilder.OnConfirmDialogClickListener {
    /*package*/ int type;
    /*package*/ WallpaperDetailsActivity activity;

    @Override
    public void onConfirm(boolean state) {
        TWEnvHelp.setNetworkWorkSP(activity, 1, state);
        activity.mCheckDialog.dismiss();
        // A type other than 101, 102 or 103 runs no download action.
        switch (type) {
            case 101:
                activity.addDownloadTask();
                break;
            case 102:
                activity.resumeDownload();
                break;
            case 103:
                activity.resetDownload();
                break;
        }
        if (state)
            activity.showMobileNetworkDialog();
    }

    @Override
    public void onCancel(boolean state) {
        activity.mCheckDialog.dismiss();
    }
}
