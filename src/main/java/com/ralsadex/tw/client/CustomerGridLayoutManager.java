package com.ralsadex.tw.client;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomerGridLayoutManager extends GridLayoutManager {

    /**
     * Starts false, so a new manager returns false from canScrollVertically() until
     * setScrollEnabled(true) is called.
     */
    private boolean scrollEnabled = false;

    public CustomerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomerGridLayoutManager(Context context, int spanCount,
                                     int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomerGridLayoutManager(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only stores the flag; it takes effect on the next call to canScrollVertically().
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    // Defers to the parent only while enabled; otherwise always false.
    @Override
    public boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }
}
