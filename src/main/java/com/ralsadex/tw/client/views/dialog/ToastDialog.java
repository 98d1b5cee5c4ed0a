/*
 * Shows a message in a toast-styled dialog that closes itself: show() posts a delayed dismiss
 * after the set duration, 900 ms by default. Both constructors make it non-cancelable, so a
 * back-press cannot close it early.
 */
package com.ralsadex.tw.client.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.tw.client.R;

public class ToastDialog extends BaseDialog {

    /**
     * Durations are in milliseconds, as passed to postDelayed.
     */
    public static final int LENGTH_SHORT = 900;
    public static final int LENGTH_LONG = 1500;

    private int mDuration = LENGTH_SHORT;

    public ToastDialog(Context context) {
        super(context, R.style.toast_dialog);
        setContentView(R.layout.tw_dialog_toast);
        setCancelable(false);
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.tw_dialog_toast);
        setCancelable(false);
    }

    public ToastDialog setMessage(int msg) {
        TextView tv = (TextView) findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public ToastDialog setMessage(String msg) {
        TextView tv = (TextView) findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Takes effect on the next show(), since the delay is read when show() posts the dismiss.
     */
    public ToastDialog setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public ToastDialog setOnToastDismissListener(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // new Handler() binds to the calling thread's Looper, so show() must run on a thread that
        // has one, normally the UI thread. The posted dismiss also fires the listener from
        // setOnToastDismissListener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, mDuration);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
