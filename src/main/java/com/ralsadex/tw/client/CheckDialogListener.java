/*
 * Handles the mobile-network check dialog for one download. On confirm it passes the checkbox
 * state to TWEnvHelp.setNetworkWorkSP and dismisses the activity's dialog, then resumes (101) or
 * resets (102) the task under key, and shows a tip if the box was ticked. Cancel only dismisses.
 */
package com.ralsadex.tw.client;

import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.core.base.TWEnvHelp;

class CheckDialogListener
        implements CheckDialogBuilder.OnConfirmDialogClickListener {
    String key;
    int type;
    DownloadManagerActivity activity;

    @Override
    public void onConfirm(boolean been_checked) {
        TWEnvHelp.setNetworkWorkSP(activity, 1, been_checked);
        activity.mCheckDialog.dismiss();
        switch (type) {
            case 101:
                activity.resumeTask(this.key);
                break;
            case 102:
                activity.resetTask(this.key);
        }

        if (been_checked) {
            activity.showMobileNetworkDialog();
        }
    }

    @Override
    public void onCancel(boolean been_checked) {
        activity.mCheckDialog.dismiss();
    }
}
