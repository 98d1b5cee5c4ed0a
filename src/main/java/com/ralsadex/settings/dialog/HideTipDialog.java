/*
 * Tip dialog with SimpleTipDialog's buttons, texts and listener that differs only in the layout it
 * inflates. That layout must keep the ids SimpleTipDialog.initViews looks up.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;

import com.ralsadex.settings.AppResources;

public class HideTipDialog extends SimpleTipDialog {


    public HideTipDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_hide_tip;
    }
}
