/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller;

import android.view.MotionEvent;

/** Pointer velocity from the recent moves (within 100 ms), as android.view.VelocityTracker. */
public class FastVelocityTracker {
    private static final int SIZE = 20;
    private static final long HORIZON = 100;

    private final float[] mX = new float[SIZE];
    private final float[] mY = new float[SIZE];
    private final long[] mTime = new long[SIZE];
    private int mCount;
    private int mHead;
    private float mXVelocity;
    private float mYVelocity;

    public void addMovement(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            clear();
        }
        for (int h = 0; h < ev.getHistorySize(); h++) {
            add(ev.getHistoricalX(h), ev.getHistoricalY(h), ev.getHistoricalEventTime(h));
        }
        add(ev.getX(), ev.getY(), ev.getEventTime());
    }

    private void add(float x, float y, long time) {
        mHead = (mHead + 1) % SIZE;
        mX[mHead] = x;
        mY[mHead] = y;
        mTime[mHead] = time;
        mCount = Math.min(SIZE, mCount + 1);
    }

    public void clear() {
        mCount = 0;
        mXVelocity = 0;
        mYVelocity = 0;
    }

    public void computeCurrentVelocity(int units) {
        computeCurrentVelocity(units, Float.MAX_VALUE);
    }

    /** Velocity in pixels per units milliseconds, at most maxVelocity either way. */
    public void computeCurrentVelocity(int units, float maxVelocity) {
        mXVelocity = 0;
        mYVelocity = 0;
        if (mCount < 2) {
            return;
        }
        long last = mTime[mHead];
        int oldest = mHead;
        for (int i = 1; i < mCount; i++) {
            int index = (mHead - i + SIZE) % SIZE;
            if (last - mTime[index] > HORIZON) {
                break;
            }
            oldest = index;
        }
        long dt = last - mTime[oldest];
        if (dt <= 0) {
            return;
        }
        mXVelocity = clamp((mX[mHead] - mX[oldest]) * units / dt, maxVelocity);
        mYVelocity = clamp((mY[mHead] - mY[oldest]) * units / dt, maxVelocity);
    }

    private static float clamp(float v, float max) {
        return Math.max(-max, Math.min(max, v));
    }

    public float getXVelocity() {
        return mXVelocity;
    }

    public float getYVelocity() {
        return mYVelocity;
    }
}
