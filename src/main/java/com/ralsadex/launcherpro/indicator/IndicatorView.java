/*
 * Lays out a centered horizontal row of indicator dots plus an optional add item kept at the end.
 * A screen-change listener feeds it: screen count changes rebuild the dots through setItemCount,
 * and screen switches move the selection through setSelectedIndex. setAddItemShown appends or
 * removes the add item, and a long press asks for it through a dispatcher message. onMeasure
 * stores each child's position in its layout params and onLayout only applies them, so layout
 * relies on a prior measure.
 */
package com.ralsadex.launcherpro.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;
import com.ralsadex.mie.launcherpro.R;

public class IndicatorView extends GLViewGroup
        implements ScrollerViewGroup.ScreenChangeListener{

    /**
     * Created once after inflation and reused; attached as the last child only while the add item
     * is shown.
     */
    private GLView addItemView;

    private boolean addItemShown = false;
    /**
     * Screen count last given to setItemCount; it decides visibility, independent of the child
     * count.
     */
    private int itemCount;
    /**
     * Last index given to setSelectedIndex, checked against the child count when the add item is
     * removed.
     */
    private int selectedIndex;
    private boolean skipNextChange = true;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addItemView = createAddItemView();
        setOnLongClickListener(new GLView.OnLongClickListener() {
            @Override
            public boolean onLongClick(GLView v) {
                // Asks for the add item only while it is hidden; the press is consumed either way.
                if(!addItemShown){
                    MessageDispatcher.getInstance().send
                            (-1, 7, 0, null);
                }
                return true;
            }
        });
    }

    /**
     * The add item is detached first so adding or trimming works on dots only, then re-appended so
     * it stays last. With 3 dots plus the add item and a count of 5, the add item is removed, 2
     * dots are appended and it returns as the sixth child. Trimming removes from the end.
     */
    public void setItemCount(int count) {
        itemCount = count;
        updateVisibility();
        if (indexOfChild(addItemView) >= 0) {
            removeAddItemView();
        }
        int currentCount = getChildCount();
        if (count > currentCount) {
            for (int i = 0; i < count - currentCount; i++) {
                addView(createItemView());
            }
        } else {
            for (int i = 0; i < currentCount - count; i++) {
                detachView(getChildAt(getChildCount() - 1));
            }
        }
        if (addItemShown) {
            addAddItemView();
        }
    }

    public void setSelectedIndex(int index) {
        // Casts every child to IndicatorItemView, which holds for the add item too; an index
        // matching no child leaves every item unselected.
        selectedIndex = index;
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            IndicatorItemView v = (IndicatorItemView) getChildAt(i);
            v.updateSelected(index == i);
        }
    }

    public void addItemAt(int index) {
        addView(createItemView(), index);
    }

    public void addAddItemView(){
        // Allows the add item only while fewer than 9 dots exist, ignoring the add item itself in
        // the count.
        if(canAddItem()){
            // Detaching first avoids adding a view that already has a parent and moves the add
            // item to the end.
            if(addItemView.getGLParent() != null){
                removeAddItemView();
            }
            IndicatorAddItemView add = ((IndicatorAddItemView)addItemView);
            addView(addItemView);
            addItemView.setTag(10);
            // Dims the add item and clears any animation left from an earlier attachment.
            add.setUnselectedImmediately();
        }
    }

    private void removeAddItemView(){
        detachView(addItemView);
    }

    private void detachView(GLView view) {
        // Clears the animation first so a removed view, such as the reused add item, does not
        // carry a kept animation state back in.
        view.clearAnimation();
        removeView(view);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // Draws nothing with one child or none, so a lone dot is never shown.
        if (getChildCount() > 1) {
            super.dispatchDraw(canvas);
        }
    }

    public void setPage(int lastSelectedIndex) {
        setSelectedIndex(lastSelectedIndex);
    }

    private GLView createItemView() {
        IndicatorItemView indicatorItemView = new IndicatorItemView(getContext());
        int itemSize = getResources().getDimensionPixelSize(R.dimen.indicator_item_size);
        indicatorItemView.setLayoutParams(new IndicatorLayoutParams(itemSize, itemSize));
        return indicatorItemView;
    }
    
    private GLView createAddItemView(){
        IndicatorAddItemView addItemView = new IndicatorAddItemView(getContext());
        int itemSize = getResources().getDimensionPixelSize(R.dimen.indicator_item_size);
        addItemView.setLayoutParams(new IndicatorLayoutParams(itemSize, itemSize));
        return addItemView;
    }
    
    public void setAddItemShown(boolean shown)
    {
        addItemShown = shown;

        if(addItemShown)
        {
            addAddItemView();
        }else {
            if (indexOfChild(addItemView) >= 0) {
                removeAddItemView();
            }
            // If the selection pointed at the slot the add item held, it moves to the last dot:
            // with 4 dots plus the add item and index 4 selected, removal leaves 4 children, so
            // the selection becomes 3.
            if(selectedIndex == getChildCount())
            {
                setSelectedIndex(getChildCount() - 1);
            }
        }
        updateVisibility();
    }

    private void updateVisibility() {
        // A single screen hides the row unless the add item is shown; INVISIBLE still keeps its
        // space in the layout.
        if(!addItemShown){
            if(itemCount == 1 ){
                setVisibility(View.INVISIBLE);
            }else {
                setVisibility(View.VISIBLE);
            }
        }else {
            setVisibility(View.VISIBLE);
        }
    }

    private boolean canAddItem(){
        int count = getChildCount();
        if(indexOfChild(addItemView) >= 0){
            count--;
        }
        return count < 9;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the positions stored by onMeasure, so each child's params must have gone through
        // computePosition first.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView view = getChildAt(i);
            IndicatorLayoutParams params = (IndicatorLayoutParams) view.getLayoutParams();
            view.layout(params.posX, params.posY, params.posX + params.width, params.posY + params.height);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Takes the full spec sizes whatever the mode, measures each child exactly at its params
        // size and computes its position for onLayout.
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(widthSize, heightSize);

        int spacing = getResources().getDimensionPixelSize(R.dimen.indicator_item_space);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView view = getChildAt(i);
            IndicatorLayoutParams params = (IndicatorLayoutParams) view.getLayoutParams();
            int ws = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
            int hs = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
            view.measure(ws, hs);
            params.computePosition(count, i, spacing, widthSize, heightSize);
        }
    }

    public static class IndicatorLayoutParams extends ViewGroup.MarginLayoutParams {
        private int posX;
        private int posY;

        public IndicatorLayoutParams(int width, int height) {
            super(width, height);
        }

        // Centers the row of items horizontally and each item vertically.
        public void computePosition(int count, int index, int spacingWidth, int w, int h) {
            // The row width is count items plus count−1 gaps. With item width 20, spacing 10 and 3
            // items in a 200-wide view, the row is 80, starts at (200−80)/2 = 60, and items sit at
            // 60, 90 and 120.
            int left = (width + spacingWidth) * count - spacingWidth;
            left = left < 0 ? 0 : left;

            int spaceWidth = w / count;
            posX = (w - left) / 2 + (width + spacingWidth) * index;
            posY = (h - height) / 2;
        }
    }

    @Override
    public void onScreenChanged(int index, int count) {
        // Only the index is used; the count is handled by onScreenCountChanged.
        setSelectedIndex(index);
    }

    @Override
    public void onScreenCountChanged(int count, int currentIndex) {
        // The first notification is ignored.
        if (skipNextChange) {
            skipNextChange = false;
        } else {
            // The count is applied first so the dots exist before the selection marks one.
            setItemCount(count);
            setSelectedIndex(currentIndex);
        }
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }

}
