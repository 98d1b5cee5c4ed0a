package com.ralsadex.launcherpro.common.app;

import android.graphics.drawable.Drawable;
import android.view.Window;

/**
 * A screen whose status and navigation bars DisplayUtil styles: the window, and a tint drawn
 * behind each bar.
 */
public interface SystemBarHost {

    Window getWindow();

    void setStatusBarTintEnabled(boolean enabled);

    void setStatusBarTintColor(int color);

    void setStatusBarTintResource(int resId);

    void setStatusBarTintDrawable(Drawable drawable);

    void setNavigationBarTintEnabled(boolean enabled);

    void setNavigationBarTintColor(int color);

    void setNavigationBarTintResource(int resId);

    void setNavigationBarTintDrawable(Drawable drawable);
}
