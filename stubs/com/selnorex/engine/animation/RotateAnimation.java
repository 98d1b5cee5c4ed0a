/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

/** Turns a view in its plane about a pivot. */
public class RotateAnimation extends Animation {
    private final float mFrom;
    private final float mTo;
    private final int mPivotXType;
    private final int mPivotYType;
    private final float mPivotXValue;
    private final float mPivotYValue;
    private float mPivotX;
    private float mPivotY;

    public RotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
            float pivotYValue) {
        mFrom = fromDegrees;
        mTo = toDegrees;
        mPivotXType = pivotXType;
        mPivotYType = pivotYType;
        mPivotXValue = pivotXValue;
        mPivotYValue = pivotYValue;
        mPivotX = pivotXValue;
        mPivotY = pivotYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        t.getMatrix().setRotate(mFrom + (mTo - mFrom) * interpolatedTime, mPivotX, mPivotY);
    }
}
