/*
 * Represents one placed item on a launcher screen. It holds the item's database id, screen, cell
 * position, span, flags, image and title settings, and the ItemInfo it displays. The item type and
 * ref id decide which manager supplies the ItemInfo, and most getters branch on the ItemInfo's
 * class or type to produce a title, label, bitmap or state. toContentValues builds a full row,
 * while toUpdateOperation writes only the layout columns. equals and hashCode depend on the id
 * alone, and cleanup drops the cached icon keyed by imgPath.
 */
package com.ralsadex.launcherpro.b.item;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.ICleanup;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.common.app.IconResolver;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.common.appmanager.WidgetManager;
import com.ralsadex.launcherpro.data.db.tables.ScreenItemTable;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

public final class ScreenItem extends BaseItem implements ICleanup, Cloneable {
    /**
     * Database id, -1 until assigned; it is the sole basis of equals and hashCode.
     */
    private int itemId = -1;
    private ItemInfo itemInfo = null;
    private int screenId = -1;
    /**
     * Cell coordinates and spans stay -1 until setCellPosition and setSpan run.
     */
    private int cellX = -1;
    private int cellY = -1;
    private int spanX = -1;
    private int spanY = -1;
    private boolean isAd = false;
    private boolean isUserDef = false;
    private int imgRes = -1;
    /**
     * Key into IconCache for a custom image; loadBitmap checks it first and cleanup removes it.
     */
    private String imgPath = null;
    private int titleRes = -1;
    private String title = null;
    /**
     * Set by callers. While it is true, toContentValues writes the title for type 3 items and then
     * clears it.
     */
    private boolean titleChanged = false;

    /**
     * Delegates to copy(), which catches a failed clone and returns null instead of throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Looks up the ItemInfo from the type and reference id; see createItemInfo.
     */
    public ScreenItem(int id, int screenId, int itemType, int refId) {
        this.itemId = id;
        this.screenId = screenId;
        this.itemInfo = createItemInfo(itemType, refId);
    }

    public ScreenItem(int id, int screenId, ItemInfo info) {
        this.itemId = id;
        this.screenId = screenId;
        this.itemInfo = info;
    }

    /**
     * Maps type 1 to an app, 2 to a fake item, 3 to a ShortcutManager entry, 4 to a widget and 5
     * to a drawer entry. Any other type leaves the info null.
     */
    private ItemInfo createItemInfo(int itemType, int refId) {
        ItemInfo info = null;

        if (2 == itemType) {
            info = FakeInfoManager.getItem(refId);
        } else if (1 == itemType) {
            info = AppManager.getInstance().getAppById(refId);
        } else if (4 == itemType) {
            info = WidgetManager.getInstance().findById(refId);
        } else if (3 == itemType) {
            info = ShortcutManager.getInstance().getItemById(refId);
        } else if (5 == itemType) {
            info = DrawerSource.getInstance().getItemById(refId);
        }
        return info;
    }

    /**
     * Two items are equal when their ids match, whatever their other fields hold, which keeps
     * equals consistent with hashCode returning the id.
     */
    @Override
    public boolean equals(Object o) {
        return this == o
                || (o != null && o instanceof ScreenItem && ((ScreenItem) o).getId() == itemId);
    }

    @Override
    public int hashCode() {
        return itemId;
    }

