/*
 * Builds a confirm dialog with a message, an optional checkbox and an optional alert line, and
 * reports the checkbox state to one listener. The constructor inflates the layout and binds every
 * view, so setters can run in any order and each returns the builder for chaining. Confirm calls
 * onConfirm. The cancel button, a back-press and an outside-touch cancel all call onCancel, so
 * callers handle a single cancel path. These handlers do not dismiss the dialog, and create()
 * returns it without showing it.
 */
package com.ralsadex.tw.client.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.client.R;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

public class CheckDialogBuilder implements NoNeedProguard {

    private OnConfirmDialogClickListener mListener;
    private final BaseDialog mDialog;
    private TextView mConfirmView;
    private TextView mCancelView;
    private TextView mAlertView;
    private LinearLayout mMsgView;
    private LinearLayout mContentView;
    private Context mContext;
    /**
     * Holds the state read by every callback; in this class only setCheckBoxMsg makes it visible.
     */
    private CheckBox mCheckbox;

    public CheckDialogBuilder(Context context) {
        mContext = context;
        mDialog = new BaseDialog(context, R.style.custom_dialog);
        mDialog.setContentView(R.layout.tw_dialog_check);
        mContentView = (LinearLayout) mDialog.findViewById(R.id.dialog_confirm_background);
        mMsgView = (LinearLayout) mDialog.findViewById(R.id.ly_dialog_info);
        mAlertView = (TextView) mDialog.findViewById(R.id.tv_dialog_alert);
        mConfirmView = (TextView) mDialog.findViewById(R.id.dialog_confirm);
        mCancelView = (TextView) mDialog.findViewById(R.id.dialog_cancel);
        mCheckbox = (CheckBox) mDialog.findViewById(R.id.dialog_checkbox);


        // The checkbox is read at click time, so the listener gets whatever state the user left it
        // in.
        mConfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    boolean check = ((CheckBox) mDialog.findViewById(R.id.dialog_checkbox)).isChecked();
                    mListener.onConfirm(check);
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    boolean check = mCheckbox.isChecked();
                    mListener.onCancel(check);
                }
            }
        });
        // Fires only when the dialog is cancelled; after setCancelable(false), a back-press no
        // longer triggers it.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    boolean check = mCheckbox.isChecked();
                    mListener.onCancel(check);
                }
            }
        });
    }

    /**
     * The handlers read the listener at event time, so it can be set or replaced after
     * construction; with no listener, every event is ignored.
     */
    public CheckDialogBuilder setOnConfirmDialogClickListener(OnConfirmDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Each text setter also forces its view visible.
     */
    public CheckDialogBuilder setMessage(int msg) {
        TextView tv = (TextView) mDialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckDialogBuilder setMessage(String msg) {
        TextView tv = (TextView) mDialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }


    public CheckDialogBuilder setConfirmText(String text) {
        mConfirmView.setText(text);
        mConfirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckDialogBuilder setConfirmText(int resId) {
        mConfirmView.setText(resId);
        mConfirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckDialogBuilder setCancelText(String text) {
        mCancelView.setText(text);
        mCancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckDialogBuilder setCancelText(int resId) {
        mCancelView.setText(resId);
        mCancelView.setVisibility(View.VISIBLE);
        return this;
    }


    public CheckDialogBuilder setCheckBoxMsg(int msg) {
        mCheckbox.setText(msg);
        mCheckbox.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckDialogBuilder setCheckBoxMsg(String msg) {
        mCheckbox.setText(msg);
        mCheckbox.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Switches between two fixed sizes converted from dp. With the alert shown, the container is
     * 190 and the message area 97; hidden, they are 163 and 106. Showing the alert therefore adds
     * 27 dp to the dialog and takes 9 dp from the message area. The existing layout params are
     * edited in place and set again to trigger a new layout.
     */
    public CheckDialogBuilder setAlertVisible(boolean visible) {
        if (visible) {
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            layoutParams.height = IoUtils.dpToPx(mContext, 190.0F);
            mContentView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams msgViewLP = mMsgView.getLayoutParams();
            msgViewLP.height = IoUtils.dpToPx(mContext, 97.0F);
            mMsgView.setLayoutParams(msgViewLP);
            mAlertView.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            layoutParams.height = IoUtils.dpToPx(mContext, 163.0F);
            mContentView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams msgViewLP = mMsgView.getLayoutParams();
            msgViewLP.height = IoUtils.dpToPx(mContext, 106.0F);
            mMsgView.setLayoutParams(msgViewLP);
            mAlertView.setVisibility(View.GONE);
        }
        return this;
    }

    public interface OnConfirmDialogClickListener extends NoNeedProguard {
        void onConfirm(boolean check);

        void onCancel(boolean check);
    }

    /**
     * Returns the same dialog on each call; showing it is left to the caller.
     */
    public BaseDialog create() {
        return mDialog;
    }

    public CheckDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }
}
