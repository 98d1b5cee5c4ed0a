/*
 * Abstract contract for a progress-driven effect: begin, step through setProgress, optionally
 * reverse, end, and report running or finished state.
 */
package com.ralsadex.tw.core.view;

public abstract class ViewEffect {
    public abstract void begin();

    public abstract boolean isRunning();

    public abstract void setListener(PageProvider listener);

    public abstract void setProgress(float progress);

    public abstract boolean isFinished();

    public abstract void setReversed(boolean reverse);

    public abstract void end();
}
