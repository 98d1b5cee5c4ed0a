package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.common.app.PinyinHelper;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.mie.launcherpro.R;

/**
 * One row of the drawer list: the icons of one letter group (child 0, an ItemGroupView) and the
 * group's key (its letter, or the recent icon) in the key column on the index-bar side. Subclasses
 * (the search bar, the hand switch, the folder picker's groups) build other content through the
 * initViews and initContent hooks, which every constructor calls.
 */
public class SearchGroupView extends GLViewGroup {

	/**
	 * The lists draw their groups twice: the icons in the first pass, the keys in the second. The
	 * drawer marks its passes with drawForeground, the folder picker with highlightEnabled (false,
	 * then true); both are true between passes.
	 */
	public static boolean drawForeground = true;
	public static boolean highlightEnabled = true;
	/** Width of the key column of the drawer groups (fast_search_app_key_touch_width). */
	public static int indexBarWidth;
	/** Width of the key column of the folder picker's groups. */
	public static int keyWidth;

	protected ItemGroupView itemGroupView;
	protected SearchKeyView searchKeyView;
	protected SearchKeyView leftKeyView;
	protected SearchKeyView hasAddKey;

	protected boolean contentVisible = true;
	protected int keyColumnWidth;

	private String groupKey;
	private boolean onScreen = true;
	private boolean interactive = true;

	public SearchGroupView(Context context) {
		super(context);
		init();
	}

