/*
 * Builds a two-button confirm dialog whose buttons and cancel events go to one listener. The
 * constructor inflates the layout and wires the handlers, so setters can follow in any order and
 * chain. A back-press or outside-touch cancel calls onCancel just like the cancel button. Neither
 * button dismisses the dialog here, so the listener or caller must.
 */
package com.ralsadex.tw.client.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.tw.client.R;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

public class ConfirmDialogBuilder implements NoNeedProguard {

    private OnConfirmDialogClickListener mListener;
    private final BaseDialog mDialog;
    private TextView mConfirmView;
    private TextView mCancelView;

    public ConfirmDialogBuilder(Context context) {
        mDialog = new BaseDialog(context, R.style.custom_dialog);
        mDialog.setContentView(R.layout.tw_dialog_confirm);
        mConfirmView = (TextView) mDialog.findViewById(R.id.dialog_confirm);
        mCancelView = (TextView) mDialog.findViewById(R.id.dialog_cancel);

        mConfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        // The cancel button and a dialog cancel share onCancel, so a listener cannot tell them
        // apart.
        mCancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null)
                    mListener.onCancel();
            }
        });
    }

    /**
     * Read at event time, so setting it after construction works; with none set, clicks do
     * nothing.
     */
    public ConfirmDialogBuilder setOnConfirmDialogClickListener(OnConfirmDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Looks up the message view on each call rather than keeping a field.
     */
    public ConfirmDialogBuilder setMessage(int msg) {
        TextView tv = (TextView) mDialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialogBuilder setMessage(String msg) {
        TextView tv = (TextView) mDialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Each text setter also makes its view visible.
     */
    public ConfirmDialogBuilder setConfirmText(String text) {
        mConfirmView.setText(text);
        mConfirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialogBuilder setConfirmText(int resId) {
        mConfirmView.setText(resId);
        mConfirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialogBuilder setCancelText(String text) {
        mCancelView.setText(text);
        mCancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialogBuilder setCancelText(int resId) {
        mCancelView.setText(resId);
        mCancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public interface OnConfirmDialogClickListener extends NoNeedProguard {
        void onConfirm();

        void onCancel();
    }

    /**
     * Returns the single dialog made in the constructor; repeated calls yield the same instance,
     * and it is not shown.
     */
    public BaseDialog create() {
        return mDialog;
    }

    public ConfirmDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * A dismiss listener sees every way the dialog closes, including closes that reach neither
     * callback.
     */
    public ConfirmDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }
}
