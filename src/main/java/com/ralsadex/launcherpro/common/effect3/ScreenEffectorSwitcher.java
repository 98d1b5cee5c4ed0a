/*
 * Picks and holds the MSubScreenEffector that draws the screen transition for a numeric type. A
 * negative type picks at random from mRandomEffectors. Other types map to a new effector or to
 * none. When the chosen effector changes, the old one is detached and the new one gets the draw
 * quality and is attached. When there is no effector, the scroller's overshoot is set to 100.
 */
package com.ralsadex.launcherpro.common.effect3;

import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.effector.subscreeneffector.DockFlipEffector;
import com.selnorex.engine.scroller.effector.subscreeneffector.MSubScreenEffector;
import com.selnorex.engine.scroller.effector.subscreeneffector.SubScreenEffector;
import com.ralsadex.launcherpro.common.screeneffect.CuboidEffector;
import com.ralsadex.launcherpro.common.screeneffect.CylinderEffector2;
import com.ralsadex.launcherpro.common.screeneffect.SpecialEffector;
import com.ralsadex.launcherpro.common.screeneffect.SphereEffector2;

/***
 * This class delegate the capability to different SubScreenEffector 
 * */
public class ScreenEffectorSwitcher extends SubScreenEffector {
	public static final int EFFECT_NONE = 0;
	
	public static final int EFFECT_PAGE_TURN = 38;
	public static final int EFFECT_ZOOM_ROTATE = 39;
	public static final int EFFECT_CUBE = 0x29;
	public static final int EFFECT_SCROLL_TRANSLATE = 0x2A;
	public static final int EFFECT_FADE = 0x2B;
	public static final int EFFECT_SPIN = 0x2C;
	public static final int EFFECT_STACK = 0x2D;
	public static final int EFFECT_DEPTH = 0x2E;

	public static final int EFFECT_SPECIAL_1000 = 1000;
	public static final int EFFECT_SPECIAL_1001 = 1001;
	public static final int EFFECT_SPECIAL_1002 = 1002; 
	public static final int EFFECT_SPECIAL_1003 = 1003; 
	public static final int EFFECT_SPECIAL_1004 = 1004;
	

	public static final int EFFECT_DEFAULT = 0;
	public static final int EFFECT_DISABLED = -101;
	public static final int RANDOM_FLAG = 1;
	
	
	public static final int OVERSHOOT_MAX = 9;
	public static final int TILE_ROWS = 10;
	public static final int TILE_COLUMNS = 11;
	public static final int TILE_COUNT = 12;
	public static final int QUALITY_HIGH = 4;
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;
	public static final int DIRECTION_UP = 3;
	public static final int DIRECTION_DOWN = 4;
	public static final int ORIENTATION_COUNT = 5;

	/**
	 * Constructor
	 * @param scroller
	 */
	public ScreenEffectorSwitcher(ScreenScroller scroller) {
		super(scroller);
	}
	
	@Override
	public void setType(int type) {
		MSubScreenEffector preEffector = mEffector;
		// Negative types do not return early, so calling again with the same negative type makes a
		// new random pick.
		if (type <= -1) {
			// a negative type picks one of the random effectors
			if (mRandomEffectors == null ) {
				// Without a random list, an empty one is used and no effector is chosen. The index
				// is reset so no pick counts as a repeat.
				mRandomEffectors = new MSubScreenEffector[0];
				mCurrentIndex = -1;
			}
			
			mType = type;
			if (mRandomEffectors.length == 0) {
				mEffector = null;
			} else {
				int index = (int) (Math.random() * mRandomEffectors.length);
				// Avoids repeating the last pick. For example, with 3 effectors, a last index of 1
				// and a random 1, the pick becomes 2. With one effector, (0 + 1) % 1 is still 0.
				if (index == mCurrentIndex) {
					index = (index + 1) % mRandomEffectors.length;
				}
				mEffector = mRandomEffectors[index];
				mCurrentIndex = index;
			}
		} else {
			// Setting the same non-negative type again keeps the current effector and does nothing
			// else.
			if (mType == type) {
				return;
			}
			
			mType = type;
			// Choosing a fixed type drops the random list, so a later negative type starts again
			// from an empty list.
			mRandomEffectors = null;
			mEffector = null;
			
			// Each effector here is a new instance, so switching between types never reuses an
			// earlier effector. Types not matched by an effector case, including the default,
			// leave no effector.
			switch (type) {
			case EFFECT_NONE:
				mEffector = null;
				break;
			case EFFECT_PAGE_TURN:
				mEffector = null;
				break;
			case EFFECT_ZOOM_ROTATE:
				mEffector = new RotateScaleEffector();
				break;
			case EFFECT_CUBE:
				mEffector = new CylinderEffector2();
				break;
			case EFFECT_SCROLL_TRANSLATE:
				mEffector = new SphereEffector2(mScroller);
				break;
				
			case EFFECT_SPECIAL_1000:
				mEffector = null;
				break;
			case EFFECT_SPECIAL_1001:
				mEffector = null;
				break;
				
			case 0x1c:
				mEffector = null;
				break;
					
			case 0x1d:
				mEffector = null;
				break;
			case 0x20:
				mEffector = new DockFlipEffector();
				break;
			case 0x21:
				mEffector = null;
				break;
			case 0x22:
				mEffector = new CuboidEffector();
				break;
			case 0x23:
				mEffector = null;
				break;
			case 0x24:
				mEffector = null;
				break;
			case 0x25:
				mEffector = new SpecialEffector();
				break;
			case 0x28:
				mEffector = null;
				break;
			case 0x1F:
				mEffector = null;
				break;
			case 0x17:
				mEffector = null;
				break;
			
			case 0x18:
				mEffector = null;
				break;
			case 0x19:
				mEffector = null;
				break;
			case 0x1A:
				mEffector = null;
				break;
			case 0x1B:
				mEffector = null;
				break;
			case EFFECT_SPECIAL_1002:
				mEffector = null;
				break;
			case EFFECT_SPECIAL_1003:
				mEffector = null;
				break;
			case EFFECT_SPECIAL_1004:
				mEffector = null;
				break;
	
			case 0x16:
				mEffector = null;
				break;
			case EFFECT_DEPTH:
				mEffector = null;
				break;
				
			case EFFECT_FADE:
				mEffector = null;
				break;
				
			case EFFECT_SPIN:
				mEffector = null;
				break;
				
			case EFFECT_STACK:
				mEffector = null;
				break;
			
			default:
				mEffector = null;
				break;
			}
		}
		// Compared by reference, so a random pick that lands on the same instance is not detached
		// and attached again.
		if (preEffector != mEffector) {
			if (preEffector != null) {
				preEffector.onDetach();
			}
			if (mEffector != null) {
				mEffector.setDrawQuality(mQuality);
				mEffector.onAttach(mContainer, mScroller);
			} else {
				// With no effector attached, the scroller's overshoot is set to 100.
				mScroller.setOvershootPercent(100);
			}
		}
	}
}
