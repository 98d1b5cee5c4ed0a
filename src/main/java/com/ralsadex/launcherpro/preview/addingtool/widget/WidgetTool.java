/*
 * Edit-mode tool that lists widgets for placing on the home screen. createView inflates a
 * WidgetFragment, gives it the drag controller as drag source and the adding preview as long-click
 * listener, then fills it with the groups from loadGroups. The first group is this app's own
 * package, holding the weather and clean pro widgets. Each installed app widget provider then
 * joins the group of its package, which is created the first time that package appears, in the
 * order the system lists the providers. The tool cannot be selected; activating it sends a
 * dispatcher message instead.
 */
package com.ralsadex.launcherpro.preview.addingtool.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Message;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.cleanmaster.ProCleanWidgetView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.data.WidgetGroupInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.launcherpro.preview.AddingPreview;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.weatherWidget.WeatherWidget;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The widgets tool of edit mode: a strip of the built-in item, the app's own pro widgets and the
 * system's app widgets, one group per package. An item is tapped to go on the current screen, or
 * long-pressed to be dragged there through the edit-mode overlay.
 */
public class WidgetTool extends AddingToolItem {
    /**
     * Used when loading the groups; createView's parameter of the same name is used only for
     * inflating.
     */
    private final Context context;
    private final DragController dragController;
    private final AddingPreview preview;

    public WidgetTool(Context context, DragController dragController, AddingPreview preview) {
        this.context = context;
        this.dragController = dragController;
        this.preview = preview;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /** Opens this tool's content, as the effects tool does, by its index among the tools. */
    @Override
    public void onActivated() {
        // A plain Message with only arg1 set; the dispatcher routes it by the three numbers passed
        // to send.
        Message message = new Message();
        message.arg1 = 2;
        MessageDispatcher.getInstance().send(-1, 7, 14, message);
    }

    @Override
    public GLView createView(Context context) {
        // Inflated with no parent, so the caller attaches it; the cast needs the layout's root
        // view to be a WidgetFragment.
        WidgetFragment fragment = (WidgetFragment) GLLayoutInflater.from(context).inflate(
                R.layout.widget_fragment, null);
        fragment.setDragSource(dragController);
        fragment.setLongClickListener(preview);
        fragment.setWidgets(loadGroups());
        return fragment;
    }

    private List<WidgetGroupInfo> loadGroups() {
        // A LinkedHashMap keeps insertion order, so this app's group stays first and the others
        // follow the provider order. Keying by package merges all providers of one package into a
        // single group.
        Map<String, WidgetGroupInfo> groups = new LinkedHashMap<String, WidgetGroupInfo>();
        WidgetGroupInfo own = new WidgetGroupInfo(context, context.getPackageName());
        own.addWidgetEntries(proWidgets());
        // Added before the loop, so any providers from this app's own package join this same group
        // after the pro widgets.
        groups.put(context.getPackageName(), own);
        // Every installed provider is taken, with no filtering by category or size.
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        for (AppWidgetProviderInfo provider : providers) {
            String packageName = provider.provider.getPackageName();
            WidgetGroupInfo group = groups.get(packageName);
            if (group == null) {
                group = new WidgetGroupInfo(context, packageName);
                groups.put(packageName, group);
            }
            group.addAppWidgetProvider(provider);
        }
        // The groups are copied into a new list in map order. An empty provider list still leaves
        // this app's own group.
        return new ArrayList<WidgetGroupInfo>(groups.values());
    }

    /** The pro widgets that ProWidgetFactory makes views for. */
    private ArrayList<ProWidgetInfo> proWidgets() {
        ArrayList<ProWidgetInfo> entries = new ArrayList<ProWidgetInfo>();
        entries.add(proWidget(WeatherWidget.class, "weather_widget", R.drawable.ic_widget, 4, 2));
        entries.add(proWidget(ProCleanWidgetView.class, "pro_clean_widget", R.drawable.clean_circle_big, 1, 1));
        return entries;
    }

    private ProWidgetInfo proWidget(Class<?> view, String layout, int preview, int spanX, int spanY) {
        // The component name pairs this app's package with the widget's view class, which
        // ProWidgetFactory can map back to a layout by class name.
        ProWidgetInfo info = new ProWidgetInfo(0, new ComponentName(context, view));
        // ProWidgetFactory tries this name first as a layout resource and falls back to the class
        // mapping only when the lookup finds none.
        info.layoutName = layout;
        info.resources = context.getResources();
        info.previewResId = preview;
        // Size in cells: the weather widget takes 4 by 2, the clean widget a single cell.
        info.cellSpanX = spanX;
        info.cellSpanY = spanY;
        return info;
    }
}
