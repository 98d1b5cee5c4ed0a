/*
 * Wraps one ItemInfo placed in the dock, with its row id, position index, cached image path and an
 * optional title override. Both constructors end with checkValid, so a dock item exists only with
 * a non-zero id, a non-negative index and a resolved item. Titles, icons and package data are read
 * from the wrapped item according to its runtime class. Icons come from IconCache by imgPath
 * first, then from the item itself. The title override is written to the database only for type 3
 * items whose titleChanged flag is set, and writing it clears the flag.
 */
package com.ralsadex.launcherpro.b.item;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.data.db.tables.DockItemTable;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.ItemInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import junit.framework.Assert;

public final class DockItem extends BaseItem {

	private int id = -1;
	private ItemInfo item = null;
	private int index = -1; // 位置索引
	private String imgPath = null ;
	private String title = null;
	/**
	 * Set through setTitleChanged; toContentValues writes the title only while this is true and
	 * then resets it, so a second call omits the title.
	 */
	private boolean titleChanged = false;

	public DockItem(final int id, final int index, final int itemType, final int refId) {
		this.id = id;
		this.index = index;
		this.item = createItemInfo(itemType, refId);
		checkValid();
	}
	
	public DockItem(final int id, final ItemInfo item, final int index) {
		this.id = id;
		this.item = item;
		this.index = index;
		checkValid();
	}
	
	/**
	 * 根据Id和类型，创建ItemInfo
	 * 
	 * @param itemId
	 * @param itemType
	 * @return
	 */
	private ItemInfo createItemInfo(final int itemType, final int itemId) {
		ItemInfo item = null;
		// Each supported type is resolved through a different manager (2 FakeInfoManager, 1
		// AppManager, 3 ShortcutManager, 5 DrawerSource); any other type returns null, which
		// checkValid then rejects.
		if (2 == itemType) {
			item = FakeInfoManager.getItem(itemId);
		} else if (1 == itemType) {
			item = AppManager.getInstance().getAppById(itemId);

		} else if (3 == itemType){
			item = ShortcutManager.getInstance().getItemById(itemId);

		} else if (5 == itemType) {
			item = DrawerSource.getInstance().getItemById(itemId);
		}
		return item;
	}
	
	/**
	 * junit Assert throws AssertionFailedError when a check fails, so an id of 0, a negative index
	 * or a null item aborts construction.
	 */
	private void checkValid() {
		Assert.assertTrue(id != 0);
		Assert.assertTrue(index >= 0);
		Assert.assertNotNull(item);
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

	@Override
	public ItemInfo getItemInfo() {
		return item;
	}

	@Override
	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	/**
	 * Also renames the wrapped folder so FolderInfo and this item agree; for other items only the
	 * local field changes.
	 */
	public void setTitle(String title) {
		this.title = title;
		
		if (null != item && item instanceof FolderInfo) {
			((FolderInfo)item).setFolderName(title);
		}
	}
	
	@Override
	public String getTitle() {
		String title = null;
		// The local title wins only for folders; for any other item, or when no title was set, the
		// name comes from the item's own class. Example: after setTitle("Games") on a folder item,
		// "Games" is returned without asking the FolderInfo.
		if (this.title != null && item instanceof FolderInfo) {
			title = this.title ;
		} else if (null != item) {

			if (item instanceof AppInfo) {
				title = ((AppInfo)item).getLabel();
			} else if (item instanceof FolderInfo) {
				title = ((FolderInfo)item).getFolderName();
			} else if (item instanceof ShortcutInfo) {
				title = ((ShortcutInfo)item).getTitle();
			} else if (item instanceof FakeInfo) {
				title = ((FakeInfo)item).getName();
			}
		}
		return title;
	}
	
	public String getComponentShortName() {
		String componentName = null ;
		// Only apps and widgets have a component; toShortString gives the "{package/class}" form,
		// and a null component gives null.
		if (null != item &&  item instanceof AppInfo) {
			ComponentName cn = ((AppInfo)item).getComponentName();
			componentName = (cn != null ? cn.toShortString() : null);
		} else if (null != item &&  item instanceof AppWidgetInfo) {
			ComponentName cn = ((AppWidgetInfo)item).getComponentName();
			componentName = (cn != null ? cn.toShortString() : null);
		} 
		return componentName;
	}
	
	public String getPackageName() {
		String packageName = null ;
		if (null != item &&  item instanceof AppInfo) {
			packageName = ((AppInfo)item).getPackageName();
			
		} else if (null != item &&  item instanceof AppWidgetInfo) {
			packageName = ((AppWidgetInfo)item).getPackageName();
		} 
		return packageName;
	}
	

	@Override
	public boolean equals(Object obj) {
		// Identity rests on id alone, matching hashCode, so two DockItems sharing an id are equal
		// even if they wrap different items.
		return (this == obj) || (obj != null && obj instanceof DockItem && ((DockItem)obj).getId() == id);
	}

	@Override
	public int hashCode() {
		return id;
	}
	
	public int getId() {
		return id;
	}
	
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
    
		cv.put("id", id);
		cv.put("idx", index);
		cv.put("item_type", getItemType());
		cv.put("ref_id", item.getId());
		cv.put("img_path", imgPath);

		// Calling toContentValues clears titleChanged, so if the row it returns is never written,
		// the title change is not written on a later call either.
		if (3 == getItemType() && titleChanged) {
			Log.i("DockItem", " dockItem save title to db. mTitle = " + title);
			setTitleChanged(false);
			cv.put("title", title);
		}
		return cv;
	}
	

