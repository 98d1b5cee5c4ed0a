/*
 * Launcher widget variant carrying extra public layout data: a widget type, preview resource,
 * layout name, minimum size, cell span and a Resources handle. It reuses AppWidgetInfo's shallow
 * copy and narrows the result type, and its rows add widget_type to the columns AppWidgetInfo
 * writes.
 */
package com.ralsadex.launcherpro.model;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.res.Resources;

public class ProWidgetInfo extends AppWidgetInfo {

    public int widgetType = -1;
    public int previewResId;
    public String layoutName;
    public int minWidth;
    public int minHeight;
    public int cellSpanX;
    public int cellSpanY;
    public Resources resources;

    public ProWidgetInfo(int id, ComponentName componentName) {
        super(id, componentName);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyProWidget();
    }
    @Override
    public AppWidgetInfo copy() {
        return copyProWidget();
    }
    public ProWidgetInfo copyProWidget(){
        // super.copy() calls AppWidgetInfo.copy directly, not the override above, so there is no
        // recursion; the clone keeps the ProWidgetInfo class, which lets the cast succeed, and a
        // failed copy passes null through.
        return (ProWidgetInfo)super.copy();
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Of the extra fields only widget_type is written; sizes, span, layout name and resources
        // are not.
        values.put("widget_type", widgetType);
        values.put("screen_item_id", screenItemId);
        values.put("package_name", componentName.getPackageName());
        values.put("class_name", componentName.getClassName());
        values.put("has_configure", hasConfigure);
        values.put("widget_id", id);
        values.put("img_path", imgPath);
        return values;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ProWidgetInfo").append("[");
        builder.append("type=").append(widgetType);
        builder.append("mId=").append(id);
        builder.append(",mScreenItemId=").append(screenItemId);
        builder.append(",mComponentName=").append(componentName);
        builder.append(",mHasConfigure=").append(hasConfigure);
        builder.append(",mImgPath=").append(imgPath);
        builder.append("]");

        return builder.toString();
    }

}
