/*
 * Builds the settings part of the quick guide, but only if the current workspace screen holds a
 * suitable icon. The constructor walks that screen's items and maps each one to its app and then
 * to a preset id. It stops at the first item whose preset id is 4, remembering its icon view and
 * on-screen rectangle. When one is found, six steps are queued: a tip, the tips panel's apps and
 * button steps, a highlight at the icon, the icon menu, and a step that dismisses the menu. When
 * none is found, nothing is added to the animator.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import android.content.ComponentName;
import android.graphics.Rect;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.view.celllayout.CellLayout;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.guide.quickguide.view.GuideTipsPanel;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

public class SettingGuideBuilder
{

    /**
     * These fields are filled at build time and read by MenuShowStep when it runs. targetIndex
     * holds the last preset id looked up, which is 4 whenever steps were queued.
     */
    private Rect targetRect = new Rect();
    private int targetIndex = -1;
    private ItemIcon iconView;

    public SettingGuideBuilder(QuickTouchGuideView touchView, GuideTipsPanel tipsPanel, GuideAnimator animator)
    {

        boolean tipDone = false;
        // Registry entry 1 is used only if it is a Workspace. Otherwise tipDone stays false and no
        // steps are added.
        ItemConstants workspacec = ReceiverRegistry.getInstance().get(1);
        if( workspacec instanceof Workspace )
        {
            Workspace workspace = (Workspace)workspacec;
            CellLayout layout = (CellLayout)workspace.getCurrentScreenView();
            int count = layout.getChildCount();
            for( int i = 0; i < count; i++ )
            {
                GLView view = layout.getChildAt(i);
                if( view instanceof ScreenItemView )
                {
                    ScreenItemView sitView = (ScreenItemView)view;
                    ItemView.ItemInfo info = sitView.getCurrentItem();
                    AppInfo appinfo = AppManager.getInstance().getAppById(info.getId());
                    // Items whose id has no app in AppManager are passed over.
                    if( appinfo == null )
                    {
                        continue;
                    }
                    ComponentName cn = appinfo.getComponentName();
                    targetIndex = IconThemeManager.getInstance().getPresetAppId(cn);
                    // The first match wins, and its visible rectangle is captured now, in screen
                    // coordinates.
                    if( 4 == targetIndex )
                    {
                        iconView = sitView.getIconView();
                        iconView.getGlobalVisibleRect(targetRect);
                        tipDone = true;
                        break;
                    }

                }
            }
        }

        if( tipDone )
        {
            // Tips
            GuideTipsPanel.TipStep step1 = tipsPanel.new TipStep(R.string.guide_setting_tip, R.string.guide_setting_tip_detail);
            animator.addStep(step1);

            // app停留
            GuideTipsPanel.AppsStep step2 = tipsPanel.new AppsStep();
            animator.addStep(step2);

            // 大按钮显示
            GuideTipsPanel.ButtonStep step3 = tipsPanel.new ButtonStep();
            animator.addStep(step3);

            // 手势高亮目标图标
            HighlightStep step4 = new HighlightStep(touchView, targetRect.left, targetRect.top);
            animator.addStep(step4);
            MenuShowStep step5 = new MenuShowStep();
            animator.addStep(step5);
            MenuCloseStep step6 = new MenuCloseStep();
            animator.addStep(step6);
        }
    }

    /**
     * Opens the icon menu for the matched icon, with targetIndex as the menu type, positioned at
     * the captured corner, for DURATION_LONGEST. If registry entry 13 is not an IconMenuView,
     * nothing happens. Cancelling the guide during this step dismisses the menu.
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
            target.setType(targetIndex);
            target.setLeft(targetRect.left);
            target.setTop(targetRect.top);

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
    }

    /**
     * Dismisses the menu at its start, then occupies DURATION_LONG with no further action, so the
     * guide pauses after the menu closes.
     */
    private class MenuCloseStep extends GuideStep2
    {

        @Override
        public long getDuration()
        {
            return GuideStep.DURATION_LONG;
        }

        @Override
        public void onStart()
        {
            ItemConstants menuc = ReceiverRegistry.getInstance().get(13);
            if( menuc instanceof IconMenuView )
            {
                IconMenuView menuView = (IconMenuView)menuc;
                menuView.dismiss();
            }
        }

    }

}
