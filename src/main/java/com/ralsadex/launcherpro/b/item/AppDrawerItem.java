/*
 * Wraps one ItemInfo as an app drawer entry, with a row id and a position index used to save it.
 * The int-based constructor resolves the item from a type and reference id, but only type 1 is
 * looked up, through AppManager. Any other type leaves the item null. The icon, label, package,
 * component and usage accessors return the AppInfo's values when the item is an AppInfo. Otherwise
 * they fall back to null, 0 or 2. The three database methods build a full row, an index-only
 * update and a delete, each keyed on id.
 */
package com.ralsadex.launcherpro.b.item;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.data.db.tables.AppDrawerItemTable;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.ItemInfo;

import junit.framework.Assert;

public final class AppDrawerItem implements LauncherItem {

	/**
	 * Row id in AppDrawerItemTable; the update and delete operations select on it, so it must
	 * match the stored row.
	 */
	private int id = -1;
	private ItemInfo item = null;
	/**
	 * Starts at -1 and neither constructor sets it, so toContentValues and buildUpdateOperation
	 * write -1 unless setIndex was called first.
	 */
	private int index = -1; // 位置索引

	public AppDrawerItem(int id, int itemType, int refId) {
		Assert.assertNotNull(refId);
		this.id = id;
		this.item = createItemInfo(itemType, refId);
	}
	
	public AppDrawerItem(int screenItemId, ItemInfo item) {

		Assert.assertNotNull(item);

		this.id = screenItemId;
		this.item = item;
	}
	
	/**
	 * 根据Id和类型，创建ItemInfo
	 * 
	 * @param itemId
	 * @param itemType
	 * @return
	 */
	private ItemInfo createItemInfo(int itemType, int itemId) {
		ItemInfo item = null;
		// Only type 1 (app) is resolved; any other type yields null, and getItemType then reports
		// 0.
		if (1 == itemType) {
			item = AppManager.getInstance().getAppById(itemId);

		} 
		return item;
	}
	
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

	/**
	 * Item type of the wrapped item, 0 if there is none.
	 * 
	 * @return item type
	 */
	@Override
	public int getItemType() {
		return ((item == null) ? 0 : item.getItemType());
	}

	/**
	 * 获得Icon在内存实体
	 */
	@Override
	public ItemInfo getItemInfo() {
		return item;
	}

	/**
	 * Builds the full row: id, idx, item_type, and ref_id taken from the wrapped item's own id.
	 * item must be non-null here, since getId is called on it directly.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();

		cv.put("id", id);
		cv.put("idx", index);
		cv.put("item_type", getItemType());
		cv.put("ref_id", item.getId());

		return cv;
	}

	/**
	 * Only the idx column is updated, so the other stored columns keep their values; for example,
	 * id 7 gives selection "id = ?" with argument "7".
	 */
	public ContentProviderOperation buildUpdateOperation() {
		String selection = "id = ?";
		String[] selectionArgs = {Integer.toString(id)};

		ContentProviderOperation.Builder builder =  ContentProviderOperation.newUpdate(AppDrawerItemTable.CONTENT_URI)
				.withSelection(selection, selectionArgs);
        builder.withValue("idx", index);
        
		return builder.build();
	}

	/**
	 * Removes the row whose id matches; the wrapped item itself is not touched.
	 */
	public ContentProviderOperation buildDeleteOperation() {
		String selection = "id = ?";
		String[] selectionArgs = { Integer.toString(id) };
		return ContentProviderOperation.newDelete(AppDrawerItemTable.CONTENT_URI)
				.withSelection(selection, selectionArgs).build();
	}

	@Override
	public String toString() {
    	StringBuilder sb = new StringBuilder("AppDrawerItem[");
    	sb.append("mId=").append(id);
    	sb.append(",mIndex=").append(index);
    	sb.append(",mItemInfo=").append(item);
    	sb.append("]");
    	return sb.toString();
	}

	public GLDrawable getGLDrawable(final Context context) {
		GLDrawable d = null;
		// Only AppInfo items carry a GL icon; any other item, or no item, gives null.
		if (null != item && item instanceof AppInfo) {
			d = ((AppInfo)item).getGLIcon();
		}
		return d;
	}
	
	public Drawable getDrawable(final Context context) {
		Drawable d = null;
		if (null != item && item instanceof AppInfo) {
			d = ((AppInfo)item).getIcon();
		}
		return d;
	}
	
	@Override
	public String getTitle() {
		String title = null ;
		if (null != item && item instanceof AppInfo) {
			title = ((AppInfo)item).getLabel();
		}
		return title;
	}
	
	public String getPackageName() {
		String pkgName = null ;
		if (null != item && item instanceof AppInfo) {
			ComponentName cn = ((AppInfo)item).getComponentName();
			// A null component name gives a null package rather than throwing.
			pkgName = (cn != null ? cn.getPackageName() : null);
		} 
		return pkgName;
	}
	
	public ComponentName getComponentName() {
		ComponentName cn = null ;
		if (null != item && item instanceof AppInfo) {
			cn = ((AppInfo)item).getComponentName();
		}
		return cn;
	}
	
	public int getAppState() {
		// Same fallback of 2 as ShortcutInfo.getAppState.
		int state = 2;
		if (null != item && item instanceof AppInfo) {
			state = ((AppInfo)item).getState();
		}
		return state;
	}
	
	/**
	 * Returns 0 when the item is not an AppInfo.
	 */
	public long getInstallTime() {
		long installDataTime = 0;
		if (null != item && item instanceof AppInfo) {
			installDataTime = ((AppInfo)item).getInstallDateTime();
		}
		return installDataTime;
	}
	
	/**
	 * Returns 0 when the item is not an AppInfo.
	 */
	public int getLaunchCount() {
		int  launchCount = 0;
		if (null != item && item instanceof AppInfo) {
			launchCount = ((AppInfo)item).getLaunchCount();
		}
		return launchCount;
	}
}
