/*
 * Adds a pinned mode to a looping scroller: snapTo sets velocityScale to 5 and flings by the given
 * delta, and while pinned touches are swallowed, both bounds widen by 800, moves never spring back
 * and the settle step is skipped. The pin ends through stop() or a fling frame seen in state 0,
 * both of which run currentVelocity to undo the scale, snap position to 0 or scrollLength and
 * report it to the host.
 */
package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;
import android.view.MotionEvent;

/**
 * FlingScroller that can be pinned and driven programmatically via {@link #snapTo(int)}.
 *
 */
public class PinnedScroller extends FlingScroller2 {
    // set while a programmatic snap is in progress
    public boolean pinned = false;

    public PinnedScroller(Context context, ScrollHost2 host) {
        super(context, host);
        looping = true;
    }

    @Override
    protected void checkFinish(float interpolated) {
        // No spring back while pinned, so a snap can finish beyond the range.
        if (!pinned && interpolated > 0.99f) {
            startDecelerateToBounds(position);
        }
    }

    @Override
    protected int getUpperBound() {
        return maxPos + (pinned ? 800 : 0);
    }

    @Override
    protected int getLowerBound() {
        return minPos + (pinned ? -800 : 0);
    }

    @Override
    protected void onFling(float interpolated) {
        if (state == 0 && pinned) {
            currentVelocity();
        } else {
            super.onFling(interpolated);
        }
    }

    @Override
    public void stop() {
        super.stop();
        currentVelocity();
    }

    @Override
    protected void scrollOrFling(int pos, int dt) {
        // While pinned every target is applied directly, inside the range or not.
        if (pos >= 0 && pos < scrollLength || pinned) {
            moveTo(pos);
        } else {
            startSpringBack(pos, dt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev, int action) {
        if (pinned) {
            return true;
        } else {
            recalculate();
            return super.onTouchEvent(ev , action);
        }
    }

    public void snapTo(int delta) {
        pinned = true;
        recalculate();
        velocityScale = 5;
        fling(delta);
    }

    private void recalculate() {
        // Divides deceleration by velocityScale and resets it to 1, so repeated calls change
        // nothing more.
        if (velocityScale != 1) {
            deceleration /= velocityScale;
            velocityScale = 1;
        }
    }

    private void currentVelocity() {
        if (pinned) {
            pinned = false;
            recalculate();
            // Any positive position ends at 0, and zero or negative ones end at scrollLength.
            if (position > 0) {
                setPosition(0);
            } else {
                setPosition(scrollLength);
            }
            host.updateHostPosition(position);
        }
    }
}
