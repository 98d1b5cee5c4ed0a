/*
 * Holds a launcher shortcut's component, intent, title and cached icon path, plus the id of the
 * screen item it sits in. Its title prefers the name carried in the intent. Its icon is taken from
 * IconCache by imgPath, falling back to the default icon, and is then passed through
 * IconThemeManager for theming. toContentValues splits the component into package and class
 * columns and stores the intent as a URI string. cleanup drops the cached icon, and getAppState
 * borrows the state of the installed app with the same package, defaulting to 2.
 */
package com.ralsadex.launcherpro.model;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.ICleanup;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.ids.IconThemeManager;

/**
 * Represents a launchable application. An application is made of a name (or title), an intent
 * and an icon.
 */
public class ShortcutInfo extends ItemInfo implements ICleanup, Cloneable {

    // 桌面中的applicaton
    protected Context context = null;

    // 所在的ScreenItem中的id
    protected int screenItemId = -1;

    /**
     * May be null; getPackageName, getClassName and getAppState all handle that case.
     */
    protected ComponentName componentName = null;

    protected Intent intent = null;

    protected String title = null; // icon title

    /**
     * Also the IconCache key: getBitmap2 reads the icon under it and cleanup removes it.
     */
    protected String imgPath = null; // icon path

    /**
     * CloneNotSupportedException is caught inside copy, so a failed clone returns null rather than
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public ShortcutInfo(final int itemId, final ComponentName componentName) {
        super(itemId);
        this.componentName = componentName;
    }

    @Override
    public int getItemType() {
        // Fixed type 5, the code DockItem and FolderItem rely on when casting an item to
        // ShortcutInfo.
        return 5;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShortcutInfo[");
        sb.append("mId=").append(id);
        sb.append(",mComponentName=").append(componentName);
        sb.append(",mIntent=").append(getIntentUri());
        sb.append(",mTitle=").append(title);
        sb.append(",mImgPath=").append(imgPath);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void cleanup() {
        // Drops the icon cached under imgPath from the shared IconCache.
        IconCache.getInstance().removeIconByKey(imgPath);
    }

    public ShortcutInfo copy() {
        ShortcutInfo info = null;
        try {
            // If cloning fails, the stack trace is printed and null is returned.
            info = (ShortcutInfo)super.clone();
        } catch (CloneNotSupportedException  e) {
            e.printStackTrace();
        }
        return info;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public String getPackageName() {
        return ((componentName == null) ? null : componentName.getPackageName());
    }

    public String getClassName() {
        return ((componentName == null) ? null : componentName.getClassName());
    }

    public String getTitle() {
        // A name in the intent's EXTRA_SHORTCUT_NAME extra takes precedence over the title field;
        // the intent is read without a null check, so setIntent must have been called first.
        String intentTitle = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        return (intentTitle != null) ? intentTitle : title;
    }

    public Bitmap getBitmap2() {
        Bitmap bm = null;

        if (null == bm) {
            // Cached image first; on a miss, the default icon from AppUtil is used, but only when
            // it is a BitmapDrawable.
            bm = IconCache.getInstance().getCachedIcon(imgPath);
        }
        if (bm == null) {
            Drawable d = AppUtil.getDefaultIcon(context);
            if (d instanceof BitmapDrawable) {
                bm = ((BitmapDrawable)d).getBitmap();
            }
        }
        // Theming applies only when a bitmap was found; null passes through unchanged.
        return (bm != null) ? IconThemeManager.getInstance().getThemedBitmap(bm) : bm;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getIntentUri() {
        // toUri(0) turns the intent into a single string so it fits the intent text column written
        // by toContentValues.
        return ((intent == null) ? null : intent.toUri(0));
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setScreenItemId(int screenItemId) {
        this.screenItemId = screenItemId;
    }

    public int getScreenItemId() {
        return screenItemId;
    }

    /**
     * screen_item_id is -1 unless setScreenItemId ran; package_name and class_name are both null
     * when no component is set.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("id", id);
        cv.put("screen_item_id", screenItemId);
        cv.put("package_name", getPackageName());
        cv.put("class_name", getClassName());
        cv.put("intent", getIntentUri());
        cv.put("title", title);
        cv.put("img_path", imgPath);

        return cv;
    }

    public Drawable getDrawable() {
        Bitmap bm = getBitmap2();
        // When no bitmap exists, the default drawable is returned as is, even if it is not a
        // BitmapDrawable, so getGLDrawable can still yield null.
        return bm == null ? AppUtil.getDefaultIcon(context) : new BitmapDrawable(bm);
    }

    public GLDrawable getGLDrawable() {
        GLDrawable glDrawable = null;
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            glDrawable = new BitmapGLDrawable((BitmapDrawable)drawable);
        }
        return glDrawable;
    }

    public int getAppState() {
        AppInfo appInfo = null;
        // The installed app is looked up by package name only; with no component or no matching
        // AppInfo the state is 2.
        if (null != componentName) {
            appInfo =
                    AppManager.getInstance().getAppByPackage(
                            componentName.getPackageName());
            if (null != appInfo) {
                return appInfo.getState();
            }
        }
        return 2;
    }
}
