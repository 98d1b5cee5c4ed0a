/*
 * A GLFrameLayout that draws its children through the parent's dispatchDraw and carries a debug
 * flag, settable through setDebugEnabled or the public field, which is checked only after the
 * children have drawn.
 */
package com.ralsadex.launcherpro.animdebug;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLFrameLayout;

public class AnimDebug extends GLFrameLayout {

	public boolean debugEnabled = false;

	public AnimDebug(Context context) {
		super(context);
	}

	public AnimDebug(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public AnimDebug(Context context, AttributeSet attr, int deftyle) {
		super(context, attr, deftyle);
	}

	public void setDebugEnabled(boolean enabled) {
		this.debugEnabled = enabled;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		if (debugEnabled) {
			
		}
	}

}
