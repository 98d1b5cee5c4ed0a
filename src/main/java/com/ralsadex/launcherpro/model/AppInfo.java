/*
 * Model of one launchable app on the launcher, keyed by its ComponentName, with display data
 * (title, icon path, state) and usage data (launch count, install time, version code). Icons come
 * through the shared IconCache: loadBitmap tries the component's icon, then the cached icon under
 * imgPath, then the default icon, and processBitmap turns the result gray when state is
 * STATE_PROCESSED. toContentValues and toUpdateOperation write the same columns of the app table,
 * one as plain values and one as an update matched on id. cleanup and copyFrom evict this entry's
 * icons from the cache.
 */
package com.ralsadex.launcherpro.model;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.Log;

import com.selnorex.engine.ICleanup;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.BitmapTexture;
import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.data.db.tables.AppTable;
import com.ralsadex.mie.launcherpro.R;

public class AppInfo extends ItemInfo implements ICleanup, Cloneable {
    public static final int STATE_NONE = 0;
    public static final int STATE_NORMAL = 1;
    /**
     * state starts as STATE_NORMAL; only STATE_PROCESSED changes behaviour here, by making
     * processBitmap return a grayscale icon.
     */
    public static final int STATE_PROCESSED = 2;

	protected ComponentName componentName = null;
	protected ResolveInfo resolveInfo = null;
	protected Context context = null;
	protected Intent intent = null;
	protected String title = null;

	protected String imgPath = null;
	protected boolean newInstalled = false;
	protected boolean systemApp = false;
	protected boolean hide = false;
	
	protected long installDateTime = 0;
	//记录App在Launcher下的启动次数
	protected int launchCount = 0;
	protected int state = STATE_NORMAL;

	protected String versionCode = null;
	
	public AppInfo(int id, ComponentName componentName) {
		super(id);
		this.componentName = componentName;
	}


