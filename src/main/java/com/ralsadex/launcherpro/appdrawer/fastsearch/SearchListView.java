/*
 * Shows fast-search results or all drawer apps as a vertically scrolling stack of SearchGroupView
 * children: one group per uppercase first letter, a "#" group, and a recent-history group.
 * populateGroups creates groups or reuses them from the groupViews cache. onMeasure stacks the
 * groups by icon rows and gives each one a slice of the index-bar rect from setBounds, so
 * setBounds must run before measuring. onLayout sizes the scroller, and dispatchDraw marks which
 * groups are on screen. Index-bar hits animate the scroller through ScrollAnimation. Long presses
 * start a drag through the DragController from setDragController.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.app.PinyinHelper;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragView;
import com.ralsadex.launcherpro.common.drag.DragSession.DragInfo;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.search.SearchHistory;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchListView extends ScrollerGroupView implements
		GLView.OnClickListener, GLView.OnLongClickListener, ItemActionListener,
		DragPreviewListener {
	/**
	 * Caps the recent-history group at four apps.
	 */
	private static final int RECENT_COUNT_MAX = 4;
	/**
	 * Group key of the recent-history group; onAction compares item group keys against this same
	 * string to report recent clicks.
	 */
	public static final String recentTaskKey = "recetent_task_key";
	/**
	 * Cache of groups by key. It outlives clearGroups, which only detaches children, so later
	 * populateGroups calls re-attach the same instances; only clearGroupCache empties it.
	 */
	private HashMap<String, SearchGroupView> groupViews = new HashMap<String, SearchGroupView>();
	/**
	 * Pushed into every visible group on each draw pass.
	 */
	private boolean interactive = true;
	/**
	 * Index of the child whose index-bar slice was last hit. Starting at -1 makes the first hit
	 * always count; repeated moves inside the same slice don't restart the scroll animation.
	 */
	private int lastHitIndex = -1;
	private DragController dragController;
	/**
	 * scrollStart and scrollEnd are the endpoints that ScrollAnimation interpolates between;
	 * animScrollY holds the last value it applied.
	 */
	public int scrollStart = 0;
	public int scrollEnd = 0;
	public int animScrollY = 0;
	/**
	 * Index-bar touch rect; onMeasure splits it vertically among the groups.
	 */
	private Rect bounds;
	/**
	 * Reused on every draw to avoid allocating a Rect per frame.
	 */
	private Rect visibleRect = new Rect();

	public SearchListView(Context context) {
		super(context);
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setItems(List<DrawerItemView.DrawerItemData> items, List<SearchItem> remainingItems) {
		populateGroups(items, remainingItems);
	}

	public void showAllGroups() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The effect manager sees each event both before and after the children handle it. The
		// keyboard is hidden only on ACTION_DOWN, after dispatch.
		ItemEffectManager.getInstance().onDown(this, ev);
		boolean ret = super.dispatchTouchEvent(ev);
		ItemEffectManager.getInstance().onUp(this, ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			hideSoftInput();
		}
		return ret;
	}

	private void hideSoftInput() {
		InputMethodManager inputManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Casts the context to Activity, so this view must be created with an Activity context.
		View currentFocus = ((Activity) getContext()).getCurrentFocus();
		if (currentFocus != null) {
			inputManager.hideSoftInputFromWindow(
					currentFocus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// Items are grouped by the first letter of their label; anything else goes to "#".
	public void populateGroups(List<DrawerItemView.DrawerItemData> items,
			List<SearchItem> remainingSearchItems) {
		// Letter items and "#" items are kept apart and merged afterwards, so any group first
		// created here for "#" is added after the letter groups.
		ArrayList<SearchItem> groupIndex = new ArrayList<SearchItem>();
		ArrayList<SearchItem> groupOther = new ArrayList<SearchItem>();
		// Does nothing unless there are no remaining search items, so the recent group only
		// appears in the full-list case. When it does appear, it is added before the letter
		// groups.
		addRecentTasks(remainingSearchItems);
		// Non-empty search results are grouped directly; otherwise every drawer item is turned
		// into a SearchItem.
		if (remainingSearchItems != null && remainingSearchItems.size() > 0)

		{
			for (int i = 0; i < remainingSearchItems.size(); i++) {
				SearchItem tem = remainingSearchItems
						.get(i);
				// Uses the first pinyin character, uppercased; for example, a label whose pinyin
				// starts with "w" lands in group "W".
				String s = PinyinHelper.toPinyin(tem.app.getLabel())
						.substring(0, 1).toUpperCase();
				if (s.matches("[a-zA-Z]")) {
					tem.query = s;
					groupIndex.add(tem);
				} else {
					tem.query = "#";
					groupOther.add(tem);
				}
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				DrawerItemView.DrawerItemData itemInfo = items.get(i);
				AppInfo app = AppManager
						.getInstance().getAppById(itemInfo.getAppId());
				// getAppById can yield no app, and such items go to the "#" group without reading
				// a label.
				SearchItem tem = new SearchItem(app);
				if (tem.app != null) {
					String s = PinyinHelper.toPinyin(tem.app.getLabel())
							.substring(0, 1).toUpperCase();
					if (s.matches("[a-zA-Z]")) {
						tem.query = s;
						groupIndex.add(tem);
					} else {
						tem.query = "#";
						groupOther.add(tem);
					}
				} else {
					tem.query = "#";
					groupOther.add(tem);
				}
			}
		}
		// Appending puts every "#" item after the letter items, so the "#" group receives its
		// items last.
		groupIndex.addAll(groupOther);
		for (int i = 0; i < groupIndex.size(); i++) {
			SearchItem tem = groupIndex.get(i);
			// A cached group that clearGroups detached has indexOfChild == -1 and is re-attached
			// here, keeping its key and layout params. The view returned by addItem gets this list
			// as its long-click listener.
			SearchGroupView groupView = groupViews.get(tem.query);
			if (groupView == null) {
				groupView = new SearchGroupView(getContext());
				groupView.setGroupKey(tem.query);
				groupView.setLayoutParams(new GroupLayoutParams());
				addView(groupView);
				groupViews.put(tem.query, groupView);
			} else {
				int idx = indexOfChild(groupView);
				if (idx == -1) {
					addView(groupView);
				}
			}
			groupView.addItem(tem).setOnLongClickListener(this);
		}
	}

	private void addRecentTasks(List<SearchItem> remainingSearchItems) {
		if (remainingSearchItems == null || remainingSearchItems.size() <= 0) {
			SearchHistory searchHistory = new SearchHistory(getContext());
			List<AppInfo> historyItems = searchHistory.getHistoryItems();
			if (historyItems != null) {
				int j = 0;
				// i and j advance together, so at most RECENT_COUNT_MAX history apps are added,
				// fewer if the history is shorter.
				for (int i = 0; j < historyItems.size()
						&& i < RECENT_COUNT_MAX; j++, i++) {
					SearchItem tem = new SearchItem(historyItems.get(j));
					if (remainingSearchItems != null
							&& remainingSearchItems.size() > 0) {
						for (int c = 0; c < remainingSearchItems.size(); c++) {
							long appid = remainingSearchItems.get(c).app.getId();
							if (tem.app.getId() == appid)
								;
						}
					}
					// All history apps share the one recent group, created or re-attached the same
					// way as the letter groups.
					tem.query = recentTaskKey;
					SearchGroupView groupView = groupViews.get(tem.query);
					if (groupView == null) {
						groupView = new SearchGroupView(getContext());
						groupView.setGroupKey(tem.query);
						groupView.setLayoutParams(new GroupLayoutParams());
						addView(groupView);
						groupViews.put(tem.query, groupView);
					} else {
						int idx = indexOfChild(groupView);
						if (idx == -1) {
							addView(groupView);
						}
					}
					groupView.addItem(tem).setOnLongClickListener(this);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean doit = false;
		// The index bar is a strip of SearchGroupView.indexBarWidth along the left or right edge.
		// Touches in it return false so the list doesn't scroll. In right-aligned mode, only DOWN
		// and MOVE are tested, and any other action, such as UP, always reaches the scroller.
		if (HabitChangeBar.isLeftAligned) {
			doit = ev.getX() < SearchGroupView.indexBarWidth;
		} else {
			if (ev.getAction() == MotionEvent.ACTION_MOVE
					|| ev.getAction() == MotionEvent.ACTION_DOWN) {
				doit = ev.getX() > getWidth() - SearchGroupView.indexBarWidth;
			} else {
				return super.onTouchEvent(ev);
			}
		}

		return doit ? false : super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never steals touches that fall in the index-bar strip, so the groups underneath still
		// receive them.
		boolean doit = false;
		if (HabitChangeBar.isLeftAligned) {
			doit = ev.getX() < SearchGroupView.indexBarWidth;
		} else {
			doit = ev.getX() > getWidth() - SearchGroupView.indexBarWidth;
		}

		return doit ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScrollChanged2(int l, int t) {
		// Forwards the current scrollY to each group. onLayout also calls this, so groups match
		// the scroll after every layout.
		int scrollY = getScrollY();
		for (int i = 0, count = getChildCount(); i < count; i++) {
			GLView child = getChildAt(i);
			if (!(child instanceof SearchGroupView))
				continue;
			((SearchGroupView) child).updateScroll(scrollY);
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas gl) {
		// Advances the scroller first so getScrollY reflects this frame.
		scroller.computeScrollOffset();
		int scrollY = getScrollY();
		int top = DisplayUtil.getStatusBarHeight(getContext());
		// Viewport in content coordinates. Only the y range matters, since the tests use x = 0. A
		// group counts as visible if either edge is inside the range or it spans the whole range.
		// For example, with a viewport of 1000–2000, a group at 800–1200 passes via its end, and
		// one at 500–2500 passes via the span test.
		visibleRect.set(-top, scrollY, getWidth(), scrollY + getHeight());
		// Hidden children are skipped entirely, so their on-screen flag keeps its previous value.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			GLView child = getChildAt(i);

			if (!child.isVisible())
				continue;
			if (child instanceof SearchGroupView) {
				SearchGroupView groupView = (SearchGroupView) child;
				groupView.setInteractive(interactive);
				int from = groupView.getRangeStart();
				int to = groupView.getRangeEnd();
				boolean visibable = true;
				if (visibleRect.contains(0, to) || visibleRect.contains(0, from)
						|| (from <= visibleRect.top && to >= visibleRect.bottom)) {
					visibable = true;
				} else {
					visibable = false;
				}
				groupView.setOnScreen(visibable);
				if (groupView.getLayoutParams() instanceof GroupLayoutParams) {
					drawChild(gl, child, getDrawingTime());
				}
			}
		}

	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void resetGroupOffsets() {
		// Only acts when there are more than two children. Child 2 gets its anchor offset zeroed
		// and every other group its plain offset; with one or two children nothing changes.
		int count = getChildCount();
		getResources().getDimensionPixelSize(
				R.dimen.fast_search_app_key_order_x);
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);

			if (!(child instanceof SearchGroupView))
				continue;
			SearchGroupView grouView = (SearchGroupView) child;
			if (count - 2 > 0) {
				if (i == 2) {
					grouView.setAnchorOffset(0);
				} else {
					grouView.setOffset(0);
				}
			}
		}
	}

	public void refreshGroups() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			GLView child = getChildAt(i);

			if (!(child instanceof SearchGroupView))
				continue;
			SearchGroupView grouView = (SearchGroupView) child;
			grouView.refresh();
		}
	}

	/**
	 * x and y must be in the same coordinates as the setBounds rect. Every child is cast to
	 * SearchGroupView. The hit group animates from the current scroll to its top over 300 ms, only
	 * if it differs from the last hit and reports needsScroll. Groups that weren't hit reset their
	 * touch state.
	 */
	public void scrollToGroupAt(int x, int y) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			SearchGroupView grouView = (SearchGroupView) getChildAt(i);

			ViewGroup.LayoutParams params = grouView.getLayoutParams();
			if (params instanceof GroupLayoutParams) {
				if (((GroupLayoutParams) params).bounds.contains(x, y)) {
					if (lastHitIndex != i) {
						lastHitIndex = i;
						if (grouView.needsScroll()) {
							scrollStart = getScrollY();
							scrollEnd = grouView.getTop();
							ScrollAnimation scrollAnimation = new ScrollAnimation();
							scrollAnimation.setInterpolator(new DecelerateInterpolator(
									2.0f));
							scrollAnimation.setDuration(300);
							startAnimation(scrollAnimation);
						}
					}
				} else {
					grouView.resetTouchState();
				}
			}
		}
	}

	/**
	 * Interpolates linearly between scrollStart and scrollEnd using the decelerated time. For
	 * example, start 0, end 900 and t = 0.5 give 450. The result is clamped above at the
	 * scroller's maximum but not below.
	 */
	class ScrollAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation3D transformation) {
			animScrollY = (int) ((scrollEnd - scrollStart) * interpolatedTime + scrollStart);
			if (animScrollY > scroller.getMaxScroll()) {
				animScrollY = scroller.getMaxScroll();
			}
			scroller.setScroll(animScrollY);
			super.applyTransformation(interpolatedTime, transformation);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Each child is placed at the rect that onMeasure stored. The scroll height is the bottom
		// of the last non-GONE group plus the status-bar height, raised to at least the view
		// height. For example, bottom 1500 plus 60 in a 1800 view gives 1800.
		int height = bottom - top;
		int h = DisplayUtil.getStatusBarHeight(getContext());
		int totalHeight = 0;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			GLView child = getChildAt(i);

			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof GroupLayoutParams) {
				GroupLayoutParams lp = (GroupLayoutParams) params;
				child.layout(lp.left, lp.top, lp.right, lp.bottom);
				if (child.getVisibility() != View.GONE) {
					totalHeight = lp.bottom;
				}
			}
		}
		totalHeight = totalHeight + h;
		if (totalHeight < height) {
			totalHeight = height;
		}
		scroller.setSize(right - left, height, 0, totalHeight);
		onScrollChanged2(getScrollY(), getScrollY());

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int count = getChildCount();
		setMeasuredDimension(width, height);
		// Each group's height is the icon size times ceil(items / columnCount), plus its top and
		// bottom padding. For example, 9 items in 4 columns give 3 rows. Groups are stacked by the
		// running totalHeight.
		int spanWidth = height;
		int totalHeight = 0;

		for (int i = 0; i < count; i++) {
			SearchGroupView child = (SearchGroupView) getChildAt(i);
			int childCount = child.getItemCount();
			int row = (childCount + ItemGroupView.columnCount - 1)
					/ ItemGroupView.columnCount;
			int itemHeight = getResources().getDimensionPixelOffset(R.dimen.fast_search_app_icon_size)*row;
			spanWidth = itemHeight + child.getPaddingTop();
			int paddingBottom = child.getPaddingBottom();
			spanWidth += paddingBottom;
			if (child.getVisibility() == View.GONE)
				continue;
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof GroupLayoutParams) {
				GroupLayoutParams lp = (GroupLayoutParams) params;
				lp.setLayout(width, spanWidth, totalHeight);
				// Each group gets an equal slice of the index bar's touch area.
				lp.bounds.left = bounds.left;
				lp.bounds.right = bounds.right;
				lp.bounds.top = bounds.top + bounds.height() * i
						/ count;
				lp.bounds.bottom = lp.bounds.top + bounds.height()
						/ count;
				measureChild(child, width, spanWidth);

				totalHeight += spanWidth;
			}
		}

	}

	/**
	 * Carries the absolute rect computed in onMeasure and the group's index-bar slice; onLayout
	 * reads the private edges directly.
	 */
	public static class GroupLayoutParams extends ViewGroup.MarginLayoutParams {
		public Rect bounds = new Rect();
		private int left;
		private int top;
		private int right;
		private int bottom;

		public GroupLayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		/**
		 * For example, width 1080, height 600 and layoutY 1200 give the rect (0, 1200, 1080,
		 * 1800).
		 */
		public void setLayout(int width, int height, int layoutY) {
			this.width = width;
			this.height = height;
			left = 0;
			right = left + this.width;
			top = layoutY;
			bottom = top + this.height;
		}
	}

	/**
	 * Keeps the caller's Rect itself, so later edits to it affect the next measure pass.
	 */
	public void setBounds(Rect r) {
		bounds = r;
	}

	/**
	 * Starts each group's alignment animation at once. The shared isLeftAligned flag, and with it
	 * the touch strip side, flips only after 310 ms. Then each group updates and re-lays itself
	 * out, and the parent, which must be a FastSearchView, relays out.
	 */
	public void setExpanded(boolean expand) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			SearchGroupView child = (SearchGroupView) getChildAt(i);
			child.animateAlignment(expand);
		}
		final boolean expand1 = expand;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				HabitChangeBar.isLeftAligned = expand1;
				for (int i = 0; i < count; i++) {
					SearchGroupView child = (SearchGroupView) getChildAt(i);
					child.updateAlignment();
					child.onLayout(true, child.getLeft(), child.getTop(),
							child.getRight(), child.getBottom());
				}
				((FastSearchView) getGLParent()).relayout();
			}
		}, 310L);
	}

	@Override
	public void onClick(GLView view) {
		// Each click moves the index bar to the other side.
		setExpanded(!HabitChangeBar.isLeftAligned);
	}

	/**
	 * Every child is recycled before removal; the key cache is left intact for reuse.
	 */
	public void clearGroups() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			SearchGroupView child = (SearchGroupView) getChildAt(i);
			child.recycle();
		}
		removeAllViews();
	}

	public void clearGroupCache() {
		groupViews.clear();
	}

	/**
	 * The list only acts as a drag source, never as a drop target.
	 */
	public boolean acceptsDrop() {
		return false;
	}

	public void onDragCancel() {

	}

	@Override
	public void onDropCompleted(GLView target, DragInfo dragInfo, boolean success,
			boolean handledOut) {
		final GLView view = dragInfo.dragView.getContent();
		// The drag view is finished here only when the drop wasn't handled elsewhere. After 400 ms
		// the dragged item reappears, messages with the same codes as in enterEditMode but other
		// arguments are sent, and the launcher activity gets onDragEnd to match the onDragStart
		// that enterEditMode called.
		if (!handledOut) {
			DragView dragView = dragInfo.dragView;
			if (dragView != null) {
				dragView.finish();
			}
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.VISIBLE);
				MessageDispatcher.getInstance().send(-1, 8, 1, null);
				MessageDispatcher.getInstance().send(2, 6, 1, null);
				MessageDispatcher.getInstance().send(-1, 10, 3, null);
				LauncherApplication.getInstance().getLauncherActivity()
						.onDragEnd();
			}
		}, 400L);
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	@Override
	public boolean onLongClick(GLView view) {
		// The item-effect manager gets first claim on action 101. If it takes the action, edit
		// mode starts later in onAction while its waiting flag is set. The long click is always
		// consumed.
		if (!ItemEffectManager.dispatchItemAction(view, 101)) {
			enterEditMode(view);
		}
		return true;
	}

	/**
	 * Needs setDragController to have been called, and the view must be a CellItemHost. Starts a
	 * drag at scale 1.1, passes the current item in a message, resets the search of the receiver
	 * registered as 2, broadcasts mode messages and notifies the launcher activity of the drag
	 * start.
	 */
	private void enterEditMode(GLView view) {
		StatisticsReporter.reportEvent(getContext(), "launcher_screen_edit_longpress");
		StatisticsReporter.reportEvent(getContext(), "launcher_icon_edit_drawer");
		dragController.startDragWithPreview(view, this, null, 0, null, 1.1f);
		Message msg = new Message();
		msg.obj = ((CellItemHost) view).getCurrentItem();
		MessageDispatcher.getInstance().send(-1, 6, 0, msg);
		MessageDispatcher.getInstance().send(-1, 10, 2, null);
		((FastSearchView) ReceiverRegistry.getInstance().get(2)).resetSearch();
		Message drawer = new Message();
		drawer.arg1 = 2;
		MessageDispatcher.getInstance().send(-1, 3, 0, drawer);
		Message pagerView = new Message();
		pagerView.arg1 = 2;
		MessageDispatcher.getInstance().send(-1, 10, 0, pagerView);
		MessageDispatcher.getInstance().send(-1, 8, 0, null);
		LauncherApplication.getInstance().getLauncherActivity().onDragStart();
	}

	public void clearHighlights() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			GLView child = getChildAt(i);

			if (!(child instanceof SearchGroupView))
				continue;
			SearchGroupView groupView = (SearchGroupView) child;
			groupView.clearHighlight();
		}
	}

	/**
	 * Offers every app to every group; each group's addApp decides what to keep.
	 */
	public void addAppsToGroups(List<AppInfo> apps) {
		for (AppInfo app : apps) {
			for (int j = 0, count = getChildCount(); j < count; j++) {
				GLView child = getChildAt(j);

				if (!(child instanceof SearchGroupView))
					continue;
				SearchGroupView groupView = (SearchGroupView) child;
				groupView.addApp(app);
			}
		}
	}

	public void removeAppsFromGroups(List<AppInfo> apps) {
		for (AppInfo app : apps) {
			for (int j = 0, count = getChildCount(); j < count; j++) {
				GLView child = getChildAt(j);

				if (!(child instanceof SearchGroupView))
					continue;
				SearchGroupView groupView = (SearchGroupView) child;
				groupView.removeApp(app);
			}
		}
	}

	@Override
	public void onAction(GLView source, int actionId) {
		if (source != null && actionId == 100
				&& ItemEffectManager.getInstance().isPending()) {
			if (source != null && source instanceof DrawerItemView) {

				DrawerItemView.DrawerItemData item = ((DrawerItemView) source).getItemInfo();
				if (item != null && item.getGroupKey().equals(recentTaskKey)) {
					StatisticsReporter.reportEvent(getContext(), "launcher_icon_drawer_recent_click");
				}
			}
			ItemClickListener.openItem(source);
			ItemEffectManager.getInstance().setPending(false);
		}

		if (source != null && actionId == 101
				&& ItemEffectManager.getInstance().isWaiting()) {
			enterEditMode(source);
			ItemEffectManager.getInstance().setWaiting(false);
		}

	}

	public void scrollToTop() {
		// Jumps without animation.
		scroller.setScroll(0);
	}

	public void restoreScroll() {
		// Animates back to 0 over 300 ms only when scrolled past the top, that is, when the scroll
		// is negative.
		if (scroller.getScroll() < 0) {
			scrollStart = getScrollY();
			scrollEnd = 0;
			ScrollAnimation scrollAnimation = new ScrollAnimation();
			scrollAnimation.setInterpolator(new DecelerateInterpolator(2.0f));
			scrollAnimation.setDuration(300);
			startAnimation(scrollAnimation);
		}
	}
}
