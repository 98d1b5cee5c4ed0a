/*
 * Chooses which per-cell screen transition the grid scroller draws by mapping an integer type to
 * an MGridScreenEffector and swapping it in. Types 1–9 and ROLL_TYPE build a fixed effector, and
 * any other non-negative type clears it. A type of -1 picks a new random effector from a pool of
 * eight on every call. On a swap, the old effector is detached before the new one gets the current
 * draw quality and is attached to the shared container and scroller. The scroller interpolator is
 * also switched depending on whether any effector is active.
 */
package com.ralsadex.launcherpro.common.effector;

import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.effector.gridscreeneffector.BinaryStarEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.ChariotEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.ChordEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.Cylinder2Effector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.CylinderEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.FlyAwayEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.GridScreenEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.MGridScreenEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.ShutterEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.SphereEffector;
import com.selnorex.engine.scroller.effector.gridscreeneffector.ZoomEffector;

public class GridEffectorSwitch extends GridScreenEffector {

	/**
	 * Type code for RollEffector; 10 has no case and so falls through to no effector.
	 */
	public static final int ROLL_TYPE = 11;

	public GridEffectorSwitch(ScreenScroller scroller) {
		super(scroller);
	}

	@Override
	public void setType(int type) {
		MGridScreenEffector newEffector = mEffector;
		// -1 picks a random effector, never the same one twice in a row
		if (type == -1) {
			// The pool is rebuilt only when entering random mode, so repeated -1 calls reuse it
			// and keep mCurrentIndex to avoid repeating the last pick. Cylinder2Effector and
			// RollEffector are not in the pool.
			if (mType != type) {
				mRandomEffectors = new MGridScreenEffector[] {
						new BinaryStarEffector(), new ChariotEffector(), new ShutterEffector(),
						new ChordEffector(), new CylinderEffector(), new SphereEffector(), new ZoomEffector(),
						new FlyAwayEffector()
				};
				mCurrentIndex = -1;
			}
			mType = type;
			int index = (int)(Math.random() * mRandomEffectors.length);
			// A single shift avoids a repeat because the pool has more than one entry; e.g. with 8
			// entries, a last index of 7 and a draw of 7 gives (7 + 1) % 8 = 0.
			if (index == mCurrentIndex) {
				index = (index + 1) % mRandomEffectors.length;
			}
			newEffector = mRandomEffectors[index];
			mCurrentIndex = index;
		} else {
			// Re-selecting the current fixed type returns before anything is created, so the
			// attached instance and interpolator stay as they are.
			if (mType == type) {
				return;
			}
			mType = type;
			mRandomEffectors = null;
			switch (type) {
				case 1:
					newEffector = new BinaryStarEffector();
					break;
				case 2:
					newEffector = new ChariotEffector();
					break;
				case 3:
					newEffector = new ShutterEffector();
					break;
				case 4:
					newEffector = new ChordEffector();
					break;
				case 5:
					newEffector = new CylinderEffector();
					break;
				case 6:
					newEffector = new SphereEffector();
					break;
				case 7:
					newEffector = new ZoomEffector();
					break;
				case 8:
					newEffector = new FlyAwayEffector();
					break;
				case 9:
					newEffector = new Cylinder2Effector();
					break;
				case ROLL_TYPE :
					newEffector = new RollEffector();
					break;
				default:
					newEffector = null;
			}
		}
		// DECELERATEINTERPOLATOR3 applies only when no effector will be active, and
		// DECELERATEINTERPOLATOR5 applies otherwise.
		mScroller.setInterpolator(newEffector == null ? DECELERATEINTERPOLATOR3 : DECELERATEINTERPOLATOR5);
		// Detaching before attaching means the old and new effectors are never attached at the
		// same time.
		if (mEffector != newEffector) {
			if (mEffector != null) {
				mEffector.onDetach();
			}
			mEffector = newEffector;
			if (mEffector != null) {
				mEffector.setDrawQuality(mQuality);
				mEffector.onAttach(mContainer, mScroller);
			}
		}
	}
}
