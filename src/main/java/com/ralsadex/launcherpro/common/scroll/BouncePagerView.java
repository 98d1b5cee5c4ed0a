package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;

/**
 * The bouncing kind made by {@link PagerView#setPagingMode}, which tells the kinds apart by
 * isAnimating(): true here.
 */
public class BouncePagerView extends PagerView {
    public BouncePagerView(Context context, PagerHost host) {
        super(context, host);
        animating = true;
    }
}
