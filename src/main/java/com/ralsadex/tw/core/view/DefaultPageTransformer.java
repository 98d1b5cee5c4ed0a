package com.ralsadex.tw.core.view;

import android.view.View;

/**
 * The plain page transition: as the progress goes from 0 to 1 the current page slides out and its
 * neighbour (the next one, or the previous one when reversed) slides in beside it.
 */
public class DefaultPageTransformer extends ViewEffect {

    private PageProvider mProvider;
    private boolean mRunning;
    private boolean mFinished;
    private boolean mReversed;

    /**
     * type is the transition TransformationFactory was asked for; every type looks the same.
     */
    public DefaultPageTransformer(int type) {
    }

    @Override
    public void begin() {
        mRunning = true;
        mFinished = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setListener(PageProvider listener) {
        mProvider = listener;
    }

    @Override
    public void setProgress(float progress) {
        if (mProvider == null) {
            return;
        }
        int current = mProvider.getCurPageIndex();
        int other = mReversed ? current - 1 : current + 1;
        if (current < 0 || other < 0 || other >= mProvider.getPageCount()) {
            return;
        }
        View from = mProvider.getPageAt(current);
        View to = mProvider.getPageAt(other);
        float width = from.getWidth();
        float shift = (mReversed ? progress : -progress) * width;
        from.setTranslationX(shift);
        to.setTranslationX(shift + (mReversed ? -width : width));
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void setReversed(boolean reverse) {
        mReversed = reverse;
    }

    @Override
    public void end() {
        mRunning = false;
        mFinished = true;
    }
}
