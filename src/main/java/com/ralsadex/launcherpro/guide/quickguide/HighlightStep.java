/*
 * Shows the touch view's highlight gesture at a fixed point for DURATION_MEDIUM. onStart sets the
 * view to TYPE_HIGHLIGHT at the stored coordinates before starting it. Progress, end and cancel
 * are forwarded unchanged. Because the point is fixed at construction, callers capture screen
 * positions when they build the guide.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;

public class HighlightStep extends GuideStep2
{

    private QuickTouchGuideView touchView;
    private int centerX;
    private int centerY;

    public HighlightStep(QuickTouchGuideView touchView, int x, int y)
    {
        this.touchView = touchView;
        centerX = x;
        centerY = y;
    }

    @Override
    public long getDuration()
    {
        return GuideStep.DURATION_MEDIUM;
    }

    @Override
    public void onUpdate(float progress)
    {
        touchView.onUpdate(progress);
    }

    @Override
    public void onEnd()
    {
        touchView.onEnd();
    }

    @Override
    public void onCancel()
    {
        touchView.onCancel();
    }

    @Override
    public void onStart()
    {
        touchView.setStart(TYPE_HIGHLIGHT, centerX, centerY);
        touchView.onStart();
    }

}
