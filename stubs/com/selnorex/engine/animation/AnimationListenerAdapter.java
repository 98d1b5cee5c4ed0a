/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

/** An AnimationListener that does nothing; override what you need. */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
