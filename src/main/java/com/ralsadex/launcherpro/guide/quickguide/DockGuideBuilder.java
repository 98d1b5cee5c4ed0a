/*
 * Builds the dock part of the quick guide as six steps, queued in this order: a tip, the tips
 * panel's apps and button steps, a touch highlight on a dock icon, the icon menu shown for that
 * icon, and a step that dismisses the menu. The constructor finds the icon once, while building.
 * It stores the icon and its on-screen rectangle in fields that MenuShowStep reads when it runs.
 * The menu is fetched from the shared receiver registry at play time, not at build time.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import android.graphics.Rect;

import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.dock.view.DockLayout;
import com.ralsadex.launcherpro.guide.quickguide.view.GuideTipsPanel;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.mie.launcherpro.R;

public class DockGuideBuilder
{

    /**
     * Set only when a matching dock item is found. Otherwise it stays null and highlightRect stays
     * empty, so the highlight step receives (0, 0).
     */
    private ItemIcon iconView;
    private Rect highlightRect = new Rect();

    public DockGuideBuilder(QuickTouchGuideView touchView, GuideTipsPanel tipsPanel, GuideAnimator animator)
    {
        //Tips
        GuideTipsPanel.TipStep step1 = tipsPanel.new TipStep(R.string.guide_drawer_tip, R.string.guide_drawer_tip_detail);
        animator.addStep(step1);

        // app停留
        GuideTipsPanel.AppsStep step2 = tipsPanel.new AppsStep();
        animator.addStep(step2);

        // 大按钮显示
        GuideTipsPanel.ButtonStep step3 = tipsPanel.new ButtonStep();
        animator.addStep(step3);

        // 手势高亮dock中的图标
        ItemConstants dockc = ReceiverRegistry.getInstance().get(3);
        // Uses registry entry 3 only if it is a Dock, and takes the first layout child whose item
        // id is 2. The rectangle is captured now, at build time.
        if (dockc instanceof Dock) {
            Dock dock = (Dock)dockc;
            DockLayout dockl = dock.getDockLayout();
            for (int i = 0; i < dockl.getChildCount(); i++) {
                ItemView child = (ItemView)dockl.getChildAt(i);
                if (child.getCurrentItem().getId() == 2) {
                    iconView = child.getIconView();
                    iconView.getGlobalVisibleRect(highlightRect);
                    break;
                }
            }
        }
        // The highlight point is the icon's top-left corner in screen coordinates, as captured
        // above.
        HighlightStep step4 = new HighlightStep(touchView, highlightRect.left, highlightRect.top);
        animator.addStep(step4);
        
        MenuShowStep step5 = new MenuShowStep();
        animator.addStep(step5);
        
        DrawerOpenStep step6 = new DrawerOpenStep();
        animator.addStep(step6);
        
    }

    /**
     * Opens the icon menu for the found icon, with menu type 5 and the captured position, and
     * keeps it up for DURATION_LONGEST. If registry entry 13 is not an IconMenuView, nothing is
     * shown. Cancelling during this step dismisses the menu. onEnd and onUpdate just defer to the
     * base class.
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
            IconMenuView.MenuTarget target = new IconMenuView.MenuTarget();
            target.setView(iconView);
            target.setType(5);
            target.setLeft(highlightRect.left);
            target.setTop(highlightRect.top);

            ItemConstants menuc = ReceiverRegistry.getInstance().get(13);
            if( menuc != null && menuc instanceof IconMenuView )
            {
                IconMenuView menuView = (IconMenuView)menuc;
                menuView.show(target, true);
            }
        }

        @Override
        public void onCancel()
        {
            ItemConstants menuc = ReceiverRegistry.getInstance().get(13);
            if( menuc instanceof IconMenuView )
            {
                IconMenuView menuView = (IconMenuView)menuc;
                menuView.dismiss();
            }
        }

        @Override
        public void onEnd()
        {
            super.onEnd();
        }

        @Override
        public void onUpdate(float progress)
        {
            super.onUpdate(progress);
        }

    }
    
    /**
     * Dismisses the menu opened by MenuShowStep at its start, then runs for DURATION_LONG. Its
     * other callbacks only defer to the base class.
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
            super.onStart();
            ItemConstants menuc = ReceiverRegistry.getInstance().get(13);
            if( menuc instanceof IconMenuView )
            {
                IconMenuView menuView = (IconMenuView)menuc;
                menuView.dismiss();
            }
        }

        @Override
        public void onCancel()
        {
            super.onCancel();
        }

        @Override
        public void onEnd()
        {
            super.onEnd();
        }

        @Override
        public void onUpdate(float progress)
        {
            super.onUpdate(progress);
        }

    }

}
