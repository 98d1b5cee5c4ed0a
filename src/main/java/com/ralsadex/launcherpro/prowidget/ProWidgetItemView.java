/*
 * Places one pro widget view inside a home-screen cell and relays lifecycle calls to it.
 * setWidgetView adds the view at full size; if the view implements ProWidgetLifecycle, it is bound
 * to this cell and then started. Later, create, destroy and setOnLongClickListener forward only to
 * such a view and do nothing for a plain GLView or a null one. The cell position comes from the
 * bound item, which bind and setCurrentItem both replace. ProWidgetItem is the item record,
 * carrying position and span from its constructor and widget identity from its setters.
 */
package com.ralsadex.launcherpro.prowidget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView;

/**
 * The home-screen cell of a pro widget: holds the widget's view, binds and starts it, hands it the
 * long-press listener that starts a move, and detaches it when the cell is deleted.
 */
public class ProWidgetItemView extends GLFrameLayout implements CellItemHost, ProWidgetBinding {

    /**
     * The one widget child given to setWidgetView; create, destroy and the long-press override all
     * act on this reference.
     */
    private GLView widgetView;
    private ItemView.ItemInfo item;

    public ProWidgetItemView(Context context) {
        super(context);
    }

    public ProWidgetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidgetView(GLView view) {
        // Stored before the null check, so passing null clears the reference and makes the later
        // forwarding calls no-ops.
        widgetView = view;
        if (view == null) {
            return;
        }
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding comes before starting: onWidgetBound receives this cell as the ProWidgetBinding,
        // then onStart runs.
        if (view instanceof ProWidgetLifecycle) {
            ((ProWidgetLifecycle) view).onWidgetBound(this);
            ((ProWidgetLifecycle) view).onStart();
        }
    }

    public GLView getWidgetView() {
        return widgetView;
    }

    @Override
    public void setOnLongClickListener(GLView.OnLongClickListener listener) {
        // The cell keeps the listener and also passes it to the widget, which fills the whole
        // cell. Call this after setWidgetView, because a listener set earlier never reaches the
        // widget.
        super.setOnLongClickListener(listener);
        if (widgetView instanceof ProWidgetLifecycle) {
            ((ProWidgetLifecycle) widgetView).setOnLongClickListener(listener);
        }
    }

    public void bind(ItemView.ItemInfo item) {
        this.item = item;
    }

    /** The widget was placed on a screen: it gets its saved state (none for a new one). */
    public void create(Bundle state) {
        // A null state, as for a new widget, skips onRestore entirely.
        if (state != null && widgetView instanceof ProWidgetLifecycle) {
            ((ProWidgetLifecycle) widgetView).onRestore(state);
        }
    }

    /** The cell is deleted: the widget lets go of what it holds. */
    public void destroy() {
        if (widgetView instanceof ProWidgetLifecycle) {
            ((ProWidgetLifecycle) widgetView).onDetach();
        }
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean isItemEnabled() {
        return true;
    }

    @Override
    public int getCellX() {
        // Only an ItemBounds item has a position; any other item, or none bound yet, reports
        // column and row 0.
        return item instanceof ScreenItemView.ItemBounds ? ((ScreenItemView.ItemBounds) item).getCellX() : 0;
    }

    @Override
    public int getCellY() {
        return item instanceof ScreenItemView.ItemBounds ? ((ScreenItemView.ItemBounds) item).getCellY() : 0;
    }

    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    public ItemView.ItemInfo getCurrentItem() {
        return item;
    }

    @Override
    public void setCurrentItem(ItemView.ItemInfo item) {
        // Same field as bind; getCellX and getCellY read whatever was set last.
        this.item = item;
    }

    /**
     * The workspace item of a pro widget: its cell and screen, and the widget's class, package,
     * layout, type and preview.
     */
    public static class ProWidgetItem extends ScreenItemView.ItemBounds {
        /**
         * These identity fields start null, and widgetType and previewId start at 0, until the
         * setters fill them after construction.
         */
        private String packageName;
        private String className;
        private String layoutName;
        private int widgetType;
        private int previewId;

        /**
         * Screen, cell and span go straight to ItemBounds.
         */
        public ProWidgetItem(int screen, int cellX, int cellY, int spanX, int spanY) {
            super(screen, cellX, cellY, spanX, spanY);
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getLayoutName() {
            return layoutName;
        }

        public void setLayoutName(String layoutName) {
            this.layoutName = layoutName;
        }

        public int getWidgetType() {
            return widgetType;
        }

        public void setWidgetType(int widgetType) {
            this.widgetType = widgetType;
        }

        public void setPreviewId(int previewId) {
            this.previewId = previewId;
        }
    }
}
