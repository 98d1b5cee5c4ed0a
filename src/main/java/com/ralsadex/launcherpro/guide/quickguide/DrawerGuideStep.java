/*
 * Drives the touch guide view through the drawer gesture for DURATION_SHORT. On start, the view is
 * set to TYPE_DRAWER at the horizontal centre and one third of the screen height. Progress, end
 * and cancel are then forwarded to the view.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;

public class DrawerGuideStep extends GuideStep2
{
    
    private QuickTouchGuideView touchView;

    public DrawerGuideStep(QuickTouchGuideView view)
    {
        touchView = view;
    }

    @Override
    public long getDuration()
    {
        return DURATION_SHORT;
    }

    @Override
    public void onCancel()
    {
        touchView.onCancel();
    }

    @Override
    public void onEnd()
    {
        touchView.onEnd();
    }

    @Override
    public void onStart()
    {
        // DensityUtil's static screen size must be filled before the step starts. On a 1080 x 1920
        // screen, the point is (540, 640).
        touchView.setStart(TYPE_DRAWER, DensityUtil.screenWidth / 2, DensityUtil.screenHeight / 3);
        touchView.onStart();
    }

    @Override
    public void onUpdate(float progress)
    {
        touchView.onUpdate(progress);
    }

}
