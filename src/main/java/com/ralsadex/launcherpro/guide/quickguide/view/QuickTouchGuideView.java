/*
 * Draws the quick touch guide over the launcher: a captured cover image behind a tips panel, plus
 * an animated hand and click marker. restartGuide hands this view, the tips panel and one shared
 * GuideAnimator to four guide builders and starts the animator. As a GuideStep, the view takes a
 * mode and position from setStart; onStart shows the marker, onUpdate scales it and onEnd hides
 * it. The view consumes every touch. isLocked, also reached through canDrag and the panel's back
 * button, cancels the guide, unregisters the view and hides it.
 */
package com.ralsadex.launcherpro.guide.quickguide.view;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLViewParent;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.GLTopCoverView;
import com.ralsadex.launcherpro.guide.quickguide.AllAppsGuideBuilder;
import com.ralsadex.launcherpro.guide.quickguide.DockGuideBuilder;
import com.ralsadex.launcherpro.guide.quickguide.GuideAnimator;
import com.ralsadex.launcherpro.guide.quickguide.GuideStep;
import com.ralsadex.launcherpro.guide.quickguide.LongPressGuideBuilder;
import com.ralsadex.launcherpro.guide.quickguide.SettingGuideBuilder;
import com.ralsadex.mie.launcherpro.R;

public class QuickTouchGuideView extends GLFrameLayout implements StateChecker, GuideStep {
    private final int padding = DensityUtil.dpToPx(3.0f);
    protected int iconSize = LauncherApplication.getInstance().getApplicationContext().getResources()
            .getDimensionPixelSize(R.dimen.app_icon_size);

    private static final int HAND_SIZE = DensityUtil.dpToPx(50.0f);
    private static final int CLICK_SIZE = DensityUtil.dpToPx(20.0f);

    private GuideAnimator guideController;

    private GLDrawable handDrawable;
    private GLDrawable clickDrawable;
    private GuideTipsPanel tipsPanel;

    /**
     * The animation mode chosen by setStart. Modes 1 and 2 move the marker to the start point and
     * scale it; any other value leaves the position and scales untouched.
     */
    private int mode = 0;
    private float drawX;
    private float drawY;
    private float touchX;
    private float touchY;
    private float startX;
    private float startY;
    private boolean guideActive;

    /**
     * Over one step, the hand shrinks from 1.0 to 0.9 and the click marker grows from 1.0 to 1.5.
     */
    private float handScaleStart = 1.0f;
    private float handScaleEnd = 0.9f;
    private float handScale = 1.0f;

    private float clickScaleStart = 1.0f;
    private float clickScaleEnd = 1.5f;
    private float clickScale = 1.0f;

    public QuickTouchGuideView(Context context) {
        super(context);
        initDrawables();
    }

