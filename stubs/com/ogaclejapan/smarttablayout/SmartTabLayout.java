/*
 * Stand-in for com.ogaclejapan.smarttablayout.SmartTabLayout (a tab strip library), which no
 * registry serves in a build for the support library. Written from its callers: a scrolling row of
 * tabs bound to a ViewPager. setViewPager makes one tab per page (title from the adapter, a TextView
 * unless stl_customTabTextLayoutId names a layout), a tab click selects its page, the selected tab
 * follows the pager (selected state, indicator line, scrolled into view) and the pager's callbacks
 * are passed on to the listener set with setOnPageChangeListener.
 * Of the stl_SmartTabLayout attributes it honours the indicator colour, thickness and gravity, the
 * underline, the default tab look (background, text colour, size, all caps, padding, min width),
 * the custom tab layout, stl_distributeEvenly and stl_clickable; the others are accepted and unused.
 */
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;

public class SmartTabLayout extends HorizontalScrollView {

    private static final int GRAVITY_BOTTOM = 0;
    private static final int GRAVITY_TOP = 1;

    private final TabStrip tabStrip;
    private final ColorStateList tabTextColor;
    private final float tabTextSize;
    private final boolean tabTextAllCaps;
    private final int tabBackground;
    private final int tabPadding;
    private final int tabMinWidth;
    private final int customTabLayoutId;
    private final int customTabTextViewId;
    private final boolean distributeEvenly;
    private final boolean tabsClickable;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final ViewPager.OnPageChangeListener pagerListener = new PagerListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.stl_SmartTabLayout, defStyle, 0);
        tabTextColor = a.getColorStateList(ResourceIds.Styleable.stl_SmartTabLayout_stl_defaultTabTextColor);
        tabTextSize = a.getDimension(ResourceIds.Styleable.stl_SmartTabLayout_stl_defaultTabTextSize, 12 * density);
        tabTextAllCaps = a.getBoolean(ResourceIds.Styleable.stl_SmartTabLayout_stl_defaultTabTextAllCaps, true);
        tabBackground = a.getResourceId(ResourceIds.Styleable.stl_SmartTabLayout_stl_defaultTabBackground, 0);
        tabPadding = a.getDimensionPixelSize(ResourceIds.Styleable.stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding, (int) (16 * density));
        tabMinWidth = a.getDimensionPixelSize(ResourceIds.Styleable.stl_SmartTabLayout_stl_defaultTabTextMinWidth, 0);
        customTabLayoutId = a.getResourceId(ResourceIds.Styleable.stl_SmartTabLayout_stl_customTabTextLayoutId, 0);
        customTabTextViewId = a.getResourceId(ResourceIds.Styleable.stl_SmartTabLayout_stl_customTabTextViewId, 0);
        distributeEvenly = a.getBoolean(ResourceIds.Styleable.stl_SmartTabLayout_stl_distributeEvenly, false);
        tabsClickable = a.getBoolean(ResourceIds.Styleable.stl_SmartTabLayout_stl_clickable, true);
        tabStrip = new TabStrip(context);
        tabStrip.indicatorPaint.setColor(a.getColor(ResourceIds.Styleable.stl_SmartTabLayout_stl_indicatorColor, 0xff33b5e5));
        tabStrip.indicatorThickness = a.getDimensionPixelSize(ResourceIds.Styleable.stl_SmartTabLayout_stl_indicatorThickness, (int) (8 * density));
        tabStrip.indicatorGravity = a.getInt(ResourceIds.Styleable.stl_SmartTabLayout_stl_indicatorGravity, GRAVITY_BOTTOM);
        tabStrip.underlinePaint.setColor(a.getColor(ResourceIds.Styleable.stl_SmartTabLayout_stl_underlineColor, 0x26000000));
        tabStrip.underlineThickness = a.getDimensionPixelSize(ResourceIds.Styleable.stl_SmartTabLayout_stl_underlineThickness, (int) density);
        a.recycle();
        setFillViewport(distributeEvenly);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Receives the pager's page callbacks after the tab strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Makes one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = createTabView(adapter.getPageTitle(i));
            if (distributeEvenly) {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            if (tabsClickable) {
                final int position = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }
        tabStrip.moveTo(pager.getCurrentItem(), 0f);
        selectTab(pager.getCurrentItem());
    }

    /** The tab view at a position, or null. */
    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    private View createTabView(CharSequence title) {
        if (customTabLayoutId != 0) {
            View tab = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
            View text = customTabTextViewId != 0 ? tab.findViewById(customTabTextViewId) : tab;
            if (text instanceof TextView) {
                ((TextView) text).setText(title);
            }
            return tab;
        }
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(title);
        if (tabTextColor != null) {
            tab.setTextColor(tabTextColor);
        }
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setAllCaps(tabTextAllCaps);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabMinWidth > 0) {
            tab.setMinWidth(tabMinWidth);
        }
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /** Scrolls so that the tab at the position (moved on by offset toward the next) is in view. */
    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft();
        View next = tabStrip.getChildAt(position + 1);
        if (next != null) {
            x += (int) ((next.getLeft() - tab.getLeft()) * offset);
        }
        int center = x + tab.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, center), 0);
    }

    private class PagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.moveTo(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.moveTo(position, 0f);
                scrollToTab(position, 0f);
            }
            selectTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the underline and the indicator under the selected tab. */
    private static class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();
        final Paint underlinePaint = new Paint();
        int indicatorThickness;
        int indicatorGravity;
        int underlineThickness;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void moveTo(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            canvas.drawRect(0, height - underlineThickness, getWidth(), height, underlinePaint);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            float top;
            if (indicatorGravity == GRAVITY_TOP) {
                top = 0;
            } else if (indicatorGravity == GRAVITY_BOTTOM) {
                top = height - indicatorThickness;
            } else {
                top = (height - indicatorThickness) / 2f;
            }
            canvas.drawRect(left, top, right, top + indicatorThickness, indicatorPaint);
        }
    }
}
