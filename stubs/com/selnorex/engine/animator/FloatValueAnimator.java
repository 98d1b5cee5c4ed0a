/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animator;

/** A ValueAnimator over floats. */
public class FloatValueAnimator extends ValueAnimator {
    public static ValueAnimator ofFloat(float... values) {
        FloatValueAnimator a = new FloatValueAnimator();
        a.setFloatValues(values);
        return a;
    }
}
