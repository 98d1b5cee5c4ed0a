/*
 * Frame for a page in the screen preview that holds an add-screen child, to which it forwards
 * click listeners. On each layout it recomputes its drawing cache anchor from its grandparent's
 * on-screen position, and sets a matching translation by its own top offset.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.mie.launcherpro.R;

public class AddPreItemView extends GLFrameLayout {
    /**
     * Static scratch objects shared by every instance; each onLayout overwrites them before
     * handing them on.
     */
    private static final int[] screenLocation = new int[2];
    private static final Point drawingAnchor = new Point();
    private static final Transformation3D drawingTransform = new Transformation3D();

    GLView addScreenView;

    public AddPreItemView(Context context) {
        super(context);
    }

    public AddPreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHasPixelOverlayed(false);
        addScreenView = findViewById(R.id.add_screen);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        /* Update drawing cache anchor coordinate */
        int[] locations = screenLocation;
        getLocationOnScreen(locations);

        GLView previewLayout = (GLView) getGLParent().getGLParent();
        // This call refills the same array, so the anchor uses only the grandparent's screen y:
        // with the grandparent at y=120 and t=300 the anchor becomes (0, 420) and the transform
        // translates by 300.
        previewLayout.getLocationOnScreen(locations);

        Point anchor = drawingAnchor;
        anchor.set(0, locations[1] + t);
        setDrawingCacheAnchor(anchor);

        /* Update drawing cache transform */
        Transformation3D transform = drawingTransform;
        transform.clear().setTranslate(0, t);
        setDrawingCacheTransform(transform);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to the add-screen child, not to this frame; if called before
        // onFinishInflate, this throws NullPointerException because addScreenView is still null.
        addScreenView.setOnClickListener(listener);
    }
}
