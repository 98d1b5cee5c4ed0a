package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;

/**
 * The paged kind made by {@link FlingScroller#attach}, which tells the kinds apart by
 * isFinished(): true here.
 */
public class PagedFlingScroller extends FlingScroller {
    public PagedFlingScroller(Context context, ScrollHost host) {
        super(context, host);
        finished = true;
    }
}