    public void setCellPosition(int cellX, int cellY) {
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public void setSpan(int spanX, int spanY) {
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public int getId() {
        return itemId;
    }

    /**
     * Returns 0 when there is no ItemInfo, otherwise the info's own type.
     */
    @Override
    public int getItemType() {
        return itemInfo == null ? 0 : itemInfo.getItemType();
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public boolean isUserDef() {
        return isUserDef;
    }

    public void setUserDef(boolean isUserDef) {
        this.isUserDef = isUserDef;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Records the path as the image key and reloads the bitmap stored under it in the icon cache.
     */
    public Bitmap loadImage(String imgPath) {
        this.imgPath = imgPath;
        return IconCache.getInstance().reloadIconByKey(imgPath);
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * For a folder, the name is also pushed into the FolderInfo; for other types only the local
     * field changes.
     */
    public void setTitle(String title) {
        this.title = title;
        if (itemInfo != null) {
            if (itemInfo instanceof FolderInfo) {
                ((FolderInfo) itemInfo).setFolderName(title);
            }
        }
    }

    /**
     * The stored title wins only for folders. Otherwise the title comes from the info: the app
     * label, folder name, shortcut title, fake item name, or "Widget_" plus the owning app's
     * label. That widget case is null when no app has the package.
     */
    @Override
    public String getTitle() {
        String title = null;
        if (this.title != null
                && itemInfo instanceof FolderInfo) {
            title = this.title;
        } else if (itemInfo != null) {
            if (itemInfo instanceof AppInfo) {
                title = ((AppInfo) itemInfo).getLabel();
            } else if (itemInfo instanceof FolderInfo) {
                title = ((FolderInfo) itemInfo).getFolderName();
            } else if (itemInfo instanceof ShortcutInfo) {
                title = ((ShortcutInfo) itemInfo).getTitle();
            } else if (itemInfo instanceof FakeInfo) {
                title = ((FakeInfo) itemInfo).getName();
            } else if (itemInfo instanceof AppWidgetInfo) {
                final String packageName = ((AppWidgetInfo) itemInfo).getPackageName();
                AppManager manager = AppManager.getInstance();
                AppInfo appInfo = manager.getAppByPackage(packageName);
                if (appInfo != null) {
                    title = "Widget_" + appInfo.getLabel();
                }
            }
        }

        return title;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public int getCellX() {
        return cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    @Override
    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * Needs a non-null ItemInfo, because the ref id is read from it. The item type comes from
     * getItemType, and the two flags are stored as booleans.
     */
    public ContentValues toContentValues(Context context) {
        ContentValues values = new ContentValues();
        values.put("id", itemId);
        values.put("item_type", getItemType());
        values.put("ref_id", itemInfo.getRefId());
        values.put("cell_x", cellX);
        values.put("cell_y", cellY);
        values.put("span_x", spanX);
        values.put("span_y", spanY);
        values.put("screen_id", screenId);
        values.put("is_ad", isAd);
        values.put("is_user_def", isUserDef);
        values.put("img_res",
                IconResolver.loadDrawable(context.getResources(), imgRes));
        values.put("img_path", imgPath);
        values.put("title_res",
                IconResolver.loadDrawable(context.getResources(), titleRes));

        // the title is only stored for type 3 items after it was changed
        if (3 == getItemType()) {
            // The flag is cleared here, so a second call without another edit omits the title.
            if (titleChanged) {
                Log.i("sjh2", " screenItem save title to db. mTitle = " + title);
                setTitleChanged(false);
                values.put("title", title);
            }
        }

        return values;
    }

    /**
     * Updates only position, span and screen on the row with this id; the type, ref id, flags,
     * image and title columns are left as they are.
     */
    public ContentProviderOperation toUpdateOperation() {
        String[] selectionArgs = new String[] { Integer.toString(itemId) };
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newUpdate(ScreenItemTable.CONTENT_URI)
                .withSelection("id = ?", selectionArgs);
        builder.withValue("cell_x", cellX);
        builder.withValue("cell_y", cellY);
        builder.withValue("span_x", spanX);
        builder.withValue("span_y", spanY);
        builder.withValue("screen_id", screenId);
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("ScreenItem");
        result.append('[');

        result.append("mId=");
        result.append(itemId);

        result.append(",mScreenId=");
        result.append(screenId);

        result.append(",mCellX=");
        result.append(cellX);

        result.append(",mCellY=");
        result.append(cellY);

        result.append(",mSpanX=");
        result.append(spanX);

        result.append(",mSpanY=");
        result.append(spanY);

        result.append(",mIsAd=");
        result.append(isAd);

        result.append(",mIsUserDef=");
        result.append(isUserDef);

        result.append(",mImgRes=");
        result.append(imgRes);

        result.append(",mImgPath=");
        result.append(imgPath);

        result.append(",mTitleRes=");
        result.append(titleRes);

        result.append(",mTitle=");
        result.append(title);

        result.append(",mItemInfo=");
        result.append(itemInfo);

        result.append(']');
        return result.toString();
    }

    /**
     * Removes the icon cached under imgPath; the path field itself is kept.
     */
    @Override
    public void cleanup() {
        IconCache.getInstance().removeIconByKey(imgPath);
    }

    /**
     * Returns a copy of this ScreenItem.
     */
    public ScreenItem copy() {
        ScreenItem result = null;
        // If super.clone throws, the stack trace is printed and null is returned.
        try {
            result = (ScreenItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only bitmap drawables are wrapped; returns null when createDrawable gives nothing.
     */
    @Override
    public GLDrawable getGLDrawable(Context c) {
        Drawable d = createDrawable(c);
        if (d != null && d instanceof BitmapDrawable) {
            return new BitmapGLDrawable((BitmapDrawable) d);
        }
        return null;
    }

    /**
     * Wraps the bitmap from loadBitmap, or returns null when no bitmap is found.
     */
    public Drawable createDrawable(Context c) {
        Drawable d = null;
        Bitmap b = loadBitmap(c);
        if (b != null) {
            return new BitmapDrawable(b);
        }
        return d;
    }

    /**
     * Prefers the icon cached under imgPath, and for type 1 the cached bitmap still passes through
     * processBitmap. Without a cached icon it falls back by type: the app bitmap for type 1, the
     * folder background for type 3, the shortcut bitmap for type 5, or the fake item icon for type
     * 2. Other types give null.
     */
    public Bitmap loadBitmap(Context c) {
        Bitmap b;
        b = IconCache.getInstance().getCachedIcon(imgPath);
        if (b != null) {
            if (getItemType() == 1) {
                b = ((AppInfo) itemInfo).processBitmap(b);
            }
        }
        else if (b == null) {
            if (getItemType() == 1) {
                b = ((AppInfo) itemInfo).loadBitmap();
            } else {
                if (getItemType() == 3) {
                    b = ((FolderInfo) itemInfo).getBackgroundBitmap();
                } else if (getItemType() == 5) {
                    b = ((ShortcutInfo) itemInfo).getBitmap2();
                } else if (getItemType() == 2) {
                    b = ((BitmapDrawable) ((FakeInfo) itemInfo).getIcon()).getBitmap();
                }
            }
        }
        return b;
    }

	/**
	 * Uses the same per-type fallback as loadBitmap but skips the icon cache, so any custom image
	 * under imgPath is ignored.
	 */
	public Bitmap getDefaultBitmap(Context c) {
		Bitmap b = null;
		
		if (getItemType() == 1) {
			b = ((AppInfo) itemInfo).loadBitmap();
		} else {
			if (getItemType() == 3) {
				b = ((FolderInfo) itemInfo).getBackgroundBitmap();
			} else if (getItemType() == 5) {
				b = ((ShortcutInfo) itemInfo).getBitmap2();
			} else if (getItemType() == 2) {
				b = ((BitmapDrawable) ((FakeInfo) itemInfo).getIcon()).getBitmap();
			}
		}
		
		return b;
	}
    
    /**
     * Null unless the resource for imgRes loads as a BitmapDrawable.
     */
    private Bitmap getImgResBitmap(Context c) {
        Drawable d = IconResolver.loadDrawable(c, imgRes);
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
    
    /**
     * Makes the same per-class choice as getTitle but never uses the locally stored title, so a
     * renamed folder reports the FolderInfo's name.
     */
    public String getLabel(Context c) {
        String label = null;
        if (itemInfo != null) {
            if (itemInfo instanceof AppInfo) {
                label = ((AppInfo) itemInfo).getLabel();
            } else if (itemInfo instanceof FolderInfo) {
                label = ((FolderInfo) itemInfo).getFolderName();
            } else if (itemInfo instanceof ShortcutInfo) {
                label = ((ShortcutInfo) itemInfo).getTitle();
            } else if (itemInfo instanceof FakeInfo) {
                label = ((FakeInfo) itemInfo).getName();
            } else if (itemInfo instanceof AppWidgetInfo) {
                final String packageName = ((AppWidgetInfo) itemInfo).getPackageName();
                AppManager manager = AppManager.getInstance();
                AppInfo appInfo = manager.getAppByPackage(packageName);
                if (appInfo != null) {
                    label = "Widget_" + appInfo.getLabel();
                }
            }
        }
        return label;
    }

    /**
     * Returns the short component name of the app or widget, or null.
     */
    public String getComponentShortName() {
        String result = null;
        if (itemInfo != null
                && itemInfo instanceof AppInfo) {
            // toShortString gives the braced package/class form.
            ComponentName ret = ((AppInfo) itemInfo).getComponentName();
            result = ret != null ? ret.toShortString() : null;
        } else if (itemInfo != null && itemInfo instanceof AppWidgetInfo) {
            ComponentName ret = ((AppWidgetInfo) itemInfo).getComponentName();
            result = ret != null ? ret.toShortString() : null;
        }

        return result;
    }

    /**
     * Returns the package name of the app or widget, or null.
     */
    public String getIntentString() {
        String result = null;
        if (itemInfo != null
                && itemInfo instanceof AppInfo) {
            result = ((AppInfo) itemInfo).getPackageName();
        } else if (itemInfo != null
                && itemInfo instanceof AppWidgetInfo) {
            result = ((AppWidgetInfo) itemInfo).getPackageName();
        }

        return result;
    }

    public int getAppState() {
        // 2 is returned when itemInfo is neither an app nor a shortcut, including when it is null.
        // Apps report their state and shortcuts their app's state.
        int result = 2;
        if (itemInfo != null
                && itemInfo instanceof AppInfo) {
            result = ((AppInfo) itemInfo).getState();
        } else if (itemInfo != null
                && itemInfo instanceof ShortcutInfo) {
            result = ((ShortcutInfo) itemInfo).getAppState();
        }
        return result;
    }

    public boolean isTitleChanged() {
        return titleChanged;
    }

    /**
     * Callers set this after a title edit so that the next toContentValues includes the title.
     */
    public void setTitleChanged(boolean titleChanged) {
        this.titleChanged = titleChanged;
    }
}
