/*
 * Queues two tips-panel steps on the animator: a tip step with the all-apps title and detail
 * strings, followed by an apps step. Nothing plays until the caller starts the animator.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import com.ralsadex.launcherpro.guide.quickguide.view.GuideTipsPanel;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;
import com.ralsadex.mie.launcherpro.R;

public class AllAppsGuideBuilder
{

    public AllAppsGuideBuilder(QuickTouchGuideView touchView, GuideTipsPanel tipsPanel, GuideAnimator animator)
    {
        GuideTipsPanel.TipStep step1 = tipsPanel.new TipStep(true, R.string.guide_all_tip, R.string.guide_all_tip_detail);
        animator.addStep(step1);
        GuideTipsPanel.AppsStep step2 = tipsPanel.new AppsStep();
        animator.addStep(step2);
    }

}
