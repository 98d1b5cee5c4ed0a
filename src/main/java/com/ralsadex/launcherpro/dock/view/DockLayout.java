/*
 * Lays out one row of dock cells in a GL view group. Each child is sized to the padded width
 * divided by columnCount and centered in an equal share of that width. A parallel slot list,
 * rebuilt from the children during measure, holds each cell's rectangle and occupant, and a null
 * occupant marks an empty place left during a drag. findDropTarget maps a horizontal pointer
 * position onto the slots and fills a reused DropTarget. insertSlot and removeEmptySlots edit the
 * slot list, recompute targets with relayoutChildren, then start a RearrangeAnimation that slides
 * children from their stored start to their cell. dispatchDraw paints children at their animated
 * offsets and, during a drag, a translucent copy of the dragged view.
 */
package com.ralsadex.launcherpro.dock.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.effect2.Effect;
import com.ralsadex.launcherpro.common.effect2.FadeInScaleEffect;
import com.ralsadex.launcherpro.common.effect2.FadeOutScaleEffect;
import com.ralsadex.launcherpro.common.effect2.FolderScaleDownEffect;
import com.ralsadex.launcherpro.common.effect2.FolderScaleUpEffect;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemDropView;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;

import java.util.ArrayList;
import java.util.List;

public class DockLayout extends GLViewGroup {

    /* the number of columns */
    private int columnCount = 5;
    /**
     * Dragged view drawn as a translucent placeholder; it is not a child, so onLayout and the
     * child loop in dispatchDraw never touch it.
     */
    private GLView dragView;
    /**
     * Slot index where the placeholder is drawn; -1 hides it.
     */
    private int dragIndex;
    private long dragStartTime = -1;
    /**
     * Index seen on the previous draw; a mismatch with dragIndex restarts the 150 ms delay timer.
     */
    private int lastDragIndex = -1;
    /**
     * Reused across findDropTarget calls, so callers hold the same object as it is updated;
     * addViewAt sets it to null so the next search creates a fresh one.
     */
    private DropTarget dropTarget;
    /**
     * One entry per cell, left to right; after insertSlot its size can differ from the child
     * count.
     */
    private List<Slot> slots = new ArrayList<Slot>();

