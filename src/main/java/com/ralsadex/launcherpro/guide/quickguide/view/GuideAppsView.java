/*
 * Lays its children out as a grid of four columns and fills it with launcher app icons. setApps
 * inflates one disabled, white-titled drawer item per component in ascending key order. It skips
 * any component the app manager cannot resolve. onLayout then places each child by its index into
 * rows of four, spreading the spare width evenly between the columns.
 */
package com.ralsadex.launcherpro.guide.quickguide.view;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.iconmenu.view.DrawerIconMenuItemView;
import com.ralsadex.mie.launcherpro.R;

import java.util.Map;
import java.util.TreeMap;

public class GuideAppsView extends GLFrameLayout{

    public GuideAppsView(Context context) {
        super(context);
    }

    public GuideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideAppsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int parentWidth = right - left;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            GLView child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each child's measured size is used as its cell size. Example: parentWidth 400,
            // padding 10 on each side and childWidth 80 give interspaceX (400-20-320)/3 = 20, so
            // child 5 (row 1, column 1) lands at left 10+80+20 = 110 and top
            // paddingTop+childHeight+10dp.
            int cellLeft = (i % 4) * childWidth + paddingLeft;
            int interspaceX = (int) ((parentWidth - paddingLeft - paddingRight - 4*childWidth) / 3.0f);
            int cellTop  = i / 4 * childHeight + paddingTop + i / 4 * DensityUtil.dpToPx(10.0f);
            int space = i % 4 * interspaceX;
            cellLeft = cellLeft + space; 
            child.layout(cellLeft, cellTop, cellLeft + childWidth, cellTop + childHeight);
        }
    }

    public void setApps(Map<Integer, ComponentName> components) {
        // Copying into a TreeMap orders the icons by key. A component with no AppInfo adds no
        // view, so the icons after it move up into its cell.
        for(ComponentName component : new TreeMap<Integer, ComponentName>(components).values()){
            DrawerIconMenuItemView super_app =(DrawerIconMenuItemView) GLLayoutInflater.from(mContext).inflate(R.layout.icon_menu_drawer_item, this, false);
            super_app.setTitleColor(0xffffffff);
            super_app.setEnabled(false);
            AppInfo ai = AppManager.getInstance().getAppByComponent(component);
            if(ai != null) {
                super_app.setIcon(ai.getGLIcon());
                super_app.setTitle(ai.getLabel());
                addView(super_app);
            }
        }
    }
}