	@Override
	public int getItemType() {
		// Type code for apps; the other item classes here report 2 (FakeInfo), 3 (FolderInfo) and
		// 4 (AppWidgetInfo and ProWidgetInfo).
		return 1;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if (o != null && o instanceof AppInfo) {
				final AppInfo other = (AppInfo) o;
				// Equality rests on the component alone, so two entries with different ids but the
				// same ComponentName are equal, while an entry whose componentName is null equals
				// only itself.
				if (componentName != null	&& componentName.equals(other.getComponentName())) {
					return result;
				}
			}
			result = false;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AppInfo").append("[");
		builder.append("mId=").append(id);
		builder.append(",mComponentName=").append(componentName);
		builder.append(",mIsSystemApp=").append(systemApp);
		builder.append(",mIsHide=").append(hide);
		builder.append(",mLaunchCount=").append(launchCount);
		builder.append(",mTitle=").append(title);
		builder.append(",mState=").append(state);
		builder.append(",mImgPath=").append(imgPath);
		builder.append(",mIntent=").append(getIntentUri());
		builder.append(",mInstallDateTime=").append(DateFormat.format("yyyy-MM-dd HH:mm:ss", installDateTime));
		builder.append(",mIsNewInstalled=").append(newInstalled);
		builder.append(",mVersionCode=").append(versionCode);
		builder.append("]");

		return builder.toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public void cleanup() {
		// Evicts both keys the icon may be cached under: the component entry that loadBitmap tries
		// first and the imgPath entry it uses as fallback.
		IconCache.getInstance().removeIcon(componentName);
		IconCache.getInstance().removeIconByKey(imgPath);
	}

	
	/****
	 * 浅拷贝当前对象，失败时返回 null
	 */
	public AppInfo copy() {
		AppInfo clonedInfo = null;
		try {
			clonedInfo = (AppInfo) super.clone();
		} catch(CloneNotSupportedException e) {
			// On failure the exception is logged and null is returned, so callers of copy and
			// clone must handle null.
			Log.e("APP_INFO", e.getMessage(), e);
		}
		return clonedInfo;
	}

	public Context getContext() {
		return this.context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public void setResolveInfo(ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
	}
	
	public ResolveInfo getResolveInfo() {
		return resolveInfo;
	}
	
	public ComponentName getComponentName() {
		return componentName;
	}

	public String getPackageName() {
		return (componentName == null) ? null : componentName.getPackageName();
	}

	public boolean isSystemApp() {
		return systemApp;
	}


	public void setSystemApp(boolean isSystemApp) {
		this.systemApp = isSystemApp;
	}
	
	public long getInstallDateTime() {
		return installDateTime;
	}

	public void setInstallDateTime(long installDateTime) {
		this.installDateTime = installDateTime;
	}


	/**
	 * 记录App在Launcher下的启动次数
	 */
	public int getLaunchCount() {
		return launchCount;
	}


	public void setLaunchCount(int launchCount) {
		this.launchCount = launchCount;
	}

	public String getLabel() {
		// Lookup order: the label AppUtil reads from resolveInfo, then the stored title, then the
		// app_not_name string when both end up null or empty.
		String label = AppUtil.getAppLabel(context, resolveInfo);
		if(label == null){
			label = title;
		}
		if(label!=null){
			// replaceFirst removes only the first non-breaking space, wherever it sits: a label
			// made of a non-breaking space followed by Mail becomes Mail.
			label = label.replaceFirst("\u00A0", "");
		}
		// The fallback reads resources from context, so context must be set before a label can
		// come out missing.
		return label == null || label.equals("") ? context.getResources().getString(R.string.app_not_name) : label;
	}

    /**
     * 获得应用的Drawable
     */
    public Drawable getIcon() {
        Bitmap iconBitmap = loadBitmap();
        // loadBitmap already falls back to the default icon's bitmap, so this branch returns the
        // default drawable itself only when that drawable is not a BitmapDrawable.
        return iconBitmap == null ? AppUtil.getDefaultIcon(context) : new BitmapDrawable(iconBitmap);
    }

    /**
     * OpenGL渲染所用Drawable
     */
    public GLDrawable getGLIcon() {
        Drawable icon = getIcon();
        // Only bitmap-backed drawables can be wrapped for the OpenGL renderer; any other drawable
        // yields null.
        return icon != null && icon instanceof BitmapDrawable ? new BitmapGLDrawable((BitmapDrawable) icon) : null;
    }

    public Bitmap loadBitmap() {
        Bitmap iconBitmap = IconCache.getInstance().getIcon(componentName, resolveInfo);
        if (iconBitmap == null) {
            iconBitmap = IconCache.getInstance().getCachedIcon(imgPath); // 使用桌面图标缓存
        }

        if (iconBitmap == null) {
            Drawable defIcon = AppUtil.getDefaultIcon(context);
            iconBitmap = (defIcon instanceof BitmapDrawable) ? ((BitmapDrawable) defIcon).getBitmap() : null;
        }
        return processBitmap(iconBitmap);
    }

	public Bitmap processBitmap (Bitmap iconBitmap) {
        if (iconBitmap != null && getState() == STATE_PROCESSED) {
            // recyle records whether the caller's bitmap was already recycled; such a bitmap is
            // first restored from native memory so it can be converted.
            final boolean recyle = iconBitmap.isRecycled();
            if (recyle) {
                iconBitmap = BitmapTexture.restoreBitmapFromNativeMemory(iconBitmap);
            }
            Bitmap grayBitmap = BitmapUtil.toGrayscale(iconBitmap);
            // Only the temporary restored copy is recycled after conversion, and only when
            // toGrayscale produced a new bitmap; a bitmap that arrived live, such as an IconCache
            // entry, is left to its owner.
            if (!iconBitmap.isRecycled() && recyle && grayBitmap != iconBitmap) {
                iconBitmap.recycle();
            }
            iconBitmap = grayBitmap;
        }
        return iconBitmap;
    }

	public Intent getIntent() {
		return this.intent;
	}

	public String getIntentUri () {
		// toUri(0) gives the string form written to the intent column; a null intent is written as
		// null.
		return intent == null ? null : intent.toUri(0);
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public boolean isNewInstalled(){
		return newInstalled;
	}

	public void setNewInstalled(boolean newInstalled) {
		this.newInstalled = newInstalled;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getDefaultImgPath() {
		// Built from the package's version name through AppUtil, so both context and componentName
		// must be set.
		return AppUtil.getPackageVersionName(context, getPackageName());
	}

	public void copyFrom(AppInfo item){
		//destroy bitmap
		IconCache.getInstance().removeIconByKey(imgPath);
		IconCache.getInstance().reloadIcon(item.getComponentName(), item.getResolveInfo());

		//copy item info
		this.intent = item.intent;
		// launchCount, newInstalled and the id are not copied, so this entry keeps its own launch
		// count, new-install flag and identity.
		this.hide = item.hide;
		this.systemApp = item.systemApp;
		this.resolveInfo = item.resolveInfo;
		this.componentName = item.componentName;
		this.state = item.state;
		this.context = item.context;
		this.installDateTime = item.installDateTime;
		this.title = item.title;
		this.imgPath = item.imgPath;
		this.versionCode = item.versionCode;
	}



	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", id);
		// componentName must be non-null here; unlike getPackageName, this method does not check
		// it.
		values.put("package_name", componentName.getPackageName());
		values.put("class_name", componentName.getClassName());
		values.put("install_date_time", installDateTime);
		values.put("is_hide", hide);
		values.put("is_system", systemApp);
		values.put("intent", getIntentUri());
		values.put("launch_count", launchCount);
		values.put("state", state);
		values.put("title", title);
		values.put("img_path", imgPath);
		values.put("is_new_install", newInstalled);
		values.put("version_code", versionCode);
		return values;
	}

	public ContentProviderOperation toUpdateOperation() {
		String whereClause = "id = ?";
		String[] whereArgs = new String[]{Integer.toString(id)};
		// Updates the row whose id matches this entry; the values mirror toContentValues, so both
		// paths write the same columns.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(AppTable.CONTENT_URI).withSelection(whereClause, whereArgs);
		builder.withValue("id", id);
		builder.withValue("package_name", componentName.getPackageName());
		builder.withValue("class_name", componentName.getClassName());
		builder.withValue("install_date_time", installDateTime);
		builder.withValue("is_hide", hide);
		builder.withValue("is_system", systemApp);
		builder.withValue("intent", getIntentUri());
		builder.withValue("launch_count", launchCount);
		builder.withValue("title", title);
		builder.withValue("state", state);
		builder.withValue("img_path", imgPath);
		builder.withValue("is_new_install", newInstalled);
		builder.withValue("version_code", versionCode);
		return  builder.build();
	}
}
