/*
 * Popup that fills the screen with the given view over a translucent black background. It is
 * focusable, so it takes input focus while shown.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DimPopupWindow extends PopupWindow {
    private View contentView;

    public DimPopupWindow(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        setContentView(this.contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // An ARGB color with alpha 0xb0 and zero color channels, which gives partly transparent
        // black.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

}
