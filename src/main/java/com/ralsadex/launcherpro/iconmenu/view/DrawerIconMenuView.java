/*
 * Shows the drawer's app shortcuts as icon items and launches the app that is tapped. addItems
 * inflates one item for each component that AppManager resolves and tags it with its AppInfo, and
 * onLayout places the items in two rows. Each touch passes through ItemEffectManager before and
 * after normal dispatch. A click either launches at once or, when ItemEffectManager takes the
 * action, waits for onAction with message 100 while the manager is pending. Launching closes the
 * enclosing IconMenuView and sends the app id through MessageDispatcher.
 */
package com.ralsadex.launcherpro.iconmenu.view;

import android.content.ComponentName;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class DrawerIconMenuView extends GLFrameLayout implements GLView.OnClickListener,
        ItemActionListener, IconMenuCallback {
    public DrawerIconMenuView(Context context, AttributeSet set) {
        super(context, set);
    }

    public DrawerIconMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawerIconMenuView(Context context) {
        super(context);
    }

    // Lays children out in rows of four
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int col_spacing = DensityUtil.dpToPx(4.0F);
        int row_spacing = y;
        int nodeWidth = 0, nodeHeight = 0;
        // Positions multiply the current child's measured size, so the grid lines up only when all
        // items measure the same. Children from index 4 on share a second row whose columns
        // restart at 0. For example, with child width 60, left padding 10 and 4 px spacing, child
        // 5 sits at x = 60 + 10 + 4 = 74. Its top is the child height plus twice the top padding,
        // since row_spacing equals the top padding.
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            nodeWidth = child.getMeasuredWidth();
            nodeHeight = child.getMeasuredHeight();
            if (i < 4) {
                x = nodeWidth * i + getPaddingLeft() + col_spacing * i;
                y = 0 + getPaddingTop();
                child.layout(x, y, x + nodeWidth, y + nodeHeight);
            } else {
                x = nodeWidth * (i - 4) + getPaddingLeft() + col_spacing * (i - 4);
                y = nodeHeight + getPaddingTop() + row_spacing;
                child.layout(x, y, x + nodeWidth, y + nodeHeight);
            }
        }
    }

    public void addItems(List<ComponentName> data) {
        setOnClickListener(new GLView.OnClickListener() {
			
			@Override
			public void onClick(GLView v) {
				
			}
		});
        for (int i = 0; i < data.size(); i++) {
            DrawerIconMenuItemView view = (DrawerIconMenuItemView) GLLayoutInflater
                    .from(this.mContext).inflate(R.layout.icon_menu_drawer_item, this, false);
            AppInfo appItem = AppManager.getInstance().getAppByComponent(data.get(i));
            // Components that AppManager cannot resolve are skipped, so the child count can be
            // smaller than data.size(). The AppInfo tag is what removeItem later casts and
            // launches.
            if (appItem != null) {
                view.setIcon(appItem.getGLIcon());
                view.setTitle(appItem.getLabel());
                view.setOnClickListener(this);
                view.setTag(appItem);
                this.addView(view);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // onDown and onUp run around the normal dispatch for every event, whatever its action, and
        // the dispatch result is returned unchanged.
        ItemEffectManager.getInstance().onDown(this, event);
        boolean ret = super.dispatchTouchEvent(event);
        ItemEffectManager.getInstance().onUp(this, event);
        return ret;
    }

    @Override
    public void onAction(GLView item, int msg) {
        if (item != null && msg == 100
                && ItemEffectManager.getInstance().isPending()) {
            removeItem(item);
            ItemEffectManager.getInstance().setPending(false);
        }

    }

    @Override
    public void onClick(GLView v) {
        // A false result means ItemEffectManager did not take the item action, so the app is
        // launched at once; otherwise onAction launches it later.
        if (!ItemEffectManager.dispatchItemAction(v, 100)) {
            removeItem(v);
        }
    }

    private void removeItem(GLView v) {
        // Launches the tagged app (launchApp records the launch), closes the menu and sends the
        // app id in arg1. The tag must be an AppInfo and the grandparent an IconMenuView.
        Object obj = v.getTag();
        AppInfo appInfo = (AppInfo) obj;
        AppManager.getInstance().launchApp(appInfo);
        ((IconMenuView) v.getGLParent().getGLParent()).dismiss();
        Message msg = new Message();
        msg.arg1 = appInfo.getId();
		MessageDispatcher.getInstance().send(-1, 2, 18, msg);
    }
}
