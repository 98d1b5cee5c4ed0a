/*
 * Builds a row of four tool buttons in code once inflation finishes. Each button comes from the
 * same item layout and gets a title, a semi-transparent white icon background and equal padding.
 * Every button shares this class as its click listener, and only the widget button acts, sending a
 * message through MessageDispatcher.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.mie.launcherpro.R;

/**
 * 该类为管理预览界面底部工具按钮的layout
 */

public class ToolLayout extends GLLinearLayout implements GLView.OnClickListener {

    /**
     * Wallpaper 按钮
     */
    private ItemView wallpaperItem;
    /**
     * 主题列表按钮
     */
    private ItemView themeItem;
    /**
     * widget按钮
     */
    private ItemView widgetItem;
    /**
     * setting按钮
     */
    private ItemView settingItem;

    public ToolLayout(Context context) {
        super(context);
    }

    public ToolLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initItems();
    }

    /**
     * 初始化itemview
     */
    private void initItems() {
        // One dimension resource is reused as padding on all four sides of every button.
        int padding = getResources().getDimensionPixelSize(R.dimen.adding_tool_item_padding);
        GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
        wallpaperItem = (ItemView) inflater.inflate(R.layout.drawer_item_view, null);
        wallpaperItem.setOnClickListener(this);
        // Each button gets its own ItemInfo object, so titles are not shared between buttons.
        ItemView.ItemInfo info = new ItemView.ItemInfo();
        info.setTitle("wallpaper");
        wallpaperItem.setCurrentItem(info);
        // ARGB colour: white with alpha 0x88, roughly half opaque.
        wallpaperItem.getIconView().setBackgroundColor(0x88ffffff);
        wallpaperItem.setPadding(padding, padding, padding, padding);
        addView(wallpaperItem);
        themeItem = (ItemView) inflater.inflate(R.layout.drawer_item_view, null);
        themeItem.setOnClickListener(this);
        info = new ItemView.ItemInfo();
        info.setTitle("theme");
        themeItem.setCurrentItem(info);
        themeItem.getIconView().setBackgroundColor(0x88ffffff);
        themeItem.setPadding(padding, padding, padding, padding);
        addView(themeItem);
        widgetItem = (ItemView) inflater.inflate(R.layout.drawer_item_view, null);
        widgetItem.setOnClickListener(this);
        info = new ItemView.ItemInfo();
        info.setTitle("widget");
        widgetItem.setCurrentItem(info);
        widgetItem.getIconView().setBackgroundColor(0x88ffffff);
        widgetItem.setPadding(padding, padding, padding, padding);
        addView(widgetItem);
        settingItem = (ItemView) inflater.inflate(R.layout.drawer_item_view, null);
        settingItem.setOnClickListener(this);
        info = new ItemView.ItemInfo();
        info.setTitle("setting");
        settingItem.setCurrentItem(info);
        settingItem.getIconView().setBackgroundColor(0x88ffffff);
        settingItem.setPadding(padding, padding, padding, padding);
        addView(settingItem);
    }

    /**
     * Matches the clicked view by reference. The wallpaper, theme and setting buttons are
     * registered but trigger nothing here.
     */
    @Override
    public void onClick(GLView v) {
        if (v == widgetItem) {
            MessageDispatcher.getInstance()
                    .send(-1, 7, 4, null);
        }
    }

}
