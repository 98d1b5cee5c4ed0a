/*
 * Handles the mobile-network confirmation dialog for ThemeDetailsActivity by saving the checkbox
 * choice, dismissing the dialog and running the deferred action chosen by type. When the box was
 * checked, it also shows an info dialog. Cancelling only dismisses.
 */
package com.ralsadex.tw.client;

import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.core.base.TWEnvHelp;

class ThemeDetailsConfirmListener implements CheckDialogBuilder.OnConfirmDialogClickListener {
	ThemeDetailsActivity activity;
	int type;
	@Override
	public void onConfirm(boolean checkboxIsChecked) {
		TWEnvHelp.setNetworkWorkSP(activity, 1,checkboxIsChecked);
		activity.mCheckDialog.dismiss();
        switch (type) {
        case 101:
        	 activity.startDownloadTask();
            break;
        case 103:
        	 activity.resetDownload();
            break;
        case 102:
            activity.resumeDownload();
      	  break;
        }
        if (checkboxIsChecked) {
            activity.showMobileNetworkDialog();
        }		
	}

	@Override
	public void onCancel(boolean checkboxIsChecked) {
		activity.mCheckDialog.dismiss();

	}

}
