/*
 * Exercises the reorder search of a 4 x 4 screen grid holding two 1 x 1 items side by side in the
 * top row. setUp places both items, measures the screen so that cell sizes exist, then unregisters
 * the dragged item so that its cell at (0, 0) counts as free while its view keeps its layout
 * params. Each test asks findReorderSpot for the spot under a cell centre. The last argument
 * chooses between committing the displaced item's move (1) and only previewing it in temporary
 * coordinates (0).
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Making room on a 4 x 4 screen: the item on the spot a dragged item is dropped on moves to the
 * nearest free cell; while hovering it only shows there.
 */
@RunWith(RobolectricTestRunner.class)
public class CellPlacementHelperTest {

    private ScreenFragment screen;
    private GLView dragged;
    private GLView other;

    @Before
    public void setUp() {
        screen = new ScreenFragment(RuntimeEnvironment.getApplication());
        dragged = new GLView(RuntimeEnvironment.getApplication());
        other = new GLView(RuntimeEnvironment.getApplication());
        assertTrue(screen.addViewToEmptyCell(0, 0, dragged, 1, 1));
        assertTrue(screen.addViewToEmptyCell(1, 0, other, 1, 1));
        // The height spec adds the vertical padding so that the grid area is 400 px tall, like the
        // width; centreOf reads the cell sizes this measure produces.
        screen.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400 + screen.getPaddingTop() + screen.getPaddingBottom(), View.MeasureSpec.EXACTLY));
        screen.unregisterView(dragged);
    }

    /**
     * Pixel centre of a cell in the screen's space is the padding plus the whole cells before it
     * plus half a cell; with a cell width of 100 and no left padding, column 1 gives 0 + 100 + 50
     * = 150.
     */
    private int[] centreOf(int cellX, int cellY) {
        return new int[] {screen.getPaddingLeft() + cellX * screen.getCellWidth() + screen.getCellWidth() / 2,
                screen.getPaddingTop() + cellY * screen.getCellHeight() + screen.getCellHeight() / 2};
    }

    private static CellGrid.LayoutParams cell(GLView view) {
        return (CellGrid.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void droppingOnAnItemMovesItToTheNearestFreeCell() {
        int[] at = centreOf(1, 0);
        // Dropping on other's cell returns that cell as the spot and pushes other into (0, 0), the
        // cell the dragged item left.
        int[] spot = screen.findReorderSpot(at[0], at[1], 1, 1, 1, 1, dragged, null, new int[2], 1);
        assertArrayEquals(new int[] {1, 0}, spot);
        assertArrayEquals(new int[] {0, 0}, new int[] {cell(other).cellX, cell(other).cellY});
        assertTrue(screen.addViewToCellAt(spot, dragged, 1, 1));
        assertEquals(dragged, screen.getViewAt(1, 0));
        // Both top-left cells are now taken, so a 2 x 1 region from (0, 0) is not free.
        assertFalse(screen.isRegionFree(0, 0, 2, 1));
    }

    @Test
    public void hoveringOnlyShowsTheMoveUntilCancelled() {
        int[] at = centreOf(1, 0);
        screen.findReorderSpot(at[0], at[1], 1, 1, 1, 1, dragged, null, new int[2], 0);
        // Mode 0 moves other only in its temporary coordinates: cellX stays 1 while tmpCellX shows
        // 0.
        assertTrue(cell(other).useTmpCoords);
        assertEquals(1, cell(other).cellX);
        assertEquals(0, cell(other).tmpCellX);
        // Cancelling drops the temporary flag and puts tmpCellX back to the committed column.
        screen.cancelPlacement();
        assertFalse(cell(other).useTmpCoords);
        assertEquals(1, cell(other).tmpCellX);
    }

    @Test
    public void aFullScreenHasNoSpot() {
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // Every cell except the dragged item's (0, 0) is filled here; (0, 0) is filled
                // just after without an assertion, which leaves no free cell for a displaced item.
                if (screen.isRegionFree(x, y, 1, 1) && !(x == 0 && y == 0)) {
                    assertTrue(screen.addViewToEmptyCell(x, y, new GLView(RuntimeEnvironment.getApplication()), 1, 1));
                }
            }
        }
        screen.addViewToEmptyCell(0, 0, new GLView(RuntimeEnvironment.getApplication()), 1, 1);
        int[] at = centreOf(2, 2);
        // With no free cell, the search reports {-1, -1} instead of a spot.
        assertArrayEquals(new int[] {-1, -1}, screen.findReorderSpot(at[0], at[1], 1, 1, 1, 1, dragged, null, new int[2], 1));
    }
}