    /**
     * REPLACE and FOLDER aim at an occupied cell through sourceIndex; INSERT and MOVE give a
     * position in targetIndex, where MOVE means the position of an empty slot.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_REPLACE = 1;
    public static final int MODE_FOLDER = 2;
    public static final int MODE_INSERT = 3;
    public static final int MODE_MOVE = 4;

    public DockLayout(Context context) {
        super(context);
    }

    public DockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            GLView child = getChildAt(i);
            CellLayoutParams params = (CellLayoutParams) child.getLayoutParams();
            int childL = params.cellX;
            int childT = params.cellY;
            int childR = params.cellX + params.width;
            int childB = params.cellY + params.height;
            child.layout(childL, childT, childR, childB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever their mode, so the dock always measures to the full size
        // it is offered.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize - (getPaddingLeft() + getPaddingRight());
        int height = heightSize - (getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(widthSize, heightSize);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLView child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null || !(lp instanceof CellLayoutParams)) {
                lp = new CellLayoutParams();
                child.setLayoutParams(lp);
            }
            // Each child is placed by its child index among childCount cells, so hidden children
            // still take a cell here.
            CellLayoutParams clp = (CellLayoutParams) lp;
            // setting position
            clp.setupCell(width, height, i, childCount, columnCount);
            // setting cell size
            measureChild(child, lp.width, lp.height);
        }
        // Runs after every child has its cell so the slot rectangles match; hidden children become
        // empty slots.
        syncSlots();

    }

    @Override
    public void measureChild(GLView child, int parentWidthSpec, int parentHeightSpec) {
        child.measure(View.MeasureSpec.makeMeasureSpec(parentWidthSpec, View.MeasureSpec.EXACTLY),
                      View.MeasureSpec.makeMeasureSpec(parentHeightSpec, View.MeasureSpec.EXACTLY));

    }

    /**
     * Passing -1 hides the placeholder and clears lastDragIndex, so the next real index restarts
     * the delay.
     */
    public void setDragItem(GLView v, int index) {
        dragView = v;
        dragIndex = index;
        if (index == -1) {
            lastDragIndex = -1;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        //draw dragging view
        if (dragView != null && dragIndex != -1) {
            //the dragging view is drawn only after it stays on the same index for 0.15s
            if (lastDragIndex != dragIndex) {
                dragStartTime = System.currentTimeMillis();
                lastDragIndex = dragIndex;
            }
            long delta = System.currentTimeMillis() - dragStartTime;
            // The placeholder appears only when a draw runs more than 150 ms after the index last
            // changed.
            if (delta > 150) {
                // w is one slot's share of the width, and left centers the placeholder in slot
                // dragIndex; e.g. width 500, 5 slots, index 2, view 80 wide, no padding: w=100,
                // left=200+50-40=210.
                int w = getWidth() / slots.size();
                int left = dragIndex * getWidth() / slots.size() + w / 2 - dragView.getWidth() / 2 + getPaddingLeft();
                canvas.save();
                canvas.translate(left, 0);
                // The previous alpha is restored after the placeholder is drawn at alpha 100, so
                // children drawn next are unaffected.
                int alpha = canvas.getAlpha();
                canvas.setAlpha(100);
                dragView.draw(canvas);
                canvas.setAlpha(alpha);
                canvas.restore();
            }
        }

        int len = getChildCount();

        // Children are drawn at lp.x/lp.y, the animated positions, and invisible ones are skipped.
        for (int i = 0; i < len; i++) {
            GLView child = getChildAt(i);
            if (child.isVisible()) {
                CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
                canvas.save();
                canvas.translate(lp.x, lp.y);
                child.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Builds one slot per child in child order; an invisible child gives a slot with a null view.
     * The slot shares the params' cellRect object, so later setupCell calls on those params move
     * the slot rectangle too.
     */
    public void syncSlots() {
        slots.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            Slot s = new Slot();
            s.cellRect = lp.cellRect;
            if (child.isVisible()) {
                s.view = child;
            }
            slots.add(s);
        }
    }

    /**
     * Same as syncSlots except hidden children still occupy their slots, so no empty markers
     * remain.
     */
    public void resetSlots() {
        slots.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            Slot s = new Slot();
            s.cellRect = lp.cellRect;
            s.view = child;
            slots.add(s);
        }
    }

    /**
     * Removes the first empty slot (at most one), then adds a new empty slot at index; index must
     * lie within the list or add throws. E.g. four slots with slot 1 empty, insertSlot(3): three
     * remain, count=4, and the new slot gets the fourth cell's rectangle.
     */
    public void insertSlot(int index) {
        int count = slots.size();
        for (int i = 0; i < count; i++) {
            Slot slot = slots.get(i);
            if (slot.view == null) {
                slots.remove(slot);
                break;
            }
        }
        count = slots.size() + 1;

        CellLayoutParams lp = new CellLayoutParams();
        lp.setupCell(getWidth() - (getPaddingLeft() + getPaddingRight()), getHeight() - (getPaddingTop() + getPaddingBottom()),
                     index, count, columnCount);
        Slot s = new Slot();
        s.cellRect = lp.cellRect;

        slots.add(index, s);
        relayoutChildren();
        animateRearrange();
    }

    /**
     * Gives each occupied slot's child the cell at its slot position out of slots.size(), so
     * children spread around empty slots; an empty slot's rectangle is left as it was.
     */
    public void relayoutChildren() {
        int width = getWidth() - (getPaddingLeft() + getPaddingRight());
        int height = getHeight() - (getPaddingTop() + getPaddingBottom());
        int index = 0;

        for (Slot s : slots) {
            GLView child = s.view;
            if (child != null) {
                CellLayoutParams clp = (CellLayoutParams) child.getLayoutParams();
                if (clp != null) {
                    clp.setupCell(width, height, index, slots.size(), columnCount);
                    // setupCell leaves x/y alone once cellRect exists, so this records the last
                    // drawn position as the animation start.
                    clp.fromX = clp.x;
                    clp.fromY = clp.y;
                }

                // A hidden child is re-placed first, then its slot is marked empty.
                if (!child.isVisible()) {
                    s.view = null;
                }
            }
            Log.d("Drag:", "index:" + index + " " + (s.view == null));
            index++;
        }
    }

    /**
     * Drops slots with no view or without CellLayoutParams; stepping i and count back rechecks the
     * entry that shifted into position i. The remaining children then spread over fewer cells and
     * animate.
     */
    public void removeEmptySlots() {
        int count = slots.size();
        for (int i = 0; i < count; i++) {
            Slot slot = slots.get(i);
            if (slot.view == null || !(slot.view.getLayoutParams() instanceof CellLayoutParams) || slot.view.getLayoutParams() == null) {
                slots.remove(slot);
                i--;
                count--;
            }
        }
        relayoutChildren();

        animateRearrange();
    }

    /**
     * Only x is tested: y 0 is used because cells always start at top 0. x is clamped into
     * 1..width-1 so a pointer on or past an edge still hits the end cells. The first slot whose
     * rectangle contains x decides the result; if none does, the previous result is returned
     * unchanged.
     */
    public DropTarget findDropTarget(float eventX, float eventY, GLView newView) {
        if (eventX >= getWidth()) {
            eventX = getWidth() - 1;
        }
        if (eventX <= 0) {
            eventX = 1;
        }
        if (dropTarget == null) {
            dropTarget = new DropTarget();
            dropTarget.mode = MODE_NONE;
        }
        // With no slots, one full-size empty slot is added, so the search resolves to MODE_MOVE at
        // index 0.
        if (slots.size() == 0) {
            Slot slot = new Slot();
            slot.cellRect = new Rect(0, 0, getWidth(), getHeight());
            slots.add(slot);
        }
        int count = slots.size();
        for (int i = 0; i < count; i++) {
            Slot s = slots.get(i);
            GLView slotView = s.view;
            if (s.cellRect.contains((int) eventX, 0)) {
                if (slotView != null) {
                    // dropRect is the inner part of the cell: with width 500, 5 columns and 5
                    // cells, cell 2 spans 200..300 and its dropRect 225..275. A hit inside means
                    // replace or folder; a hit in the 25 px margins means insert.
                    Rect hotRect = ((CellLayoutParams) slotView.getLayoutParams()).dropRect;
                    if (hotRect.contains((int) eventX, 0)) {
                        //it's on the cell
                        if (dropTarget.view != null && dropTarget.view != slotView) { //the target changed, so reverse the previous target's drop effect
                            // Only FadeInScale and FolderScaleUp effects are reversed, each by its
                            // opposite effect; other effects are left running.
                            if ((dropTarget.view instanceof CellItemDropView)) {
                                CellItemDropView item = (CellItemDropView) dropTarget.view;
                                Effect effect = item.getDragEffect();
                                if (effect != null) {
                                    if (effect instanceof FadeInScaleEffect) {
                                        item.setDragEffect(new FadeOutScaleEffect(item, item.getDragIcon()));
                                        item.resetDragEffect();
                                    } else if (effect instanceof FolderScaleUpEffect) {
                                        item.setDragEffect(new FolderScaleDownEffect(item, item.getDragDrawables(), item.getDragIcon()));
                                        item.resetDragEffect();
                                    }
                                }
                            }
                        }
                        dropTarget.view = slotView;
                        if (slotView instanceof ScreenFolderView && !(newView instanceof ScreenFolderView)) { //drop in
                            dropTarget.mode = MODE_FOLDER;
                            dropTarget.targetIndex = -1;
                            dropTarget.sourceIndex = i;
                        } else if (!(newView instanceof ScreenFolderView)) { //replace
                            dropTarget.mode = MODE_REPLACE;
                            dropTarget.targetIndex = -1;
                            dropTarget.sourceIndex = i;
                            if (i - 1 >= 0) {
                                for (int j = 0; j < i; j++) {
                                    Slot slot = slots.get(j);
                                    if (slot.view == null) {
                                        dropTarget.sourceIndex = i - 1;
                                        break;
                                    }
                                }
                            }
                        } else {// the dragged view is a ScreenFolderView
                            // A dragged folder never replaces a cell; it is inserted beside it.
                            // With 5 or more occupied slots (a literal limit, separate from
                            // columnCount) nothing is offered.
                            if (countOccupied() >= 5) {
                                dropTarget.mode = MODE_NONE;
                                dropTarget.targetIndex = -1;
                                return dropTarget;
                            }
                            dropTarget.mode = MODE_INSERT;
                            // Left half inserts before i, unless the left neighbour is empty, in
                            // which case it moves into that slot.
                            if (eventX < hotRect.centerX()) {
                                dropTarget.targetIndex = i;
                                if (i - 1 >= 0 && slots.get(i - 1).view == null) {
                                    dropTarget.mode = MODE_MOVE;
                                    dropTarget.targetIndex = i - 1;
                                }
                            } else {
                                // Right half inserts after i; an earlier empty slot lowers this to
                                // i, and an empty right neighbour wins with MOVE. E.g. [A, empty,
                                // B], right half of B: 3, then 2, and with no slot 3 the result is
                                // INSERT at 2.
                                dropTarget.targetIndex = i + 1;
                                //the target slot which has been removed has higher priority
                                for (int j = 0; j < i; j++) {
                                    if (slots.get(j).view == null) {
                                        dropTarget.targetIndex = i;
                                    }
                                }
                                if (i + 1 < slots.size()) {
                                    if (slots.get(i + 1).view == null) {
                                        dropTarget.mode = MODE_MOVE;
                                        dropTarget.targetIndex = i + 1;
                                    }
                                }
                            }
                        }
                    } else {
                        //it's not on the cell ,it's on the edge of the cell ,so can not pre-replace or pre-drop-in
                        if (countOccupied() >= 5) {
                            dropTarget.mode = MODE_NONE;
                            dropTarget.targetIndex = -1;
                            return dropTarget;
                        }
                        dropTarget.mode = MODE_INSERT;
                        // Same choice as the folder case, but split at the dropRect's left edge:
                        // the left margin inserts before the cell, the right margin after it.
                        if (eventX < hotRect.left) {
                            dropTarget.targetIndex = i;
                            if (i - 1 >= 0 && slots.get(i - 1).view == null) {
                                dropTarget.mode = MODE_MOVE;
                                dropTarget.targetIndex = i - 1;
                            }
                        } else {
                            dropTarget.targetIndex = i + 1;

                            for (int j = 0; j < i; j++) {
                                if (slots.get(j).view == null) {
                                    dropTarget.targetIndex = i;
                                }
                            }

                            //the target slot which has been removed has higher priority
                            if (i + 1 < slots.size()) {
                                if (slots.get(i + 1).view == null) {
                                    dropTarget.mode = MODE_MOVE;
                                    dropTarget.targetIndex = i + 1;
                                }
                            }
                        }
                    }
                } else {
                    //the view is null means this is the slot which has been removed
                    dropTarget.mode = MODE_MOVE;
                    // An empty slot always yields MOVE into it, whatever newView is.
                    dropTarget.targetIndex = i;
                }
                return dropTarget;
            }
        }
        return dropTarget;
    }

    /**
     * Resets the fields but keeps the object, so references held by callers stay valid.
     */
    public void clearDropTarget() {
        if (dropTarget != null) {
            dropTarget.view = null;
            dropTarget.mode = MODE_NONE;
            dropTarget.sourceIndex = -1;
            dropTarget.targetIndex = -1;
        }
    }

    private int countOccupied() {
        int count = slots.size();
        int num = 0;
        for (int i = 0; i < count; i++) {
            Slot slot = slots.get(i);
            if (slot.view != null) {
                num++;
            }
        }
        return num;
    }

    /**
     * Cell geometry uses slots.size(), not the child count, while index is also the child position
     * for addView. A non-null overlap starts the drawn position where the dragged item was, so a
     * later rearrange slides it from there.
     */
    public void addViewAt(int index, GLView child, CellLayoutParams overlap) {
        int width = getWidth() - (getPaddingLeft() + getPaddingRight());
        int height = getHeight() - (getPaddingTop() + getPaddingBottom());

        CellLayoutParams lp = new CellLayoutParams();
        lp.setupCell(width, height, index, slots.size(), columnCount);
        if (overlap != null) {
            lp.x = overlap.x;
            lp.y = overlap.y;
            lp.fromX = overlap.x;
            lp.fromY = overlap.y;
        }
        child.setLayoutParams(lp);

        GLViewGroup parent;
        // The parent is cast to GLViewGroup; detaching first lets a view move in from another
        // container.
        if ((parent = (GLViewGroup) child.getGLParent()) != null) {
            parent.removeView(child);
        }
        addView(child, index);
        this.dropTarget = null;
    }

    /**
     * Only changes slot references; the children themselves are untouched.
     */
    public void replaceView(GLView oldView, GLView newView) {
        for (Slot s : slots) {
            if (s.view == oldView) {
                s.view = newView;
            }
        }
    }

    private void animateRearrange() {
        RearrangeAnimation animation = new RearrangeAnimation();
        animation.setDuration(200);
        startAnimation(animation);
    }

    // =============================== sub class ========================//
    class RearrangeAnimation extends Animation {

        /**
         * Moves every child linearly from fromX/fromY toward cellX/cellY, e.g. from 210 to 110 at
         * time 0.5 gives 160; children whose start equals their cell stay put.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation3D transformation) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                GLView v = getChildAt(i);
                CellLayoutParams lp = (CellLayoutParams) v.getLayoutParams();
                lp.x = (int) (lp.fromX + (lp.cellX - lp.fromX) * interpolatedTime);
                lp.y = (int) (lp.fromY + (lp.cellY - lp.fromY) * interpolatedTime);
            }

        }

    }

    /**
     * cellRect is usually the same object as the child's params cellRect; a null view marks an
     * empty place.
     */
    public static class Slot {
        public Rect cellRect;
        public GLView view;
    }

    /**
     * width/height hold the cell size from setupCell; x/y are the drawn offset and cellX/cellY the
     * target.
     */
    public static class CellLayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * View的x坐标（距离parent边沿)
         */
        public int x;
        /**
         * View的y坐标（距离parent边沿)
         */
        public int y;
        /**
         * View 在格子中的目标位置（距离parent边沿)
         */
        public int cellX;
        public int cellY;
        /**
         * 移动动画中间变量
         */
        private int fromX;
        private int fromY;

        public int index;
        /**
         * 格子区域
         */
        public Rect cellRect = null;
        /**
         * 放下区域
         */
        public Rect dropRect = null;

        /**
         * MATCH_PARENT is only a placeholder until setupCell sets real pixel sizes.
         */
        public CellLayoutParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int i) {
            index = i;
        }

        public void onCellChanged(int l, int t, int r) {
        }

        /**
         * Size comes from columns and spacing from count: width 500, columns 5, count 4, i=1 gives
         * width 100, share 125, cellX 137, cellRect 125..250, offset 37, dropRect 162..213.
         */
        public void setupCell(int width, int height, int i, int count, int columns) {
            index = i;
            this.width = (width / columns);
            int cellWidth = width / count;
            this.height = height;
            int left = cellWidth * i;
            this.cellX = cellWidth * i + (cellWidth - this.width) / 2;
            this.cellY = 0;
            // Only the first call snaps x/y and the animation start to the target; later calls
            // keep x/y so RearrangeAnimation can move the view.
            if (this.cellRect == null) {
                this.x = this.cellX;
                this.y = this.cellY;
                this.fromX = this.cellX;
                this.fromY = this.cellY;
                this.cellRect = new Rect();
            }
            if (this.dropRect == null) {
                this.dropRect = new Rect();
            }

            // The existing rectangles are updated in place, so Slot references to them see the new
            // bounds.
            this.cellRect.set(left, this.cellY, left + cellWidth, this.cellY + this.height);
            int offset = (int) (this.width * 0.25f) + (cellWidth - this.width) / 2;
            this.dropRect.set(left + offset, this.cellY, left + cellWidth - offset, this.cellY + this.height);

            Log.d("setup", "index:" + i + " left:" + this.cellX + "right:" + (this.cellX + this.width));
            Log.d("setup", "index:" + i + " x:" + this.x);
        }

    }

    /**
     * REPLACE and FOLDER fill view and sourceIndex; INSERT and MOVE fill targetIndex; -1 means
     * unset.
     */
    public static class DropTarget {
        public GLView view;
        public int mode;
        public int targetIndex = -1;
        public int sourceIndex = -1;
    }
}
