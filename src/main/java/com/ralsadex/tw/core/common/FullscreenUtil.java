/*
 * Shows or hides the system bars for a window. enterFullscreen and exitFullscreen both pass a flag
 * to applyFullscreen. When SdkLevels.SUPPORTS_JELLY_BEAN is true, it edits the decor view's system
 * UI visibility bits; otherwise it adds or clears the window's FLAG_FULLSCREEN.
 */
package com.ralsadex.tw.core.common;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.SdkLevels;

/**
 * 全屏效果的控制。
 */
public final class FullscreenUtil {

    public static void exitFullscreen(Window window, View decorView) {
        applyFullscreen(/*enable*/ false, window, decorView);
    }

    public static void enterFullscreen(Window window, View decorView) {
        applyFullscreen(/*enable*/ true, window, decorView);
    }

    private static void applyFullscreen(boolean enable, Window window, View decorView) {
        if (SdkLevels.SUPPORTS_JELLY_BEAN) {
            applySystemUiFlags(enable, decorView);
        } else {
            if (enable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Apply flags to decor view to control UI visibility.
     */
    private static void applySystemUiFlags(boolean enable, View decorView) {
        // Starts from the view's current bits so flags set elsewhere survive; only the bits named
        // below are changed before the value is written back.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (enable) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Two more bits are added only when SdkLevels.SUPPORTS_KITKAT holds, and the exit
            // branch clears the same two under the same test.
            if (SdkLevels.SUPPORTS_KITKAT) {
                systemUiVisibility |= 0x00000800;
                systemUiVisibility |= 0x00001000;
            }
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            // When IoUtils.canHideNavigation() returns true, the hide-navigation bit is left as it
            // was, so the navigation bar can stay hidden after leaving fullscreen.
            if (!IoUtils.canHideNavigation()) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (SdkLevels.SUPPORTS_KITKAT) {
                systemUiVisibility &= ~0x00000800;
                systemUiVisibility &= ~0x00001000;
            }
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

}
