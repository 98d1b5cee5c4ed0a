package com.ralsadex.launcherpro.prowidget;

import android.content.Context;
import android.text.TextUtils;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.cleanmaster.ProCleanWidgetView;
import com.ralsadex.launcherpro.weatherWidget.WeatherWidget;
import com.ralsadex.mie.launcherpro.R;

/**
 * Makes the view of a pro widget from its workspace item: the layout the item names, else the
 * layout of the widget's class. Null for a widget this launcher has no view for.
 */
public class ProWidgetFactory {

    public GLView createView(Context context, ProWidgetItemView.ProWidgetItem item) {
        int layout = 0;
        if (!TextUtils.isEmpty(item.getLayoutName())) {
            layout = context.getResources().getIdentifier(item.getLayoutName(), "layout", context.getPackageName());
        }
        if (layout == 0) {
            layout = layoutOf(item.getClassName());
        }
        return layout == 0 ? null : GLLayoutInflater.from(context).inflate(layout, null);
    }

    private static int layoutOf(String className) {
        if (ProCleanWidgetView.class.getName().equals(className)) {
            return R.layout.pro_clean_widget;
        }
        if (WeatherWidget.class.getName().equals(className)) {
            return R.layout.weather_widget;
        }
        return 0;
    }
}