    public QuickTouchGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public QuickTouchGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables();
    }

    @Override
    public int getType() {
        return 16;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The panel must be found before restartGuide runs, because restartGuide passes it to
        // every builder.
        tipsPanel = (GuideTipsPanel) findViewById(R.id.guide_panel);

        restartGuide();
    }

    public void restartGuide() {
        // Cancelling first stops any run in progress, so replay restarts from the beginning. The
        // builders are not kept; they only receive this view, the panel and the animator before
        // start runs the animator.
        guideController.cancel();

        new LongPressGuideBuilder(this, tipsPanel, guideController);
        new DockGuideBuilder(this, tipsPanel, guideController);
        new SettingGuideBuilder(this, tipsPanel, guideController);
        new AllAppsGuideBuilder(this, tipsPanel, guideController);

        guideController.start();
    }

    private void initDrawables() {
        // These registrations are undone only in isLocked.
        ReceiverRegistry.getInstance().register(this);
        MessageQueue.getInstance().add(this);

        guideController = new GuideAnimator();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_hand);
        handDrawable = new BitmapGLDrawable(getResources(), bitmap);
        // Both bitmaps are drawn at fixed sizes, 50dp for the hand and 20dp for the click marker,
        // whatever their pixel size.
        handDrawable.setBounds(0, 0, HAND_SIZE, HAND_SIZE);

        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_click);
        clickDrawable = new BitmapGLDrawable(getResources(), bitmap);
        clickDrawable.setBounds(0, 0, CLICK_SIZE, CLICK_SIZE);

        // Starts the screen capture so that dispatchDraw has a cover image to draw behind the
        // panel.
        GLTopCoverView.startCoverCapture();
        GLTopCoverView.invalidateCover();
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // While the tips panel is visible, the captured cover is drawn first at full opacity, and
        // capture is restarted if the top container has stopped it.
        if (tipsPanel.getVisibility() == VISIBLE) {
            if (!LauncherApplication.getInstance().getLauncherActivity().getTopContainer().isCapturing()) {
                GLTopCoverView.startCoverCapture();
            }

            GLTopCoverView.drawCoverClipped(canvas, null, 255);
        }

        super.dispatchDraw(canvas);

        if (guideActive) {
            // The click marker is centred on (drawX, drawY) and scaled about its own centre. For
            // example, a 40 px marker has a half size of 20, so it is translated to drawX-20 and
            // at scale 1.5 covers 60 px around the point.
            int clickSizeHalf = clickDrawable.getBounds().width()/2;
            int clickHeightHalf = clickDrawable.getBounds().height()/2;
            //点击三角点 缩放比例为 1-1.5倍
            canvas.save();
            canvas.translate(drawX - clickSizeHalf, drawY - clickHeightHalf);
            canvas.scale(clickScale, clickScale, clickSizeHalf, clickHeightHalf);
            canvas.drawDrawable(clickDrawable);
            canvas.restore();

            canvas.save();
            // The hand's top-left corner sits on the point and the hand scales from that corner,
            // so it extends down and to the right of the marker.
            canvas.translate(drawX, drawY);
            canvas.scale(handScale, handScale);
            canvas.drawDrawable(handDrawable);
            canvas.restore();
        }
        
    }

    /**
     * Moves the given icon corner to the icon's centre; for example, x = 100 with a 96 px icon
     * gives startX 148.
     */
    public void setStart(int mode, int x, int y) {
        this.mode = mode;
        this.startX = x+iconSize/2;
        this.startY = y+iconSize/2;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void onStart() {
        // Setting guideActive makes dispatchDraw draw the marker and the hand; onEnd clears it
        // again.
        guideActive = true;

        switch (mode) {
        case 1:
            drawX = startX;
            drawY = startY;
            break;

        case 2:
            drawX = startX;
            drawY = startY;
            clickScale = clickScaleStart;
            break;
        default:
            break;
        }
    }

    @Override
    public void onEnd() {
        guideActive = false;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUpdate(float percentage) {
        // FloatEvaluator interpolates linearly as start + fraction*(end-start). In mode 2 the
        // click marker pulses: it grows to 1.5 at the half-way point and then shrinks back, so
        // percentages 0.25 and 0.75 both give 1.25.
        FloatEvaluator evaluator = new FloatEvaluator();

        switch (mode) {
        case 1:
            handScale = evaluator.evaluate(percentage, handScaleStart,
                    handScaleEnd);
            clickScale = evaluator.evaluate(percentage, clickScaleStart,
                    clickScaleEnd);
            break;
        case 2:
            handScale = evaluator.evaluate(percentage, handScaleStart,
                    handScaleEnd);
            if (percentage <= 0.5) {
                clickScale = evaluator.evaluate(percentage / (0.5f),
                        clickScaleStart, clickScaleEnd);
            } else {
                clickScale = evaluator.evaluate((percentage - 0.5f) / (0.5f),
                        clickScaleEnd, clickScaleStart);
            }
            break;

        default:
            break;
        }

        // Redraws on every update so that dispatchDraw picks up the new scales.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch event, whatever the superclass did with it.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean canDrop() {
        return true;
    }

    @Override
    public boolean isLocked() {
        // Cancels the animator only if it is running, then tears the guide down; the method always
        // returns true.
        if (guideController.isRunning()) {
            guideController.cancel();
        }

        ReceiverRegistry.getInstance().unregister(this);
        MessageQueue.getInstance().remove(this);

        GLTopCoverView.stopCoverCapture();
        GLViewParent parent = getGLParent();
        if (parent instanceof GLTopCoverView) {
            ((GLTopCoverView) parent).hideQuickGuide();
        }

        return true;
    }

    @Override
    public boolean isFolderOpen() {
        return true;
    }

    @Override
    public boolean canDrag() {
        // Any drag check dismisses the guide before reporting that a drag is allowed.
        isLocked();
        return true;
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void cleanup() {
        // Each drawable is cleared once and then set to null, so a second cleanup call does
        // nothing.
        if (handDrawable != null) {
            handDrawable.clear();
            handDrawable = null;
        }

        if (clickDrawable != null) {
            clickDrawable.clear();
            clickDrawable = null;
        }
    }
}
