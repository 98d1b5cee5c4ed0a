/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * The engine's frame clock: callbacks run about every 16 ms on the main looper while any is
 * registered (under Robolectric, when its main looper advances). Also the main-thread handler
 * behind GLView.post.
 */
public final class FrameClock {
    public static final long FRAME_MS = 16;

    /** Called once a frame; returns false to stop being called. */
    public interface Callback {
        boolean doFrame(long now);
    }

    private static final ArrayList<Callback> sCallbacks = new ArrayList<Callback>();
    private static Handler sHandler;
    private static boolean sInTick;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            sInTick = true;
            try {
                for (Callback c : sCallbacks.toArray(new Callback[0])) {
                    if (sCallbacks.contains(c) && !c.doFrame(now)) {
                        sCallbacks.remove(c);
                    }
                }
            } finally {
                sInTick = false;
                schedule();
            }
        }
    };

    private FrameClock() {
    }

    public static Handler handler() {
        Looper main = Looper.getMainLooper();
        if (sHandler == null || sHandler.getLooper() != main) {
            sHandler = new Handler(main);
            sCallbacks.clear();
        }
        return sHandler;
    }

    public static void add(Callback c) {
        Handler h = handler();
        if (!sInTick && !h.hasCallbacks(TICK)) {
            // nothing is pending, so whatever is left was dropped with a reset looper
            sCallbacks.clear();
        }
        if (!sCallbacks.contains(c)) {
            sCallbacks.add(c);
        }
        schedule();
    }

    public static void remove(Callback c) {
        sCallbacks.remove(c);
    }

    private static void schedule() {
        Handler h = handler();
        if (!sCallbacks.isEmpty() && !sInTick && !h.hasCallbacks(TICK)) {
            h.postDelayed(TICK, FRAME_MS);
        }
    }
}
