/*
 * Preview tile for one workspace screen in the edit-mode strip, stacking a preview of the screen's
 * content with a set-home toggle and a delete button. A click on either control becomes a
 * dispatcher message. The toggle passes this tile to the editor, which selects it. Delete sends
 * the screen's index, and when the reply arrives it removes the tile, moves the home icon to the
 * first tile if needed, and re-lays the strip. Drawing fades only the background and the two
 * controls by the overlay alpha, leaving the preview at the layer's alpha.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.message.MessageCallback;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.mie.launcherpro.R;

public class AddingPreItemView extends GLLinearLayout implements GLView.OnClickListener {
    /**
     * Static scratch objects shared across instances and refilled on every onLayout, as in
     * AddPreItemView.
     */
    private static final int[] screenLocation = new int[2];
    private static final Point drawingAnchor = new Point();
    private static final Transformation3D drawingTransform = new Transformation3D();

    private GLView checkHomeButton;
    private GLView checkHomeLayout;
    private GLView deleteButton;
    private ScreenPreItemView previewItem;

    private int lastTouchX;
    private int lastTouchY;

    private GLDrawable background;

    /**
     * Overlay alpha, 0 to 255, applied in dispatchDraw to the background and the two controls;
     * 0xFF draws them opaque.
     */
    private int alpha = 0xFF;

    public boolean selected = false;

    Rect tempRect = new Rect();

    public AddingPreItemView(Context context) {
        super(context);
    }

    public AddingPreItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkHomeLayout = findViewById(R.id.check_home_layout);
        checkHomeButton = findViewById(R.id.check_home);
        checkHomeButton.setBackgroundResource(R.drawable.ic_unsethome);
        checkHomeButton.setOnClickListener(this);

        previewItem = (ScreenPreItemView) findViewById(R.id.screeen_pre_view);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        setHasPixelOverlayed(false);
        background = GLDrawable.getDrawable(getResources(), R.drawable.bg_home_preview_normal);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The background spans the whole tile in local coordinates, e.g. l=0, r=240, t=100, b=500
        // gives bounds 0,0,240,400. It must already exist here, since this line has no null check.
        background.setBounds(0, 0, r - l, b - t);

        /* Update drawing cache anchor coordinate */
        int[] locations = screenLocation;
        getLocationOnScreen(locations);

        GLView previewLayout = (GLView) getGLParent().getGLParent();
        // Refills the array, so the anchor takes the grandparent's screen y plus t.
        previewLayout.getLocationOnScreen(locations);

        Point anchor = drawingAnchor;
        anchor.set(0, locations[1] + t);
        setDrawingCacheAnchor(anchor);

        /* Update drawing cache transform */
        Transformation3D transform = drawingTransform;
        transform.clear().setTranslate(0, t);
        setDrawingCacheTransform(transform);
    }

    public void setPreviewVisible(boolean visible) {
        previewItem.setVisible(visible);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        if (background != null) {
            background.setAlpha(alpha);
            background.draw(canvas);
        }
        // Alpha is read before save and set back explicitly after restore, so the preview below
        // draws at the layer alpha rather than the overlay alpha. Only these three children are
        // drawn, and super.dispatchDraw is not called.
        int layerAlpha = canvas.getAlpha();
        canvas.save();
        canvas.setAlpha(alpha);
        if (checkHomeLayout.isVisible()) {
            drawChild(canvas, checkHomeLayout, getDrawingTime());
        }
        if (deleteButton.isVisible()) {
            drawChild(canvas, deleteButton, getDrawingTime());
        }
        canvas.restore();
        canvas.setAlpha(layerAlpha);
        if (previewItem.isVisible()) {
            drawChild(canvas, previewItem, getDrawingTime());
        }
    }

    public void setOverlayAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setScreenView(GLView screen) {
        // A screen with any children hides the delete button; this method never shows it again. A
        // screen that is not a GLViewGroup throws ClassCastException here.
        if (screen != null && ((GLViewGroup) screen).getChildCount() > 0) {
            setDeleteVisible(false);
        }
        if (previewItem != null) {
            previewItem.setContent(screen);
            // Only a home ScreenFragment switches the icon to the set state; other content leaves
            // whatever icon is already there.
            if (screen instanceof ScreenFragment) {
                if (((ScreenFragment) screen).getCellState().isHome()) {
                    checkHomeButton.setBackgroundResource(R.drawable.ic_sethome);
                }
            }
        }
    }

    public GLView getPreviewView() {
        return previewItem != null ? previewItem.getContent() : null;
    }

    public void refreshDelete() {
        GLView previewView = getPreviewView();
        // Same rule as setScreenView: once the previewed screen has children, delete is hidden,
        // while an empty screen leaves the button as it is.
        if (previewView != null && ((GLViewGroup) previewView).getChildCount() > 0) {
            setDeleteVisible(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(GLView v) {
        if (v == checkHomeButton) {
            Message msg = new Message();
            msg.obj = this;
            // The 7 matches AddingPreview.getType, and 15 is the type its onMessage handles by
            // selecting the GLView passed in obj, here this tile.
            MessageDispatcher.getInstance().send(-1, 7, 15,
                    msg);
        } else if (v == deleteButton) {
            GLView content = previewItem.getContent();
            if (content != null) {
                final GLViewGroup parent = (GLViewGroup) content.getGLParent();
                final Message m = new Message();
                // The screen's position among its parent's children is what gets sent; the parent
                // must be a GLViewGroup.
                m.arg1 = parent.indexOfChild(content);
                MessageDispatcher.getInstance().sendWithCallback(-1, 1, 7, m,
                        new MessageCallback() {

                            @Override
                            public void onResult(int what, int type, int result, Message message,
                                    boolean sucess) {
                                // Runs when the dispatcher reports back. This tile must still sit
                                // directly in a ScreenPreviewView, whose screen count is refreshed
                                // after the removal.
                                ScreenPreviewView previewLayout = (ScreenPreviewView) AddingPreItemView.this
                                        .getGLParent();
                                previewLayout.removeView(AddingPreItemView.this);
                                previewLayout.updateScreenCount(previewLayout.getChildCount());
                                // If the removed screen was home and the strip now starts with a
                                // tile, that first tile shows the home icon and a (1, 9) message
                                // goes out with no data. isHomeScreen still works after removeView
                                // because previewItem keeps its content.
                                if (isHomeScreen() && previewLayout.getChildAt(0) instanceof AddingPreItemView) {
                                    ((AddingPreItemView) previewLayout.getChildAt(0))
                                            .setHomeChecked(true);
                                    Message msg = Message.obtain();
                                    msg.arg1 = 0;
                                    MessageDispatcher.getInstance().send(-1,
                                            1, 9,
                                            null);
                                }

                                // Releases the background once the tile has left the strip, then
                                // the remaining tiles animate to their new places.
                                cleanup();
                                previewLayout.animateToTargets();
                            }

                        });
            }
        }
    }

    public boolean isHomeScreen() {
        // Content must be a ScreenFragment. Other content throws ClassCastException, and null
        // content throws NullPointerException on getCellState.
        return ((ScreenFragment) previewItem.getContent()).getCellState().isHome();
    }

    public void setHomeChecked(boolean checked) {
        if (checked) {
            checkHomeButton.setBackgroundResource(R.drawable.ic_sethome);
        } else {
            checkHomeButton.setBackgroundResource(R.drawable.ic_unsethome);
        }
    }

    public void setDeleteVisible(boolean visible) {
        deleteButton.setVisible(visible);
    }

    public ScreenPreItemView getPreviewItem() {
        return previewItem;
    }

    public void setCheckHomeVisible(boolean visible) {
        checkHomeLayout.setVisible(visible);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        if (background != null) {
            background.clear();
        }
    }

    public void fadeOutDelete() {
        if (deleteButton != null) {
            deleteButton.setHasPixelOverlayed(false);
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            // Fill-after keeps the button at alpha 0 once the 200 ms end. fadeInDelete omits it,
            // so nothing holds its end frame.
            animation.setFillAfter(true);
            deleteButton.setAnimation(animation);
        }
    }

    public void fadeInDelete() {
        if (deleteButton != null) {
            deleteButton.setHasPixelOverlayed(false);
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            deleteButton.setAnimation(animation);
        }
    }
}
