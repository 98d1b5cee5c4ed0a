/*
 * Shared state for holder classes: a context, the MessageDialog they create and the ActionListener
 * their callbacks forward to.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;

public class DialogHolder {
    ActionListener listener;
    Context context;
    MessageDialog dialog;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void dismiss(){
        // Does nothing when show has never created the dialog.
        if(dialog != null) dialog.dismissDialog();
    }
}
