/*
 * Builds the long-press part of the quick guide as six queued steps. They are a tip, the tips
 * panel's apps and button steps, and a highlight at the horizontal centre and two fifths of the
 * screen height. The last two steps hold no view and talk to the launcher through
 * MessageDispatcher. The first of these sends a message with argument 0, tagged with
 * ARG_GUIDE_WHAT. The second sends the same kind of message with argument 1.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import android.os.Message;

import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.guide.quickguide.view.GuideTipsPanel;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;
import com.ralsadex.mie.launcherpro.R;

public class LongPressGuideBuilder
{

    public LongPressGuideBuilder(QuickTouchGuideView touchView, GuideTipsPanel tipsPanel, GuideAnimator animator)
    {
        // tips
        GuideTipsPanel.TipStep step1 = tipsPanel.new TipStep(R.string.guide_long_press_launcher_tip,
                R.string.guide_long_press_launcher_detail);
        animator.addStep(step1);

        // app停留
        GuideTipsPanel.AppsStep step2 = tipsPanel.new AppsStep();
        animator.addStep(step2);

        // 大按钮显示
        GuideTipsPanel.ButtonStep step3 = tipsPanel.new ButtonStep();
        animator.addStep(step3);

        // 长按
        HighlightStep step4 = new HighlightStep(touchView, DensityUtil.screenWidth / 2,
                DensityUtil.screenHeight * 2 / 5);
        animator.addStep(step4);
        MenuShowStep step5 = new MenuShowStep();
        animator.addStep(step5);
        DrawerOpenStep step6 = new DrawerOpenStep();
        animator.addStep(step6);
    }

    /**
     * Sends the argument-0 message at its start and lasts DURATION_LONGEST. Ending sends nothing,
     * leaving the follow-up to DrawerOpenStep.
     */
    private class MenuShowStep extends GuideStep2
    {
        
        @Override
        public long getDuration()
        {
            return GuideStep.DURATION_LONGEST;
        }

        @Override
        public void onStart()
        {
            Message msg = Message.obtain();
            msg.arg1 = GuideStep.ARG_GUIDE_WHAT;
            MessageDispatcher.getInstance().send(-1, 7, 0, msg);
        }

        @Override
        public void onEnd()
        {
        }

        /**
         * On cancel, the argument-1 message is scheduled after DURATION_HALF_SECOND. This is the
         * same message DrawerOpenStep sends, so a cancel during this step still schedules it.
         */
        @Override
        public void onCancel()
        {
            MessageDispatcher.getInstance().sendDelayed(-1, 7, 1, null,
                    GuideStep.DURATION_HALF_SECOND, true);
        }
    }

    /**
     * Sends the argument-1 message right away on start, without ARG_GUIDE_WHAT, then lasts
     * DURATION_LONG.
     */
    private class DrawerOpenStep extends GuideStep2
    {

        @Override
        public long getDuration()
        {
            return GuideStep.DURATION_LONG;
        }

        @Override
        public void onStart()
        {
            MessageDispatcher.getInstance().send(-1, 7, 1, null);
        }

    }

}
