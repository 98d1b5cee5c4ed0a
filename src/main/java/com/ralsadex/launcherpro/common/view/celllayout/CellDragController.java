/*
 * Decides, while an item is dragged over a CellLayout grid, whether hovering should lead to a swap
 * with the item under it, a merge into it, or a reorder of the grid, and it also runs the final
 * drop animation. Each call to computeDropCell turns the drag point into a grid cell, calls
 * handleDragOver to pick visual effects and start timers, and may schedule a delayed
 * DragHoverAction on mCurrentTarget. Two DragHoverTimer objects and mState are shared by all of
 * this: the timed actions call setState, and setState cancels or clears whichever timers no longer
 * apply. tryDropOnCell then reuses the cached drag offset to place the item, or reports a swap or
 * merge choice through DropTargetState.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.appwidget.GLWidgetView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragView;
import com.ralsadex.launcherpro.common.drag.DragSession.DragInfo;
import com.ralsadex.launcherpro.common.effect2.Effect;
import com.ralsadex.launcherpro.common.effect2.FadeInScaleEffect;
import com.ralsadex.launcherpro.common.effect2.FadeOutScaleEffect;
import com.ralsadex.launcherpro.common.effect2.FolderScaleDownEffect;
import com.ralsadex.launcherpro.common.effect2.FolderScaleUpEffect;
import com.ralsadex.launcherpro.common.view.celllayout.CellGrid.LayoutParams;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.preview.PreviewLayout;
import com.ralsadex.launcherpro.preview.ScreenPreItemView;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView;
import com.ralsadex.mie.launcherpro.R;

public class CellDragController {

    /* drag state */
    public static final int STATE_IDLE = 0;
    /**
     * PENDING_SWAP is entered when the DragEnterAction timer fires, PENDING_MERGE directly from
     * handleDragOver when canMergeAt holds, and PENDING_REORDER when a DragHoverAction finds a
     * reorder spot.
     */
    public static final int STATE_PENDING_SWAP = 1;
    public static final int STATE_PENDING_MERGE = 2;
    public static final int STATE_PENDING_REORDER = 3;

    /**
     * Used both as the length of the drop animation and as the delay before a DragEnterAction
     * fires.
     */
    public static final int ANIMATION_DURATION = 200;

    /**
     * Out-parameter filled by findSwapTarget and findReorderTarget: type holds STATE_PENDING_SWAP
     * or STATE_PENDING_MERGE, target the grid child under the drag and cell its grid coordinates;
     * the fields are written only when the method returns true.
     */
    public static class DropTargetState {
        public int type;

        public GLView target;

        public int[] cell = new int[2];
    }

    private static final int DELAY_DURATION = 250;

    /**
     * Timer for the delayed reorder; its cellPosition and dragOffset also hold the current cell
     * and drag centre that tryDropOnCell reads at drop time.
     */
    private DragHoverTimer mCurrentTarget = new DragHoverTimer();

    /**
     * Timer for the delayed swap; it carries a DragEnterAction and is cancelled whenever the state
     * returns to idle or enters merge.
     */
    private DragHoverTimer mPendingTarget = new DragHoverTimer();

    public int mState = STATE_IDLE;// 响应状态

    /**
     * Set by onDragEnter when a layout is entered while a swap is pending; findSwapTarget clears
     * it on every path, so one entry allows at most one swap result.
     */
    private boolean mSwapPending = false;

    /**
     * Set by onDragEnter when a layout is entered while a merge is pending; findReorderTarget
     * clears it on every path.
     */
    private boolean mMergePending = false;

    /**
     * Maximum distance used by findReorderTarget, 0.55 of the app icon size in pixels; a 96 px
     * icon gives 52.8.
     */
    private float mHoverThreshold;

    /**
     * Last cell seen by onCellChanged; starting at -1 makes the first real cell count as a change.
     */
    private int mLastCellX = -1;

    private int mLastCellY = -1;

    public CellDragController(Context context) {
        Resources r = context.getResources();
        mHoverThreshold = r.getDimensionPixelSize(R.dimen.app_icon_size) * 0.55f;
    }

    /**
     * Returns null for any view that is not a CellLayout; otherwise returns {cellX, cellY, spanX,
     * spanY}, read from mCurrentTarget after the placement attempt.
     */
    public int[] computeDropCell(DragInfo dragInfo, GLView dropView) {

        if (!(dropView instanceof CellLayout)) {
            return null;
        }

        CellLayout layout = (CellLayout)dropView;

        GLView child = dragInfo.dragView.getContent();

        // The span comes from CellGrid layout params when the child has them; otherwise it is 1x1,
        // or the host's getCellX and getCellY values for a CellItemHost, with the pixel origin
        // left at 0.
        LayoutParams lp = null;
        ViewGroup.LayoutParams vp = child.getLayoutParams();
        if (vp instanceof LayoutParams) {
            lp = (LayoutParams)vp;
        } else {
            int cellHSpan = 1;
            int cellVSpan = 1;

            if (child instanceof CellItemHost) {

                CellItemHost host = (CellItemHost)child;
                cellHSpan = host.getCellX();
                cellVSpan = host.getCellY();
            }
            lp = new LayoutParams(0, 0, cellHSpan, cellVSpan);

        }

        // This search reads the offset kept in mCurrentTarget, which at this point still holds the
        // value computed by the previous call; the offset is refreshed just below.
        mCurrentTarget.cellPosition = layout.findNearestVacantCell((int)mCurrentTarget.dragOffset[0],
                (int)mCurrentTarget.dragOffset[1], lp.spanX, lp.spanY, mCurrentTarget.cellPosition);

        // This cell is compared further down with the timer's recorded cell to decide whether a
        // new hover action is needed.
        int cellX = mCurrentTarget.cellPosition[0];
        int cellY = mCurrentTarget.cellPosition[1];
        mCurrentTarget.dragOffset = computeDragOffset(dragInfo.x, dragInfo.y,
                dragInfo.offsetX, dragInfo.offsetY, dragInfo.dragView, mCurrentTarget.dragOffset);


        // Only the vertical axis is shifted by the layout top; the horizontal value stays as
        // computed from the drag point.
        mCurrentTarget.dragOffset[1] = (mCurrentTarget.dragOffset[1] - layout.getTop());
        // In preview drag mode the offset is mapped further, from thumbnail space into unscaled
        // grid space.
        if (DragController.sDragEnabled) {
            convertToPreviewCoords(dropView);
        }
        // A change of cell drops the state to idle, which cancels the swap timer and forgets the
        // reorder timer's cell, so the timers never carry over to a new cell.
        onCellChanged(mCurrentTarget.cellPosition[0], mCurrentTarget.cellPosition[1]);

        final float distance = layout.computeCellDistance(mCurrentTarget.dragOffset[0],
                mCurrentTarget.dragOffset[1], mCurrentTarget.cellPosition);

        final GLView currentView = layout.getViewAt(mCurrentTarget.cellPosition[0],
                mCurrentTarget.cellPosition[1]);

        // handleDragOver may change mState, and the state check below sees the result.
        handleDragOver(layout, mCurrentTarget.cellPosition, distance, currentView, child);

        // If dropViewAt rejects the spot, the temporary placement is cancelled and no hover action
        // is scheduled.
        if (!layout.dropViewAt((int)mCurrentTarget.dragOffset[0],
                (int)mCurrentTarget.dragOffset[1], lp.spanX, lp.spanY, child, mCurrentTarget.cellPosition)) {
            layout.cancelPlacement();

        } else {

            if (mState == STATE_IDLE || mState == STATE_PENDING_REORDER) {
                // A hover action is scheduled only when none is waiting and the timer's recorded
                // cell differs from this one; after resetTarget the timer holds (-1,-1), so a cell
                // such as (2,3) schedules again.
                if (!mCurrentTarget.isPending()
                        && !(mCurrentTarget.cellX == cellX && mCurrentTarget.cellY == cellY)) {
                    // 延迟处理,
                    DragHoverAction hoverAction = new DragHoverAction(mCurrentTarget.dragOffset,
                            lp.spanX, lp.spanY, lp.spanX, lp.spanY, dragInfo.dragView, child);
                    mCurrentTarget.setListener(hoverAction);
                    // The delay of 250 is the same value as DELAY_DURATION.
                    mCurrentTarget.schedule(250, layout);
                }

            }
        }
        return new int[] {
                mCurrentTarget.cellPosition[0], mCurrentTarget.cellPosition[1], lp.spanX, lp.spanY
        };
    }


    /**
     * The state is reset only on an actual change of cell; repeated calls with the same cell leave
     * pending timers running.
     */
    void onCellChanged(int cellX, int cellY) {
        if (cellX != mLastCellX || cellY != mLastCellY) {
            mLastCellX = cellX;
            mLastCellY = cellY;
            setState(STATE_IDLE);
        }
    }


    /**
     * Setting idle cancels the swap timer and forgets the reorder timer's cell without cancelling
     * it; merge cancels both timers; swap cancels only the reorder timer, keeping the swap timer
     * that triggered it; reorder cancels only the swap timer. Setting the current state again does
     * nothing.
     */
    void setState(int state) {
        if (state != mState) {
            if (state == STATE_IDLE) {
                onStateIdle();
                resetTarget(false);
                clearPendingAction();
            } else if (state == STATE_PENDING_MERGE) {
                resetTarget(true);
                clearPendingAction();
            } else if (state == STATE_PENDING_SWAP) {
                onStateIdle();
                resetTarget(true);
            } else if (state == STATE_PENDING_REORDER) {
                onStateIdle();
                clearPendingAction();

            }
            mState = state;
        }
    }

    private void clearPendingAction() {
        mPendingTarget.setListener(null);
        mPendingTarget.cancel();
    }

    private void onStateIdle() {
    }

    /**
     * Cell (-1,-1) marks the reorder timer as having no cell, which lets computeDropCell schedule
     * a new hover action.
     */
    private void resetTarget(boolean cancelCurrent) {
        if (cancelCurrent) {
            mCurrentTarget.cancel();
        }

        mCurrentTarget.cellX = -1;
        mCurrentTarget.cellY = -1;
    }

    /**
     * Maps the drag centre from preview space back to grid space: x loses the side padding
     * (contentWidth - itemWidth) / 2 and is divided by scale, and y loses the preview top and is
     * divided by lastScale. With contentWidth 720, itemWidth 600 and scale 0.5, an x of 360
     * becomes (360 - 60) / 0.5 = 600.
     */
    public void convertToPreviewCoords(GLView dropView) {
        // Without preview bounds the vertical shift is 0.
        int statusBarHeight = PreviewLayout.sPreviewBounds != null ? PreviewLayout.sPreviewBounds.top : 0;
        int paddingLeft = (ScreenPreItemView.contentWidth - ScreenPreItemView.itemWidth) / 2;
        mCurrentTarget.dragOffset[0] = (mCurrentTarget.dragOffset[0] - paddingLeft)
                / ScreenPreItemView.scale;
        mCurrentTarget.dragOffset[1] = (mCurrentTarget.dragOffset[1] - statusBarHeight)
                / ScreenPreItemView.lastScale;
    }


    /**
     * Gives the centre of the dragged content: the touch point minus the grab offset is its
     * top-left corner, and half its size is added. Touch (300,500), offset (40,60) and 96x120
     * content give (308,500). A null result array is replaced by a new one; otherwise the given
     * array is overwritten and returned.
     */
    private float[] computeDragOffset(int x, int y, int xOffset, int yOffset, DragView dragView,
            float[] result) {

        if (result == null) {
            result = new float[2];
        }
        int dragRegionLeft = x - xOffset;
        int dragRegionTop = y - yOffset;
        result[0] = (dragRegionLeft + dragView.getContent().getWidth() / 2);
        result[1] = (dragRegionTop + dragView.getContent().getHeight() / 2);
        return result;
    }

    /**
     * On entering a layout, the effect on the item at the last cell is faded out or shrunk, a
     * pending swap or merge state becomes a one-shot flag for findSwapTarget or findReorderTarget,
     * and the reorder timer is cancelled.
     */
    public void onDragEnter(CellLayout target) {
        updateItemDropState(target);
        if (mState == STATE_PENDING_SWAP) {
            mSwapPending = true;
        } else if (mState == STATE_PENDING_MERGE) {
            mMergePending = true;
        }
        resetTarget(true);
    }

    /**
     * After this call neither find method can report a result until onDragEnter sets a flag again.
     */
    public void clearPendingFlags() {
        mSwapPending = false;
        mMergePending = false;
    }

    /**
     * Works on the last computed cell: a fade-in effect is replaced by a fade-out, and a folder
     * scale-up by a scale-down, each restarted with resetDragEffect.
     */
    private void updateItemDropState(CellLayout target) {
        if (target != null) {
            GLView child = target.getViewAt(mCurrentTarget.cellPosition[0],
                    mCurrentTarget.cellPosition[1]);
            if (child instanceof CellItemDropView) {
                CellItemDropView cellView = (CellItemDropView)child;
                if (cellView != null) {
                    Effect effect = cellView.getDragEffect();
                    if (effect != null && effect instanceof FadeInScaleEffect) {
                        cellView.setDragEffect(new FadeOutScaleEffect(cellView, cellView
                                .getDragIcon()));
                        cellView.resetDragEffect();

                    } else if (effect != null && effect instanceof FolderScaleUpEffect) {

                        cellView.setDragEffect(new FolderScaleDownEffect(cellView, cellView
                                .getDragDrawables(), cellView.getDragIcon()));
                        cellView.resetDragEffect();
                    }
                }

            }

        }

    }


    /**
     * Re-enables reordering and removes any temporary placement on the layout being left; views
     * other than a CellLayout are ignored.
     */
    public void onDragExit(GLView view) {
        if (view instanceof CellLayout) {
            CellLayout cl = (CellLayout)view;
            cl.setReorderEnabled(true);
            cl.cancelPlacement();
        }

    }


    /**
     * Final drop: a swap candidate is checked first, then a merge candidate, and if either is
     * found the method returns false and leaves the choice in state. Otherwise it finds a reorder
     * spot, places the view there and animates the drag view onto it, returning true. Views
     * without CellGrid layout params always return false.
     */
    public boolean tryDropOnCell(GLView view, DragInfo dragInfo, CellLayout layout,
            DropTargetState state) {
        ViewGroup.LayoutParams vp = view.getLayoutParams();
        if (vp instanceof CellGrid.LayoutParams) {
            CellGrid.LayoutParams lp = (CellGrid.LayoutParams)vp;

            // Reuses the offset stored in mCurrentTarget by the last computeDropCell call, so that
            // call must already have run for this layout.
            mCurrentTarget.cellPosition = layout.findNearestVacantCell(
                    (int)mCurrentTarget.dragOffset[0], (int)mCurrentTarget.dragOffset[1], lp.spanX,
                    lp.spanY, mCurrentTarget.cellPosition);
            final float distance = layout.computeCellDistance(mCurrentTarget.dragOffset[0],
                    mCurrentTarget.dragOffset[1], mCurrentTarget.cellPosition);

            if (!findSwapTarget(view, layout, mCurrentTarget.cellPosition, distance, false,
                    dragInfo.dragView, null, state)) {

                if (!findReorderTarget(view, layout, mCurrentTarget.cellPosition, distance,
                        dragInfo, false, state)) {

                    final int[] nearestDropOccupied = new int[2];
                    mCurrentTarget.cellPosition = layout.findReorderSpot(
                            (int)mCurrentTarget.dragOffset[0], (int)mCurrentTarget.dragOffset[1],
                            lp.spanX, lp.spanY, lp.spanX, lp.spanY, view, mCurrentTarget.cellPosition,
                            nearestDropOccupied, 1);
                    // A result of (-1,-1) means no room was found, and the drop fails.
                    if (mCurrentTarget.cellPosition[0] == -1 && mCurrentTarget.cellPosition[1] == -1) {
                        return false;
                    }

                    layout.addViewToCellAt(mCurrentTarget.cellPosition, view, lp.spanX, lp.spanY);

                    // lp is filled before the animation starts, because the animation targets are
                    // read from its pixel position and size.
                    layout.fillLayoutParams(lp);

                    final GLView content = dragInfo.dragView.getContent();

                    // Runs when the animation ends: shows the placed view, and cleans up the drag
                    // content only if it has no parent.
                    Runnable finished = new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                            if (content.getGLParent() == null) {
                                content.cleanup();
                            }

                        }
                    };

                    // Preview drops land inside the scaled screen thumbnail; normal drops move
                    // straight to the cell.
                    if (DragController.sDragEnabled)
                        animateDropInPreview(view, dragInfo, layout, lp, finished, content);
                    else
                        animateDropView(view, dragInfo, layout, lp, finished, content);

                    return true;
                }
                return false;

            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * Works out where the drag view must land and starts animateToViewScaled. Widgets are centred
     * in the cell: pixel x 100, cell width 320 and drag width 300 give 100 + 10 = 110. Content
     * that matches neither branch starts no animation here, so this method does not run finished.
     */
    private void animateDropView(GLView view, DragInfo dragInfo, CellLayout layout,
            LayoutParams lp, Runnable finished, final GLView content) {

        float scaleAdjustment = 1;
        if (content instanceof GLWidgetView || content instanceof ProWidgetItemView) {
            int toTranslateX = lp.getPixelX() + (lp.width - dragInfo.dragView.getWidth()) / 2;
            int toTranslateY = lp.getPixelY() + (lp.height - dragInfo.dragView.getHeight()) / 2;

            GLViewGroup parent = (GLViewGroup)layout.getGLParent();
            dragInfo.dragView.animateToViewScaled(view, 200, toTranslateX, toTranslateY,
                    scaleAdjustment, finished);

        } else if (view instanceof CellIndexMapper && content instanceof CellIndexMapper) {
            CellIndexMapper cellMapper = (CellIndexMapper)view;
            CellIndexMapper dragMapper = (CellIndexMapper)content;
            GLViewGroup parent = (GLViewGroup)layout.getGLParent();

            // The anchor each mapper reports for its own size is aligned: the cell's anchor minus
            // the content's anchor is added to the cell origin.
            int[] xys = cellMapper.toCellCoordinates(lp.width, lp.height);
            int[] xys2 = dragMapper.toCellCoordinates(content.getWidth(), content.getHeight());
            int toTranslateX = lp.getPixelX() + xys[0] - xys2[0];
            int toTranslateY = lp.getPixelY() + xys[1] - xys2[1];
            // Folders are scaled by app icon size over folder icon size, for example 96 / 128 =
            // 0.75, and y is recomputed from the half-height gaps between the anchors, corrected
            // for that scale.
            if (content instanceof FolderItemView) {

                int folderIconSize = content.getResources().getDimensionPixelSize(R.dimen.folder_icon_size);
                float iconSize = content.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                scaleAdjustment = iconSize / folderIconSize;

                float d = lp.height / 2 - xys[1];
                float h = content.getHeight() / 2 - xys2[1];
                float r = (d / scaleAdjustment) - h;
                toTranslateY = (int)(lp.getPixelY() + (lp.height - content.getHeight()) / 2 - r / 2);
            }

            dragInfo.dragView.animateToViewScaled(view, ANIMATION_DURATION, toTranslateX,
                    toTranslateY, scaleAdjustment, finished);
        }
    }

    /**
     * Targets the cell inside the scaled thumbnail: the cell centre plus the layout padding is
     * multiplied by scale and shifted by the side padding and topOffset, then half the content
     * size and the layout padding are subtracted. The drag view is scaled by the same factor.
     * Content that is not a CellIndexMapper only finishes the drag view, and finished is not run
     * here.
     */
    private void animateDropInPreview(GLView view, DragInfo dragInfo, CellLayout layout,
            LayoutParams lp, Runnable finished, final GLView content) {

        if (content instanceof CellIndexMapper) {
            CellIndexMapper cellMapper = (CellIndexMapper)content;
            int paddingLeft = (ScreenPreItemView.contentWidth - ScreenPreItemView.itemWidth) / 2;
            int toTranslateX;
            int toTranslateY;

            float scaleAdjustment = 1;
            int topOffset = ScreenPreItemView.topOffset;
            float scale = ScreenPreItemView.scale;
            toTranslateX = (int)((lp.getPixelX() + layout.getPaddingLeft() + lp.width / 2) * scale)
                    + paddingLeft;
            toTranslateY = (int)((lp.getPixelY() + layout.getPaddingTop() + lp.height / 2) * scale)
                    + topOffset;
            int[] xys = cellMapper.toCellCoordinates(content.getWidth(), content.getHeight());
            toTranslateX = toTranslateX - content.getWidth() / 2 - layout.getPaddingLeft();
            toTranslateY = toTranslateY - content.getHeight() / 2 - layout.getPaddingTop();
            scaleAdjustment = scale;

            dragInfo.dragView.animateToViewScaled(view, ANIMATION_DURATION, toTranslateX,
                    toTranslateY, scaleAdjustment, finished);
        } else {
            dragInfo.dragView.finish();
        }
    }


    /**
     * Swap check used at drop time: it passes only within min(0.4 cell width, 0.4 cell height),
     * for example 64 for a 160x200 cell, and only while mSwapPending is set. The child must be a
     * different CellItemHost that is neither animating nor item-enabled, and so must the dropped
     * view if it is a host. Every path clears mSwapPending.
     */
    boolean findSwapTarget(GLView dropView, CellLayout layout, int[] targetCell, float distance,
            boolean considerTimeline, DragView dragObject, Runnable swap, DropTargetState state) {

        boolean result = false;

        final int[] cellXY = targetCell;

        final float cellWidth = layout.getCellWidth();
        final float cellHeight = layout.getCellHeight();

        final int width = (int)(cellWidth * 0.4f);
        final int height = (int)(cellHeight * 0.4f);
        final int minimumDimension = width < height ? width : height;

        if (distance > minimumDimension) {
            mSwapPending = false;
            return false;
        }

        final GLView child = layout.getViewAt(cellXY[0], cellXY[1]);

        final boolean sameView = dropView == child;

        boolean noAnimate = true;
        if (dropView instanceof CellItemHost) {
            CellItemHost host = (CellItemHost)dropView;
            noAnimate = !host.isAnimating() && !host.isItemEnabled();
        }

        if (child != null && !sameView && mSwapPending && noAnimate) {
            mSwapPending = false;
            if (child instanceof CellItemHost) {
                CellItemHost hostic = (CellItemHost)child;
                if (!hostic.isAnimating() && !hostic.isItemEnabled()) {
                    state.type = STATE_PENDING_SWAP;
                    state.target = child;
                    state.cell[0] = cellXY[0];
                    state.cell[1] = cellXY[1];
                    result = true;
                }
            }

        } else {
            mSwapPending = false;
        }
        return result;
    }

    /**
     * Merge check used at drop time: the distance must be within mHoverThreshold and mMergePending
     * must be set. The dropped view, if it is a CellItemHost, must be idle and not item-enabled,
     * while the child must be a CellItemHost that reports isAnimating and not isItemEnabled. Every
     * path clears mMergePending.
     */
    boolean findReorderTarget(GLView dropView, CellLayout layout, int[] cellXY, float distance,
            DragInfo dragInfo, boolean considerTimeline, DropTargetState state) {

        boolean result = false;

        if (distance > mHoverThreshold) {
            mMergePending = false;
            return false;
        }

        boolean noAnimate = true;
        if (dropView instanceof CellItemHost) {
            CellItemHost host = (CellItemHost)dropView;
            noAnimate = !host.isAnimating() && !host.isItemEnabled();
        }
        final GLView child = layout.getViewAt(cellXY[0], cellXY[1]);

        if (child != null && dropView != child && mMergePending && noAnimate) {
            mMergePending = false;
            if (child instanceof CellItemHost) {
                CellItemHost hostic = (CellItemHost)child;
                if (hostic.isAnimating() && !hostic.isItemEnabled()) {
                    state.type = STATE_PENDING_MERGE;
                    state.target = child;
                    state.cell[0] = cellXY[0];
                    state.cell[1] = cellXY[1];
                    result = true;

                }

            }
        } else {
            mMergePending = false;
        }
        return result;
    }

    private void handleDragOver(CellLayout layout, int[] cellPos, final float distance,
            final GLView child, final GLView dragView) {

        // canDrop means the item at the cell is a swap candidate, as decided by canDropAt.
        boolean canDrop = canDropAt(dragView, layout, cellPos, distance, false);



        // Without a swap candidate, a fade-in highlight on the child is faded out again.
        if (!canDrop || child == null) {
            if (child != null && child instanceof CellItemDropView) {
                CellItemDropView cellview = (CellItemDropView)child;
                Effect effect = cellview.getDragEffect();
                if (effect != null && effect instanceof FadeInScaleEffect) {
                    cellview.setDragEffect(new FadeOutScaleEffect(cellview, cellview.getDragIcon()));
                    cellview.resetDragEffect();

                }
            }
        }


        // From idle, a swap candidate starts the swap timer once, and DragEnterAction moves the
        // state to STATE_PENDING_SWAP when it fires. While that timer waits, later calls take the
        // merge branch.
        if (mState == STATE_IDLE && canDrop && !mPendingTarget.isPending()) {
            // 处理拖拽替换延迟
            DragEnterAction dragEnterAction = new DragEnterAction(layout, cellPos[0], cellPos[1]);
            mPendingTarget.setListener(dragEnterAction);
            mPendingTarget.schedule(ANIMATION_DURATION, layout);
            if (child != null && child instanceof CellItemDropView) {
                CellItemDropView cellview = (CellItemDropView)child;
                cellview.setDragEffect(new FadeInScaleEffect(cellview, cellview.getDragIcon()));
                cellview.resetDragEffect();
            }

        } else {
            // 处理 拖拽文件夹延迟
            boolean canMerge = canMergeAt(layout, dragView, cellPos, distance);
            // Merge is entered at once, with no timer, and setState cancels both timers.
            if (canMerge && mState == STATE_IDLE) {
                setState(STATE_PENDING_MERGE);
                if (child != null && child instanceof CellItemDropView) {
                    CellItemDropView cellview = (CellItemDropView)child;
                    if (cellview.isAnimating()) {
                        cellview.setDragEffect(new FolderScaleUpEffect(cellview, cellview
                                .getDragDrawables(), cellview.getDragIcon()));
                        cellview.resetDragEffect();
                    }


                }

            } else {
                // A folder scale-up is undone once merging is no longer possible.
                if (!canMerge) {
                    if (child != null && child instanceof CellItemDropView) {
                        CellItemDropView cellview = (CellItemDropView)child;
                        Effect effect = cellview.getDragEffect();

                        if (effect != null && effect instanceof FolderScaleUpEffect) {
                            if (cellview.isAnimating()) {
                                cellview.setDragEffect(new FolderScaleDownEffect(cellview, cellview
                                        .getDragDrawables(), cellview.getDragIcon()));
                                cellview.resetDragEffect();
                            }

                        }
                    }
                }
                // 拖拽文件夹不响应
                if (mState == STATE_PENDING_MERGE && !canMerge) {
                    // The merge state ends as soon as the merge test fails.
                    setState(STATE_IDLE);
                }
                // 拖拽最近置换
                if (mState == STATE_PENDING_SWAP && !canDrop) {
                    // The swap state ends as soon as the swap test fails.
                    setState(STATE_IDLE);
                }


            }


        }
    }

    /**
     * Swap test: the distance must be within min(0.45 cell width, 0.45 cell height), for example
     * 72 for a 160x200 cell, and the cell must hold a child that is a different view. Both views
     * must be CellItemHosts that are not item-enabled and not animating, and their CellGrid layout
     * params, if present, must allow canReorder. A dragged view that is not a host always yields
     * false.
     */
    boolean canDropAt(GLView view, CellLayout layout, int[] cellXY, float distance,
            boolean considerTimeline) {

        // 判断重叠区域
        final int width = (int)(layout.getCellWidth() * 0.45f);
        final int height = (int)(layout.getCellHeight() * 0.45f);
        final int minimumDimension = width < height ? width : height;

        if (distance > minimumDimension) {
            return false;
        }
        final GLView child = layout.getViewAt(cellXY[0], cellXY[1]);
        if (child != null) {
            // Every child is taken to carry CellGrid layout params. A child shown at temporary
            // coordinates away from its own cell is being moved aside and is rejected.
            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            if (lp.useTmpCoords) {
                if (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY) {
                    return false;
                }
            }
        }

        if (child == null) {
            return false;
        }

        // 同一个item不响应
        final boolean sameView = view == child;

        if (sameView) {
            return false;
        }
        // 环境允许响应
        boolean noAnimate = false;
        if (view instanceof CellItemHost) {
            CellItemHost host = (CellItemHost)view;
            if (host.isItemEnabled()) {
                return false;
            }
            if (host == null || host.isAnimating()) {
                noAnimate = false;
            } else {
                noAnimate = true;
            }
            if (noAnimate) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null && lp instanceof LayoutParams) {
                    if (!((LayoutParams)lp).canReorder) {
                        noAnimate = false;
                    }
                }
            }

        }


        if (noAnimate && child != null && child instanceof CellItemHost) {
            CellItemHost hostic = (CellItemHost)child;

            if (hostic.isItemEnabled()) {
                return false;
            }
            if (hostic == null || hostic.isAnimating()) {
                noAnimate = false;
            } else {
                // 返回可替换
                noAnimate = true;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp != null && lp instanceof LayoutParams) {
                    if (!((LayoutParams)lp).canReorder) {
                        noAnimate = false;
                    }
                }
            }

        } else {
            noAnimate = false;
        }
        return noAnimate;
    }


    /**
     * Merge test: the distance must be within min(0.4 cell width, 0.4 cell height), and the child
     * must not sit at temporary coordinates away from its own cell. The dragged view must be a
     * CellItemHost that is neither item-enabled nor animating, and the child a CellItemHost that
     * is not item-enabled and reports isAnimating. Any other case, including an empty cell,
     * returns false.
     */
    boolean canMergeAt(CellLayout layout, GLView dropView, int[] cellPos, float distance) {

        // 判断重叠区域
        final int width = (int)(layout.getCellWidth() * 0.4f);
        final int height = (int)(layout.getCellHeight() * 0.4f);
        final int minimumDimension = width < height ? width : height;

        if (distance > minimumDimension) {
            return false;
        }
        final GLView child = layout.getViewAt(cellPos[0], cellPos[1]);
        if (child != null) {
            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            if (lp.useTmpCoords) {
                if (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY) {
                    return false;
                }
            }
        }

        // 环境允许响应
        boolean noAnimate = false;
        if (dropView instanceof CellItemHost) {
            CellItemHost host = (CellItemHost)dropView;
            if (host.isItemEnabled()) {
                return false;
            }
            if (host == null || host.isAnimating()) {
                noAnimate = false;
            } else {
                noAnimate = true;
            }

        }


        if (noAnimate && child != null && child instanceof CellItemHost) {
            CellItemHost hostic = (CellItemHost)child;
            if (hostic.isItemEnabled()) {
                return false;
            }
            if (hostic == null || hostic.isAnimating()) {
                noAnimate = true;
            } else {
                noAnimate = false;
            }

        } else {
            noAnimate = false;
        }

        if (noAnimate) {
            return true;
        }
        return false;
    }


    /**
     * Swap timer action: when it fires it only moves the state to STATE_PENDING_SWAP, which
     * cancels the reorder timer; the layout and cell are stored with it.
     */
    public class DragEnterAction implements DropAction {

        public CellLayout layout;

        public int cellX, cellY;

        public DragEnterAction(CellLayout layout, int cellX, int cellY) {
            this.layout = layout;
            this.cellX = cellX;
            this.cellY = cellY;

        }

        @Override
        public void apply(DragHoverTimer source) {
            setState(STATE_PENDING_SWAP);
        }

    }

    /**
     * Reorder timer action built by computeDropCell.
     */
    class DragHoverAction implements DropAction {

        float[] dragPosition;

        int spanX, spanY;

        int cellX, cellY;

        GLView view;

        DragView dragView;

        public DragHoverAction(float[] dragPosition, int spanX, int spanY, int cellX, int cellY,
                DragView dragView, GLView view) {
            this.dragPosition = dragPosition;
            this.spanX = spanX;
            this.spanY = spanY;
            this.cellX = cellX;
            this.cellY = cellY;
            this.view = view;
            this.dragView = dragView;
        }

        @Override
        public void apply(DragHoverTimer source) {
            final int[] nearestDropOccupied = new int[2];

            final CellLayout cellLayout = source.getCellLayout();

            source.cellPosition = cellLayout.findNearestVacantCell(
                    (int)source.dragOffset[0], (int)source.dragOffset[1], spanX, spanY,
                    source.cellPosition);
            source.cellX = source.cellPosition[0];
            source.cellY = source.cellPosition[1];

            source.cellPosition = cellLayout.findReorderSpot((int)source.dragOffset[0],
                    (int)source.dragOffset[1], spanX, spanY, cellX, cellY, view,
                    source.cellPosition, nearestDropOccupied, 0);
            if (source.cellPosition[0] >= 0 && source.cellPosition[1] >= 0) {
                setState(STATE_PENDING_REORDER);
            } else {
                cellLayout.cancelPlacement();
            }

        }

    }
}
