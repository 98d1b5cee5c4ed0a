/*
 * Full-screen search overlay for the app drawer, with a search bar on top, a guide column of keys
 * on one side, a grouped result list, and an empty-result message below the bar. Each edit of the
 * search field reaches onTextChanged, which queries SearchManager, stores the matches in results
 * and rebuilds the list through refreshResults; an empty field restores the guide and sets results
 * back to null. Showing and hiding are driven by onMessage from the shared MessageDispatcher. The
 * static isAnimating flag blocks touches and repeated show or hide requests until a delayed
 * runnable clears it. setItems must run first, because it creates the SearchManager that later
 * calls use.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.ColorGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.util.Log;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLEditText;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.search.SearchHistory;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.launcherpro.search.SearchManager;
import com.ralsadex.mie.launcherpro.R;

import java.util.HashMap;
import java.util.List;

public class FastSearchView extends GLViewGroup  implements  TextWatcher,FastSearchReaultView.CloseListener,SearchGuideView.SearchGuideListener,
MessageHandler,StateChecker
{
	/**
	 * Set on every measure pass: true when the measured width exceeds the height. It is static, so
	 * all instances share it.
	 */
	public static boolean isLandscape;
	/**
	 * Static guard read by showSearch, hideSearch, isLocked and dispatchTouchEvent; set when a
	 * show or hide starts and cleared by a runnable posted for the length of the fade.
	 */
	public static boolean isAnimating =false ;
	/**
	 * Held by reference, not copied, so removeItems deletes entries from the same list the caller
	 * passed to setItems or setItemsOnly.
	 */
	List<DrawerItemView.DrawerItemData>items ;
	public static final int animationDuration = 350;
	
	private GLDrawable background ;
	
	private FastSearchBar searchBar ;
	private SearchListView listView;
	private SearchGuideView guideView ;
	private HabitChangeBar habitBar ;
	private SearchManager searchManager ;
	/**
	 * null while no query is typed; an empty list means a query matched nothing, and
	 * refreshResults then leaves the list empty.
	 */
	private List<SearchItem> results=null;
	private GLTextView noContentText;
	private GLView noContentView;
	
	/**
	 * Written by the inner fade animations, which move it from baseAlpha toward 255 or 0.
	 */
	private int alpha =0 ;
	private int baseAlpha ;
	
	private Handler mainHandler;
	/**
	 * Reports the word stored in reportParams; onTextChanged reposts it on every keystroke, so it
	 * runs only after 2 s without changes.
	 */
	private Runnable reportRunnable;
	private HashMap<String, String> reportParams;
	
	public FastSearchView(Context context) 
	{
		super(context);
		init();
	}
	
	public FastSearchView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public FastSearchView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	/**
	 * Shared setup for all three constructors. It registers this view with both the receiver
	 * registry and the dispatcher, and cleanup undoes both registrations.
	 */
	private void init()
	{
		ReceiverRegistry.getInstance().register(this);
		MessageDispatcher.getInstance().register(this);
		mainHandler = new Handler(Looper.getMainLooper());
		reportParams = new HashMap<String, String>();
		reportRunnable = new Runnable() {
            @Override
            public void run() {
                StatisticsReporter.reportEvent(getContext(), "launcher_search_word", reportParams);
            }
        };
		setClipChildren(true);
		background = new ColorGLDrawable(0x66000000);
		searchBar = new FastSearchBar(getContext());
       
		addView(searchBar);
		((GLEditText) searchBar.findViewById(R.id.search_input)).addTextChangedListener(this);
		
		 guideView = new SearchGuideView(mContext);
		 guideView.setSearchGuideListener(this);
		 
		 addView(guideView);
		 listView = new SearchListView(mContext);
		 addView(listView);
		 // the left/right-hand switch at the top of the key column; its button flips the list
		 habitBar = new HabitChangeBar(mContext);
		 habitBar.findViewById(HabitChangeBar.HABIT_BAR_ID).setOnClickListener(listView);
		 addView(habitBar);
		 
		 // Starts hidden; onTextChanged shows it only when a query returns no results.
		 noContentView = GLLayoutInflater.from(getContext()).inflate(R.layout.app_search_no_content, null);
		 noContentView.setVisibility(View.GONE);
		 noContentText = (GLTextView)noContentView.findViewById(R.id.noContentText);
		 addView(noContentView);
		 
		 // Only the left padding comes from resources: right padding is forced to 0, while top and
		 // bottom keep their current values.
		 setPadding(getResources().getDimensionPixelSize(R.dimen.fast_search_padding_left_right),
				    getPaddingTop(), 0, getPaddingBottom());
	
		// consumes clicks on the background
		setOnClickListener(new OnClickListener() 
			{
				public void onClick(GLView view) {
					}
			});
	}

	/**
	 * Creates a fresh SearchManager on each call, the only place it is assigned, then rebuilds the
	 * list groups from itemList and the current results.
	 */
	public void setItems(List<DrawerItemView.DrawerItemData> itemList) 
	{
		searchManager = new SearchManager(getContext());
		items = itemList ;
		listView.clearGroups();
		listView.setItems(itemList,results);
		listView.resetGroupOffsets();
	}
	
	/**
	 * Places every child below the search bar. The guide column is the key touch width wide and
	 * sits at the left edge when HabitChangeBar.isLeftAligned is set, else at the right edge: with
	 * width 1080 and a touch width of 120 it spans 960 to 1080. The habit bar overlays the top of
	 * that area at its measured height.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int width = right - left ;
		int statusbarHeight = DisplayUtil.getStatusBarHeight(getContext());
		// The background starts a status bar height above this view's top, so the tint also covers
		// the status bar area.
		if(background != null)
			background.setBounds(0, 0-statusbarHeight, right - left, bottom - top);
	
		//searchbar layout
		int searchBarHeight = getResources().getDimensionPixelSize(R.dimen.fast_search_bar_height);
		if(searchBar != null)
			searchBar.layout(0, getPaddingTop(), width, getPaddingTop()+searchBarHeight);
		
		if(listView != null)
			listView.layout(getPaddingLeft(), getPaddingTop()+searchBarHeight, 
						right - left - getPaddingRight(),bottom - top - getPaddingBottom());
		
		if(habitBar != null)
			habitBar.layout(0, getPaddingTop()+searchBarHeight, width, getPaddingTop()+searchBarHeight+habitBar.getMeasuredHeight());
		
		//guide button view layout
		if(guideView != null){
			if(HabitChangeBar.isLeftAligned)
				guideView.layout(0, 
						getPaddingTop()+searchBarHeight, 
						getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_touch_width), 
						bottom-top);
			else {
				guideView.layout(width-getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_touch_width),
						getPaddingTop()+searchBarHeight, width, bottom-top);
			}
		}
		
		if(noContentView != null)
		{
			noContentView.layout(getPaddingLeft(), getPaddingTop()+searchBarHeight, 
					right - left - getPaddingRight(),bottom - top - getPaddingBottom());
		}
	}
	
	/**
	 * Applies the child positions again from the current bounds without a measure pass, so the
	 * result depends on the children's last measured sizes.
	 */
	public void relayout()
	{
		onLayout(true, this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
	}

	/**
	 * Draws the children in a fixed order rather than child order, and draws the no-content view
	 * only while it is visible.
	 */
	@Override
	protected void dispatchDraw(GLCanvas canvas) 
	{
		drawBackground(canvas);
		if(searchBar != null)
			drawChild(canvas,searchBar,getDrawingTime());
		if(guideView != null)
			drawChild(canvas,guideView,getDrawingTime());
		// the list is drawn in two passes, first without and then with the foreground
		SearchGroupView.drawForeground = false;
		if(listView != null)
			drawChild(canvas,listView,getDrawingTime());
		// The static flag is read by the group views as they draw, so every group's foreground
		// lands above every group's background. It stays true afterwards, which HabitChangeBar
		// needs, because it draws its button only in that state.
		SearchGroupView.drawForeground = true;
		if(listView != null)
			drawChild(canvas,listView,getDrawingTime());
		if(habitBar != null)
			drawChild(canvas,habitBar,getDrawingTime());
		if(noContentView != null)
			if(noContentView.isVisible())
				drawChild(canvas,noContentView,getDrawingTime());	
	}

	private void drawBackground(GLCanvas canvas) {
		if(background != null)
			background.draw(canvas);
	}

	/**
	 * Swallows every touch while a show or hide fade runs or an item effect is pending, so none
	 * reaches the children mid-animation.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(isAnimating || ItemEffectManager.getInstance().isPending())
			return true;
		else
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Takes the full size offered. guideView is measured before listView because the list copies
	 * the guide's active state and bounds.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		setMeasuredDimension(width, height);
		
		if(width > height)
		isLandscape = true;
		else
		isLandscape = false;	
		
		// measure search bar
		int searchBarHeight = getResources().getDimensionPixelSize(R.dimen.fast_search_bar_height);
		if(searchBar != null)
			searchBar.measure(
					View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(searchBarHeight, heightMode));
		
		if(guideView != null){
			guideView.measure(getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_touch_width), height- searchBarHeight);
		}
		
		if(listView != null){
			listView.setInteractive(guideView.isGuideActive());
			listView.setBounds(guideView.getBounds());
			listView.measure(
					width- getPaddingLeft()-getPaddingRight(), height-getPaddingTop()-getPaddingBottom()-searchBarHeight);
		}
		
		if(habitBar != null)
			habitBar.measure(width, SearchKeyView.getKeySize(getContext()));
		
		if(noContentView != null)
		{
			// This height subtracts the result top margin rather than the search bar height.
			noContentView.measure(width- getPaddingLeft()-getPaddingRight(), height-getPaddingTop()-getPaddingBottom()
					-getResources().getDimensionPixelSize(R.dimen.fast_search_result_margin_top));
		}
	}

	/**
	 * Callbacks from SearchGuideView; each one forwards straight to the list.
	 */
	@Override
	public void onGuideReset() {
		listView.resetGroupOffsets();
	}

	@Override
	public void onGuideRefresh() {
		listView.refreshGroups();
	}

	@Override
	public void onGuideScroll(int itemIndex, int position) {
		this.listView.scrollToGroupAt(itemIndex, position);
		
	}
	
	/**
	 * With fade, makes the view visible and runs a 350 ms alpha fade with pixel overlay off,
	 * turning overlay back on 5 ms after the fade ends (at 355 ms). Without fade it only changes
	 * visibility. isAnimating is not touched here.
	 */
	public void fadeIn(boolean fade){
		if(fade) {
			setVisibility(View.VISIBLE) ;
			setHasPixelOverlayed(false);
			AlphaAnimation aa = new AlphaAnimation(0.0f , 1.0f );
	        aa.setDuration(animationDuration);
	        startAnimation(aa);
	        postDelayed(new Runnable() 
			{
			  @Override
			  public void run()
			  {
				  setHasPixelOverlayed(true);
			  }
			},animationDuration+5);
			
		} else {
			setVisibility(View.VISIBLE) ;
		}
	}
	
	public void fadeOut(boolean fade){
		if(fade) {
			// Visibility switches to INVISIBLE before the fade starts, and overlay is restored at
			// 355 ms as in fadeIn.
			setVisibility(View.INVISIBLE) ;
			setHasPixelOverlayed(false);
			AlphaAnimation aa = new AlphaAnimation(1.0f , 0.0f );
	        aa.setDuration(animationDuration);
	        startAnimation(aa);
	        postDelayed(new Runnable() 
			{
			  @Override
			  public void run()
			  {
				  setHasPixelOverlayed(true);
			  }
			},animationDuration+5);
			
		} else {
			setVisibility(View.INVISIBLE) ;
		}
	}
	
	public void setSearchBarActive(boolean active) {
		if(listView != null) 
			 searchBar.getSearchView().setActive(active);
	}
	
	@Override
	public boolean canDrop() {
		return true;
	}
	
	/**
	 * Always returns true. While animating it does nothing more; otherwise a non-empty query is
	 * cleared, and only when the field is already empty is code 2 sent. Two calls on a typed query
	 * therefore clear it first and send the message second.
	 */
	@Override
	public boolean isLocked()
	{
	    if(isAnimating)
	    	return true;
		GLEditText edit = (GLEditText)(searchBar.findViewById(R.id.search_input));
		if(edit.getText() != null && !edit.getText().toString().equals(""))
			edit.setText("");
		else
		MessageDispatcher.getInstance().send(-1, 2, 1, null);
		return true;
	}
	
	@Override
	public boolean isFolderOpen() {
		return true;
	}

	@Override
	public boolean canDrag() {
		// Called only for its side effect; the return value is always true.
		isLocked();
		return true;
	}

	@Override
	public boolean isEditing() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	/**
	 * Rebuilds the list from the stored items and the current results; onMessage also calls it
	 * after recording a history entry.
	 */
	@Override
	public void onClose()
	{
		refreshResults(items);
	}
	
	public void setItemsOnly(List<DrawerItemView.DrawerItemData> itemList) 
	{
		items = itemList ;
	}
	
	/**
	 * Clears the groups, then passes items together with results to the list. An empty results
	 * list, or a null or empty items list, leaves the list empty. Group offsets are then reset and
	 * SearchManager reloads its apps, so setItems must already have run.
	 */
	public void refreshResults(List<DrawerItemView.DrawerItemData> items) 
	{
	 if(listView != null)
	 {
		listView.clearGroups();

		if ((results != null) && (results.size() == 0))
			;
		else {
			if ((items != null) && (items.size() > 0)) {
				listView.setItems(items, results);
			}
		}
	 }
		
		listView.resetGroupOffsets();
		searchManager.refreshApps();
	}
	
	public void setDragController(DragController dragController) {
		listView.setDragController(dragController);
	}
	
	/**
	 * Detaches listView and guideView, clears them and nulls them, after which the null checks in
	 * layout, measure and draw skip them. searchBar, habitBar and noContentView stay attached.
	 */
	public void releaseResources() {
		if(listView != null){
			removeView(listView);
			listView.cleanup();
			listView = null;
		}
		if(guideView != null){
			removeView(guideView);
			guideView.cleanup();
			guideView = null;
		}
		
		if(background != null) {
			background.clear();
			background = null;
		}
		
		if(searchManager != null)
			searchManager.dispose();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(s != null && s.length() > 0){
            // report the search word once typing has paused
            mainHandler.removeCallbacks(reportRunnable);
            reportParams.put("launcher_search_word", s.toString());
            // Removing the runnable and then reposting it restarts the 2000 ms wait: typing a, ab
            // and abc within 2 s reports only abc.
            mainHandler.postDelayed(reportRunnable, 2000L);
			// results must be set before refreshResults runs below, since that method reads it.
			results = searchManager.search(s.toString());
			searchBar.getSearchView().onTextEntered();
			listView.setInteractive(false);
			guideView.setVisible(false);
			listView.scrollToTop();
			
			// An empty match list makes refreshResults leave the groups empty, and the no-content
			// text takes their place.
			if(results.size() == 0)
			{
				refreshResults(items);
				noContentView.setVisible(true);
				noContentView.invalidate();
			}
			else {  
				refreshResults(items);
				noContentView.setVisibility(View.GONE);
			}
		} else {
			// Cleared text: results returns to null, the guide reappears and the list becomes
			// interactive again.
			searchBar.getSearchView().onTextCleared();
			listView.setInteractive(true);
			guideView.setVisible(true);
			results = null;
			refreshResults(items);
			noContentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
	}
	
	/**
	 * Handles dispatcher codes 0 (show, also reported as a click), 1 (hide), 18 (records
	 * message.arg1 in SearchHistory and rebuilds the list) and 19 (unread counts). Every code
	 * returns true, whether handled or not.
	 */
	@Override
	public boolean onMessage(int sender, int messageCode, Message message) {
		switch (messageCode) {
		case 0: {
			StatisticsReporter.reportEvent(getContext(), "launcher_drawer_search_click");
			showSearch();
			break;
		}
		case 1: {
			hideSearch();
			break;
		}
		case 18: {
			int checkpoint = message.arg1;
			SearchHistory searchHistory = new SearchHistory(getContext());
			searchHistory.addHistory(checkpoint);
			onClose();
			break;
		}
		case 19: {
			updateUnreadCount(message);
			break;
		}
		default: break;
		}
		return true;
	}

	/**
	 * Consumes every touch that reaches this view, so nothing beneath the overlay receives it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Ignored while a fade runs. Joins the MessageQueue, sends codes 1, 3 and 10 with third
	 * argument 1 and arg1 2 (the value getType returns), then code 15, and fades in over 350 ms.
	 * isAnimating clears when the fade ends. hideSearch sends the same codes with 0.
	 */
	private void showSearch() {
		if(isAnimating)
			return;
		else
		isAnimating = true;
		MessageQueue.getInstance().add(this);
		Message msg = new Message();
		msg.arg1 = 2 ;
		MessageDispatcher.getInstance().send(-1, 1, 1, msg);
		
		Message msg2 = new Message();
		msg2.arg1 = 2 ;
		MessageDispatcher.getInstance().send(-1, 3, 1, msg2);
		
		Message msg3 = new Message();
		msg3.arg1 = 2 ;
		MessageDispatcher.getInstance().send(-1, 10, 1, msg3);
		
		// show search view
		setVisible(true);
		
		// Receiver 9 is told only while it is visible; the cast requires it to be a GLView.
		if(((GLView)ReceiverRegistry.getInstance().get(9)).isVisible())
			MessageDispatcher.getInstance().send(2, 9, 1,null);
		MessageDispatcher.getInstance().send(-1, 15, 1, null);
		setHasPixelOverlayed(false);
		AlphaAnimation aa = new AlphaAnimation(0.0f , 1.0f );
        aa.setDuration(animationDuration);
        startAnimation(aa);
        postDelayed(new Runnable() 
		{
		  @Override
		  public void run()
		  {
			  isAnimating = false;
		  }
		},animationDuration);
	}

	private void hideSearch() {
		if(isAnimating)
			return;
		else
		isAnimating = true;

		MessageQueue.getInstance().remove(this);
		Message msg = new Message();
		msg.arg1 = 2 ;
		MessageDispatcher.getInstance().send(-1, 1, 0, msg);
		
		Message msg2 = new Message();
		msg2.arg1 = 2 ;
		MessageDispatcher.getInstance().send(-1, 3, 0, msg2);
		
		Message msg3 = new Message();
		msg3.arg1 = 2 ;
		MessageDispatcher.getInstance().send(-1, 10, 0, msg3);
		
		MessageDispatcher.getInstance().send(-1, 15, 0, null); 
		
		setHasPixelOverlayed(false);
		AlphaAnimation aa = new AlphaAnimation(1.0f , 0.0f );
        aa.setDuration(200);
        startAnimation(aa);
        // The fade lasts 200 ms but the cleanup runs after 350 ms. fillAfter holds the view at
        // zero alpha through that gap, until setVisible(false) and clearAnimation end it.
        aa.setFillAfter(true);
        postDelayed(new Runnable()
		{
		  @Override
		  public void run()
		  {
			  setVisible(false);
			  isAnimating = false ;
			  setSearchBarActive(false);
			  clearAnimation();
		  }
		},animationDuration); 
	}
	
	/**
	 * Hides at once with no animation, leaves the MessageQueue and empties the input field if it
	 * holds text.
	 */
	public void resetSearch()
	{
		MessageQueue.getInstance().remove(this);
		setVisible(false);
		GLEditText edit = (GLEditText)(searchBar.findViewById(R.id.search_input));
		if(edit.getText() != null && !edit.getText().toString().equals(""))
			edit.setText("");
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		MessageDispatcher.getInstance().unregister(this);
		ReceiverRegistry.getInstance().unregister(this);
	}

	public void dismiss()
	{
		resetSearch();
		if(listView != null)
			listView.clearHighlights();
	}
	
	/**
	 * Removes each stored item whose id matches an AppInfo in items, then removes the same apps
	 * from the list groups. After a removal, both i and count step back so the element shifted
	 * into slot i is checked too: ids 5, 5, 7 with id 5 removed leave only 7. Every element of
	 * items must be an AppInfo.
	 */
	public void removeItems(List items) {
		if(this.items == null || items == null)
			return;

		for(Object o : items) {
			AppInfo item = (AppInfo) o;
			for(int i = 0, count = this.items.size(); i < count; i++) {
				if(this.items.get(i).getItemId() == item.getId()) {
					this.items.remove(i);
					count--;
					i--;
				}
			}
		}

		listView.removeAppsFromGroups(items);
	}

	public void updateItems(List items)
	{
		listView.removeAppsFromGroups(items);
	}
	
	public void resetList()
	{
		listView.restoreScroll();
	}

	/**
	 * Walks the list's SearchGroupView children, the ItemGroupView at child 0 of each, and that
	 * group's DrawerItemViews, setting the count on type-1 items whose app matches. A non-empty
	 * class_name decides alone, by exact class match; only when it is empty does the package
	 * decide. Nothing changes when both are empty.
	 */
	private void updateUnreadCount(Message msg) {
	    String packageName = msg.getData().getString("package");
	    String className = msg.getData().getString("class_name");
	    int count = msg.getData().getInt("msg_count");
	    if (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(className)) {
	    	int childCount = listView.getChildCount();
	    	for(int i = 0; i < childCount; i++) {
	    		GLView groupView = listView.getChildAt(i);
	    		if(groupView instanceof SearchGroupView) {
	    			ItemGroupView gView = (ItemGroupView) (((SearchGroupView)groupView).getChildAt(0));
	    			int gMemCount = gView.getChildCount();
	    			for(int j =0; j < gMemCount; j++) {
	    				GLView itemView = gView.getChildAt(j);
			    		if(itemView instanceof DrawerItemView) {
			    			DrawerItemView view = (DrawerItemView)itemView;
			    			int tagId = view.getItemData().getItemId();
			    			int tagType = view.getItemData().getItemType();
			    			if (tagType == 1 && (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(className))) {
			    				AppInfo appInfo = AppManager.getInstance().getAppById(tagId);
			    				if (appInfo == null) {
			    					Log.e("jqd2"," appInfo null ");
			    				} else {
			    				    if (!TextUtils.isEmpty(className)) {
			    				        if (className.equals(appInfo.getComponentName().getClassName())) {
			    				            view.getItemData().setUnreadCount(count);
			    				        }
			    				    } else {
			    				        if (packageName.equals(appInfo.getPackageName())) {
			    				            view.getItemData().setUnreadCount(count);
			    				        }
			    				    }
			    				}
			    			}
			    		}
	    			}
	    		}
	    	}
	    }
	}
	
	/**
	 * Moves alpha from baseAlpha to 255: with baseAlpha 100, halfway gives 100 + 155 × 0.5 =
	 * 177.5, truncated to 177.
	 */
	class FadeInAnimation extends com.selnorex.engine.animation.Animation
	{
		@Override
		protected void applyTransformation(float interpolatedTime,Transformation3D t) {
			alpha = (int) (baseAlpha+(255-baseAlpha)*interpolatedTime);
		}
	}
	
	/**
	 * Moves alpha from baseAlpha to 0: with baseAlpha 100, halfway gives 50.
	 */
	class FadeOutAnimation extends com.selnorex.engine.animation.Animation
	{
		@Override
		protected void applyTransformation(float interpolatedTime,Transformation3D t) {
			alpha = (int) (baseAlpha+(0-baseAlpha)*interpolatedTime);
		}
	}
}
