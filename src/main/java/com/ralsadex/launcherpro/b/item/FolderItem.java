/*
 * Wraps one ItemInfo stored inside a folder, with its row id, the owning folder's id, position
 * index, image path and title. Construction does no validation: only types 1, 2 and 5 resolve, so
 * another type or a missing reference leaves item null. The database methods build a full row (or
 * null when there is no item), an index-only update and a delete, all keyed on id. Icons come from
 * IconCache by imgPath first, then from the wrapped app, shortcut or fake item.
 */
package com.ralsadex.launcherpro.b.item;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.data.db.tables.FolderItemTable;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.ItemInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

public final class FolderItem implements LauncherItem {

	/**
	 * Row id in FolderItemTable; equals, hashCode and the update and delete selections all use it.
	 */
	private int id = -1; // 对应数据库id
	private int folderId = -1; // 文件夹Id
	private ItemInfo item = null; // 文件夹子面中的Item,包括app 和Shortcut
	private int index = -1; // 位置索引
	private String imgPath = null;
	private String title = null;

	public FolderItem(final int id, final int folderId, final int index, final int itemType, final int refId) {
		item = createItemInfo(itemType, refId);
		this.id = id;
		this.folderId = folderId;
		this.index = index;
	}

	public FolderItem(final int id, final int folderId, final ItemInfo item, final int index) {
		this.item = item;
		this.id = id;
		this.folderId = folderId;
		this.index = index;
	}
	
	private ItemInfo createItemInfo(final int itemType, final int itemId) {
		ItemInfo item = null;
		// Folders accept apps (1), fake items (2) and type 5 items from DrawerSource; type 3 is
		// not resolved here and yields null.
		if (1 == itemType) {
			item = AppManager.getInstance().getAppById(itemId);

		} else if (2 == itemType) {
			item = FakeInfoManager.getItem(itemId);

		} else if (5 == itemType) {
			item = DrawerSource.getInstance().getItemById(itemId);
		}
		return item;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Identity rests on id alone, matching hashCode, so items with equal ids compare equal
		// regardless of folder or index.
		return (this == obj) || (obj != null && obj instanceof FolderItem && ((FolderItem)obj).id == id);
	}

	@Override
	public int hashCode() {
		return id;
	}
	
	@Override
	public final String toString() {
    	StringBuilder sb = new StringBuilder("FolderItem[");
    	sb.append("mId=").append(id);
    	sb.append(",mFolderId=").append(folderId) ;
    	sb.append(",mIndex=").append(index);
    	sb.append(",mItemInfo=").append(item);
    	sb.append("]");
    	return sb.toString();
	}
	
	public int getId() {
		return id;
	}
	
	public final String getImgPath() {
		return imgPath;
	}

	public final void setImgPath(final String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * Stored only for persistence in toContentValues; getTitle never reads it and takes the name
	 * from the wrapped item.
	 */
	public final void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public final String getTitle() {
		String tt = null;
		// Items of any other class, or no item, give a null title.
		if (null != item) {
			if (item instanceof AppInfo) {
				tt = ((AppInfo)item).getLabel();
			} else if (item instanceof ShortcutInfo) {
				tt = ((ShortcutInfo)item).getTitle();
			} else if (item instanceof FakeInfo) {
				tt = ((FakeInfo)item).getName();
			}
		}
		return tt;
	}

	@Override
	public final ItemInfo getItemInfo() {	
		return item;
	}
	
	@Override
	public final int getItemType() {
		return ((item == null) ? 0 : item.getItemType());
	}

	public final int getFolderId() {
		return folderId;
	}

	/**
	 * 获得文件夹中位置索引
	 * 
	 * @return
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * 设置文件夹中位置索引
	 * 
	 */
	public final void setIndex(final int index) {
		this.index = index;
	}

	/**
	 * 返回数据库字段, 包括ITEM_TYPE, REF_ID, 和 FLODER_ID， IDX
	 */
	public final ContentValues toContentValues() {
		// Returns null instead of a row when item is null, so callers must check before inserting.
		ContentValues cv = null;
		if (null != item) {
			cv = new ContentValues();

			cv.put("id", id);
			cv.put("item_type", getItemType());
			cv.put("ref_id", item.getId());
			cv.put("folder_id", folderId);
			cv.put("idx", index);
			cv.put("img_path", imgPath);
			cv.put("title", title);
		}
		return cv;
	}

	public final ContentProviderOperation buildDeleteOperation() {
		String selection = "id = ?";
		String[] selectionArgs = { Integer.toString(id) };
		return ContentProviderOperation.newDelete(FolderItemTable.CONTENT_URI)
				.withSelection(selection, selectionArgs).build();
	}

	/**
	 * Only idx is written, so a move within the folder is saved as setIndex followed by this
	 * update; folder_id and the other columns keep their stored values.
	 */
	public final ContentProviderOperation buildUpdateOperation() {
		String selection = "id = ?";
		String[] selectionArgs = {Integer.toString(id)};
        
		ContentProviderOperation.Builder builder =  ContentProviderOperation.newUpdate(FolderItemTable.CONTENT_URI)
				.withSelection(selection, selectionArgs);
        builder.withValue("idx", index);
        
		return builder.build();
	}

	/**
	 * Returns null when no bitmap could be loaded.
	 */
	public GLDrawable getGLDrawable(final Context context) {
		GLDrawable d = null;
		Drawable drawable = getDrawable(context);
		if (drawable != null && drawable instanceof BitmapDrawable) {
			d = new BitmapGLDrawable((BitmapDrawable)drawable);
		}
		return d;
	}
	
	public Drawable getDrawable(final Context context) {
		Bitmap bitmap = loadBitmap(context);
		return (bitmap != null ? new BitmapDrawable(bitmap) : null);
	}

	/**
	 * 查找缓存图片是否存在，不存在则新建
	 * 
	 * @param context
	 * @return
	 */
	public Bitmap loadBitmap(final Context context) {
		// Cached image first, with apps still passed through processBitmap; otherwise the casts
		// assume 1 is AppInfo, 5 is ShortcutInfo and 2 is a FakeInfo whose icon is a
		// BitmapDrawable. Any other type gives null.
		Bitmap bm = IconCache.getInstance().getCachedIcon(imgPath);
		if (bm != null) {
			bm = (getItemType() == 1 ? ((AppInfo)item).processBitmap(bm) : bm) ;
			
		} else {
			if (getItemType() == 1) {
				bm = ((AppInfo)item).loadBitmap();
			} else if (getItemType() == 5) {
				bm = ((ShortcutInfo)item).getBitmap2();
			} else if (getItemType() == 2) {
				bm = ((BitmapDrawable)((FakeInfo)item).getIcon()).getBitmap();
			}
		}
		return bm;
	}
}
