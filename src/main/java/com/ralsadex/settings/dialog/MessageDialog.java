/*
 * General dialog whose look and behaviour come from a DialogCallback. The constructor builds a
 * DialogPanel around the window, and onCreate sets the shared alert layout. The panel then binds
 * the icon, title, two buttons and content stub, asking the callback for each. A button tap runs
 * the callback's click hook and then dismisses. The set*Text methods change the bound views, so
 * they need onCreate to have run, which happens on the first show.
 */
package com.ralsadex.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.settings.AppResources;

public class MessageDialog extends Dialog{

    DialogPanel panel;
    /**
     * Field initializers run after the Dialog super constructor returns, so getWindow already has
     * a window here and the panel built in the constructor receives it.
     */
    Window window = getWindow();

    public MessageDialog(Context context , DialogCallback callback) {
        this(context, AppResources.StyleIds.CustomDialogTheme, callback);
    }

    public MessageDialog(Context context, int themeResId, DialogCallback callback) {
        super(context, themeResId);
        panel = new DialogPanel(context, window, callback);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the layout is set here rather than in the constructor, views are bound on the
        // first show.
        panel.setContentLayout(AppResources.LayoutIds.dialog_alert_custom);
    }

    public void dismissDialog(){
        dismiss();
    }

    public void setPositiveText(String text){
        if (!TextUtils.isEmpty(text)) {
            panel.positiveButton.setVisibility(View.VISIBLE);
            panel.positiveButton.setText(text);
        } else {
            panel.positiveButton.setVisibility(View.GONE);
        }
    }

    public void setNegativeText(String text){
        if (!TextUtils.isEmpty(text)) {
            panel.negativeButton.setVisibility(View.VISIBLE);
            panel.negativeButton.setText(text);
        } else {
            panel.negativeButton.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String text){
        if (!TextUtils.isEmpty(text)) {
            panel.titleText.setVisibility(View.VISIBLE);
            panel.titleText.setText(text);
        } else {
            // bindViews hides an empty title with GONE, but here an empty title keeps its space
            // with INVISIBLE.
            panel.titleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Non-static inner class, so its onClick can call the enclosing dialog's dismissDialog.
     */
    public class DialogPanel implements View.OnClickListener{

        TextView titleText;

        TextView positiveButton;

        TextView negativeButton;

        ViewStub contentStub;

        ImageView iconView;

        Context context;

        DialogCallback callback;

        Window window;

        public DialogPanel(Context context, Window window, DialogCallback callback) {
            this.context = context;
            this.callback = callback;
            this.window = window;
        }

        public void setContentLayout(int dialog_alert_custom) {
            // Features must be requested before content is set, hence this order.
            this.window.requestFeature(Window.FEATURE_NO_TITLE);
            this.window.setContentView(dialog_alert_custom);
            bindViews();
        }

        private void bindViews() {
            iconView = (ImageView)window.findViewById(AppResources.ViewIds.dialog_title_icon);
            positiveButton = (TextView)window.findViewById(AppResources.ViewIds.dialog_button1);
            negativeButton = (TextView)window.findViewById(AppResources.ViewIds.dialog_button2);
            contentStub = (ViewStub)window.findViewById(AppResources.ViewIds.dialog_content_panel);
            titleText = (TextView)window.findViewById(AppResources.ViewIds.dialog_title_text);

            //bind listener
            positiveButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);

            // Without a callback, every bound view keeps the layout's defaults.
            if(callback != null){
                // Inflated before the other views are set up, so the callback can keep references
                // to its own content views, as CheckUpdateHolder does.
                callback.inflateContent(contentStub);
                // Zero means no icon and hides the icon view.
                if(callback.getIconRes() != 0){
                    iconView.setImageResource(callback.getIconRes());
                }else{
                    iconView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(callback.getPositiveText())) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(callback.getPositiveText());
                } else {
                    positiveButton.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(callback.getNegativeText())) {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(callback.getNegativeText());
                } else {
                    negativeButton.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(callback.getTitle())){
                    titleText.setText(callback.getTitle());
                    titleText.setVisibility(View.VISIBLE);
                }else{
                    titleText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The callback runs before dismissing, so any dismiss listener fires after the click
            // hook.
            if(v == positiveButton){
                if(callback != null){
                    callback.onPositiveClick();
                }
                dismissDialog();
            }else if(v == negativeButton){
                if(callback != null){
                    callback.onNegativeClick();
                }
                dismissDialog();
            }
        }
    }
}
