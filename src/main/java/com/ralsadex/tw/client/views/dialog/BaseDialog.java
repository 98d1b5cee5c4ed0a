package com.ralsadex.tw.client.views.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that the store's dialog builders fill and show, in the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
