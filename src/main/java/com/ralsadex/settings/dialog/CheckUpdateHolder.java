/*
 * Drives an update-check message built on MessageDialog. show lazily creates the dialog with a
 * callback that inflates a progress view and an info text into its content stub and forwards
 * button taps to the holder's ActionListener. The progress and info setters, and the text setters,
 * work only after show. The content is inflated in the dialog's onCreate during the first show,
 * and before that the fields they use are null.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ralsadex.settings.AppResources;

public class CheckUpdateHolder extends DialogHolder{
    private View progressView;
    private TextView infoText;

    public CheckUpdateHolder(Context context){
        this.context = context;
    }

    public void show(){
        // The dialog is created once and reused, so repeated show calls keep the same views and
        // texts.
        if(dialog == null){
            dialog = new MessageDialog(context, new DefaultDialogCallback(){
                @Override
                public String getNegativeText() {
                    return context.getResources().getString(AppResources.StringIds.setting_cancle);
                }

                @Override
                public void inflateContent(ViewStub contentStub) {
                    contentStub.setLayoutResource(AppResources.LayoutIds.dialog_check_layout);
                    View root = contentStub.inflate();
                    progressView = root.findViewById(AppResources.ViewIds.check_progress);
                    infoText = (TextView)root.findViewById(AppResources.ViewIds.update_info_msg);
                }

                @Override
                public void onNegativeClick() {
                    if(listener != null) listener.onNegative();
                }

                @Override
                public void onPositiveClick() {
                    if(listener != null) listener.onPositive(null);
                }
            });
        }
        // This listener is reattached on each show and fires on every dismissal. A negative tap
        // therefore produces onNegative followed by onDismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null) listener.onDismiss();
            }
        });
        dialog.show();
    }

    public void setProgressVisible(boolean visible){
        if(visible){
            progressView.setVisibility(View.VISIBLE);
        }else{
            progressView.setVisibility(View.GONE);
        }
    }

    public void setInfoVisible(boolean visible){
        if(visible){
            infoText.setVisibility(View.VISIBLE);
        }else{
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty message is ignored, and the previous text stays.
     */
    public void setInfoText(String msg){
        if(!TextUtils.isEmpty(msg)){
            infoText.setText(msg);
        }
    }

    public void setPositiveText(String text){
        dialog.setPositiveText(text);
    }

    public void setNegativeText(String text){
        dialog.setNegativeText(text);
    }

    public void setTitleText(String text){
        dialog.setTitleText(text);
    }
}
