/*
 * Draws a row of page-indicator dots from two drawables, with the selected dot sized and styled
 * apart from the rest. setupPoints must run first, because it loads the sizes and builds the
 * layout params that updatePoints assigns. The first updatePoints builds the dots, and later calls
 * only move the selection.
 */
package com.ralsadex.tw.client.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsadex.tw.client.R;
import com.ralsadex.tw.core.base.TWEnvHelp;

public class SlidePagerPointsView extends LinearLayout {

    private int unselectedDrawable;
    private int selectedDrawable;
    private int pointMargin;
    private int unselectedWidth;
    private int selectedWidth;
    /**
     * One params object of each kind is shared by all dots in that state.
     */
    private LayoutParams unselectedParams;
    private LayoutParams selectedParams;
    private int selectedIndex;

    public SlidePagerPointsView(Context context) {
        super(context);
    }

    public SlidePagerPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calling this again on a populated view does not rebuild the dots; it only moves the
     * selection to index 0.
     */
    public void setupPoints(int count, int unselectedDrawable, int selectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
        this.selectedDrawable = selectedDrawable;
        initParams();
        updatePoints(count, 0);
    }

    private void initParams() {
        pointMargin = TWEnvHelp.getResources().getDimensionPixelOffset(R.dimen.tw_banner_point_margin);
        unselectedWidth = TWEnvHelp.getResources().getDimensionPixelOffset(R.dimen.tw_banner_point_unselected_width);
        this.selectedWidth = TWEnvHelp.getResources().getDimensionPixelOffset(R.dimen.tw_banner_point_selected_width);
        selectedParams = new LayoutParams(selectedWidth, selectedWidth);
        selectedParams.gravity = Gravity.CENTER_VERTICAL;
        selectedParams.leftMargin = pointMargin;
        selectedParams.rightMargin = pointMargin;
        unselectedParams = new LayoutParams(unselectedWidth, unselectedWidth);
        unselectedParams.gravity = Gravity.CENTER_VERTICAL;
        unselectedParams.leftMargin = pointMargin;
        unselectedParams.rightMargin = pointMargin;
    }

    /**
     * count is used only when the view has no children; after that, only the old and new selected
     * dots are restyled. With five dots and dot 0 selected, updatePoints(5, 3) turns dot 0 back to
     * unselected and dot 3 to selected. selectedIndex must be below the child count.
     */
    public void updatePoints(int count, int selectedIndex) {
        if (getChildCount() == 0) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getContext());
                if (i != selectedIndex) {
                    imageView.setLayoutParams(unselectedParams);
                    imageView.setBackgroundResource(unselectedDrawable);
                } else {
                    imageView.setLayoutParams(selectedParams);
                    imageView.setBackgroundResource(selectedDrawable);
                }
                this.addView(imageView);
            }
            this.selectedIndex = selectedIndex;
        } else {
            // The old dot is reset before the new one is styled, so an unchanged index still ends
            // with that dot selected.
            getChildAt(this.selectedIndex).setBackgroundResource(unselectedDrawable);
            getChildAt(this.selectedIndex).setLayoutParams(unselectedParams);
            getChildAt(selectedIndex).setBackgroundResource(selectedDrawable);
            getChildAt(selectedIndex).setLayoutParams(selectedParams);
            this.selectedIndex = selectedIndex;
        }
    }
}
