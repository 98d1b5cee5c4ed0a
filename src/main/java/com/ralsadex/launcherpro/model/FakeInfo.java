/*
 * Launcher item not backed by an installed app, built from resource ids and an action string. Its
 * name comes from nameResId through the application's resources, while its icon comes from
 * FakeInfoManager looked up by the item id, not from iconResId; getDrawable2 loads drawableResId.
 * Items built with the four-argument constructor get sortOrder 0 and drawableResId 0, so they
 * report no sort order.
 */
package com.ralsadex.launcherpro.model;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;

public class FakeInfo extends ItemInfo {

    protected int nameResId = -1;
    protected int iconResId = -1;
    protected String action = null;
    protected int sortOrder;
    protected int drawableResId;

    public FakeInfo(int id, int nameResId, int iconResId, String action, int sortOrder, int drawableResId) {
        super(id);
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.action = action;
        this.sortOrder = sortOrder;
        this.drawableResId = drawableResId;
    }

    public FakeInfo(int id, int nameResId, int iconResId, String action) {
        this(id, nameResId, iconResId, action, 0, 0);
    }

    public int getItemType() {
        return 2;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FakeInfo").append("[");
        builder.append("mId=").append(id);
        builder.append("mNameResId=").append(nameResId);
        builder.append(",mIconResId=").append(iconResId);
        builder.append(",mAction=").append(action);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Nothing to release; unlike AppInfo, no IconCache entries are evicted.
     */
    public void cleanup() {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        // Looked up on every call through the LauncherApplication singleton, so nameResId must
        // name a string resource.
        return LauncherApplication.getInstance().getResources().getString(nameResId);
    }

    public Drawable getIcon(){
        // The icon is keyed by the item id, so two items sharing an id get the same icon even with
        // different iconResId values.
        return FakeInfoManager.getIconDrawable(id);
    }

    /**
     * drawableResId is 0 when the four-argument constructor was used.
     */
    public Drawable getDrawable2() {
        return LauncherApplication.getInstance().getResources().getDrawable(drawableResId);
    }

    public GLDrawable getGLDrawable() {
        Drawable icon = getIcon();
        return icon != null && icon instanceof BitmapDrawable ? new BitmapGLDrawable((BitmapDrawable) icon) : null;
    }
    
    public boolean hasSortOrder(){
        // Only positive values count: the default 0 and any negative order mean no explicit
        // position.
        return sortOrder > 0;
    }
    public int getSortOrder() {
        return sortOrder;
    }
}
