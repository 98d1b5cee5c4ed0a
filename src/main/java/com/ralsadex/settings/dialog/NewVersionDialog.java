/*
 * Update-available dialog that shows a release description and the current version. initViews
 * fills a scrollable description and appends the installed version name to the label's layout
 * text. The cancel and OK buttons each dismiss the dialog before calling onCancel or onConfirm on
 * the optional NewVersionListener.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.LauncherUtils;

public class NewVersionDialog extends BaseDialog2 {
    private String versionDescription;
    private NewVersionListener listener;
    private Context context;

    public NewVersionDialog(Context context, String versionDescription){
        super(context);
        this.versionDescription = versionDescription;
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_new_version;
    }

    @Override
    protected void initViews() {
        View cancleBtn = findViewById(AppResources.ViewIds.tv_cancel);
        View okBtn = findViewById(AppResources.ViewIds.tv_ok);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onCancel();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
        TextView descTV = (TextView) findViewById(AppResources.ViewIds.tv_version_descript);
        descTV.setText(versionDescription);
        // Lets the description scroll inside its TextView when it is longer than the view.
        descTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView currentTV = (TextView) findViewById(AppResources.ViewIds.tv_current_version);
        // Appended to the text the layout already gives the label, so that text acts as a prefix
        // for the version name.
        currentTV.setText(currentTV.getText() + LauncherUtils.getVersionName(context));
    }

    public void setListener(NewVersionListener listener){
        this.listener  = listener;
    }

    public interface NewVersionListener{
        void onCancel();
        void onConfirm();
    }
}
