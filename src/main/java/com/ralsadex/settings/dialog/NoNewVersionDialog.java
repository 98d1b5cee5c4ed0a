/*
 * No-update notice with one button under the id cancle. Tapping it dismisses the dialog and then
 * calls onConfirm on the optional NoNewVersionListener.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.view.View;

import com.ralsadex.settings.AppResources;

public class NoNewVersionDialog extends BaseDialog2 {

    private NoNewVersionListener listener;

    public NoNewVersionDialog(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_no_new_version;
    }

    @Override
    protected void initViews() {
        findViewById(AppResources.ViewIds.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears current before the listener runs.
                dismiss();
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
    }

    public void setListener(NoNewVersionListener listener) {
        this.listener = listener;
    }

    public interface NoNewVersionListener{
        void onConfirm();
    }
}
