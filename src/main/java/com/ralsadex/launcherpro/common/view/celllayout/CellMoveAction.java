/*
 * Timed DropAction that moves a DragHoverTimer to the nearest vacant cell for the dragged view's
 * span and asks the layout for a reorder spot there, cancelling the temporary placement if none is
 * found. Unlike the controller's DragHoverAction, it leaves the drag state unchanged.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.drag.DragView;

public class CellMoveAction implements DropAction {

    float[] dragPosition;

    int spanX, spanY;

    int cellX, cellY;

    GLView view;

    DragView dragView;

    public CellMoveAction(float[] dragPosition, int spanX, int spanY, int cellX, int cellY, DragView dragView,
            GLView view) {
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

        source.cellPosition = cellLayout.findNearestVacantCell((int)source.dragOffset[0],
                (int)source.dragOffset[1], spanX, spanY, source.cellPosition);
        // The vacant cell is recorded as the timer's cell before findReorderSpot overwrites
        // cellPosition.
        source.cellX = source.cellPosition[0];
        source.cellY = source.cellPosition[1];

        source.cellPosition = cellLayout.findReorderSpot((int)source.dragOffset[0],
                (int)source.dragOffset[1], spanX, spanY, cellX, cellY, view, source.cellPosition,
                nearestDropOccupied, 0);
        if (source.cellPosition[0] < 0 || source.cellPosition[1] < 0) {
            cellLayout.cancelPlacement();
        }
    }

}
