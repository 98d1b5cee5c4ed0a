/*
 * Builds the workspace view model for a pro widget from its persisted screen item. It copies grid
 * bounds, screen id, type and kind the same way other workspace items are mapped, and adds the
 * layout name, class name and widget type.
 */
package com.ralsadex.launcherpro.loader;

import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView.ProWidgetItem;

public class ProWidgetItemFactory
{
	public static ProWidgetItem create(ScreenItem screenItem, int position, int screenId, ProWidgetInfo widgetInfo)
	{
		ProWidgetItem item = new ProWidgetItem(position, screenItem.getCellX(), screenItem.getCellY(),
				screenItem.getSpanX(), screenItem.getSpanY());
		item.setExtra(screenId);
		item.setId(widgetInfo.getId());
		item.setLayoutName(widgetInfo.layoutName);
		item.setClassName(widgetInfo.getComponentName().getClassName());
		item.setWidgetType(widgetInfo.widgetType);
		item.setType(screenItem.getId());
		item.setKind(screenItem.getItemType());
		return item;
	}
}
