/*
 * Builds a loading dialog with an optional spinning icon and a message, using the loading style
 * and layout.
 */
package com.ralsadex.tw.client.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.tw.client.R;

public class LoadingDialogBuilder {

    private final BaseDialog dialog;
    private Context context;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
        dialog = new BaseDialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.tw_dialog_loading);
    }

    /**
     * Starts the rotation animation on the image at once; the animation is loaded with the context
     * given to the constructor.
     */
    public LoadingDialogBuilder setIcon(int srcId) {
        ImageView image = (ImageView) dialog.findViewById(R.id.dialog_image);
        image.setImageResource(srcId);
        image.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.tw_anim_rotate);
        image.startAnimation(anim);
        return this;
    }

    /**
     * Both message setters make the text view visible and chain.
     */
    public LoadingDialogBuilder setMessage(int msg) {
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadingDialogBuilder setMessage(String msg) {
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_message);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Returns the dialog built in the constructor; the caller shows and dismisses it.
     */
    public BaseDialog create() {
        return this.dialog;
    }

    /**
     * Controls whether a back-press can close the dialog; the builder sets nothing by default.
     */
    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

}
