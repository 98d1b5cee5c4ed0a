/*
 * Shows a 4-second overlay at the top of the screen through a new OverlayWindow, choosing one of
 * two layouts by LauncherUtils.SDK_LOLLIPOP.
 */
package com.ralsadex.overlay;

import android.content.Context;

import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.LauncherUtils;

/**
 * 非必要、非紧急信息可用此类
 * <p>
 * 用非阻塞式 UI 模态提醒任务或消息
 * <p>
 * Overlay 是全局悬浮窗口
 * 不仅会挡住 UI，也会挡住任何可以接收输入的系统 UI
 * 因而对用户更具有侵入性
 */
public class OverlayHelper {
    // 用一个非阻塞式的悬浮窗口提示用户
    // 用户可以继续操作其他区域的 UI
    // 4s 后自动消失

    public static void show(Context context) {
        if (LauncherUtils.SDK_LOLLIPOP) {
            showAboveLollipop(context);
        } else {
            showBelowLollipop(context);
        }
    }


    public static void showAboveLollipop(Context context) {
        OverlayWindow overlay = new OverlayWindow(context);
        // y = 0 pins the window to the top edge. 4000 ms makes OverlayWindow schedule its own
        // removal, so callers need not keep the instance.
        overlay.show(AppResources.LayoutIds.default_launcher_overlay_above_lollipop, 0, 4000);
    }

    public static void showBelowLollipop(Context context) {
        OverlayWindow overlay = new OverlayWindow(context);
        overlay.show(AppResources.LayoutIds.default_launcher_overlay_below_lollipop, 0, 4000);
    }
}
