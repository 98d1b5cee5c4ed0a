/*
 * Wraps an IndicatorView in a frame that reacts to dispatched messages. After inflation it looks
 * up its child view and registers with the receiver registry and the message dispatcher, and
 * cleanup unregisters from both. Message ids 0 and 1 show or hide the indicator, with msg.arg1
 * choosing the transition, while ids 2 and 3 show or hide the add item on the child. Animations
 * run on the child view but visibility is set on this frame, so a faded-out child stays hidden
 * because the frame is made invisible when the fade ends.
 */
package com.ralsadex.launcherpro.indicator;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.view.GLFrameLayout;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.mie.launcherpro.R;

public class Indicator extends GLFrameLayout implements MessageHandler{

    /**
     * Length of each show animation; the fade used for hiding runs for half of it (200).
     */
    public static final int ANIMATION_DURATION = 400;

    private IndicatorView indicatorView;

    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs a descendant with id indicator that is an IndicatorView, because the message
        // handlers use this field without a null check; registering only after the lookup keeps
        // that order.
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        ReceiverRegistry.getInstance().register(this);
        MessageDispatcher.getInstance().register(this);
    }

    @Override
    public boolean onMessage(int receiver, int msgId, Message msg) {
        // Every id, known or not, returns true. For id 0 the frame is made visible before
        // animating, so a null msg still shows it without animation, while id 1 with a null msg
        // changes nothing.
        switch (msgId) {
            case 0:
                setVisible(true);
                if(msg != null) {
                    showWithAnimation(msg.arg1);
                }
                break;
            case 1:
                if(msg != null) {
                    hideWithAnimation(msg.arg1);
                }
                break;
            case 2:
                indicatorView.setAddItemShown(true);
                break;
            case 3:
                indicatorView.setAddItemShown(false);
                break;
        }
        return true;
    }

    /**
     * arg1 picks the effect: 1 slides in from twice the child's height below while fading in with
     * deceleration (height 30 starts 60 pixels lower), 2 only fades in, and 0 just sets visible;
     * other values add nothing to the visibility the caller already set.
     */
    private void showWithAnimation(int transition){
        if(transition == 1){
            TranslateAnimation transitionAnimation = new TranslateAnimation(0, 0, 2 * indicatorView.getHeight(), 0);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(transitionAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(ANIMATION_DURATION);
            indicatorView.setHasPixelOverlayed(false);
            indicatorView.startAnimation(animationSet);
        } else if(transition == 2){
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(ANIMATION_DURATION);
            indicatorView.setHasPixelOverlayed(false);
            indicatorView.startAnimation(alphaAnimation);
        } else if(transition == 0) {
            setVisible(true);
        }
    }

    /**
     * Only transition 2 animates: the child fades from 1 to 0 over half the duration and the frame
     * is hidden in the end callback; any other value hides the frame at once.
     */
    public void hideWithAnimation(int transition) {
        if(transition == 2) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(ANIMATION_DURATION / 2);
            indicatorView.setHasPixelOverlayed(false);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    Indicator.this.setVisible(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            indicatorView.startAnimation(alphaAnimation);
        } else {
            setVisible(false);
        }
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public void cleanup() {
        // Undoes both registrations made in onFinishInflate, so this frame gets no further
        // messages after cleanup.
        super.cleanup();
        MessageDispatcher.getInstance().unregister(this);
        ReceiverRegistry.getInstance().unregister(this);
    }
}
