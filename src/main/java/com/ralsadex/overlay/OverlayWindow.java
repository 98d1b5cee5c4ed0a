/*
 * Adds an inflated layout to the WindowManager as a system-level window at the top of the screen,
 * and removes it after a delay or on dismiss(). show creates the view and, for a positive
 * duration, posts removeOverlay on a Handler. removeOverlay is the single removal path and clears
 * overlayView, so a later call skips removeView.
 */
package com.ralsadex.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 全局悬浮窗口。
 * 它挡住 UI，也会挡住任何可以接收输入的系统 UI，因此对用户更具侵入性。
 * 非必要、非紧急信息可用此类。
 */
final class OverlayWindow {
    private View overlayView;
    private View anchorView;
    private Context appContext;
    private WindowManager windowManager;
    private TextView messageView;

    private OnDismissListener dismissListener;

    public OverlayWindow(Context context) {
        // The application context serves both inflation and WindowManager, so no Activity
        // reference is held.
        this.appContext = context.getApplicationContext();
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * @param durationMillis 显示持续时间，小于等于 0 时一直显示直到调用 {@link #dismiss() }
     */
    public void show(@LayoutRes int layoutResId, int y, int durationMillis) {
        overlayView = View.inflate(appContext, layoutResId, null);

        int overlayType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ?
                WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // NOT_TOUCH_MODAL passes touches outside the window to what lies beneath, and
        // NOT_FOCUSABLE keeps key input away from the window.
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int format = PixelFormat.TRANSLUCENT;    // 交叉层透明效果
        WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType,
                flags,
                format);

        overlayParams.gravity = Gravity.TOP;
        overlayParams.y = y;
        windowManager.addView(overlayView, overlayParams);


        if (durationMillis > 0) {
            // new Handler() binds to the calling thread's Looper, so show must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeOverlay();
                }
            }, durationMillis);
        }
    }

    /**
     * 立刻删除 overlay
     */
    public void dismiss() {
        removeOverlay();
    }

    private void removeOverlay() {
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }

        // Runs even when no view was removed, so a timer firing after dismiss() reaches the
        // listener a second time.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
