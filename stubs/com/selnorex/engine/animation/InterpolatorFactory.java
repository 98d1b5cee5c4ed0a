/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

import android.view.animation.Interpolator;

/**
 * Easing curves by number. type 0 is linear, type 1 a power curve (params[0] is the power,
 * 2 by default); mode 0 eases out, 1 eases in, 2 eases in and out.
 */
public final class InterpolatorFactory {
    public static final int LINEAR = 0;
    public static final int POWER = 1;
    public static final int EASE_OUT = 0;
    public static final int EASE_IN = 1;
    public static final int EASE_IN_OUT = 2;

    private InterpolatorFactory() {
    }

    public static Interpolator getInterpolator(int type, int mode) {
        return getInterpolator(type, mode, null);
    }

    public static Interpolator getInterpolator(int type, final int mode, float[] params) {
        if (type != POWER) {
            return new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    return t;
                }
            };
        }
        final float power = params != null && params.length > 0 ? params[0] : 2f;
        return new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                switch (mode) {
                    case EASE_IN:
                        return (float) Math.pow(t, power);
                    case EASE_IN_OUT:
                        return t < 0.5f ? (float) Math.pow(2 * t, power) / 2
                                : 1 - (float) Math.pow(2 - 2 * t, power) / 2;
                    default:
                        return 1 - (float) Math.pow(1 - t, power);
                }
            }
        };
    }
}
