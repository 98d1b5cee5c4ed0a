/*
 * Drives the scrolling list behind the folder's add-app screen. A background task loads every app
 * not yet in the folder and builds or reuses one cell per app from a static cache keyed by app id.
 * On the UI thread it adds a leading group of the folder's current items, then places the cells
 * into letter groups. Measuring stacks the groups through GroupLayoutParams and splits the bounds
 * rectangle into equal touch bands for scrollToGroupAt. Clicks toggle cells and keep checkedItems
 * and the added-group count current, and setBounds must be called before the first measure.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.FastSearchBar;
import com.ralsadex.launcherpro.appdrawer.fastsearch.FastSearchView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.HabitChangeBar;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ItemGroupView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ScrollerGroupView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGroupView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchKeyView;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.app.PinyinHelper;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.drag.DragView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.folder.adding.FolderAddItemView.FolderItemInfo;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListView extends ScrollerGroupView implements GLView.OnClickListener, DragPreviewListener {
    /**
     * Shared by all instances and kept across loads. It is keyed by app id, filled in
     * loadItemsAsync and emptied only by clearCache, and code synchronizes on it before touching
     * it.
     */
    private static HashMap<Integer, FolderAddItemView> viewCache = new HashMap<Integer, FolderAddItemView>();
    public static final String HAS_ADD = "has_add";
    /**
     * Holds the ticked items, including the folder's current items that addHasAddGroup adds.
     */
    private List<FolderItemInfo> checkedItems = new ArrayList<FolderItemInfo>();
    /**
     * Split into per-group touch bands in onMeasure; it is null until setBounds is called.
     */
    private Rect bounds;
    private Rect visibleRect = new Rect();
    /**
     * Index of the group last hit in scrollToGroupAt, so repeated hits on the same group don't
     * restart the scroll.
     */
    private int lastTouchedIndex = 0;
    /**
     * savedScrollY and savedChildTop are the start and target of ScrollAnimation: the scroll
     * position when a group was hit, and that group's top.
     */
    public int savedScrollY = 0;
    public int savedChildTop = 0;
    public int currentScrollY = 0;
    private HabitChangeBar habitBar;
    /**
     * Maps each first-letter key to its group, plus the HAS_ADD entry for the folder's current
     * items.
     */
    private HashMap<String, AddGroupView> groupViews = new HashMap<String, AddGroupView>();
    private DragController dragSource;

    public AppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppListView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


	public void loadItems(final List<FolderItemView.FolderItemInfo> items, final Runnable r){
		loadItemsAsync(items, r);
	}

	/**
	 * Filters the apps and builds cells on a background task, then changes the view tree on the UI
	 * thread. r runs after the groups are in place and is skipped if cleanup set mCleanUped first.
	 */
	public void loadItemsAsync(final List<FolderItemView.FolderItemInfo> items, final Runnable r){
	    TaskRunner.runInBackground(new Runnable() {
	        public void run() {
	            final ArrayList<FolderAddItemView> letterViews;
	            final ArrayList<FolderAddItemView> symbolViews;

	            synchronized (viewCache) {
	                letterViews = new ArrayList<FolderAddItemView>();
	                symbolViews = new ArrayList<FolderAddItemView>();
	                new ArrayList<String>();
	                // The list is copied, so the removals below leave ItemManager's own list
	                // untouched.
	                List<AppDrawerItem> tempList = new ArrayList<AppDrawerItem>(ItemManager.getInstance().getItems());

	                // Drop the apps that are already in the folder.
	                for (FolderItemView.FolderItemInfo folderItem:items) {
	                    // For each folder item, only the first entry matching both kind and id is
	                    // removed; the break stops the inner loop right after the list shrinks.
	                    int size = tempList.size();
	                    for(int i = 0; i < size; i++){
	                        if (folderItem.getKind() == tempList.get(i).getItemType() &&
	                                folderItem.getId() == tempList.get(i).getItemInfo().getId()) {
	                            tempList.remove(i);
	                            break;
	                        }
	                    }
	                }

	                for(int i = 0; i<tempList.size(); i++){
	                    // This cast assumes that every remaining drawer item holds an AppInfo.
	                    SearchItem info = new SearchItem((AppInfo) tempList.get(i).getItemInfo());
	                    // A cached cell keeps the group key it got when it was built, so the key
	                    // is not recomputed for it.
	                    FolderAddItemView addItemView = viewCache.get(info.app.getId());
	                    if (addItemView == null) {

	                        // The group key is the first character of PinyinHelper.getPinyin on
	                        // the label, uppercased.
	                        String tmpLetter = PinyinHelper.getPinyin(info.app.getLabel()).substring(0,1).toUpperCase();

	                        FolderItemInfo itemInfo;
	                        itemInfo = new FolderItemInfo(0);
	                        itemInfo.setId(info.app.getId());
	                        itemInfo.setKind(info.app.getItemType());
	                        itemInfo.setTitle(info.app.getLabel());
	                        itemInfo.setIcon(info.app.getIcon());
	                        itemInfo.showCheck = true;

	                        addItemView = (FolderAddItemView)AddItemGroupView.createItemView(itemInfo, AppListView.this.getContext());
	                        viewCache.put(info.app.getId(), addItemView);

	                        // A Latin letter becomes its own key and anything else goes under "#".
	                        // The public title field is overwritten with this key, and grouping
	                        // reads that field.
	                        if (tmpLetter.matches("[a-zA-Z]")) {
	                            info.query = tmpLetter;
	                            itemInfo.title = info.query;
	                        } else {
	                            info.query = "#";
	                            itemInfo.title = info.query;
	                        }
	                    }

	                    FolderItemInfo info1 = (FolderItemInfo) addItemView.getCurrentItem();
	                    addItemView.setOnClickListener(AppListView.this);
	                    // Every listed cell starts with its check mark hidden, including cached
	                    // cells ticked in an earlier load.
	                    addItemView.setChecked(false);
	                    if (info1.title.matches("[a-zA-Z]")) {
	                        letterViews.add(addItemView);
	                    } else {
	                        symbolViews.add(addItemView);
	                    }
	                }

	                // Letter cells come first in ItemManager order, followed by all "#" cells, so
	                // the "#" group is created after every letter group.
	                letterViews.addAll(symbolViews);

	                TaskRunner.runOnUiThread(new Runnable() {
	                    public void run() {
	                        Log.d("AppListView", "TaskManager");
	                        if (!mCleanUped) {

	                            // The group of already-added items becomes a child before any
	                            // letter group.
	                            addHasAddGroup(items);
	                            // Add the groups and the items one by one.
	                            SearchGroupView.GroupData groupData = new SearchGroupView.GroupData();
	                            groupData.textColor = 0xFF000000;
	                            groupData.backgroundColor = 0x88000000;

	                            for (int j = 0; j < letterViews.size();) {
	                                FolderItemInfo info1 = (FolderItemInfo) letterViews.get(j).getCurrentItem();
	                                // A new group is created the first time a key appears, so
	                                // groups follow the order in which keys first occur in
	                                // letterViews.
	                                AddGroupView groupView = groupViews.get(info1.title);
	                                if (groupView == null) {
	                                    groupView = new AddGroupView(AppListView.this.getContext(), groupData);
	                                    groupView.setKeyText(info1.title);
	                                    // AddGroupView.onMeasure needs GroupLayoutParams, and so
	                                    // do this view's measure, layout and draw passes.
	                                    groupView.setLayoutParams(new GroupLayoutParams());
	                                    addView(groupView);
	                                    groupViews.put(info1.title, groupView);
	                                }

	                                groupView.addItemView(letterViews.get(j));

	                                j += 1;
	                            }


	                            updateGroupPositions();
	                            
	                            if (r != null) {
	                            	r.run();
	                            }

	                        }
	                    }
	                });
	            }
	        }
	    });
	}


    /**
     * Builds the group of the folder's current items, each ticked and added to checkedItems. A
     * null or empty list creates no group, because the group is made lazily inside the loop.
     */
    private void addHasAddGroup(List<FolderItemView.FolderItemInfo> items) {
        if (items != null) {
            final SearchGroupView.GroupData groupData = new SearchGroupView.GroupData();
            groupData.textColor = 0xFF000000;
            groupData.backgroundColor = 0x88000000;
            FolderItemView.FolderItemInfo folderItem;
            FolderAddItemView itemView;

            int size = items.size();
            for (int i = 0; i < size; i++) {
                HasAddGroupView groupView = (HasAddGroupView) groupViews.get(HAS_ADD);
                if (groupView == null) {
                    groupView = new HasAddGroupView(this.getContext(), groupData);
                    groupView.setKeyText("");
                    groupView.setLayoutParams(new GroupLayoutParams());
                    addView(groupView);
                    groupViews.put(HAS_ADD, groupView);
                }
                
                folderItem = items.get(i);
                // A kind 1 item reuses its cached cell only when that cell has no parent. A cell
                // still attached elsewhere is replaced by a fresh one built from the folder item,
                // and other kinds always get a fresh cell.
                if (folderItem.getKind() == 1) {
                	itemView = viewCache.get(folderItem.getId());
                    if (itemView == null || itemView.getGLParent() != null) {
                        FolderItemInfo info = new FolderItemInfo(0);
                        info.setId(folderItem.getId());
                        info.setKind(folderItem.getKind());
                        info.setTitle(folderItem.getTitle());
                        info.setIcon(folderItem.getIcon());
                        info.showCheck = true;
                        info.checked = true;
                        checkedItems.add(info);

                        itemView = (FolderAddItemView)AddItemGroupView.createItemView(info,
                                AppListView.this.getContext());

                    } else {
                    	itemView.setChecked(true);
                    	((FolderItemInfo)itemView.getCurrentItem()).checked = true;
                    	checkedItems.add((FolderItemInfo)itemView.getCurrentItem());
                    }
                } else {
                	FolderItemInfo info = new FolderItemInfo(0);
                	info.setId(folderItem.getId());
                    info.setKind(folderItem.getKind());
                    info.setTitle(folderItem.getTitle());
                    info.setIcon(folderItem.getIcon());
                    info.showCheck = true;
                    info.checked = true;
                    checkedItems.add(info);
                	itemView = (FolderAddItemView)AddItemGroupView.createItemView(info,
                            AppListView.this.getContext());
                }
                itemView.setOnClickListener(this);
                groupView.addItemView(itemView);
            }
        }
    }

    /**
     * Touches in the key strip are not handled here: the left strip when left-aligned, the right
     * strip otherwise. On the right side only DOWN and MOVE are refused, so an UP there still
     * reaches the scroller.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(HabitChangeBar.isLeftAligned){
             if(event.getX() < SearchGroupView.keyWidth){
                 return false;
             }
        }else{
            if((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) &&
                            event.getX() > getWidth() - SearchGroupView.keyWidth){ 
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Not intercepting inside the key strip leaves those events to the child key views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(HabitChangeBar.isLeftAligned){
            if(ev.getX() < SearchGroupView.keyWidth){
                return false;
            }
        }else{
            if(ev.getX() > getWidth() - SearchGroupView.keyWidth){
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Pushes getScrollY to every group regardless of l and t; onLayout also calls this after
     * resizing the scroller.
     */
    @Override
    public void onScrollChanged2(int l, int t) {

        final int desiredY = getScrollY();

        SearchGroupView group = null;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView view = getChildAt(i);
            if (view instanceof SearchGroupView) {
                group = (SearchGroupView) view;
                group.updateScrollPosition(desiredY);
            }
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {

        // The scroller advances before getScrollY is read, so the frame uses the updated position.
        scroller.updateScroll();

        int scroll = getScrollY();
        int offset = DisplayUtil.getStatusBarHeight(getContext());
        // The window starts one status-bar height above the scroll position: scroll 500, status
        // bar 50 and height 1000 give 450 to 1500.
        visibleRect.set(0, scroll - offset, getWidth(), getHeight()+scroll);
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            GLView child = getChildAt(i);
            if (!child.isVisible() || !(child instanceof SearchGroupView)) {
                continue;
            }

            SearchGroupView group = (SearchGroupView) child;
            int top = group.getGroupTop();
            int bottom = group.getGroupBottom();

            // A group leaves the viewport only when neither edge lies inside and it sits wholly
            // below (top at 1500 or more) or wholly above (bottom under 450). A group taller than
            // the window that covers it stays in.
            if (!visibleRect.contains(0, bottom)
                    && !visibleRect.contains(0, top)
                    && (top >= visibleRect.bottom || bottom < visibleRect.top)) {
                group.setInViewport(false);
            } else {
                group.setInViewport(true);
            }

            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children are drawn from last to first, and only those carrying GroupLayoutParams are
            // drawn.
            if (params instanceof GroupLayoutParams) {
                drawChild(canvas, child, getDrawingTime());
            }
        }
    }


    /**
     * Only when there are more than two children, applies offset 0 to every group: setFirstOffset
     * for the child at index 2 and setOffset for the rest.
     */
    public void updateGroupPositions() {

        int count = getChildCount();
        int matrixWidth = getResources().getDimensionPixelSize(
                R.dimen.fast_search_app_key_order_x);
        SearchGroupView group = null;

        for (int i = 0; i < count; i++) {
            GLView view = getChildAt(i);
            if (view instanceof SearchGroupView) {
                group = (SearchGroupView) view;
                int localOffset = 0;

                if (count - 2> 0) {
                    if (i == 2) {
                         localOffset = 0;
                         group.setFirstOffset(localOffset);
                    } else {
                         localOffset = 0;
                         group.setOffset(localOffset);
                    }
                }
            }
        }
    }

    public void resetGroups() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView view = getChildAt(i);
            if (view instanceof SearchGroupView) {
                ((SearchGroupView) view).reset();
            }
        }
    }

    /**
     * Finds the group whose touch band from onMeasure contains the point and animates the scroll
     * to that group's top, clearing the highlight on every other group. Every child is cast to
     * SearchGroupView.
     */
    public void scrollToGroupAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            SearchGroupView view = (SearchGroupView) getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();

            if (params instanceof GroupLayoutParams) {
                boolean contains = ((GroupLayoutParams) params).bounds
                        .contains(x, y);

                if (contains) {
                    // The group already targeted is skipped, so dragging within one band starts
                    // only one animation.
                    if (lastTouchedIndex == i) {
                        continue;
                    }

                    lastTouchedIndex = i;

                    // A group that can't be scrolled to is still recorded in lastTouchedIndex.
                    if (view.canScrollTo()) {
                        savedScrollY = getScrollY();
                        savedChildTop = view.getTop();

                        ScrollAnimation anim = new ScrollAnimation();
                        anim.setInterpolator(new DecelerateInterpolator(2));
                        anim.setDuration(300);
                        startAnimation(anim);
                    }
                } else {
                    view.clearHighlight();
                }
            }
        }

    }

    /**
     * Moves linearly in interpolated time from savedScrollY to savedChildTop, capped at the
     * scroller's maximum. Going from 200 to 1000, time 0.5 gives 600.
     */
    class ScrollAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation3D t) {
            currentScrollY = (int) (savedScrollY + (savedChildTop - savedScrollY) * interpolatedTime);
            if (currentScrollY > scroller.getMaxScroll()) {
                currentScrollY = scroller.getMaxScroll();
            }
            scroller.scrollTo(currentScrollY);
            super.applyTransformation(interpolatedTime, t);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b1) {
        // Each group goes to the rectangle that setSizeAndOffset stored during measure. The last
        // group's bottom plus the status-bar height becomes the scroll extent, and the groups then
        // get the current scroll position.
        int offset = DisplayUtil.getStatusBarHeight(getContext());

        int bottom = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof GroupLayoutParams) {
                GroupLayoutParams p = (GroupLayoutParams) layoutParams;
                child.layout(p.left, p.top, p.right, p.bottom);
                bottom = p.bottom;
            }
        }

        scroller.setSize(r-l, b1-t, 0, bottom+offset);
        onScrollChanged2( getScrollY(),getScrollY());

    }

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stacks the groups from offset 0, each at full width, with a height set by its type and
        // its top at the running offset. Gone children are skipped before any change, so they take
        // no space. Each group also gets an equal band of bounds for touch lookup, counted over
        // all children, gone ones included. With bounds 1000 tall and 4 children, child 1 gets the
        // band from 250 to 500 below bounds.top.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec;
		
        int count = getChildCount();
        setMeasuredDimension(width, height);

        int offset = 0;
        
        for (int i = 0; i < count; i++) {

           // Every child is cast to SearchGroupView, so only group views may be added to this
           // list.
           SearchGroupView child = (SearchGroupView)getChildAt(i);
            if(child instanceof FastSearchBar){
                int h = getResources().getDimensionPixelOffset(R.dimen.fast_search_bar_height)+child.getPaddingTop()+child.getPaddingBottom();
                heightSpec = h;
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof GroupLayoutParams) {
                    GroupLayoutParams p = (GroupLayoutParams) layoutParams;
                    p.setSizeAndOffset(width, heightSpec, offset);
                    p.bounds.left = bounds.left;
                    p.bounds.right = bounds.right;
                    p.bounds.top = bounds.top
                            + bounds.height() * i / count;
                    p.bounds.bottom = p.bounds.top + bounds.height() / count;
                    measureChild(child, width,h);
                    offset += h;
                }
            }else if(child instanceof HabitChangeBar){
                int h = SearchKeyView.getKeyHeight(getContext()) + child.getPaddingTop();
                heightSpec = h;
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof GroupLayoutParams) {
                    GroupLayoutParams p = (GroupLayoutParams) layoutParams;
                    p.setSizeAndOffset(width, heightSpec, offset);
                    p.bounds.left = bounds.left;
                    p.bounds.right = bounds.right;
                    p.bounds.top = bounds.top
                            + bounds.height() * i / count;
                    p.bounds.bottom = p.bounds.top + bounds.height() / count;
                    measureChild(child, width,h);
                    // The habit bar adds only a third of its height to the offset, so the next
                    // group overlaps the other two thirds.
                    offset += h/3;
                }
            }
            else{
                // Rows round up: with 4 columns, 7 items give (7+3)/4 = 2 rows, each one app-icon
                // size tall, plus padding.
                int rows = (child.getItemCount() + ItemGroupView.columnCount - 1)
                        / ItemGroupView.columnCount;

                int h = rows
                        * getResources().getDimensionPixelOffset(R.dimen.fast_search_app_icon_size)
                        + child.getPaddingTop() + child.getPaddingBottom();

                heightSpec = h;

                
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof GroupLayoutParams) {
                    GroupLayoutParams p = (GroupLayoutParams) layoutParams;
                    p.setSizeAndOffset(width, heightSpec, offset);
                    p.bounds.left = bounds.left;
                    p.bounds.right = bounds.right;
                    p.bounds.top = bounds.top
                            + bounds.height() * i / count;
                    p.bounds.bottom = p.bounds.top + bounds.height() / count;
                    measureChild(child, width,h);
                    offset += h;
                }
            }
        }
    }

    /**
     * Holds a group's placement rectangle, filled by setSizeAndOffset and read in onLayout. It
     * also holds the group's touch band in bounds, which scrollToGroupAt and AddGroupView read.
     */
    public static class GroupLayoutParams extends ViewGroup.MarginLayoutParams {

        private int left;
        private int top;
        private int right;
        private int bottom;
        public Rect bounds = new Rect();

        public GroupLayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        /**
         * Every group starts at x 0: width 1080, height 300 and top 600 give 0,600 to 1080,900.
         */
        public void setSizeAndOffset(int width, int height, int top) {
            this.width = width;
            this.height = height;
            this.left = 0;
            this.right = left + this.width;
            this.top = top;
            this.bottom = this.top + this.height;
        }
    }
    
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Starts each group's alignment animation at once. After 310 ms it sets the static
     * isLeftAligned flag, which AddGroupView.onLayout and the touch methods read, and relays out
     * every group. The delayed pass walks the child count taken before the delay, and it casts the
     * parent to FastSearchView.
     */
    public void setGroupsExpanded(final boolean expanded) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            SearchGroupView group = (SearchGroupView) getChildAt(i);
            group.animateAlignment(expanded);
        }

        postDelayed(new Runnable() {
            public void run() {

            	HabitChangeBar.isLeftAligned = expanded;
                for (int i = 0; i < count; i++) {
                    SearchGroupView group = (SearchGroupView) getChildAt(i);
                    group.resetLayout();
                    group.onLayout(true, group.getLeft(), group.getTop(),
                            group.getRight(), group.getBottom());
                }
                ((FastSearchView)getGLParent()).relayout();
            }
        }, 310);
    }

    /**
     * Clears only the map; the group views remain children.
     */
    public void clearGroupViews(){
        groupViews.clear();
    }

	/**
	 * The check mark's visibility is the checked state. After the toggle, the info's flag and
	 * checkedItems follow it, and the added group's key gets the list's new size.
	 */
	@Override
	public void onClick(GLView v) {
		FolderAddItemView itemView = (FolderAddItemView) v;
		boolean checked = itemView.isChecked();
		itemView.setChecked(!checked);
		
		FolderItemInfo info = (FolderItemInfo) itemView.getCurrentItem();
		if(itemView.isChecked()){
			info.checked = true;
			checkedItems.add(info);
		} else {
			info.checked = false;
			checkedItems.remove(info);
		}
		HasAddGroupView groupView = (HasAddGroupView) groupViews.get(HAS_ADD);
		if (groupView != null) {
		    groupView.setKeyTextWithCount(HAS_ADD, checkedItems.size());
		}

	}

    public void onDragCancel() {

    }

    /**
     * Restores the dragged content's visibility and sends two dispatcher messages, one before and
     * one after finishing. The drag view is finished only when the drop was not a plain move.
     */
    @Override
    public void onDropCompleted(GLView target, DragSession.DragInfo d,
                                boolean success, boolean moveOnly) {
        d.dragView.getContent().setVisibility(View.VISIBLE);
        MessageDispatcher.getInstance().send(-1, 8, 1, null);

        if (!moveOnly) {
            DragView dragView = d.dragView;
            if (dragView != null) {
                dragView.finish();
            }
        }

        MessageDispatcher.getInstance().send(2, 6, 1, null);
    }

    public boolean isDraggable() {
        return false;
    }

    public void setDragSource(DragController source) {
        dragSource = source;
    }
	
	/**
	 * Returns the live list, so callers see later clicks.
	 */
	public List<FolderItemInfo> getCheckedItems(){
		return checkedItems;
	}

	/**
	 * Detaches this list as click listener from every cached cell but keeps the cells cached for
	 * the next load.
	 */
	@Override
	public void cleanup(){
		super.cleanup();
		
		synchronized (viewCache) {
			for(FolderAddItemView addItemView : viewCache.values()){
				addItemView.setOnClickListener(null);
			}
		}
	}
    
	/**
	 * Calls cleanup on each cached cell, then empties the cache, so the next load rebuilds every
	 * cell.
	 */
	public static void clearCache(){
        synchronized (viewCache) {
            for(FolderAddItemView view : viewCache.values()){
                view.cleanup();
            }
            viewCache.clear();
        }
    }
}
