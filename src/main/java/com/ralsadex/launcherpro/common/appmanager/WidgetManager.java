package com.ralsadex.launcherpro.common.appmanager;

import com.ralsadex.launcherpro.model.AppWidgetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of the widgets placed on the home screens (widget_item rows).
 */
public class WidgetManager {

    private static volatile WidgetManager instance;

    private final List<AppWidgetInfo> widgets = new ArrayList<AppWidgetInfo>();

    private WidgetManager() {
    }

    public static WidgetManager getInstance() {
        if (instance == null) {
            synchronized (WidgetManager.class) {
                if (instance == null) {
                    instance = new WidgetManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setWidgetList(List<AppWidgetInfo> list) {
        widgets.clear();
        widgets.addAll(list);
    }

    public synchronized void addWidget(AppWidgetInfo widget) {
        widgets.add(widget);
    }

    public synchronized AppWidgetInfo findById(int id) {
        for (AppWidgetInfo widget : widgets) {
            if (widget.getId() == id) {
                return widget;
            }
        }
        return null;
    }
}
