/*
 * Eases progress with a viscous-fluid curve: an accelerating start while TENSION * t is below 1,
 * then an exponential settle.
 */
package com.ralsadex.launcherpro.common.scroll;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator {

	static final float INVERSE_E = 0.36787945f;
	static final float TENSION = 8f;
	static float NORMALIZATION = 1.0f;
	
    static {
        // NORMALIZATION is still 1 when this runs, so getInterpolation(1) returns 1.
        NORMALIZATION = 1.0f / viscousFluid(1.0f);
    }
    
    public static float viscousFluid(float y) {
        final float pos = TENSION * y;
        if (pos < 1f) {
            return (pos - (1f - (float) Math.exp(-pos))) * NORMALIZATION;
        } else {
            return (INVERSE_E + (1f - (float) Math.exp(1f - pos)) * 0.63212055f) * NORMALIZATION;
        }
    }
    
    @Override
    public float getInterpolation(float t) {
        return viscousFluid(t);
    }
}
