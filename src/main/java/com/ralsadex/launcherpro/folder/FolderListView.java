/*
 * Shows a folder's items in a vertically scrolling grid whose column and row counts are static
 * fields shared by all instances. bindFolder adds one item view per FolderItemInfo, each carrying
 * a GridLayoutParams with its index, and an add button after the last item. onMeasure sizes the
 * cells from the view's size and writes each child's rectangle into its params; onLayout places
 * the children at those rectangles and sets the scroll range from the lowest one. A long press
 * starts a drag, and any completed drag clears all items.
 */
package com.ralsadex.launcherpro.folder;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ScrollerGroupView;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class FolderListView extends ScrollerGroupView implements
		GLView.OnClickListener, GLView.OnLongClickListener, DragPreviewListener {

	private DragController dragController;


	private ScreenFolderView.FolderInfo folderInfo;

	public FolderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FolderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderListView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	// override
	@Override
	protected void dispatchDraw(GLCanvas gl) {
		// Clipping starts 10 pixels below the scrolled top edge, so that strip of content is never
		// drawn.
		gl.clipRect(0.0F, getScrollY() + 10,
				getWidth(), getScrollY() + getHeight());
		super.dispatchDraw(gl);
	}

	@Override
	protected boolean drawChild(GLCanvas gl, GLView child, long drawingTime) {
		// Children lying wholly above or below the visible window are skipped.
		if (child.getTop() - getScrollY() > getHeight()
				|| child.getBottom() - getScrollY() < 0) {
			return false;
		}
		return super.drawChild(gl, child, drawingTime);
	}

	/**
	 * Holds a child's cell index, fixed at construction, and the cell rectangle that setCellSize
	 * derives from it.
	 */
	public static class GridLayoutParams extends ViewGroup.MarginLayoutParams {

		private int left;
		private int top;
		private int right;
		private int bottom;

		private int index;

		public GridLayoutParams(int i) {
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			index = i;
		}

		public void setCellSize(int width, int height) {
			this.width = width;
			this.height = height;
			// Row-major placement. With 3 columns, 100 by 120 cells and index 4: left is 4%3*100 =
			// 100, right 200, top 4/3*120 = 120, bottom 240.
			left = index % columns * this.width;
			right = left + this.width;
			top = index / columns * this.height;
			bottom = top + this.height;
		}

	}

	/**
	 * Static, so every instance and every GridLayoutParams share the same grid shape.
	 */
	public static int columns = 3;
	public static int rows = 3;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		int dw = r - l;
		int dh = b - t;
		int maxh = 0;
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof GridLayoutParams) {
				GridLayoutParams gParams = (GridLayoutParams) params;
				child.layout(gParams.left + getPaddingLeft(), gParams.top + getPaddingTop(),
						gParams.right + getPaddingLeft(), gParams.bottom + getPaddingTop());
				// Children are added in index order, so the last one laid out is the lowest; the
				// range is then made at least the view's own height.
				maxh = gParams.bottom + getPaddingTop();
			}
		}
		if(maxh<b-t){
			maxh=b-t;
		}
		scroller.setScrollBounds(dw, dh, 0, maxh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);

		final int count = getChildCount();

		setMeasuredDimension(width, height);

		int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
		// One view height holds exactly the configured rows. For example, a height of 900 with no
		// padding gives 300 per row, and 10 items plus the add button fill 4 rows, so the scroll
		// range reaches 1200.
		int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / rows;
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			// GONE children are neither measured nor given new cell sizes.
			if (child.getVisibility() != View.GONE) {
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				// Calculate child dimensions based on cell sizes
				if (lp instanceof GridLayoutParams) {
					GridLayoutParams glp = (GridLayoutParams) lp;
					glp.setCellSize(cellWidth, cellHeight);
					measureChild(child, cellWidth, cellHeight);
				}
			}
		}
	}

	/**
	 * 根据 FolderInfo 生成文件夹中的 item view 及添加按钮
	 */
	public void bindFolder(ScreenFolderView.FolderInfo folderInfo) {
		if (folderInfo != null) {
			List<FolderItemView.FolderItemInfo> items = folderInfo.getItems();
			this.folderInfo = folderInfo;
			GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
			FolderItemView item = null;
			for (int i = 0; i < items.size(); i++) {
				final FolderItemView.FolderItemInfo itemInfo = items.get(i);
				item = (FolderItemView) inflater.inflate(
						R.layout.folder_item_view, null);
				item.setOnLongClickListener(this);
				// The item info gets a Runnable that, when run, looks the app up by id and
				// launches it.
				itemInfo.setAction(new Runnable() {
					@Override
					public void run() {
						AppManager.getInstance().launchApp(
								AppManager.getInstance().getAppById(
										itemInfo.getId()));
					}
				});
				item.setOnClickListener(new ItemClickListener());
				item.setCurrentItem(itemInfo);
				item.setLayoutParams(new GridLayoutParams(i));
				addView(item);
			}
			FolderItemView addButton = (FolderItemView) inflater.inflate(
					R.layout.folder_item_add_view, null);
			// The add button takes the next cell after the items, provided the view was empty
			// before binding.
			addButton.setLayoutParams(new GridLayoutParams(getChildCount()));
			addButton.setOnClickListener(this);
			addView(addButton);
		}
	}

	@Override
	public boolean onLongClick(GLView view) {
		// Requires setDragController to have been called first; the long press is always consumed.
		dragController
				.startDragWithPreview(view, this, null, 0, null, 1);
		MessageDispatcher.getInstance().send(-1, 9, 1,
				null);
		return true;
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	public void clearItems() {
		final int N = getChildCount();
		for (int i = 0; i < N; ++i) {
			getChildAt(i).cleanup();
		}
		removeAllViews();
	}

	public boolean isAcceptingDrop() {
		return false;
	}

	public void onDragStart() {
	}

	@Override
	public void onDropCompleted(GLView target, DragSession.DragInfo dragInfo,
			boolean success, boolean isDragCanceled) {
		// Every finished drag empties the grid, whatever the target or result.
		clearItems();
	}

	@Override
	public void onClick(GLView view) {
		// Only the add button is handled here; item views were given an ItemClickListener in
		// bindFolder.
		if (view instanceof FolderItemAddView) {
			Message msg = new Message();
			msg.obj = folderInfo;
			MessageDispatcher.getInstance().send(9, 11, 0, msg);
		}
	}

}
