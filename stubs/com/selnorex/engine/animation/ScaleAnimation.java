/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

/** Scales a view about a pivot, absolute or relative to the view or its parent. */
public class ScaleAnimation extends Animation {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;
    private final int mPivotXType;
    private final int mPivotYType;
    private final float mPivotXValue;
    private final float mPivotYValue;
    private float mPivotX;
    private float mPivotY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        this(fromX, toX, fromY, toY, ABSOLUTE, pivotX, ABSOLUTE, pivotY);
    }

    public ScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue,
            int pivotYType, float pivotYValue) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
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
        t.getMatrix().setScale(mFromX + (mToX - mFromX) * interpolatedTime,
                mFromY + (mToY - mFromY) * interpolatedTime, mPivotX, mPivotY);
    }
}
