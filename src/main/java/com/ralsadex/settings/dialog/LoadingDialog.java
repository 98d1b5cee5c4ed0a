/*
 * Plain loading overlay. The layout has no views wired in initViews. After the base onCreate sets
 * the content, the window is resized to the screen area below the top of the visible frame.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.ralsadex.settings.AppResources;

public class LoadingDialog extends BaseDialog2 {

    private LoadingListener listener;

    public LoadingDialog(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_loading;
    }

    public void setListener(LoadingListener listener){
        this.listener  = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window and decor view exist when the size is computed.
        fitToScreen(getWindow().getAttributes());
    }

    private void fitToScreen(ViewGroup.LayoutParams params){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Height is the display height minus the top of the visible frame, so a 1920-pixel display
        // with the top at 72 gives 1848. Width takes the full display width.
        params.height = dm.heightPixels - rect.top;
        params.width = dm.widthPixels;
    }

    @Override
    protected void initViews() {

    }

    public interface LoadingListener{
        void onCancel();
    }
}
