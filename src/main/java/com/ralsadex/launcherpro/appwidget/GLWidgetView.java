/*
 * Puts an app widget's Android host view inside the GL view tree. onDraw keeps the host view sized
 * to this view's bounds and paints it into the canvas underneath, faded by the GL canvas's alpha.
 * The bound item is held in this view's own field and read back through getCurrentItem. The view
 * reports itself as never animating, disabled and never dragged. getCellX and getCellY read its
 * spans from the cell grid.
 */
package com.ralsadex.launcherpro.appwidget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.celllayout.CellGrid;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.workspace.view.ScreenItemView;

/**
 * An app widget on a screen: shows the widget's host view at its own size.
 */
public class GLWidgetView extends GLView implements CellItemHost {

	private final AppWidgetHostView hostView;
	private ItemView.ItemInfo info;

	public GLWidgetView(Context context, AppWidgetHostView hostView) {
		super(context);
		this.hostView = hostView;
	}

	public AppWidgetHostView getHostView() {
		return hostView;
	}

	public void bind(WidgetItem item) {
		setCurrentItem(item);
	}

	@Override
	protected void onDraw(GLCanvas canvas) {
		// The host view is measured and laid out only when its size differs from this view's size,
		// so a steady widget is not laid out again on every frame.
		if (hostView.getWidth() != getWidth() || hostView.getHeight() != getHeight()) {
			hostView.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
			hostView.layout(0, 0, getWidth(), getHeight());
		}
		Canvas c = canvas.getCanvas();
		// The alpha layer applies the GL canvas's current alpha to the whole widget, and restoring
		// to the saved count drops that layer afterwards.
		int save = c.saveLayerAlpha(0, 0, getWidth(), getHeight(), canvas.getAlpha());
		hostView.draw(c);
		c.restoreToCount(save);
	}

	@Override
	public boolean isAnimating() {
		return false;
	}

	@Override
	public boolean isItemEnabled() {
		return false;
	}

	/** The cells the widget spans; outside a cell grid it takes one. */
	@Override
	public int getCellX() {
		return getLayoutParams() instanceof CellGrid.LayoutParams ? ((CellGrid.LayoutParams) getLayoutParams()).spanX : 1;
	}

	@Override
	public int getCellY() {
		// As with getCellX, the cell grid's layout params give the span, and any other params
		// count as a single cell.
		return getLayoutParams() instanceof CellGrid.LayoutParams ? ((CellGrid.LayoutParams) getLayoutParams()).spanY : 1;
	}

	@Override
	public boolean isDragging() {
		return false;
	}

	@Override
	public ItemView.ItemInfo getCurrentItem() {
		return info;
	}

	@Override
	public void setCurrentItem(ItemView.ItemInfo item) {
		// bind passes its item through here, and getCurrentItem returns null until this has been
		// called.
		info = item;
	}

	/** A placed app widget: its id is the app widget id. */
	public static class WidgetItem extends ScreenItemView.ItemBounds {
		private AppWidgetProviderInfo providerInfo;

		/**
		 * The arguments go straight to ItemBounds; the provider info is set separately.
		 */
		public WidgetItem(int screen, int x, int y, int spanX, int spanY) {
			super(screen, x, y, spanX, spanY);
		}

		public AppWidgetProviderInfo getProviderInfo() {
			return providerInfo;
		}

		public void setProviderInfo(AppWidgetProviderInfo providerInfo) {
			this.providerInfo = providerInfo;
		}
	}
}
