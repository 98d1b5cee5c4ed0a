/*
 * A paging container that builds one BannerItemView per BannerItem and decides which children hold
 * decoded images. While shown, the current page and its two wrap-around neighbours load. While
 * hidden, only the current page loads. shutdown stops them all. A main-looper handler advances the
 * page every DELAY_MILLIS when there is more than one item, and the page listener cancels or
 * reschedules that message as the scroll state changes. setBannerImageList creates the handler and
 * the children, so it must run before show, hide or any page event. Clicks report the id and
 * package name of the item at the current page index.
 */
package com.ralsadex.tw.core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.tw.client.views.banner.SlidePagerPointsView;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.tw.api.entities.BannerEntity.BannerDetail.BannerItem;

import java.util.List;

public class BannerView extends EasyViewGroup implements View.OnClickListener {

    public BannerView(Context context) {
        super(context);
        initPageListener();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    private void initPageListener() {
        mPageListener = new PageListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown banners preload neighbours for smooth swiping; hidden ones keep only the
                // selected page loaded.
                if (mShow) {
                    updateItemState(position);
                } else {
                    activatePage(position);
                }

                if (mSlidePagerPointsView != null) {
                    mSlidePagerPointsView.updatePoints(mBannerImageList.size(), position);
                }
            }

            @Override
            public void onPageScrolled(float fraction) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 cancels the pending auto switch. State 0 cancels and then reschedules
                // it, so at most one MSG_AUTO_SWITCH is queued at a time.
                if (state == 1) {
                    mHandler.removeMessages(MSG_AUTO_SWITCH);
                } else if (state == 0) {
                    mHandler.removeMessages(MSG_AUTO_SWITCH);
                    if (mBannerImageList.size() > 1) {
                        mHandler.sendEmptyMessageDelayed(
                                MSG_AUTO_SWITCH,
                                DELAY_MILLIS);
                    }
                }
            }
        };
    }

    private SlidePagerPointsView mSlidePagerPointsView;

    public void setSlidePagerPointsView(SlidePagerPointsView slidePagerPointsView) {
        mSlidePagerPointsView = slidePagerPointsView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached, so page events cannot reach a detached
        // view.
        setPageListener(mPageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPageListener(null);
    }

    /**
     * Repeated calls do nothing, so the first auto switch is not queued twice.
     */
    public void show() {
        if (mShow) {
            return;
        }

        mShow = true;
        updateItemState(getCurPageIndex());
        if (mBannerImageList.size() > 1) {
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_SWITCH, DELAY_MILLIS);
        }
    }

    /**
     * Assumes every child is a BannerItemView. With 5 children and page 0, children 0, 4 and 1
     * load and 2 and 3 stop and free their bitmaps.
     */
    private void updateItemState(int curPageIndex) {
        int activatedPageIndex = curPageIndex;
        int count = getChildCount();
        int[] neighborIndexes = getNeighborIndexes(curPageIndex, getChildCount());
        for (int i = 0; i < count; i++) {
            if (i == activatedPageIndex
                    || i == neighborIndexes[0]
                    || i == neighborIndexes[1]) {
                ((BannerItemView) getChildAt(i)).startLoading();
            } else {
                ((BannerItemView) getChildAt(i)).stopLoading();
            }
        }
    }

    /**
     * Wraps at both ends. With total 5: index 0 gives {4,1}, index 4 gives {3,0}, index 2 gives
     * {1,3}. With total 1, index 0 gives {0,1}, and no child 1 exists.
     */
    private int[] getNeighborIndexes(int curIndex, int total) {
        if (curIndex == 0) {
            return new int[]{total - 1, curIndex + 1};
        } else if (curIndex == total - 1) {
            return new int[]{curIndex - 1, 0};
        }
        return new int[]{curIndex - 1, curIndex + 1};
    }

    public void hide() {
        if (!mShow) {
            return;
        }
        mShow = false;
        // Only the current page keeps its image, and the auto switch stops.
        activatePage(getCurPageIndex());
        mHandler.removeMessages(MSG_AUTO_SWITCH);
    }

    public void shutdown() {
        // No child has index -1, so every child stops loading and recycles its bitmap.
        activatePage(-1);
    }

    private void activatePage(int activatedPage) {
        int denseCount = getChildCount();
        for (int i = 0; i < denseCount; i++) {
            if (i == activatedPage) {
                ((BannerItemView) getChildAt(i)).startLoading();
            } else {
                ((BannerItemView) getChildAt(i)).stopLoading();
            }
        }
    }

    private List<BannerItem> mBannerImageList;

    public void setBannerImageList(List<BannerItem> bannerImageList) {
        mBannerImageList = bannerImageList;
        addBannerItems();
        // The handler runs on the main looper; show, hide and the page listener all use it, so
        // they need this method to have run first.
        mHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_AUTO_SWITCH) {
                    slideToNextPage();
                }
            }
        };
    }

    private void addBannerItems() {
        List<BannerItem> bannerImageList = mBannerImageList;
        int count = bannerImageList.size();

        // The indicator is hidden for zero or one item, but only if setSlidePagerPointsView was
        // called before the list was set.
        if (count <= 1 && mSlidePagerPointsView != null) {
            mSlidePagerPointsView.setVisibility(View.GONE);
        }

        for (int i = 0; i < count; i++) {
            BannerItem bannerItem = bannerImageList.get(i);
            BannerItemView bannerItemView = new BannerItemView(getContext());
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerItemView.setLayoutParams(layoutParams);
            bannerItemView.setUri(bannerItem.bannerUrl);
            bannerItemView.setOnClickListener(this);
            // Adding at index i keeps child index equal to list index, which onClick relies on.
            addView(bannerItemView, i);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Every intercept check asks ancestors not to take the gesture, then lets the superclass
        // decide interception for this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(motionEvent);
    }

    public interface BannerItemClickListener {
        void onBannerItemClick(String id, String packageName);
    }

    private BannerItemClickListener mListener;

    public void setBannerItemClickListener(BannerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click is counted even when no listener is set.
        StatisticsMethod.countBannerClick(getContext());
        int curPageIndex = getCurPageIndex();
        if (mListener != null) {
            // The item comes from the current page index, not from the clicked view v, so it
            // relies on children matching list order.
            BannerItem bannerItem = mBannerImageList.get(curPageIndex);
            mListener.onBannerItemClick(bannerItem.id, bannerItem.packageName);
        }
    }

    private Handler mHandler;
    private boolean mShow;
    private PageListener mPageListener;
    private static final int MSG_AUTO_SWITCH = 1;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final int DELAY_MILLIS = 4000;
}
