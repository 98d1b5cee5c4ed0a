/*
 * Update-check dialog with one button under the id cancle. Tapping it closes the dialog and then
 * notifies the optional CancelListener, which DialogFactory.showCheckUpdateDialog sets before
 * showing.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.view.View;

import com.ralsadex.settings.AppResources;

public class CheckUpdateDialog extends BaseDialog2 {

    private CancelListener listener;

    public CheckUpdateDialog(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_check_update;
    }

    public void setListener(CancelListener listener){
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        findViewById(AppResources.ViewIds.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the listener runs with the dialog already dismissed and
                // current cleared.
                close();
                if(listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    public interface CancelListener{
        void onCancel();
    }
}