	public SearchGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		indexBarWidth = getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_touch_width);
		keyColumnWidth = indexBarWidth;
		initViews();
		initContent();
	}

	/** Builds the group's views: the icon grid and the key. */
	protected void initViews() {
		itemGroupView = new ItemGroupView(getContext());
		addView(itemGroupView);
		searchKeyView = new SearchKeyView(getContext());
		addView(searchKeyView);
	}

	protected void initViews(GroupData data) {
	}

	protected void initViews(KeyColors colors) {
	}

	/** Builds further content; nothing here. */
	protected void initContent() {
	}

	public void setGroupKey(String key) {
		groupKey = key;
		setKeyText(key);
	}

	public String getGroupKey() {
		return groupKey;
	}

	public void setKeyText(String text) {
		if (searchKeyView != null) {
			searchKeyView.setKeyText(text);
		}
	}

	/**
	 * Adds the icon of an app to the group and returns it; a click launches the app. An item
	 * without an app gets a view that is not shown.
	 */
	public GLView addItem(SearchItem item) {
		DrawerItemView view = (DrawerItemView) GLLayoutInflater.from(getContext())
				.inflate(R.layout.drawer_item_view, null);
		if (item.app != null) {
			final AppInfo app = item.app;
			DrawerItemView.DrawerItemData data = new DrawerItemView.DrawerItemData(getItemCount());
			data.setId(app.getId());
			data.setKind(app.getItemType());
			data.setTitle(app.getLabel());
			data.setIcon(app.getIcon());
			data.setPackageName(app.getPackageName());
			data.setIntent(app.getIntent());
			data.setGroupKey(groupKey);
			data.setChecked(app.isNewInstalled());
			data.setClickAction(new Runnable() {
				@Override
				public void run() {
					AppManager.getInstance().launchApp(app);
				}
			});
			view.bindData(data);
			view.setOnClickListener(new ItemClickListener());
			addItemView(view);
		}
		return view;
	}

	public void addItemView(GLView child) {
		child.setLayoutParams(new ItemGroupView.ItemLayoutParams());
		itemGroupView.addView(child);
		requestLayout();
	}

	/** Takes the app when its label falls under this group's letter and it isn't listed yet. */
	public void addApp(AppInfo app) {
		if (groupKey == null || app == null || findItem(app.getId()) != null) {
			return;
		}
		String letter = PinyinHelper.toPinyin(app.getLabel()).substring(0, 1).toUpperCase();
		if (groupKey.equals(letter.matches("[A-Z]") ? letter : "#")) {
			addItem(new SearchItem(app));
		}
	}

	public void removeApp(AppInfo app) {
		GLView view = app != null ? findItem(app.getId()) : null;
		if (view != null) {
			itemGroupView.removeView(view);
			requestLayout();
		}
	}

	private GLView findItem(int appId) {
		for (int i = 0; i < getItemCount(); i++) {
			GLView child = itemGroupView.getChildAt(i);
			if (child instanceof DrawerItemView && ((DrawerItemView) child).getItemData() != null
					&& ((DrawerItemView) child).getItemData().getAppId() == appId) {
				return child;
			}
		}
		return null;
	}

	public int getItemCount() {
		return itemGroupView != null ? itemGroupView.getChildCount() : 0;
	}

	/** Drops the icons, so the group can be filled again. */
	public void recycle() {
		if (itemGroupView != null) {
			itemGroupView.removeAllViews();
		}
		clearHighlight();
	}

	// ---- position in the list ----

	public int getRangeStart() {
		return getTop();
	}

	public int getRangeEnd() {
		return getBottom();
	}

	public void setOnScreen(boolean onScreen) {
		this.onScreen = onScreen;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	/** The list scrolled to scrollY: the key keeps to the visible part of the group. */
	public void updateScroll(int scrollY) {
		if (searchKeyView != null) {
			searchKeyView.setScrollOffset(scrollY - getTop());
		}
	}

	/** The groups keep their place while the index strip is touched: no offset is applied. */
	public void setAnchorOffset(int offset) {
	}

	public void setOffset(int offset) {
	}

	/** Whether the index strip scrolls the list to this group when it is touched. */
	public boolean needsScroll() {
		return interactive && getItemCount() > 0;
	}

	public void resetTouchState() {
		clearHighlight();
	}

	public void clearHighlight() {
		if (searchKeyView != null) {
			searchKeyView.setKeySelected(false);
		}
	}

	/** The index strip was let go. */
	public void refresh() {
		resetTouchState();
	}

	public void animateAlignment(boolean leftAligned) {
		slideTo(leftAligned);
	}

	/** The hand switch changed sides: the next layout puts the key on the new side. */
	public void updateAlignment() {
		clearChildAnimation();
		requestLayout();
	}

	// the folder picker's names for the same

	public int getGroupTop() {
		return getRangeStart();
	}

	public int getGroupBottom() {
		return getRangeEnd();
	}

	public void setInViewport(boolean inViewport) {
		setOnScreen(inViewport);
	}

	public void updateScrollPosition(int scrollY) {
		updateScroll(scrollY);
	}

	public void setFirstOffset(int offset) {
		setAnchorOffset(offset);
	}

	public void reset() {
		refresh();
	}

	public void resetLayout() {
		updateAlignment();
	}

	public boolean canScrollTo() {
		return needsScroll();
	}

	// ---- hooks of the subclasses ----

	public void onShow() {
	}

	public void onShow(boolean animation) {
	}

	public void onHide(int x) {
	}

	public void onHide(boolean animation) {
	}

	public void onOpen() {
	}

	public void onClose() {
	}

	public void onReset() {
	}

	public void onRefresh() {
	}

	public void onScroll(int y, int offsetY) {
	}

	public void onIndexChanged(int index) {
	}

	public void onIndexSelected(int index) {
	}

	public void onChildSizeChanged(int childWidth, int childHeight) {
	}

	public void slideTo(boolean lastItem) {
	}

	public void setAlphaEnabled(boolean changeAlpha) {
	}

	public void setViewWidth(int viewWidth) {
	}

	public void clearChildAnimation() {
	}

	// ---- measure, layout, draw ----

	/** Measures every child to this view's full size. */
	protected void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
		if (itemGroupView != null) {
			itemGroupView.measure(
					View.MeasureSpec.makeMeasureSpec(Math.max(0, width - keyColumnWidth), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY));
		}
		if (searchKeyView != null) {
			searchKeyView.measure(View.MeasureSpec.makeMeasureSpec(keyColumnWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int contentTop = getPaddingTop();
		int contentBottom = bottom - top - getPaddingBottom();
		int gridLeft = HabitChangeBar.isLeftAligned ? keyColumnWidth : 0;
		int keyLeft = HabitChangeBar.isLeftAligned ? 0 : width - keyColumnWidth;
		if (itemGroupView != null) {
			itemGroupView.layout(gridLeft, contentTop, gridLeft + Math.max(0, width - keyColumnWidth), contentBottom);
		}
		if (searchKeyView != null) {
			searchKeyView.layout(keyLeft, contentTop, keyLeft + keyColumnWidth, contentBottom);
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (!onScreen) {
			return;
		}
		long time = getDrawingTime();
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if ((child == itemGroupView) != (drawForeground && highlightEnabled)) {
				drawChild(canvas, child, time);
			}
		}
	}

	/**
	 * Colours of a group's keys: the drawer's normal and active letter, the folder picker's text
	 * and background.
	 */
	public static class KeyColors {
		public int textColor;
		public int backgroundColor;
	}

	public static class GroupData extends KeyColors {
		public int normalColor = 0x66FFFFFF;
		public int activeColor = 0xDEFFFFFF;
	}
}
