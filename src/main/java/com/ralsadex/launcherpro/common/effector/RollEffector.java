/*
 * Draws each cell of one grid screen spun about its own centre in the screen plane, by an angle
 * that grows with the scroll offset, like a wheel rolling along. The engine calls onDrawScreen for
 * a screen, and each cell is drawn inside its own save/restore pair so one cell's rotation does
 * not carry into the next. RollLog writes to the Android log under the effector_roll tag, and its
 * debug output runs only when DEBUG is true.
 */
package com.ralsadex.launcherpro.common.effector;

import android.util.Log;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.math3d.Math3D;
import com.selnorex.engine.scroller.effector.gridscreeneffector.MGridScreenEffector;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

import java.text.MessageFormat;

public class RollEffector extends MGridScreenEffector {

	public static final String TAG = "effector_roll";

	private static final float RAD_TO_DEG = 180.0f / Math3D.PI;
	private static final boolean DEBUG = false;

	@Override
	public void onSizeChanged(int w, int h) {
		super.onSizeChanged(w, h);
	}

	@Override
	protected void onDrawScreen(GLCanvas canvas, int screen, int offset) {
		// The child of mContainer at index screen is that screen's view group, and its children
		// are the cells.
		GLViewGroup item = (GLViewGroup)mContainer;
		GLViewGroup container = (GLViewGroup)item.getChildAt(screen);
		int cellCount = container.getChildCount();
		RollLog.debug(MessageFormat.format(
		        "[DockRollEffector](onDrawScreen):screen={0}, offset={1}, cellCount={2}",
		        screen, offset, cellCount));

		for (int i = 0; i < cellCount; i++) {
			canvas.save();
			final GLView cell = container.getChildAt(i);
			final int left = cell.getLeft();
			final int top = cell.getTop();
			final int width = cell.getWidth();
			final int height = cell.getHeight();
			int x = left + width / 2;
			int y = top + height / 2;
			int halfW = width / 2;
			RollLog.debug(MessageFormat.format(
			        "[DockRollEffector](onDrawScreen):index={0}, cx={1}, cy={2}",
			        i, x, y));
			// Spin each cell around its own centre like a wheel rolling by the scroll offset
			canvas.translate(x, y);
			// offset / halfW is the angle in radians a wheel of radius halfW turns after rolling
			// offset pixels; e.g. offset 100 on a 200-px-wide cell gives 1 rad, about 57.3
			// degrees.
			canvas.rotateAxisAngle(offset * RAD_TO_DEG / halfW, 0, 0, -1);
			canvas.translate(-x, -y);
			mContainer.drawScreenCell(canvas, screen, i);
			canvas.restore();
		}

	}

	public static final class RollLog {
	    public static final void debug(String msg){
	    	if (DEBUG) {
		        info(msg);
	    	}
        }

	    public static final void debug(String msg, Throwable t){
	    	if (DEBUG) {
		        info(msg);
	    	}
        }

		public static final void info(String msg){
			Log.i(TAG, msg);
		}

		public static final void error(String msg, Throwable t){
			Log.e(TAG, msg, t);
		}

    }


}
