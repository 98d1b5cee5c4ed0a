/*
 * Full-screen prompt about resetting the default launcher. onCreate sizes the window to the area
 * below the top of the visible frame. Cancel only dismisses, while OK clears the confirmed flag,
 * dismisses and calls onConfirm on the listener given to the constructor.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.settings.AppResources;

public class ResetLauncherDialog extends BaseDialog2 {
    private ResetLauncherListener listener;
    /**
     * Starts true and becomes false only through the OK button; any other dismissal leaves it
     * true.
     */
    public boolean confirmed = true;

    public ResetLauncherDialog(Context context, ResetLauncherListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitToScreen(getWindow().getAttributes());
    }

    private void fitToScreen(ViewGroup.LayoutParams params){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a 2400-pixel display with the frame top at 80 gives a window height of 2320.
        params.height = dm.heightPixels - rect.top;
        params.width = dm.widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_reset_default_launcher;
    }

    @Override
    protected void initViews() {
        findViewById(AppResources.ViewIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener call here, so the caller learns of a cancel only through dismissal
                // or the confirmed flag.
                dismiss();
            }
        });

        findViewById(AppResources.ViewIds.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so dismiss listeners already read false.
                confirmed = false;
                dismiss();
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ResetLauncherListener{
        void onConfirm();
    }
}
