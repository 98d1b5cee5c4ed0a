package com.ralsadex.tw.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page that page transitions place by position and reset once their effect is over.
 */
public class ViewGroup3D extends FrameLayout {

    public ViewGroup3D(Context context) {
        super(context);
    }

    public ViewGroup3D(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * Drops what an effect left on the page: rotation, scale and transparency.
     */
    public void endEffect() {
        setRotationY(0);
        setScaleX(1);
        setScaleY(1);
        setAlpha(1);
    }
}
