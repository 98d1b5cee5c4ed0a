/*
 * Model of a launcher folder identified by its id, with a type that selects either a user-given
 * name (TYPE_DEFAULT) or a built-in category label (the other TYPE_ constants, 1 to 16), plus a
 * sort type, sort direction and creation time. toContentValues writes the title only while
 * titleDirty is set and clears the flag as it does so. A rename therefore needs
 * setTitleDirty(true) to be carried by the next save. The icon is always the bitmap of the
 * screen_folderback resource.
 */
package com.ralsadex.launcherpro.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.mie.launcherpro.R;

public class FolderInfo extends ItemInfo {

    /**
     * Values 0 to 16 are consecutive and match the cases of getFolderTypeName; any other value
     * gets the default label there.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TRAVEL = 1;
    public static final int TYPE_TOOLS = 2;
    public static final int TYPE_THEMES = 3;
    public static final int TYPE_STRATEGY = 4;
    public static final int TYPE_SPORTS = 5;
    public static final int TYPE_SOCIAL = 6;
    public static final int TYPE_SHOPPING = 7;
    public static final int TYPE_RACING = 8;
    public static final int TYPE_OTHERS = 9;
    public static final int TYPE_LIFESTYLE = 10;
    public static final int TYPE_GAME = 11;
    public static final int TYPE_ENTERTAINMENT = 12;
    public static final int TYPE_EDUCATION = 13;
    public static final int TYPE_CASUAL = 14;
    public static final int TYPE_CARDS = 15;
    public static final int TYPE_ADVENTURE = 16;

    private int folderType = TYPE_DEFAULT;
    private String folderName = null;
    private long createDateTime = 0;
    private int sortType = 0;
    private int sortDirection = 0;

    /**
     * Set when the title changes; toContentValues writes title only while this is true.
     */
    private boolean titleDirty = false;


    public FolderInfo(int id, int folderType) {
        super(id);
        this.folderType = folderType;
    }

    @Override
    public boolean equals(Object o) {
        // Folders compare by id only; folderType and name play no part.
        return this == o
                || o != null
                && o instanceof FolderInfo
                && ((FolderInfo) o).getId() == id;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FolderInfo").append("[");
        builder.append("mId=").append(id);
        builder.append(",mFolderType=").append(folderType);
        builder.append(",mFolderName=").append(getFolderName());
        builder.append(",mSortType=").append(sortType);
        builder.append(",mSortDirection=").append(sortDirection);
        builder.append(",mCreateDateTime=").append(DateFormat.format("yyyy-MM-dd HH:mm:ss", createDateTime));
        builder.append("]");

        return builder.toString();
    }

    @Override
    public void cleanup() {

    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderName(String folderName) {
        // Does not touch titleDirty, so a new name reaches toContentValues only if
        // setTitleDirty(true) is also called.
        this.folderName = folderName;
    }

    public String getFolderName() {
        // Category folders report no name and return null even when folderName holds text; their
        // label comes from getFolderTypeName instead.
        return folderType == TYPE_DEFAULT ? folderName : null;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        // getItemType is always 3 in this class, so the condition turns on titleDirty alone.
        if (3 == getItemType() && titleDirty) {
            // 标题被修改过时才写入数据库，并清除修改标记
            Log.i("sjh2", " genContentValues  save title to db. mFolderTitle = " + folderName);
            // Clearing the flag while building the values means only one call carries the title: a
            // folder renamed to Work and marked dirty writes Work once, and later value sets leave
            // title out.
            setTitleDirty(false);
            values.put("title", folderName);
        }
        values.put("sort_type", sortType);
        values.put("sort_direction", sortDirection);
        values.put("create_date_time", createDateTime);
        values.put("folder_type", folderType);
        return values;
    }

    public GLDrawable getGLIcon() {
        Drawable icon = getIcon();
        return icon != null && icon instanceof BitmapDrawable ? new BitmapGLDrawable((BitmapDrawable) icon) : null;
    }

    public Drawable getIcon() {
        Bitmap iconBitmap = getBackgroundBitmap();
        // getBackgroundBitmap returns the screen_folderback bitmap, so the default icon is used
        // only if that comes back null.
        return iconBitmap == null ? AppUtil.getDefaultIcon(LauncherApplication.getInstance()) : new BitmapDrawable(iconBitmap);
    }

    public Bitmap getBackgroundBitmap() {
        // The resource must be a bitmap image, since the drawable is cast to BitmapDrawable.
        BitmapDrawable bd = (BitmapDrawable) LauncherApplication.getInstance().getResources().getDrawable(R.mipmap.screen_folderback);
        return bd.getBitmap();
    }

    public boolean isTitleDirty() {
        return titleDirty;
    }

    public void setTitleDirty(boolean titleDirty) {
        this.titleDirty = titleDirty;
    }

    /**
     * Maps the given type, not this folder's own folderType, to its localized label; for example
     * type 11 gives the foler_tpye_game string and an unknown value such as 17 gives
     * foler_default_name.
     */
    public String getFolderTypeName(Context context, int type) {
    	
    	// This local shadows the folderName field, so the field is never changed here.
    	String folderName = "";
        Resources res = context.getResources();
        switch (type) {		
		case TYPE_DEFAULT:
			folderName = res.getString(R.string.foler_default_name);
			break;
		case TYPE_TRAVEL:
			folderName = res.getString(R.string.foler_tpye_travel);
			break;
		case TYPE_TOOLS:
			folderName = res.getString(R.string.foler_tpye_tools);
			break;
        case TYPE_THEMES:
			folderName = res.getString(R.string.foler_tpye_themes);
			break;
		case TYPE_STRATEGY:
			folderName = res.getString(R.string.foler_tpye_strategy);
			break;
		case TYPE_SPORTS:
			folderName = res.getString(R.string.foler_tpye_sports);
			break;
		case TYPE_SOCIAL:
			folderName = res.getString(R.string.foler_tpye_social);
			break;
		case TYPE_SHOPPING:
			folderName = res.getString(R.string.foler_tpye_shopping);
			break;
		case TYPE_RACING:
			folderName = res.getString(R.string.foler_tpye_racing);
			break;
		case TYPE_OTHERS:
			folderName = res.getString(R.string.foler_tpye_others);
			break;
		case TYPE_LIFESTYLE:
			folderName = res.getString(R.string.foler_tpye_lifestyle);
			break;
		case TYPE_GAME:
			folderName = res.getString(R.string.foler_tpye_game);
			break;
		case TYPE_ENTERTAINMENT:
			folderName = res.getString(R.string.foler_tpye_entertainment);
			break;
		case TYPE_EDUCATION:
			folderName = res.getString(R.string.foler_tpye_education);
			break;
		case TYPE_CASUAL:
			folderName = res.getString(R.string.foler_tpye_casual);
			break;
		case TYPE_CARDS:
			folderName = res.getString(R.string.foler_tpye_cards);
			break;
		case TYPE_ADVENTURE:
			folderName = res.getString(R.string.foler_tpye_adventure);
			break;
		default:
			folderName = res.getString(R.string.foler_default_name);
			break;
		}

        return folderName;
    }
}
