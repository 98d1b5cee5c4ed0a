/*
 * Builds a one-button information dialog that reports the button press to a listener. No cancel
 * listener is set, so a back-press or outside-touch cancel reaches the caller only through
 * setOnDismissListener. The button handler does not dismiss the dialog itself.
 */
package com.ralsadex.tw.client.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.tw.client.R;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

public class InfoDialogBuilder implements NoNeedProguard {

    private OnConfirmDialogClickListener mListener;
    private final BaseDialog mDialog;
    private TextView mConfirmView;

    public InfoDialogBuilder(Context context) {
        mDialog = new BaseDialog(context, R.style.custom_dialog);
        mDialog.setContentView(R.layout.tw_dialog_info);
        mConfirmView = (TextView) mDialog.findViewById(R.id.dialog_confirm);

        // With no listener set, the button does nothing, and the dialog stays open unless
        // something else dismisses it.
        mConfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    public InfoDialogBuilder setOnConfirmDialogClickListener(OnConfirmDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Message and button setters force their view visible and return the builder for chaining.
     */
    public InfoDialogBuilder setMessage(int msg) {
        TextView tv = (TextView) mDialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public InfoDialogBuilder setMessage(String msg) {
        TextView tv = (TextView) mDialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public InfoDialogBuilder setConfirmText(String text) {
        mConfirmView.setText(text);
        mConfirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public InfoDialogBuilder setConfirmText(int resId) {
        mConfirmView.setText(resId);
        mConfirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public interface OnConfirmDialogClickListener extends NoNeedProguard {
        void onConfirm();
    }

    /**
     * Returns the one dialog made in the constructor without showing it.
     */
    public BaseDialog create() {
        return mDialog;
    }

    /**
     * With false, a back-press no longer closes the dialog, which leaves the button as the only
     * exit the listener can act on.
     */
    public InfoDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public InfoDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }
}
