/*
 * Model of a widget placed on the launcher, holding its provider ComponentName, the screen item it
 * sits on (screenItemId, -1 until set), whether it has a configure step, an image path and a
 * pending flag. toContentValues turns it into row values, storing the inherited id under
 * widget_id; pending is not written. copy makes a shallow clone that ProWidgetInfo reuses.
 */
package com.ralsadex.launcherpro.model;

import android.content.ComponentName;
import android.content.ContentValues;

import com.ralsadex.launcherpro.common.appmanager.IconCache;

public class AppWidgetInfo extends ItemInfo implements Cloneable {
	protected ComponentName componentName = null;
	protected int screenItemId = -1;
	protected boolean hasConfigure = false;
	protected String imgPath = null;
	protected boolean pending = false;

	public AppWidgetInfo(int id, ComponentName componentName) {
		super(id);
		this.componentName = componentName;
	}

	public boolean isHasConfigure() {
		return this.hasConfigure;
	}
	
	public void setHasConfigure(boolean hasConfigure) {
		this.hasConfigure = hasConfigure;
	}
	
	public void setScreenItemId(int screenItemId) {
		this.screenItemId = screenItemId;
	}

	public int getScreenItemId() {
		return this.screenItemId;
	}


	public String getImgPath(){
		return imgPath;
	}

	public void setImgPath(String imgPath){
		this.imgPath = imgPath;
	}
	public boolean isPending(){
		return pending;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("screen_item_id", screenItemId);
		values.put("package_name", componentName.getPackageName());
		values.put("class_name", componentName.getClassName());
		values.put("has_configure", hasConfigure);
		// The inherited id is written under the widget_id key, not under an id key as AppInfo
		// does.
		values.put("widget_id", id);
		values.put("img_path", imgPath);
		return values;
	}


	@Override
	public int getItemType() {
		return 4;
	}

	@Override
	public void cleanup() {
		// Only the imgPath entry is evicted; unlike AppInfo there is no component icon entry to
		// drop.
		IconCache.getInstance().removeIconByKey(imgPath);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public AppWidgetInfo copy(){
		AppWidgetInfo cloneInfo = null;
		try {
			cloneInfo = (AppWidgetInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			// On failure the stack trace is printed and null is returned, so callers must handle
			// null.
			e.printStackTrace();
		}
		return cloneInfo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AppWidgetInfo").append("[");
		builder.append("mId=").append(id);
		builder.append(",mScreenItemId=").append(screenItemId);
		builder.append(",mComponentName=").append(componentName);
		builder.append(",mHasConfigure=").append(hasConfigure);
		builder.append(",mImgPath=").append(imgPath);
		builder.append("]");
		
		return builder.toString();
	}

	public ComponentName getComponentName() {
		return componentName;
	}

	public String getPackageName() {
		return (componentName == null) ? null : componentName.getPackageName();
	}

}
