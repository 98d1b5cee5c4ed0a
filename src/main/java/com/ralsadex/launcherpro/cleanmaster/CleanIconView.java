/*
 * Draws an animated memory-clean icon on a GL canvas: a large circle, a progress arc cut from two
 * inner circle images, a percent label, thirty light particles and an outer ring. init fades the
 * label out while turning the arc and then keeps it spinning; finishCleaning waits for a suitable
 * moment, then chains an expand step and a collapse step before posting its callback. The
 * Animation subclasses only write shared fields such as rotation, textAlpha and the scales, which
 * drawContent reads on every frame, while startTime and delayEndTime drive the particles.
 */
package com.ralsadex.launcherpro.cleanmaster;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.serviceconfiguration.HiboostStyle;
import com.ralsadex.serviceconfiguration.ServiceConfiguration;
import com.ralsadex.serviceconfiguration.ServiceConfigurationInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanIconView extends ItemIcon implements ServiceConfiguration.RequestCallBack {
    private GLDrawable bigCircle;
    private GLDrawable innerCircleA;
    private GLDrawable innerCircleB;
    private GLDrawable lightDrawable;
    private GLDrawable roundDrawable;
    private GLTextView percentText;
    private List<Particle> particles;
    /**
     * Share of memory in use, from 0 to 1; drawContent turns it into an arc of progress * 360
     * degrees.
     */
    private float progress;
    private float rotation;
    /**
     * Rotation each animation starts from; it is reset, or taken from the current rotation, before
     * every start.
     */
    private float baseRotation;
    private LightDrawer lightDrawer;
    private final long period = 1200;
    /**
     * Rotation target in degrees; 720 is two whole turns, so going back to 0 after reaching it
     * leaves no visible jump.
     */
    private final float maxRotation = 720;
    /**
     * Label alpha written by the animations: 0 while cleaning, back to 255 on finish.
     */
    private int textAlpha = 0xff;
    private int baseAlpha = 0xff;
    /**
     * Length in milliseconds of one particle flight; particles loop on this period, and
     * finishCleaning lines up with it.
     */
    private long particleDuration = 600;
    private float pulseScale = 1;
    private int roundAlpha = 0;
    private float roundScale = 1;

    public CleanIconView(Context context) {
        super(context);
        particles = new ArrayList<Particle>();
    }

    public CleanIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        particles = new ArrayList<Particle>();
    }

    public CleanIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        particles = new ArrayList<Particle>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Asks for the style configuration with this view as the callback; onLoadfinished rebuilds
        // the particle image when it arrives, so the image chosen just below may be replaced.
        ServiceConfiguration.getInstance().request(HiboostStyle.getKey(), this);
        lightDrawer = new LightDrawer();
        lightDrawable = lightDrawer.createLightDrawable();
        percentText = (GLTextView) findViewById(R.id.persent_text);
        bigCircle = GLDrawable.getDrawable(getResources(), R.drawable.clean_circle_big);

        innerCircleA = GLDrawable.getDrawable(getResources(), R.drawable.clean_circle_in_1);

        innerCircleB = GLDrawable.getDrawable(getResources(), R.drawable.clean_circle_in_2);

        roundDrawable = GLDrawable.getDrawable(getResources(), R.drawable.round);

        // Seeds the label from the current memory usage; setProgress needs percentText, which is
        // looked up above.
        progress = MemoryCleaner.getInstance().getMemoryUsageRatio(getContext());
        setProgress(progress);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // Only the width and height of the new bounds are used, so every drawable sits at the
        // view's own origin, and each circle image covers the whole view.
        int w = right - left;
        int h = bottom - top;
        bigCircle.setBounds(0, 0, w, h);
        int rw = (int) (w * 0.9f);
        int rh = (int) (h * 0.9f);
        innerCircleA.setBounds(0, 0, w, h);
        innerCircleB.setBounds(0, 0, w, h);
        roundDrawable.setBounds(0, 0, w, h);
        lightDrawer.layoutLight(left, top, right, bottom, lightDrawable);
        percentText.layout(0, 0, w, h);
    }

    @Override
    public void drawContent(GLCanvas canvas) {
        canvas.save();
        canvas.scale(pulseScale, pulseScale, getWidth() / 2, getHeight() / 2);
        if (bigCircle != null) {
            bigCircle.draw(canvas);
        }

        if (innerCircleA != null && innerCircleB != null) {
            canvas.save();
            canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
            // 进度部分角度
            float progressAngle = progress * 360;
            // 进度少于一半
            if (progressAngle <= 180) {
                // 对右半圆进行裁剪
                canvas.save();
                // Up to half a turn, innerCircleB is turned by the progress angle and only its
                // part in the right half of the view is kept; for example, progress 0.3 gives 108
                // degrees.
                canvas.clipRect(getWidth() / 2, 0f, getWidth(), getHeight());
                canvas.save();
                canvas.rotate(progressAngle, getWidth() / 2, getHeight() / 2);
                innerCircleB.draw(canvas);
                canvas.restore();
                canvas.restore();
            } else {
                // Beyond half a turn innerCircleA is drawn twice: first clipped to the left half,
                // turned by the angle beyond 180 and clipped again to the right half in turned
                // space, then clipped to the unturned right half. Progress 0.75 gives 270 degrees,
                // so the turn is 90.
                canvas.save();
                canvas.clipRect(0f, 0f, getWidth() / 2, getHeight());
                canvas.rotate(progressAngle - 180, getWidth() / 2,
                        getHeight() / 2);
                canvas.clipRect(getWidth() / 2, 0f, getWidth(), getHeight());
                innerCircleA.draw(canvas);
                canvas.restore();
                canvas.save();
                canvas.clipRect(getWidth() / 2, 0f, getWidth(), getHeight());
                innerCircleA.draw(canvas);
                canvas.restore();
            }

            canvas.restore();
        }

        if (percentText != null && percentText.isVisible()) {
            // Canvas alpha is saved and put back by hand around the label, so textAlpha does not
            // carry over into later drawing.
            int tempAlpha = canvas.getAlpha();
            canvas.save();
            canvas.setAlpha(textAlpha);
            drawChild(canvas, percentText, canvas.getDrawingTime());
            canvas.restore();
            canvas.setAlpha(tempAlpha);
        }

        int count = particles.size();
        for (int i = 0; i < count; i++) {
            Particle particle = particles.get(i);
            // After finishCleaning sets delayEndTime, a particle still counts as visible until
            // delayEndTime plus its own delay share of particleDuration; -1 means no finish has
            // been scheduled yet.
            boolean visible = (delayEndTime != -1 && delayEndTime + ((int) (particle.delay * particleDuration)) > System.currentTimeMillis());
            if (cleaning || visible) {

                // Each particle starts delay * particleDuration ms after startTime and then loops
                // every particleDuration ms; the phase is its place in the current loop, from 0 to
                // just under 1.
                float duration = System.currentTimeMillis() - (startTime + ((int) (particle.delay * particleDuration)));
                if (duration > 0) {
                    float currentDuration = duration % particleDuration;
                    currentDuration = currentDuration / particleDuration;
                    // With width 100, startX -130 and endX -40, phase 0.5 puts the particle at -85
                    // with alpha 127 and scale 0.6, so it moves inward while fading from 255 and
                    // shrinking from 1 toward 0.2.
                    particle.currentY = particle.startX + (particle.endX - particle.startX) * currentDuration;
                    particle.alpha = (int) (255 - 255 * currentDuration);
                    particle.scale = 1 - currentDuration * 0.8f;
                    canvas.save();
                    int tempAlpha = canvas.getAlpha();
                    canvas.rotate(particle.angle, getWidth() / 2, getHeight() / 2);
                    canvas.translate(0, particle.currentY);
                    canvas.setAlpha(particle.alpha);
                    canvas.scale(particle.scale, particle.scale, getWidth() / 2, getHeight() / 2);
                    lightDrawable.draw(canvas);
                    canvas.restore();
                    canvas.setAlpha(tempAlpha);
                }
            }

        }
        canvas.restore();

        // The ring is drawn after the outer restore, so pulseScale does not reach it; it uses its
        // own roundScale and roundAlpha.
        canvas.save();
        int tempAlpha = canvas.getAlpha();
        canvas.setAlpha(roundAlpha);
        canvas.scale(roundScale, roundScale, getWidth() / 2, getHeight() / 2);
        if (roundDrawable != null) {
            roundDrawable.draw(canvas);
        }
        canvas.restore();
        canvas.setAlpha(tempAlpha);

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(iconWidth, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(iconHeight, View.MeasureSpec.EXACTLY);
        percentText.measure(widthMeasure, heightMeasure);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Each drawable is cleared and then nulled, so the null checks in drawContent skip the
        // circles and the ring afterwards.
        if (bigCircle != null) {
            bigCircle.clear();
            bigCircle = null;
        }
        if (innerCircleA != null) {
            innerCircleA.clear();
            innerCircleA = null;
        }
        if (innerCircleB != null) {
            innerCircleB.clear();
            innerCircleB = null;
        }
        if (lightDrawable != null) {
            lightDrawable.clear();
            lightDrawable = null;
        }
        if (roundDrawable != null) {
            roundDrawable.clear();
            roundDrawable = null;
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The percent is truncated, so progress 0.456 shows 45%.
        percentText.setText((int) (progress * 100) + "%");
    }

    //每个清理粒子的信息
    class Particle {
        float angle;
        float startX;
        float endX;
        float delay;
        float currentY;
        float scale;
        int alpha;
    }

    //根据样式id获取并布局对应的光带
    class LightDrawer {
        /**
         * Read once for each LightDrawer, so a later configuration change only takes effect
         * through a new LightDrawer, as onLoadfinished does.
         */
        private int styleId = ServiceConfiguration.getInstance().getVaule(HiboostStyle.class).getValue();

        public GLDrawable createLightDrawable() {
            GLDrawable lightDrawable =null;
            switch (styleId){
                case 0:
                    lightDrawable = GLDrawable.getDrawable(getResources(),
                            R.drawable.clean_light);
                    break;
                case 1:
                    lightDrawable = GLDrawable.getDrawable(getResources(),
                            R.drawable.clean_light_1);
                    break;
                case 2:
                    lightDrawable = GLDrawable.getDrawable(getResources(),
                            R.drawable.clean_light_2);
                    break;
                case 3:
                    lightDrawable = GLDrawable.getDrawable(getResources(),
                            R.drawable.clean_light_3);
                    break;
                default:
                    lightDrawable = GLDrawable.getDrawable(getResources(),
                            R.drawable.clean_light);
                    break;
            }
            return lightDrawable;
        }

        public void layoutLight(int l, int t, int r, int b, GLDrawable lightDrawable){
            int w = r - l;
            int h = b - t;
            // Sizes come from the width alone, and the image is centred. Style 0 and unknown ids
            // use a w/12 by w/6 strip, style 1 a w/6 square, and styles 2 and 3 a w/5 square. For
            // a 120 by 120 view, style 0 gives bounds (55, 50, 65, 70).
            switch (styleId){
                case 0:
                    int lightWidth = w / 12;
                    int lightHeigh = w / 6;
                    lightDrawable.setBounds((w - lightWidth) / 2, (h - lightHeigh) / 2, (w - lightWidth) / 2 + lightWidth, (h - lightHeigh) / 2 + lightHeigh);
                    break;
                case 1:
                    int lightWidth1 = w / 6;
                    int lightHeigh1 = w / 6;
                    lightDrawable.setBounds((w - lightWidth1) / 2, (h - lightHeigh1) / 2, (w - lightWidth1) / 2 + lightWidth1, (h - lightHeigh1) / 2 + lightHeigh1);
                    break;
                case 2:
                    int lightWidth2 = w / 5;
                    int lightHeigh2 = w / 5;
                    lightDrawable.setBounds((w - lightWidth2) / 2, (h - lightHeigh2) / 2, (w - lightWidth2) / 2 + lightWidth2, (h - lightHeigh2) / 2 + lightHeigh2);
                    break;
                case 3:
                    int lightWidth3 = w / 5;
                    int lightHeigh3 = w / 5;
                    lightDrawable.setBounds((w - lightWidth3) / 2, (h - lightHeigh3) / 2, (w - lightWidth3) / 2 + lightWidth3, (h - lightHeigh3) / 2 + lightHeigh3);
                    break;
                default:
                    int lightWidth4 = w / 12;
                    int lightHeigh4 = w / 6;
                    lightDrawable.setBounds((w - lightWidth4) / 2, (h - lightHeigh4) / 2, (w - lightWidth4) / 2 + lightWidth4, (h - lightHeigh4) / 2 + lightHeigh4);
                    break;
            }
        }

        public int getStyleId() {
            return styleId;
        }
    }

    /**
     * Set by init and cleared only when the collapse step starts; while it is true, every particle
     * is drawn.
     */
    boolean cleaning = false;
    long startTime;
    /**
     * Time the expand step is due to start, or -1 before finishCleaning has run.
     */
    long delayEndTime;
    private final long STEP_IN_DURATION = 300;

    public void init() {
        // Particle offsets come from getWidth, so the view must be laid out first; at width 0
        // every offset is 0.
        initParticles();
        cleaning = true;
        delayEndTime = -1;
        baseRotation = 0;
        baseAlpha = 0xff;
        startTime = System.currentTimeMillis();
        FadeAnimation animation = new FadeAnimation();
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(STEP_IN_DURATION);
        startAnimation(animation);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // The spin starts only if cleaning is still on when the fade ends; it is set to
                // repeat a 300 ms turn from 0 to 720 with the label hidden.
                if (cleaning) {
                    baseRotation = 0;
                    SpinAnimation animation = new SpinAnimation();
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(-1);
                    animation.setRepeatMode(1);
                    animation.setDuration(STEP_IN_DURATION);
                    startAnimation(animation);
                }
            }
        }, STEP_IN_DURATION);
    }

    private final long STEP_OUT_DURATION = 600;

    public void finishCleaning(final Runnable onFinished) {
        long runtime = System.currentTimeMillis() - startTime;
        Runnable expandForm = new Runnable() {
            public void run() {
                clearAnimation();
                // Taking the rotation modulo 360 keeps the arc at the same visible angle while the
                // next animation starts below one turn; baseAlpha takes the label's current alpha,
                // which the spin holds at 0.
                baseRotation = rotation % 360;
                baseAlpha = textAlpha;
                ExpandAnimation animation = new ExpandAnimation();
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(STEP_OUT_DURATION);
                startAnimation(animation);

                // After the 600 ms expand step, cleaning turns off and the collapse step runs
                // another 600 ms before onFinished is posted, so the callback comes about delay
                // plus 1200 ms after this call.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseRotation = rotation % 360;
                        cleaning = false;
                        baseAlpha = textAlpha;
                        clearAnimation();
                        CollapseAnimation animation = new CollapseAnimation();
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.setDuration(STEP_OUT_DURATION);
                        startAnimation(animation);
                        postDelayed(onFinished, STEP_OUT_DURATION);
                    }
                }, STEP_OUT_DURATION);
            }
        };

        // Past the 1200 ms minimum, the expand step waits for the next particleDuration boundary
        // counted from startTime: runtime 1500 gives 600 - 300 = 300 ms. Before the minimum, the
        // wait makes up the rest of it: runtime 500 gives 700 ms.
        if (runtime >= period) {
            long delay = particleDuration - runtime % particleDuration;
            postDelayed(expandForm, delay);
            delayEndTime = delay + System.currentTimeMillis();
        } else {
            long delay = period - runtime;
            postDelayed(expandForm, delay);
            delayEndTime = delay + System.currentTimeMillis();
        }
    }

    private float getParticleEndX() {
        return getWidth() * 1.5f + getWidth() / 3;
    }

    private float randomDelay() {
        return (float) (Math.random() * 0.8f);
    }

    private void initParticles() {
        particles.clear();
        for (int i = 0; i < 30; i++) {
            Particle particle = new Particle();
            particle.angle = i * (360 / 30);

            // The start offset is random, between -width and -1.5 width, with width/2 in integer
            // division; every particle ends at -0.4 width, nearer the centre.
            particle.startX = -(float) (getWidth() * 1.0f + Math.random()
                    * (getWidth() / 2));

            particle.endX = -getWidth() * 0.4f;


            particle.delay = randomDelay();
            particles.add(particle);
        }
    }


    class ExpandAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation3D t) {
            // Over the expand step, rotation runs to 720 and the label returns to full alpha,
            // while the pulse scale drops from 1 to about 0.6 and the ring shrinks from 1.2 to 0.8
            // as it fades in.
            rotation = baseRotation + (maxRotation - baseRotation)
                    * interpolatedTime;
            textAlpha = (int) (baseAlpha + (255 - baseAlpha) * interpolatedTime);
            pulseScale = 1 + -0.39999998f * interpolatedTime;
            roundScale = 1.2f + -0.40000004f * interpolatedTime;
            roundAlpha = (int) (255 * interpolatedTime);
        }

    }

    class CollapseAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation3D t) {
            // Rotation runs from its base to -720, turning the other way; the pulse scale climbs
            // from 0.6 back to 1 in the first half and then holds, and the ring grows from 0.8 to
            // 14 while fading out.
            rotation = baseRotation + (-maxRotation - baseRotation)
                    * interpolatedTime;
            textAlpha = (int) (baseAlpha + (255 - baseAlpha) * interpolatedTime);
            if (interpolatedTime < 0.5f) {
                pulseScale = interpolatedTime / 0.5f * 0.39999998f + 0.6f;
            } else {
                pulseScale = 1f;
            }
            roundScale = 0.8f + 13.2f * interpolatedTime;
            roundAlpha = 255 - (int) (255 * interpolatedTime);
        }

    }

    class FadeAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation3D t) {
            rotation = baseRotation + (maxRotation - baseRotation)
                    * interpolatedTime;
            textAlpha = (int) (baseAlpha - baseAlpha * interpolatedTime);
            Log.d("lun", "mTextAlpha:" + textAlpha);

        }

    }

    class SpinAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation3D t) {
            rotation = baseRotation + (maxRotation - baseRotation)
                    * interpolatedTime;
            textAlpha = 0;

        }

    }

    /**
     * Runs when the requested configuration arrives: a new drawer picks up the style id, and the
     * particle image is rebuilt and laid out at the current size, which onLayout sets again later.
     */
    @Override
    public void onLoadfinished(ServiceConfigurationInfo info) {
        lightDrawer = new LightDrawer();
        lightDrawable = lightDrawer.createLightDrawable();
        lightDrawer.layoutLight(0, 0, getWidth(), getHeight(), lightDrawable);
    }
}
