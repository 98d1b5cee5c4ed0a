package com.ralsadex.launcherpro.common.view.suppert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLinearLayout;

/**
 * A button of the delete zone (its icon and label are children) that lights up, with its effect
 * background, while a dragged item is over it.
 */
public class EffectorButton extends GLLinearLayout {

	private Drawable effectBackground;

	public EffectorButton(Context context) {
		super(context);
	}

	public EffectorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The background shown while active. */
	public void setEffectBackground(int drawableRes) {
		effectBackground = getResources().getDrawable(drawableRes);
	}

	public void activate() {
		if (effectBackground != null && getBackground() != effectBackground) {
			setBackgroundDrawable(effectBackground);
		}
	}

	public void deactivate() {
		if (getBackground() != null) {
			setBackgroundDrawable(null);
		}
	}
}
