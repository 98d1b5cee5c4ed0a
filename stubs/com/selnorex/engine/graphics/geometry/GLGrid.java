/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics.geometry;

/** A (divX+1) by (divY+1) grid of x,y,z vertices spread evenly over its bounds. */
public class GLGrid extends GLObject {
    protected float[] mPositionArray;
    private final int mDivX;
    private final int mDivY;

    public GLGrid(int divX, int divY, boolean antiAlias) {
        mDivX = divX;
        mDivY = divY;
        mPositionArray = new float[(divX + 1) * (divY + 1) * 3];
    }

    public int getDivX() {
        return mDivX;
    }

    public int getDivY() {
        return mDivY;
    }

    public float[] getPositionArray() {
        return mPositionArray;
    }

    public int getPositionArrayStride() {
        return (mDivX + 1) * 3;
    }

    @Override
    protected void onBoundsChange(float left, float top, float right, float bottom) {
        for (int row = 0; row <= mDivY; row++) {
            for (int col = 0; col <= mDivX; col++) {
                int i = row * getPositionArrayStride() + col * 3;
                mPositionArray[i] = left + (right - left) * col / Math.max(1, mDivX);
                mPositionArray[i + 1] = top + (bottom - top) * row / Math.max(1, mDivY);
                mPositionArray[i + 2] = 0;
            }
        }
    }
}