	/**
	 * Only the idx column is updated, for reordering; the title and image path in the row are left
	 * as stored.
	 */
	public ContentProviderOperation buildUpdateOperation() {
		String selection = "id = ?";
		String[] selectionArgs = {Integer.toString(id)};
				
		ContentProviderOperation.Builder builder =  ContentProviderOperation.newUpdate(DockItemTable.CONTENT_URI)
				.withSelection(selection, selectionArgs);
        builder.withValue("idx", index);
        
		return builder.build();
	}

	public void setIndex(final int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public int getIconResId() {
		// For type 2 this is the FakeInfo icon resource id; for any other type it is -1. The
		// cast relies on type 2 always being a FakeInfo.
		return 2 == item.getItemType() ? ((FakeInfo)item).getIconResId() : -1;
	}

	@Override
	public String toString() {
    	StringBuilder sb = new StringBuilder("DockItem[");
    	sb.append("mId=").append(id);
    	sb.append(",mIndex=").append(index);
    	sb.append(",mTitle=").append(title);
    	// item.toString is called directly, which relies on checkValid having guaranteed a
    	// non-null item at construction.
    	sb.append(",mItemInfo=").append(item.toString());
    	sb.append("]") ;
    	return sb.toString() ;
	}

	@Override
	public GLDrawable getGLDrawable(final Context context) {
		GLDrawable d = null;
		Drawable drawable = getDrawable(context);
		// getDrawable returns either a BitmapDrawable or null, so this test mainly filters out
		// null when no bitmap was found.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			d = new BitmapGLDrawable((BitmapDrawable)drawable);
		}
		return d;
	}
	
	public Drawable getDrawable(final Context context) {
		Bitmap bitmap = loadBitmap(context);
		return (null != bitmap ? new BitmapDrawable(bitmap) : null);
	}
	
	/**
	 * 查找缓存图片是否存在，不存在则新建
	 * 
	 * @param context
	 * @return
	 */
	public Bitmap loadBitmap(final Context context) {
		// A cached icon at imgPath wins, but apps still run it through processBitmap. Otherwise
		// the casts below assume 1 is AppInfo, 3 is FolderInfo, 5 is ShortcutInfo, and 2 is
		// a FakeInfo whose icon is a BitmapDrawable. Any other type gives null.
		Bitmap bm = IconCache.getInstance().getCachedIcon(imgPath);
		if (bm != null) {
			bm = (getItemType() == 1 ? ((AppInfo)item).processBitmap(bm) : bm) ;
		} else {
			if (getItemType() == 1) {
				bm = ((AppInfo)item).loadBitmap();
			} else if (getItemType() == 3) {
				bm = ((FolderInfo)item).getBackgroundBitmap();
			} else if (getItemType() == 5) {
				bm = ((ShortcutInfo)item).getBitmap2();
			} else if (getItemType() == 2) {
				bm = ((BitmapDrawable)((FakeInfo)item).getIcon()).getBitmap();
			}
		}
		return bm;
	}

	public boolean isTitleChanged() {
		return titleChanged;
	}

	public void setTitleChanged(boolean titleChanged) {
		this.titleChanged = titleChanged;
	}
}
