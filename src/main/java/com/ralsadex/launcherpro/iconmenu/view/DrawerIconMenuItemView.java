/*
 * Item view for the drawer icon menu that lets callers set the inherited icon and title. setIcon
 * casts its argument to GLDrawable, so callers must pass a drawable that is one.
 */
package com.ralsadex.launcherpro.iconmenu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.view.item.ItemView;

public class DrawerIconMenuItemView extends ItemView {

    public DrawerIconMenuItemView(Context context, AttributeSet set) {
        super(context, set);
    }

    public DrawerIconMenuItemView(Context context) {
        super(context);
    }

    public void setIcon(Drawable icon) {
        this.icon.setIconDrawable((GLDrawable) icon);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }
}
