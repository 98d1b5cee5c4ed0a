package com.ralsadex.tw.client.views.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WallpaperViewPager extends HackyViewPager {

    /**
     * assist click and sliding
     */
    private View proxyView;

    public WallpaperViewPager(Context context) {
        super(context);
    }

    public WallpaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 动作拦截 让proxyview能接受到滑动动作
     *
     * @param event event
     * @return bool
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The proxy sees every event before the pager, but its return value is ignored. Whether
        // the event is consumed is decided only by the pager.
        if (null != proxyView) {
            proxyView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * set the view that also receives the touch events of this pager
     *
     * @param proxyView view
     */
    public void setProxyView(View proxyView) {
        // Passing null stops forwarding events to the proxy.
        this.proxyView = proxyView;
    }
}
