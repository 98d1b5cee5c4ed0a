package com.ralsadex.launcherpro.workspace.view;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.ScaleAnimation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.scroller.FastVelocityTracker;
import com.selnorex.engine.scroller.ScreenScrollerEffector;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.view.GLViewParent;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.appwidget.AppWidgetHelper;
import com.ralsadex.launcherpro.appwidget.GLWidgetView;
import com.ralsadex.launcherpro.appwidget.LauncherAppWidgetHostView;
import com.ralsadex.launcherpro.appwidget.ScreenCallbacks;
import com.ralsadex.launcherpro.appwidget.WidgetHost;
import com.ralsadex.launcherpro.appwidget.WidgetHostHelper;
import com.ralsadex.launcherpro.common.FileUtils;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ItemInfoManager;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragHelper;
import com.ralsadex.launcherpro.common.drag.DragSource;
import com.ralsadex.launcherpro.common.drag.DragView;
import com.ralsadex.launcherpro.common.drag.DropTarget;
import com.ralsadex.launcherpro.common.effect.icon.IconMergeEffect;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.screeneffect.SphereEffector2;
import com.ralsadex.launcherpro.common.event.GestureType;
import com.ralsadex.launcherpro.common.gesture.StrokeDetector;
import com.ralsadex.launcherpro.common.gesture.StrokeListener;
import com.ralsadex.launcherpro.common.geometry.StrokePath;
import com.ralsadex.launcherpro.common.listener.MessageReceiver;
import com.ralsadex.launcherpro.common.listener.ScreenDragListener;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.app.AppWidgetUtil;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.common.app.LayoutUtils;
import com.ralsadex.launcherpro.common.app.ToastUtil;
import com.ralsadex.launcherpro.common.view.celllayout.CellDragController;
import com.ralsadex.launcherpro.common.view.celllayout.CellGrid;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.celllayout.CellLayout;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.dock.view.DockLayout;
import com.ralsadex.launcherpro.folder.Folder;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.preview.AddingPreview;
import com.ralsadex.launcherpro.preview.ScreenPreItemView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolPrefs;
import com.ralsadex.launcherpro.preview.addingtool.widget.WidgetItemView;
import com.ralsadex.launcherpro.prowidget.ProWidgetFactory;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.wallpaper.WallpaperController;
import com.ralsadex.settings.dialog.BaseDialog2;
import com.ralsadex.mie.launcherpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Workspace extends ScrollerViewGroup implements GLView.OnLongClickListener, ScreenCallbacks,
		MessageHandler, ItemActionListener, DragController.DragListener, DragHelper.Callback, DragSource,
		DropTarget, StrokeListener, StateChecker {
	private static final String TAG = "Workspace";
	public static final int MAX_SCREEN_COUNT = 9;
	public static Rect workspaceRect = new Rect();
	
	private ScreenDragListener workspaceListener;
	private FragmentAddListener fragmentAddListener;

	private WallpaperController backgroundHelper;
	
	private FastVelocityTracker velocityTracker;

	private int verticalSlop;

	private int minFlingVelocity;

	private boolean longClickEnabled;

	private float yVelocity;

	final int dropAnimationDuration = 200;

	HashMap<Integer, GLWidgetView.WidgetItem> pendingWidgets;

	private DragController dragSource;

	private DragHelper dragHandler;

	// cells chosen for a shortcut whose creation activity is still pending
	int[] pendingShortcutCells;

	private CellDragController cellLayoutHelper;

	private int[] lastWidgetCells;

	private StrokeDetector gestureDetector;

	public Workspace(Context context) {
		super(context);
		pendingWidgets = new HashMap<Integer, GLWidgetView.WidgetItem>();
		verticalSlop = -1;
		minFlingVelocity = -1;
		yVelocity = 0;
		velocityTracker = new FastVelocityTracker();
		longClickEnabled = true;

	}

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		pendingWidgets = new HashMap<Integer, GLWidgetView.WidgetItem>();
		verticalSlop = -1;
		minFlingVelocity = -1;
		yVelocity = 0;
		velocityTracker = new FastVelocityTracker();
		backgroundHelper = WallpaperController.getInstance((Activity) context);
		longClickEnabled = true;
	}

	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pendingWidgets = new HashMap<Integer, GLWidgetView.WidgetItem>();
		verticalSlop = -1;
		minFlingVelocity = -1;
		yVelocity = 0;
		velocityTracker = new FastVelocityTracker();
		longClickEnabled = true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean isOverlay() {
		return false;
	}

	@Override
	public boolean isModal() {
		return false;
	}

	@Override
	public boolean isDefaultState() {
		return true;
	}

	@Override
	public boolean onBackKey() {
		if (BaseDialog2.current != null) {
			try {
				BaseDialog2.current.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getHomeScreenIndex() != getCurrentScreenIndex()) 
				screenManager.gotoScreen(getHomeScreenIndex(), 400, false);
		}
		return true;
	}

	@Override
	public boolean isContentVisible() {
		return !screenHidden;
	}

	@Override
	public boolean onMenuKey() {
		if (dragSource == null || !dragSource.isDragging()) {
			MessageReceiver preview = ReceiverRegistry.getInstance().get(7);
			if (preview != null) {
				((AddingPreview) preview).handleMessage(-1, 0, null);
			}
		}
		return true;
	}

	public void drawOffscreen(GLCanvas canvas) {
		drawingCached = true;
		draw(canvas);
		drawingCached = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		LayoutUtils.layoutScreens(left, top, right, bottom, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		LayoutUtils.measureScreens(widthMeasureSpec, heightMeasureSpec, this);
	}

	public void setWorkspaceListener(ScreenDragListener listener) {
		workspaceListener = listener;
	}

	public void setFragmentAddListener(FragmentAddListener listener) {
		fragmentAddListener = listener;
	}

	@Override
	public void onScrollChanged(int l, int t) {
		super.onScrollChanged(l, t);
		updateWallpaper(l);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = true;
		if (LauncherApplication.getInstance().getController().isTouchEnabled()
				&& !DragController.previewMode) {
			ItemEffectManager.getInstance().beforeTouch(this, ev);
			handled = super.dispatchTouchEvent(ev);
			ItemEffectManager.getInstance().afterTouch(this, ev);

		}
		return handled;
	}

	public void releaseItemEffects() {
		ItemEffectManager.getInstance().cancel();
	}
	
	public void cancelItemEffects() {
		ItemEffectManager.getInstance().cancel();
	}
	
	public void updateWallpaper(int scrollX) {
		int layoutCount = getChildCount();
		if (layoutCount > 0) {
			int lastScreenLeft = getChildAt(layoutCount - 1).getLeft();
			if (scrollX > 0 && scrollX < lastScreenLeft) {
				backgroundHelper.onWorkspaceScroll(getGLRootView(), layoutCount, scrollX, lastScreenLeft);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev)) {
			cancelChildLongPress(ev);
			return true;
		}
		
		final int action = ev.getAction();
		final int action_index = action & MotionEvent.ACTION_MASK;
		switch (action_index) {
		case MotionEvent.ACTION_DOWN:
			gestureType = GestureType.RESET;
			downX = ev.getX();
			downY = ev.getY();
			deltaX = 0;
			deltaY = 0;
			hasTouchSlop = false;
			screenManager.onTouchEvent(ev, action_index);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			gestureType = GestureType.RESET;
			break;
		case MotionEvent.ACTION_MOVE:
			if(gestureType == GestureType.MULTI_TOUCH
					|| gestureType == GestureType.LONG_CLICK) {
				break;
			}
			yVelocity = updateVelocity(ev);
			if(!hasTouchSlop) {
				deltaX = Math.abs(ev.getX() - downX);
				deltaY = Math.abs(ev.getY() - downY);
				hasTouchSlop = isBeyondSlop(deltaX, deltaY);
			}
			if(hasTouchSlop) {
				cancelChildLongPress(ev);
				// mostly horizontal movement scrolls between the screens
				if (deltaY <= deltaX * scrollRatio) {
					gestureType = GestureType.SCROLL;
					screenManager.onTouchEvent(ev, action_index);
					return true;
				}
				if (!(Math.abs(ev.getY() - downY) < verticalSlop) && Math.abs(yVelocity) < minFlingVelocity) {
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() > 1 && gestureType == GestureType.RESET) {
				gestureType = GestureType.MULTI_TOUCH;
				cancelChildLongPress(ev);
			}
			break;
		default:
			break;
		}

		return false;
	}
	
	private boolean isBeyondSlop(float deltaX, float deltaY) {
		final int touchSlop = getTouchSlop();
		return Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop;
	}
	
	private float updateVelocity(MotionEvent ev) {
		velocityTracker.addMovement(ev);
		velocityTracker.computeCurrentVelocity(1000);
		return velocityTracker.getYVelocity();
	}
	
	private void cancelChildLongPress(MotionEvent ev) {
		ItemEffectManager.getInstance().setTouchEnabled(false);
		GLView currentscreenView = getCurrentScreenView();
		if (currentscreenView instanceof GLViewGroup) {
			GLViewGroup currentScreen = (GLViewGroup) currentscreenView;
			if (currentScreen != null) {
				currentScreen.cancelLongPress();
				int childCount = currentScreen.getChildCount();
				for (int i = 0; i < childCount; ++i) {
					GLView itemView = currentScreen.getChildAt(i);
					itemView.cancelLongPress();
				}
			}
		}
	}

	@Override
	public boolean onMultiStroke(StrokePath strokePath, float strokeWidth, float strokeHeight,
			int pointerCount) {
		return false;
	}

	@Override
	public boolean onStroke(StrokePath strokePath, float strokeWidth, float strokeHeight) {
		return false;
	}

	@Override
	public boolean onPinch(StrokePath strokePath, float scale, float centerX,
			float centerY, float offsetX, float offsetY, float span, float angle) {

		boolean result = false;
		// pinching in on the workspace opens the screen edit mode
		if ((gestureType == GestureType.RESET || gestureType == GestureType.MULTI_TOUCH)
				&& Math.abs(angle) < 15.0f
				&& scale < 0.85f) {
			ItemEffectManager.getInstance().cancel();
			StatisticsReporter.onEvent(getContext(),
					"launcher_screen_edit_condensation");
			MessageDispatcher.getInstance().send(-1, 7, 0, null);
			gestureType = GestureType.MULTI_SCALE;
			result = true;
		}

		return result;
	}

	@Override
	public boolean onStrokeEnd(StrokePath strokePath) {
		return false;
	}

	private void init() {
		ReceiverRegistry.getInstance().register(this);
		MessageDispatcher.getInstance().register(this);
		MessageQueue.getInstance().register(this);
		workspaceRect.set(getPaddingLeft(), 0, DisplayUtil.getScreenWidth(getContext()) - getPaddingRight(),
				DisplayUtil.getScreenHeight(getContext()) - getPaddingBottom());
		dragHandler = new DragHelper(this, getContext());
		cellLayoutHelper = new CellDragController(getContext());

		gestureDetector = new StrokeDetector(getContext(), this);
		int effecType = AddingToolPrefs.getInt(getContext(), "adding_tool_effect");
		setScreenEffect(effecType);
	}

	public void loadScreens(List<ScreenFragment.CellState> states) {
		for (ScreenFragment.CellState state : states) {
			addView(createFragment(state));
		}
		updateScrollRange(getChildCount(), getHomeScreenIndex());
	}

	@NonNull
	private ScreenFragment createFragment(ScreenFragment.CellState state) {
		ScreenFragment fragment = new ScreenFragment(getContext());
		fragment.setOnLongClickListener(new EditLongClickListener());
		fragment.setCellState(state);
		return fragment;
	}

	class EditLongClickListener implements GLView.OnLongClickListener {

		@Override
		public boolean onLongClick(GLView view) {
			StatisticsReporter.onEvent(Workspace.this.getContext(),
					"launcher_screen_edit_longpress");
			StatisticsReporter.onEvent(Workspace.this.getContext(),
					"launcher_icon_edit_desk");
			MessageDispatcher.getInstance().send(-1, 7, 0, null);
			return true;
		}

	}

	public void loadItems(List<ScreenItemView.ItemBounds> items) {
		GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
		for (ScreenItemView.ItemBounds itemParams : items) {
			GLView itemView = null;
			if (itemParams instanceof ProWidgetItemView.ProWidgetItem) {
				itemView = createProWidgetView(itemParams);
			} else if (itemParams instanceof GLWidgetView.WidgetItem) {
				itemView = createWidgetView((GLWidgetView.WidgetItem) itemParams);
			} else if (itemParams instanceof ScreenFolderView.FolderInfo) {
				itemView = createFolderView(inflater, itemParams);
			} else {
				itemView = createItemView(inflater, itemParams);
			}
			CellLayout cellLayout = ((CellLayout) getChildAt(itemParams.getScreen()));
			if (cellLayout != null) {
				cellLayout.addItemAt(itemParams.getCellX(),
						itemParams.getCellY(), itemView, itemParams.getSpanX(),
						itemParams.getSpanY());
			}
		}

	}
	
	@NonNull
	private ProWidgetItemView createProWidgetView(ScreenItemView.ItemBounds itemParams) {
		GLView widgetView = new ProWidgetFactory().createView(getContext(), (ProWidgetItemView.ProWidgetItem) itemParams);
		ProWidgetItemView itemView = new ProWidgetItemView(getContext());
		itemView.setWidgetView(widgetView);
		itemView.setOnLongClickListener(this);
		itemView.bind(itemParams);
		return itemView;
	}

	private ItemView createFolderView(GLLayoutInflater inflater, ScreenItemView.ItemBounds itemParams) {
		ItemView itemView = (ItemView) inflater.inflate( R.layout.screen_folder_view, null);
		itemView.setOnClickListener(new ItemClickListener());
		itemView.setOnLongClickListener(this);
		itemView.bind(itemParams);
		return itemView;
	}

	private ItemView createItemView(GLLayoutInflater inflater, ScreenItemView.ItemBounds itemParams) {
		ItemView itemView = null;
		if (itemParams instanceof ScreenFolderView.FolderInfo) {
			itemView = (ItemView) inflater.inflate(R.layout.screen_folder_view, null);
		} else {
			itemView = (ItemView) inflater.inflate(R.layout.screen_item_view, null);
		}
		itemView.setTitleVisible(true);
		itemView.setOnClickListener(new ItemClickListener());
		itemView.setOnLongClickListener(this);
		itemView.bind(itemParams);
		return itemView;
	}

	@Override
	public void onDragStart(DragSource source, Object info, int action) {
		Log.d(TAG, "onDragStart");
		dragHandler.start(this);
	}

	@Override
	public void onDragEnd() {
		Log.d(TAG, "onDragEnd");
		dragHandler.stop();
	}

	@Override
	public boolean isDropEnabled() {
		return true;
	}

	@Override
	public void onDrop(DropTarget.DragInfo dragInfo) {
		Log.d(TAG, "onDrop");
		GLView currentScreen = getCurrentScreenView();
		if (currentScreen instanceof CellLayout) {
			final GLView dragView = prepareDropView(dragInfo);
			if (dragView == null) {
				restoreDragView(dragInfo);
			} else {
				dragInfo.dragView.getSourceView().getGLParent();
				CellDragController.DropTargetState dropTargetState = new CellDragController.DropTargetState();
				dropTargetState.type = 0;
				if (cellLayoutHelper.handleDrop(dragView, dragInfo, (CellLayout) currentScreen,
						dropTargetState)) {
					if (workspaceListener != null) {
						workspaceListener.updateItemPositions(
								getLayoutItems((CellLayout) getCurrentScreenView()), this);
					}
					if (dragInfo.dragView.getSourceView() instanceof WidgetItemView) {
						((CellLayout) currentScreen).removeView(dragView);
						WidgetItemView dragItem = (WidgetItemView) dragInfo.dragView
								.getSourceView();
						int[] cellInfo = cellLayoutHelper.findDropCell(dragInfo,
								getCurrentScreenView());
						if (cellInfo != null) {
							if (workspaceListener != null) {
								workspaceListener.updateItemPositions(
										getLayoutItems((CellLayout) getCurrentScreenView()), this);
							}
							if (null != dragItem.getAppWidgetInfo()) {
								addToScreen(dragItem.getAppWidgetInfo(), cellInfo);
							} else if (null != dragItem.getProWidgetInfo()) {
								addToScreen(dragItem.getProWidgetInfo(), cellInfo);
							} else if (null != dragItem.getResolveInfo()) {
								pendingShortcutCells = cellInfo;
								AppWidgetHelper.requestShortcut(dragItem.getResolveInfo(), (Activity) getContext());
							} else if (null != dragItem.getFakeInfo()) {
								addToScreen(dragItem.getFakeInfo(), cellInfo);
							}
						} else {
							ToastUtil.show(getContext(), R.string.cell_addview_error, 0);
						}
						restoreDragView(dragInfo);
					} else {
						CellGrid.LayoutParams params = (CellGrid.LayoutParams) dragView.getLayoutParams();
						CellItemHost cellItem = (CellItemHost) dragView;
						if (dragView != dragInfo.dragView.getSourceView()) {
							if (workspaceListener != null) {
								ScreenItemView.ItemBounds item = (ScreenItemView.ItemBounds) cellItem.getItemInfo();
								item.setCellX(params.cellX);
								item.setCellY(params.cellY);
								item.setSpanX(params.spanX);
								item.setSpanY(params.spanY);
								workspaceListener.save(item, this);
							}
							if (((CellItemHost) dragInfo.dragView.getSourceView()).isFolderItem()) {
								GLView v = dragInfo.dragView.getSourceView();
								removeItem(v,
										((CellItemHost) v).getItemInfo());
							} 
						}
					}
				} else if (dropTargetState.type == 1) {
					// dropped on an icon: both items are merged into a new folder
					((Folder) ReceiverRegistry.getInstance().get(9)).close();
					final GLView thumbView = dragInfo.dragView.getSourceView();
					final ItemView.ItemInfo sourceInfo = ((CellItemHost) thumbView).getItemInfo();
					if (((CellItemHost) thumbView).isFolderItem() && thumbView != null) {
						GLViewParent parent = thumbView.getGLParent();
						if (parent != null) {
							((GLViewGroup) parent).removeView(thumbView);
						}
					}
					final GLView target = dropTargetState.target;
					final ItemView.ItemInfo targetInfo = ((CellItemHost) target).getItemInfo();
					Runnable prepareLaunch = new Runnable() {
						@Override
						public void run() {
							if (targetInfo != null
									&& targetInfo instanceof ScreenItemView.ItemBounds) {
								ScreenItemView.ItemBounds item = (ScreenItemView.ItemBounds) targetInfo;
								MessageReceiver folder = ReceiverRegistry.getInstance().get(9);
								GLView firstFolderIcon = folder != null ? ((Folder) folder).getFolderIcon() : null;
								FolderItemView.FolderItemInfo f;
								String firstFolderIconLable;
								if (target == firstFolderIcon
										&& sourceInfo != null
										&& sourceInfo instanceof FolderItemView.FolderItemInfo
										&& (f = (FolderItemView.FolderItemInfo) sourceInfo).getFolder() != null
										&& f.getFolder() instanceof ScreenFolderView.FolderInfo) {
									f.getFolder();
									firstFolderIconLable = f.getFolder().getTitle();
								} else {
									firstFolderIconLable = null;
								}
								Workspace.this.mergeIntoFolder(item, target,
										thumbView, sourceInfo, targetInfo, true,
										firstFolderIconLable);
							}
							thumbView.setVisibility(0);
						}
					};
					ItemView folder1 = (ItemView) target;
					Rect r = new Rect();
					folder1.getIconRect(r);
					ItemView folder2 = (ItemView) thumbView;
					if(DragController.previewMode){
						ViewGroup.LayoutParams vlp = dragView.getLayoutParams();
						if(vlp instanceof CellGrid.LayoutParams){
							CellGrid.LayoutParams lp = (CellGrid.LayoutParams) vlp;
							// in preview mode the screens are drawn scaled down
							int lefts = (ScreenPreItemView.fullWidth - ScreenPreItemView.previewWidth)/2;
							int tops = ScreenPreItemView.previewTop;
							float proportions = ScreenPreItemView.previewScale;
							int center[] = {r.width() / 2, r.height() / 2};
							int size[] = folder2.getIconOffset(thumbView.getWidth(), thumbView
									.getHeight());
							GLView parent = (GLView) folder1.getGLParent();
							int x = (int) (lefts + (r.left + center[0])  * proportions - size[0] - parent.getPaddingLeft());
							int y = (int) (tops + proportions * (center[1] + r.top) - size[1] - parent.getPaddingTop());
							float scale = (float) r.width()
									/ folder2.getIcon().getWidth();
							int dy = (int) (r.width() / 2.5f);
							dragInfo.dragView.animateToViewScaled(folder1, 200, x,
									y - dy, scale, prepareLaunch);
						}
					}else{
						int center[] = {r.width() / 2, r.height() / 2};
						int size[] = folder2.getIconOffset(thumbView.getWidth(), thumbView
								.getHeight());
						GLView parent = (GLView) folder1.getGLParent();
						int x = r.left + center[0] - size[0] - parent.getPaddingLeft();
						int y = center[1] + r.top - size[1] - parent.getPaddingTop();
						float scale = (float) r.width()
								/ folder2.getIcon().getWidth();
						int dy = (int) (r.width() / 2.5f);
						dragInfo.dragView.animateToViewScaled(folder1, 200, x,
								y - dy, scale, prepareLaunch);
					}
					
					((ItemView) target).setEffect(new IconMergeEffect((ItemView) target, null, null));
					((ItemView) target).startEffect();
				} else if (dropTargetState.type == 2) {
					// dropped on an existing folder: the item is added to it
					final GLView thumbView = dragInfo.dragView.getSourceView();
					final ItemView.ItemInfo sourceInfo = ((CellItemHost) thumbView).getItemInfo();
					if (((CellItemHost) thumbView).isFolderItem() && thumbView != null) {
						GLViewParent parent = thumbView.getGLParent();
						if (parent != null) {
							((GLViewGroup) parent).removeView(thumbView);
						}
					}
					final GLView target = dropTargetState.target;
					if (target instanceof ScreenFolderView) {
						Runnable prepareLaunch = new Runnable() {
							@Override
							public void run() {
								final ItemView.ItemInfo targetInfo = ((CellItemHost) target).getItemInfo();
								if (targetInfo != null
										&& targetInfo instanceof ScreenFolderView.FolderInfo) {
									ScreenFolderView.FolderInfo folderInfo = (ScreenFolderView.FolderInfo) targetInfo;
									FolderItemView.FolderItemInfo f = FolderItemView.FolderItemInfo.create(
											sourceInfo, folderInfo);
									folderInfo.addItem(f);
									folderInfo.folderView.refreshIcon();
									if (Workspace.this.workspaceListener != null) {
										List<FolderItemView.FolderItemInfo> list = new ArrayList<FolderItemView.FolderItemInfo>();
										list.add(f);
										Workspace.this.workspaceListener.addFolderItems(folderInfo,
												list, Workspace.this);
									}
								}
								if (((CellItemHost) thumbView).isFolderItem()) {
									Workspace.this.removeItem(thumbView, sourceInfo);
									if (sourceInfo instanceof FolderItemView.FolderItemInfo) {
										FolderItemView.FolderItemInfo f = (FolderItemView.FolderItemInfo) sourceInfo;
										f.getFolder().removeItem(f);
										if (Workspace.this.workspaceListener != null) {
											Workspace.this.workspaceListener.save(f,
													Workspace.this);
										}
									}
								}
								thumbView.setVisibility(0);
							}
						};

						ScreenFolderView folder1 = (ScreenFolderView) target;
						Rect r = new Rect();
						folder1.getIconRect(r);
						ItemView folder2 = (ItemView) thumbView;
						if(DragController.previewMode){
							ViewGroup.LayoutParams vlp = dragView.getLayoutParams();
							if(vlp instanceof CellGrid.LayoutParams){
								CellGrid.LayoutParams lp = (CellGrid.LayoutParams) vlp;
								int lefts = (ScreenPreItemView.fullWidth - ScreenPreItemView.previewWidth)/2;
								int tops = ScreenPreItemView.previewTop;
								float proportions = ScreenPreItemView.previewScale;
								int center[] = {r.width() / 2, r.height() / 2};
								int size[] = folder2.getIconOffset(thumbView.getWidth(), thumbView.getHeight());
								GLView parent = (GLView) folder1.getGLParent();
								int x = (int) (lefts + (r.left + center[0])  * proportions - size[0] - parent.getPaddingLeft());
								int y = (int) (tops + proportions * (center[1] + r.top) - size[1] - parent.getPaddingTop());
								float scale = (float) r.width() / folder2.getIcon().getWidth();
								int dy = (int) (r.width() / 2.5f);
								dragInfo.dragView.animateToViewScaled(folder1, 200, x,
										y - dy, scale, prepareLaunch);
							}
						}else{
							int center[] = {r.width() / 2, r.height() / 2};
							int size[] = folder2.getIconOffset(thumbView.getWidth(), thumbView.getHeight());
							GLView parent = (GLView) folder1.getGLParent();
							int x = r.left + center[0] - size[0] - parent.getPaddingLeft();
							int y = center[1] + r.top - size[1] - parent.getPaddingTop();
							float scale = (float) r.width() / folder2.getIcon().getWidth();
							int dy = (int) (r.width() / 2.5f);
							dragInfo.dragView.animateToViewScaled(folder1, 200, x,
									y - dy, scale, prepareLaunch);
						}

					}
					else {
						restoreDragView(dragInfo);
					}
				} else {
					// the drop was rejected, put the item back where it came from
					if (dragInfo.dragView.getSourceView() instanceof FolderItemView) {
						FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) ((FolderItemView) dragInfo.dragView
								.getSourceView()).getItemInfo();
						ScreenFolderView.FolderInfo folder = folderItem.getFolder();
						folder.addItem(folderItem, folderItem.getIndex());
						if (folder.folderView != null) {
							folder.folderView.refreshIcon();
						}
					}
					if (dragInfo.dragView.getSourceView() instanceof ScreenFolderView) {
						ItemView.ItemInfo itemParams = ((ScreenFolderView) dragInfo.dragView
								.getSourceView()).getItemInfo();
						if (itemParams instanceof ScreenFolderView.FolderInfo) {
							((ScreenFolderView.FolderInfo) itemParams).restoreItems();
						}

					}
					restoreDragView(dragInfo);
					dragInfo.accepted = false;
					showAddError();
				}
			}
		} else {
			restoreDragView(dragInfo);
		}
	}

	public void mergeIntoFolder(ScreenItemView.ItemBounds item, GLView target, GLView dragView,
			ItemView.ItemInfo sourceInfo, ItemView.ItemInfo targetInfo,
			boolean requestLayout, String defaultlabel) {

		CellLayout cellLayout = (CellLayout) target.getGLParent();
		if (cellLayout != null) {
			cellLayout.removeView(target);
			target.cleanup();
		}
		if (((CellItemHost) dragView).isFolderItem()) {
			removeItem(dragView, sourceInfo);
		}

		createFolder(cellLayout, sourceInfo, targetInfo, item,
				requestLayout, defaultlabel);
	}

	public void removeItem(GLView view, ItemView.ItemInfo params) {
		// removes an item from the screen or from its folder
		if (view != null) {
			GLViewParent parent = view.getGLParent();
			if (parent != null) {
				((GLViewGroup) parent).removeView(view);
			}
		}
		if (params instanceof FolderItemView.FolderItemInfo) {
			FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) params;
			ScreenFolderView.FolderInfo folder = folderItem.getFolder();
			folder.removeItem(folderItem);
			if (workspaceListener != null) {
				workspaceListener.save(folder, this);
			}
			// a folder left with one item is replaced by that item
			if (folder.getItems().size() == 1) {
				FolderItemView.FolderItemInfo f = folder.getItems().get(0);
				GLViewGroup recipient = (GLViewGroup) folder.folderView.getGLParent();
				if (recipient instanceof ScreenFragment) {
					moveFolderItemToScreen(folder, f);
				} else if (recipient instanceof DockLayout) {
					((Dock) ReceiverRegistry.getInstance().get(3)).replaceFolder(folder, f);
				}
				if (workspaceListener != null) {
					workspaceListener.save(f, this);
				}
			} else {
				folder.folderView.refreshIcon();
			}
		} else {
			if (workspaceListener != null) {
				workspaceListener.remove(params, this);
			}
		}
	}

	public GLView moveFolderItemToScreen(
			ScreenFolderView.FolderInfo folder,
			FolderItemView.FolderItemInfo folderItem) {
		GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
		ScreenItemView.ItemBounds item = new ScreenItemView.ItemBounds(folder.getScreen(),
				folder.getCellX(), folder.getCellY(), folder.getSpanX(),
				folder.getSpanY());
		item.setId(ItemIdGenerator.nextId(getContext()));
		item.setRefId(folderItem.getRefId());
		item.setType(folderItem.getType());
		item.setTitle(folderItem.getTitle());
		item.setIcon(folderItem.getIcon());
		item.setIntent(folderItem.getIntent());		
		item.setMessageCount(folderItem.getMessageCount());
		ItemView itemView = createItemView(inflater, item);
		ScreenFragment wp = (ScreenFragment) folder.folderView.getGLParent();
		wp.removeView(folder.folderView);
		wp.addItemAt(folder.getCellX(),
				folder.getCellY(), itemView, folder.getSpanX(), folder.getSpanY());
		if (workspaceListener != null) {
			workspaceListener.remove(folder, this);
			workspaceListener.save(item, this);
		}
		return itemView;
	}

	private void createFolder(CellLayout cellLayout, ItemView.ItemInfo sourceParams,
			ItemView.ItemInfo targetParams, ScreenItemView.ItemBounds params,
			boolean launch, String label) {
		ScreenFolderView.FolderInfo folderInfo = new ScreenFolderView.FolderInfo(null,
				params.getScreen(), params.getCellX(), params.getCellY(),
				params.getSpanX(), params.getSpanY());
		folderInfo.setId(ItemIdGenerator.nextId(getContext()));
		folderInfo.setScreenId(getCurrentScreenId());
		folderInfo.setRefId(ItemIdGenerator.nextId(getContext()));
		if(label != null)
			folderInfo.setTitle(label);
		folderInfo.addItem(FolderItemView.FolderItemInfo.create(targetParams,
				folderInfo));
		folderInfo.addItem(FolderItemView.FolderItemInfo.create(sourceParams,
				folderInfo));
		final ScreenFolderView folderView = (ScreenFolderView) GLLayoutInflater.from(getContext()).inflate(
				R.layout.screen_folder_view, null);
		folderView.setOnClickListener(new ItemClickListener());
		folderView.setOnLongClickListener(this);
		folderView.bind(folderInfo);

		if (cellLayout.addItemAt(folderInfo.getCellX(),
				folderInfo.getCellY(), folderView, folderInfo.getSpanX(),
				folderInfo.getSpanY())) {
			if (workspaceListener != null) {
				workspaceListener.remove(targetParams, this);
				workspaceListener.addFolderItems(folderInfo, folderInfo.getItems(),
						this);
				folderInfo.setType(3);
				workspaceListener.save((ItemView.ItemInfo) folderInfo, (GLView) this);
			}
			if (launch) {
				int delay = DragController.previewMode ? 600 : 30;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						folderView.performClick();
					}
				}, delay);

			}
		}
	}

	private GLView prepareDropView(DropTarget.DragInfo dragInfo) {
		GLView dragView;
		final GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
		ScreenFragment workspace = (ScreenFragment) getCurrentScreenView();
		int currentScreen = indexOfChild(workspace);

		if (dragInfo.dragView.getSourceView() instanceof WidgetItemView) {
			WidgetItemView drawInfo = (WidgetItemView) dragInfo.dragView
					.getSourceView();
			dragView = createItemView(inflater, new ScreenItemView.ItemBounds(
					currentScreen, 0, 0, 1, 1));
			dragView.setLayoutParams(new CellGrid.LayoutParams(0, 0,
					drawInfo.getSpanX(), drawInfo.getSpanY()));
			dragView.setVisibility(4);
		} else {
			dragView = dragInfo.dragView.getSourceView();
			ItemView.ItemInfo info = ((CellItemHost) dragView).getItemInfo();
			Log.i(TAG," workspace readyIconView  itemParams.getIsNewInstall()   "+info.isNewInstall());
			if (info.isNewInstall() && info.getType() == 1) {
				info.setNewInstall(false);
				AppInfo appInfo = AppManager.getInstance().getApp(info.getRefId());
				ArrayList<AppInfo> list = new ArrayList<AppInfo>(1);
				list.add(appInfo);
				AppManager.getInstance().updateApps(list);
				updateAppItems(list);
				((Dock) ReceiverRegistry.getInstance().get(3)).updateApps(list);
			}

			// items dragged from outside the workspace get a new screen item
			if (!(dragView.getGLParent() instanceof ScreenFragment)) {
				ItemView.ItemInfo itemParams = ((CellItemHost) dragView).getItemInfo();
				ScreenItemView.ItemBounds params;
				if (itemParams instanceof ScreenFolderView.FolderInfo) {
					params = new ScreenFolderView.FolderInfo(
							((ScreenFolderView.FolderInfo) itemParams).getItems(), currentScreen, 0, 0, 1, 1);
				} else {
					params = new ScreenItemView.ItemBounds(currentScreen, 0, 0, 1, 1);
				}
				params.setId(ItemIdGenerator.nextId(mContext));
				params.setRefId(itemParams.getRefId());
				params.setType(itemParams.getType());
				params.setTitle(itemParams.getTitle());
				params.setIntent(itemParams.getIntent());
				params.setScreenId(workspace.getCellState().getScreenId());
				params.setIcon(itemParams.getIcon());
				params.setMessageCount(itemParams.getMessageCount());
				params.setNewInstall(itemParams.isNewInstall());
				dragView = createItemView(inflater, params);
				dragView.setLayoutParams(new CellGrid.LayoutParams(0, 0,
						1, 1));
				dragView.setVisibility(4);

			}
		}
		return dragView;
	}

	private void restoreDragView(DropTarget.DragInfo dragInfo) {
		dragInfo.dragView.dismiss();
		dragInfo.dragView.getSourceView().setVisibility(0);
	}

	@Override
	public void onDragEnter(DropTarget.DragInfo d) {
		Log.d(TAG, "onDragEnter");
	}

	@Override
	public void onDragOver(DropTarget.DragInfo d) {
		int[] pixelXY = cellLayoutHelper.findDropCell(d, getCurrentScreenView());
		dragHandler.onMove(d.x, d.y);
		ScreenFragment currentScreen = ((ScreenFragment) getCurrentScreenView());
		boolean spaceExist = currentScreen.isAreaVacant(pixelXY[0], pixelXY[1], pixelXY[2], pixelXY[3]);
		GLView reocupiedView = ((ScreenFragment) getCurrentScreenView()).getOccupyingView(pixelXY[0],
				pixelXY[1], pixelXY[2], pixelXY[3]);
		GLView targetView = ((ScreenFragment) getCurrentScreenView()).getViewAt(pixelXY[0],
				pixelXY[1]);
		if (!spaceExist && targetView != d.dragView.getSourceView()
				&& reocupiedView != null) {
			// no outline where the item cannot be placed
			currentScreen.setDragOutline(null, null);
		} else if (targetView instanceof ItemView
				&& ((ItemView) targetView).getFolderContent() != null) {
			// no outline over a folder
			currentScreen.setDragOutline(null, null);
		} else {
			currentScreen.setDragOutline(d.dragView.getSourceView(), pixelXY);
		}
		// close the icon menu once the item has been dragged far enough
		if (((IconMenuView) ReceiverRegistry.getInstance().get(13)).isVisible()
				&& (int) Math.sqrt(Math.pow(d.startX - d.x, 2.0) + Math.pow(d.startY - d.y, 2.0)) > 30) {
			MessageDispatcher.getInstance().send(-1, 13, 1, null);
		}
	}

	@Override
	public void onDragExit(DropTarget.DragInfo d) {
		cellLayoutHelper.reset((CellLayout) getCurrentScreenView());
		cellLayoutHelper.clearHighlight(getCurrentScreenView());
		((ScreenFragment) getCurrentScreenView()).setDragOutline(null, null);
	}

	@Override
	public void onDragMove(DropTarget.DragInfo d, int x, int y, PointF vec) {
	}

	@Override
	public boolean acceptDrop(DropTarget.DragInfo d) {
		return true;
	}

	@Override
	public void getDropRect(Rect rect) {
		rect.left = getLeft(); 
		rect.top = getTop();
		rect.right = getRight();
		rect.bottom = getBottom();
	}

	@Override
	public void getLocationInDragLayer(int[] loc) {

	}

	@Override
	public boolean isFlingTarget() {
		return false;
	}

	@Override
	public void onDragCancel() {

	}

	@Override
	public void onDropCompleted(GLView target, DropTarget.DragInfo info, boolean success,
			boolean isDropExit) {
		Log.d(TAG, "onDropCompleted");
		if (isDropExit && info.accepted) {
			DragView dragView = info.dragView;
			if (dragView != null) {
				GLView convertView = dragView.getSourceView();
				ItemView.ItemInfo itemParams = ((CellItemHost) convertView)
						.getItemInfo();
				// the item was taken over by another container
				if (workspaceListener != null && convertView.getGLParent() == null) {
					workspaceListener.remove(itemParams, this);
				}
			}

		} else {
			// the drop failed, the dragged view must be visible again
			DragView dragView = info.dragView;
			if (dragView != null) {
				GLView originDragView = dragView.getSourceView();
				originDragView.setVisibility(0);
				GLViewParent p = originDragView.getGLParent();
				if (p != null && p instanceof CellLayout) {
					((CellLayout) p).onItemDragCancel(originDragView);
				}
			}
			dragView.dismiss();
		}
		MessageDispatcher.getInstance().send(getMessageId(), 6, 1, null);
		MessageDispatcher.getInstance().send(-1, 10, 3, null);
		LauncherApplication.getInstance().getController().showMenu();
		IconMenuView m = (IconMenuView) ReceiverRegistry.getInstance().get(13);
		if (m.isVisible()) {
			m.hide();
		}

	}

	@Override
	public boolean handleMessage(int sender, int what, Message msg) {
		switch (what) {
		case 0:
			((InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
			if (msg != null) {
				exitEditMode(msg.arg1);
			} else {
				exitEditMode(0);
			}
			break;
		case 1:
			longClickEnabled = false;
			if (msg != null) {
				enterEditMode(msg.arg1);
			} else {
				enterEditMode(0);
			}
			return true;
		case 6:
			break;
		case 7:
			if (workspaceListener != null) {
				ScreenFragment screen = (ScreenFragment) getChildAt(msg.arg1);
				removeView(screen);
				screen.cleanup();
				updateScreenCount(getChildCount());
				workspaceListener.remove(screen.getCellState(), this);
				saveScreenOrder();
			}
			return true;
		case 8:
			deleteItemView((GLView) msg.obj);
			return true;
		case 9:
			if (workspaceListener != null) {
				int index = msg.arg1;
				setHomeScreen(index);
				ScreenFragment item = (ScreenFragment) getChildAt(index);
				if (item != null) {
					ScreenFragment.CellState state = item.getCellState();
					workspaceListener.save(state, this);
					return true;
				}
			}
			return true;
		case 10:
			Drawable background = backgroundHelper.getBackground();
			screenManager.setBackground(background);
			invalidate();
			return true;
		case 11:
			setScreenEffect(msg.arg1);
			return true;
		case 13:
			ItemView itemView = (ItemView) msg.obj;
			removeItem(itemView, itemView.getItemInfo());
			return true;
		case 17:
			if (workspaceListener != null) {
				saveScreenOrder();
			}
			return true;
		case 19:
			onAppMessageChanged(msg);
			return true;
		default:
			return true;
		}

		// cases 0 and 6 may carry an item to add to the current screen
		final Object obj = msg != null ? msg.obj : null;
		if(obj !=null && obj instanceof AppWidgetProviderInfo){
			addToScreen((AppWidgetProviderInfo) obj, null);
		}else if(obj !=null && obj instanceof ProWidgetInfo) {
			addToScreen((ProWidgetInfo) obj, null);
		}else if(obj !=null && obj instanceof ResolveInfo){
			AppWidgetHelper.requestShortcut((ResolveInfo) obj, (Activity) getContext());
		}else if(obj !=null && obj instanceof FakeInfo){
			addToScreen((FakeInfo) obj, null);
		}
		return true;
	}

	private void onAppMessageChanged(Message msg) {
		Log.i("MsgBadge", " WorkSpace onAppMessageChanged ");
		Bundle data = msg.getData();
		String mpackageName = data.getString("package");
		String mclassName = data.getString("class_name");
		String fake_action = data.getString("fake_action");		
		int msgcount = data.getInt("msg_count");
		if(TextUtils.isEmpty(mpackageName) && TextUtils.isEmpty(mclassName) && TextUtils.isEmpty(fake_action)){
			return;
		}		
		for (int i = 0, screenCount = getChildCount();i<screenCount;i++) {
			GLViewGroup wp = (GLViewGroup) getChildAt(i);
			for (int j = 0, childCount = wp.getChildCount();j<childCount;j++) {
				GLView	mItemView =  wp.getChildAt(j);		
				if(!(mItemView instanceof ItemView)){
					continue;
				}
				ItemView p = (ItemView) mItemView;
				int id = p.getItemInfo().getRefId();
				int type = p.getItemInfo().getType();
				
				if(type == 2){
					if(!TextUtils.isEmpty(fake_action) && fake_action.equals(FakeInfoManager.get(id).getAction())){
						p.getItemInfo().setMessageCount(msgcount);
						p.refreshBadge();
					}
				}else if(type == 1){			
					if(!TextUtils.isEmpty(mpackageName) || !TextUtils.isEmpty(mclassName)){
						AppInfo appInfo = AppManager.getInstance().getApp(id);
						if(appInfo == null){
							Log.e("MsgBadge", " appInfo null ");
						}else if(!TextUtils.isEmpty(mclassName)){
							if(mclassName.equals(appInfo.getComponent().getClassName())){
								p.getItemInfo().setMessageCount(msgcount);
								p.refreshBadge();
							}							
						}else if(mpackageName.equals(appInfo.getPackageName())){
							p.getItemInfo().setMessageCount(msgcount);
							p.refreshBadge();
						}
					}					
				}else if(type == 3){
					ScreenFolderView.FolderInfo f = (ScreenFolderView.FolderInfo) p.getItemInfo();
					List<FolderItemView.FolderItemInfo> lists = f.getItems();
					boolean hasEffectiveMsg = false;
					if(f.getMessageCount()>0)
						hasEffectiveMsg =true;
					for(int z = 0; z < lists.size(); z++){
						int itemId = lists.get(z).getRefId();
						int itemType = lists.get(z).getType();
						if(itemType == 2){
							if(!TextUtils.isEmpty(fake_action) && fake_action.equals(FakeInfoManager.get(itemId).getAction())){
								lists.get(z).setMessageCount(msgcount);
								f.refreshMessageCount();
								p.refreshBadge();
								hasEffectiveMsg = true;
							}
						}else if(itemType == 1 && (!TextUtils.isEmpty(mpackageName) || !TextUtils.isEmpty(mclassName))){
							AppInfo appInfo = AppManager.getInstance().getApp(itemId);
							if(appInfo == null){
								Log.e("MsgBadge", " appInfo null ");
							}else if(!TextUtils.isEmpty(mclassName)){
								if(mclassName.equals(appInfo.getComponent().getClassName())){
									lists.get(z).setMessageCount(msgcount);
									f.refreshMessageCount();
									p.refreshBadge();
									hasEffectiveMsg = true;
								}							
							}else if(mpackageName.equals(appInfo.getPackageName())){
								lists.get(z).setMessageCount(msgcount);
								f.refreshMessageCount();
								p.refreshBadge();
								hasEffectiveMsg = true;
							}
						}
					}
					if(hasEffectiveMsg){
						Message m = new Message();
						m.obj = f;
						MessageDispatcher.getInstance().send(-1, 9, 19, m);
					}
				}
				
			}
		}
	}

	private void deleteItemView(GLView v) {
		if (workspaceListener != null) {
			GLViewParent parent = v.getGLParent();
			if(v instanceof ProWidgetItemView){
				((ProWidgetItemView) v).destroy();
			}
			if (parent != null) {
				((GLViewGroup) parent).removeView(v);
			}
			v.cleanup();
			workspaceListener.delete(((CellItemHost) v).getItemInfo(), this);

		}
	}

	/** Rocks the screens back and forth, then runs the given action. */
	public void runScrollAnimation(final Runnable action) {
		if (screenManager.getEffector().getEffector() instanceof SphereEffector2) {
			if (getChildCount() <= 1) {
				setCycleScroll(true);
				screenManager.gotoScreen(1.0f, 650, false);
				postDelayed(
						new Runnable() {
							@Override
							public void run() {
								Workspace.this.snapToScreen(0);
							}
						}, 650L);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (action != null) {
							action.run();
							Workspace.this.setCycleScroll(false);
						}
					}
				}, 1110L);
				
			} else if (getCurrentScreenIndex() == getChildCount() - 1) {
				screenManager.gotoScreen(getCurrentScreenIndex() - 1, 650, false);
				postDelayed(
						new Runnable() {
							@Override
							public void run() {
								Workspace.this.screenManager.gotoScreen(Workspace.this.getCurrentScreenIndex() + 1, 650, false);
							}
						}, 650L);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (action != null)
							action.run();
					}
				}, 1110L);
			} else {
				screenManager.gotoScreen(getCurrentScreenIndex() + 1, 650, false);
				postDelayed(
						new Runnable() {
							@Override
							public void run() {
								Workspace.this.screenManager.gotoScreen(Workspace.this.getCurrentScreenIndex() - 1, 650, false);
							}
						}, 650L);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (action != null)
							action.run();
					}
				}, 1110L);
			}
		} else {
			final int width = screenManager.getScreenWidth();
			final int rulerx = getCurrentScreenIndex() * width;
			float scale = 1;
			if (getChildCount() <= 1) {
				scale = 0.5f;
			}
			if(getCurrentScreenIndex()==(getChildCount()-1))
			{
				final float b = scale;
				Animation animation = new Animation() {
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation3D t) {
						int scrollX = (int) (rulerx - Workspace.this.screenManager.getScreenWidth() * b * interpolatedTime);
						Workspace.this.screenManager.setScroll(scrollX);
					}
				};
				animation.setDuration(650L);
				ScreenScrollerEffector decorator_animation = screenManager.getEffector();
				if (decorator_animation != null) {
					decorator_animation.onScrollStart();
				}
				startAnimation(animation);

				postDelayed(
						new Runnable() {
							@Override
							public void run() {
								final int rulerx = Workspace.this.screenManager.getScreenWidth() * Workspace.this.getCurrentScreenIndex();
								Animation animation = new Animation() {
									@Override
									protected void applyTransformation( float interpolatedTime, Transformation3D t) {
										if(Workspace.this.getChildCount()<=1){
											int scrollX = (int) (-Workspace.this.screenManager.getScreenWidth() * b + Workspace.this.screenManager.getScreenWidth() * b * interpolatedTime);
											Workspace.this.screenManager.setScroll(scrollX);
										}
										else{
											int scrollX = (int) (rulerx + Workspace.this.screenManager.getScreenWidth() * b * interpolatedTime);
											Workspace.this.screenManager.setScroll(scrollX);
										}
									}
								};
								animation.setDuration(650L);
								Workspace.this.startAnimation(animation);
							}
						}, 650L);

			}
			else
			{
				final float b = scale;
				Animation animation = new Animation() {
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation3D t) {
						int scrollX = (int) (rulerx + Workspace.this.screenManager.getScreenWidth() * b * interpolatedTime);
						Workspace.this.screenManager.setScroll(scrollX);
					}
				};
				animation.setDuration(650L);
				ScreenScrollerEffector decorator_animation = screenManager.getEffector();
				if (decorator_animation != null) {
					decorator_animation.onScrollStart();
				}
				startAnimation(animation);

				postDelayed(
						new Runnable() {
							@Override
							public void run() {
								final int rulerx = Workspace.this.screenManager.getScreenWidth() * Workspace.this.getCurrentScreenIndex();
								Animation animation = new Animation() {
									@Override
									protected void applyTransformation( float interpolatedTime, Transformation3D t) {
										int scrollX = (int) (rulerx - Workspace.this.screenManager.getScreenWidth() * b * interpolatedTime);
										Workspace.this.screenManager.setScroll(scrollX);
									}
								};
								animation.setDuration(650L);
								Workspace.this.startAnimation(animation);
							}

						}, 650L);
			}
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (Workspace.this != null) {
						Workspace.this.clearAnimation();
						Workspace.this.screenManager.gotoScreen(Workspace.this.getCurrentScreenIndex(), 1, false);
						ScreenScrollerEffector decorator_other = Workspace.this.screenManager.getEffector();
						if (decorator_other != null) {
							decorator_other.onFlipStart();
						}
					}
				}
			}, 1310L);

			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (action != null) {
						action.run();
					}
				}
			}, 1320L);

		}
	}

	public interface FragmentAddListener {
		/** Called when a new screen fragment has been added. */
		public void onFragmentAdded(ScreenFragment fragment);
	}

	private void addToScreen(ProWidgetInfo p, int[] cells) {
		GLView currentScreen = getCurrentScreenView();
		if (currentScreen instanceof CellLayout) {
			CellLayout cel = (CellLayout) currentScreen;
			int[] lastcells;
			if (cells != null) {
				lastcells = cells;
			} else {
				lastcells = cel.findEmptyCell();
			}
			if (lastcells != null) {
				WidgetHostHelper.getHost().allocateAppWidgetId();
				ScreenFragment curentPage = (ScreenFragment) currentScreen;
				int curentScreen = indexOfChild(currentScreen);
				int[] obtainSpanList = new int[]{p.spanX, p.spanY};
				ProWidgetItemView.ProWidgetItem item = new ProWidgetItemView.ProWidgetItem(curentScreen,
						lastcells[0], lastcells[1], obtainSpanList[0], obtainSpanList[1]);
				item.setScreenId(curentPage.getCellState().getScreenId());
				item.setRefId(ItemIdGenerator.nextId(getContext()));
				item.setPackageName(p.getPackageName());
				item.setClassName(p.getComponent().getClassName());
				item.setPreviewId(p.previewId);
				item.setId(ItemIdGenerator.nextId(getContext()));
				item.setType(p.getItemType());
				ProWidgetItemView gl = createProWidgetView(item);
				if (gl != null) {
					boolean success;
					if (cells != null) {
						success = cel.addItemAt(cells[0], cells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					} else {
						success = cel.addItemNear(lastcells[0], lastcells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					}

					if (success) {
						gl.setOnLongClickListener(this);
						CellGrid.LayoutParams params = (CellGrid.LayoutParams) gl.getLayoutParams();
						item.setCellX(params.cellX);
						item.setCellY(params.cellY);
						gl.bind(item);
						playAddAnimation(gl);
						if (workspaceListener != null) {
							workspaceListener.save(item, this);
						}

						gl.create((Bundle) null);
					}else{
						showAddError();
					}
				}
			} else {
				showAddError();
			}
		}
	}

	private void playAddAnimation(final GLView view) {
		view.setHasPixelOverlayed(true);
		AnimationSet set = new AnimationSet(false);
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		ScaleAnimation scale = new ScaleAnimation(0.3F, 1.0F, 0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		set.setDuration(150L);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setHasPixelOverlayed(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(set);
	}

	private void setHomeScreen(int index) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			((ScreenFragment) getChildAt(i)).getCellState().setHome(i == index);
		}
	}

	private int getHomeScreenIndex() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (((ScreenFragment) getChildAt(i)).getCellState().isHome()) {
				return i;
			}
		}
		return 0;
	}

	private void saveScreenOrder() {
		List<ScreenFragment.CellState> states = new ArrayList<ScreenFragment.CellState>();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			ScreenFragment.CellState state = ((ScreenFragment) getChildAt(i)).getCellState();
			state.setIndex(i);
			states.add(state);
		}
		workspaceListener.saveScreenOrder(states, this);
	}

	@Override
	public void drawScreen(GLCanvas canvas, int screen) {
		if (screenManager.getCurrentDepth() != 0.0F) {
			screenManager.setDepthEnabled(false);
		}
		GLView childAt = getChildAt(screen);
		if (childAt != null && childAt.getVisibility() == 0) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			if (!screenManager.isFinished()) {
				if (childAt.isDrawingCacheEnabled()) {
					GLDrawable drawingCache = childAt.getDrawingCache(canvas);
					if (drawingCache != null && !drawingCache.isBitmapRecycled() && drawingCache.getTexture() != null
							&& !drawingCache.getTexture().isCleared()) {
						drawingCache.draw(canvas);
					} else {
						childAt.draw(canvas);
					}
				} else {
					childAt.draw(canvas);
				}
			}
			canvas.restore();
		}
	}

	@Override
	public void drawScreen(GLCanvas canvas, int screen, int alpha) {
		if (screenManager.getCurrentDepth() != 0.0F) {
			screenManager.setDepthEnabled(false);
		}
		GLView childAt = getChildAt(screen);
		if (childAt != null && childAt.getVisibility() == 0) {
			canvas.save();
			canvas.translate(0.0F, getPaddingTop());
			int oldAlpha = canvas.getAlpha();
			canvas.setAlpha(alpha);
			if (!screenManager.isFinished()) {
				if (childAt.isDrawingCacheEnabled()) {
					GLDrawable drawingCache = childAt.getDrawingCache(canvas);
					if (drawingCache != null && !drawingCache.isBitmapRecycled() && drawingCache.getTexture() != null
							&& !drawingCache.getTexture().isCleared()) {
						drawingCache.draw(canvas);
					} else {
						childAt.draw(canvas);
					}
				} else {
					childAt.draw(canvas);
				}
			}
			canvas.setAlpha(oldAlpha);
			canvas.restore();
		}
	}

	public void exitEditMode(int mode) {
		longClickEnabled = true;
		GLView view = getCurrentScreenView();
		if (view != null) {
			if (mode == 2) {
				screenHidden = false;
				view.setHasPixelOverlayed(false);
				AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
				animation.setDuration(200L);
				view.startAnimation(animation);
			} else {
				view.clearAnimation();
				screenHidden = false;
			}
			invalidate();
		}
	}

	public void enterEditMode(int mode) {
		final GLView view = getCurrentScreenView();
		if (view != null) {
			view.clearAnimation();
			if (mode == 2) {
				screenHidden = true;
				view.setHasPixelOverlayed(false);
				AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
				animation.setDuration(200L);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setHasPixelOverlayed(true);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				view.startAnimation(animation);
			} else {
				screenHidden = true;
			}
			invalidate();
		}
	}

	@Override
	public void onAppWidgetBound(int appWidgetId) {
		addAppWidgetById(appWidgetId, lastWidgetCells);
	}

	@Override
	public void addToScreen(AppWidgetProviderInfo p, int[] cells) {
		lastWidgetCells = cells;
		GLView currentScreen = getCurrentScreenView();
		if (currentScreen instanceof CellLayout) {
			CellLayout cel = (CellLayout) currentScreen;
			int[] lastcells;
			if (cells != null) {
				lastcells = cells;
			} else {
				lastcells = cel.findEmptyCell();
			}
			if (lastcells != null) {
				int appWidgetId = WidgetHostHelper.getHost().allocateAppWidgetId();
				ScreenFragment curentPage = (ScreenFragment) currentScreen;
				int curentScreen = indexOfChild(currentScreen);
				int[] obtainSpanList = AppWidgetUtil.getWidgetSpan(getContext(), p);
				GLWidgetView.WidgetItem item = new GLWidgetView.WidgetItem(curentScreen,
						lastcells[0], lastcells[1], obtainSpanList[0], obtainSpanList[1]);
				item.setScreenId(curentPage.getCellState().getScreenId());
				item.setProviderInfo(p);
				item.setId(ItemIdGenerator.nextId(getContext()));
				item.setRefId(appWidgetId);
				item.setType(4);
				GLWidgetView gl = (GLWidgetView) createWidgetViewForId(appWidgetId, p.provider, 0L);
				if (gl != null) {
					boolean success;
					if (cells != null) {
						success = cel.addItemAt(cells[0], cells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					} else {
						success = cel.addItemNear(lastcells[0], lastcells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					}

					if (success) {
						gl.setOnLongClickListener(this);
						CellGrid.LayoutParams params = (CellGrid.LayoutParams) gl.getLayoutParams();
						item.setCellX(params.cellX);
						item.setCellY(params.cellY);
						gl.bind(item);
						playAddAnimation(gl);
						if (workspaceListener != null) {
							workspaceListener.save(item, this);
						}
					}else{
						showAddError();
					}
				} else {
					// the widget still needs to be bound or configured
					pendingWidgets.put(appWidgetId, item);
				}
			} else {
				showAddError();
			}
		}
	}

	private void showAddError() {
		ToastUtil.show(getContext(), R.string.cell_addview_error, 0);
	}

	/**
	 * Adds a bound widget at the given cells, or at the first free cell when none are given.
	 */
	public void addAppWidgetById(int appWidgetId, int[] cells) {
		lastWidgetCells = cells;
		AppWidgetProviderInfo p = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(appWidgetId);
		if (p != null) {
			GLView currentScreen = getCurrentScreenView();
			if (currentScreen instanceof CellLayout) {
				CellLayout cel = (CellLayout) currentScreen;
				int[] lastcells;
				if (cells != null) {
					lastcells = cells;
				} else {
					lastcells = cel.findEmptyCell();
				}
				if (lastcells != null) {
					ScreenFragment curentPage = (ScreenFragment) currentScreen;
					int curentScreen = indexOfChild(currentScreen);
					int[] obtainSpanList = AppWidgetUtil.getWidgetSpan(getContext(), p);
					GLWidgetView.WidgetItem item = new GLWidgetView.WidgetItem(curentScreen,
							lastcells[0], lastcells[1], obtainSpanList[0], obtainSpanList[1]);
					item.setScreenId(curentPage.getCellState().getScreenId());
					item.setProviderInfo(p);
					item.setId(ItemIdGenerator.nextId(getContext()));
					item.setRefId(appWidgetId);
					item.setType(4);
					GLWidgetView gl = (GLWidgetView) createWidgetView(item);
					if (gl != null) {
						boolean success;
						if (cells != null) {
							success = cel.addItemAt(cells[0], cells[1], gl, obtainSpanList[0], obtainSpanList[1]);
						} else {
							success = cel.addItemNear(lastcells[0], lastcells[1], gl, obtainSpanList[0], obtainSpanList[1]);
						}

						if (success) {
							gl.setOnLongClickListener(this);
							CellGrid.LayoutParams params = (CellGrid.LayoutParams) gl.getLayoutParams();
							item.setCellX(params.cellX);
							item.setCellY(params.cellY);
							gl.bind(item);
							playAddAnimation(gl);
							if (workspaceListener != null) {
								workspaceListener.save(item, this);
							}
						}else{
							showAddError();
						}
					}
				} else {
					showAddError();
				}
			}
		}
	}

	public GLView createWidgetView(GLWidgetView.WidgetItem item) {
		final int appWidgetId = item.getRefId();
		AppWidgetProviderInfo p = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(appWidgetId);
		AppWidgetHostView hostView = WidgetHostHelper.getHost().createView(getContext(), appWidgetId, p);
		hostView.setAppWidget(appWidgetId, p);
		GLWidgetView view = new GLWidgetView(getContext(), hostView);
		view.setOnLongClickListener(this);
		view.bind(item);
		return view;
	}

	public GLView createWidgetViewForId(int appWidgetId, ComponentName p, long id) {
		AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
		AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
		WidgetHost host = WidgetHostHelper.getHost();
		GLWidgetView view;
		if (info == null) {
			if (id != 0L) {
				AppWidgetHostView hostView = host.createView(getContext(), appWidgetId, info);
				hostView.setAppWidget(appWidgetId, info);
				view = new GLWidgetView(getContext(), hostView);
				((LauncherAppWidgetHostView) hostView).hasError();
			} else if (WidgetHostHelper.bindAppWidgetId(appWidgetId, p, id, (Activity) getContext())) {
				AppWidgetProviderInfo boundInfo = manager.getAppWidgetInfo(appWidgetId);
				if (boundInfo != null && boundInfo.configure != null) {
					// the widget is added once its configuration activity returns
					WidgetHostHelper.startConfigure(boundInfo, appWidgetId, getContext());
					view = null;
				} else {
					AppWidgetHostView hostView = host.createView(getContext(), appWidgetId, boundInfo);
					hostView.setAppWidget(appWidgetId, boundInfo);
					view = new GLWidgetView(getContext(), hostView);
					((LauncherAppWidgetHostView) hostView).hasError();
				}
			} else {
				view = null;
			}
		} else {
			AppWidgetHostView hostView = host.createView(getContext(), appWidgetId, info);
			hostView.setAppWidget(appWidgetId, info);
			view = new GLWidgetView(getContext(), hostView);
		}
		return view;
	}

	@Override
	public void onAppWidgetCanceled() {
	}

	@Override
	public int getMessageId() {
		return 1;
	}

	@Override
	public void onStateChanged(int what, boolean some) {
	}

	@Override
	public void onStateReset(int id) {
	}

	@Override
	public void onItemAnimationEnd(GLView view, int animation) {
		if (view != null && animation == 100 && ItemEffectManager.getInstance().isClickPending()) {
			if (screenManager.isFinished()) {
				ItemClickListener.handleClick(view);
			}
			ItemEffectManager.getInstance().setClickPending(false);
		}

		if (view != null && animation == 101 && ItemEffectManager.getInstance().isLongClickPending()) {
			Log.d("ItemEffect", "onClickAnimationEnd");
			startDragFromView(view);
			ItemEffectManager.getInstance().setLongClickPending(false);
		}

	}

	@Override
	public boolean onLongClick(GLView view) {
		// while the long-click animation runs the drag starts when it ends
		if (!ItemEffectManager.isAnimating(view, 101) && longClickEnabled) {
			startDragFromView(view);
		}
		gestureType = GestureType.LONG_CLICK;
		return true;
	}

	private void startDragFromView(GLView view) {
		boolean showMenu = true;
		if (!(view instanceof ScreenFragment) && !DragController.previewMode) {
			GLView currentScreen = getCurrentScreenView();
			if (currentScreen instanceof CellLayout) {
				((CellLayout) currentScreen).onItemDragStart(view);
			}
			dragSource.startDrag(view, this, null, 0, null, 1.1f);
			Message msg = new Message();
			msg.obj = ((CellItemHost) view).getItemInfo();
			MessageDispatcher.getInstance().send(-1, 6, 0, msg);
			MessageDispatcher.getInstance().send(-1, 10, 2, null);
			LauncherApplication.getInstance().getController().hideMenu();

			IconMenuView.MenuTarget menuTarget = new IconMenuView.MenuTarget();
			ItemView.ItemInfo folderInfo = ((CellItemHost) view).getItemInfo();
			switch (folderInfo.getType()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				StatisticsReporter.onEvent(getContext(), "launcher_icon_desk_move");
				break;
			default:
				break;
			}
			// only some apps and built-in shortcuts have an icon menu
			if (folderInfo.getType() == 1){
				ComponentName component = AppManager.getInstance()
						.getApp(folderInfo.getRefId()).getComponent();
				int position = IconThemeManager.getInstance().getMenuIndex(component);
				if (position != -1) {
					menuTarget.setMenuType(position);
					showMenu = true;
				} else {
					showMenu = false;
				}
				
			} else if (folderInfo.getType() == 2) {
				switch (folderInfo.getRefId()) {
				case 0:
					menuTarget.setMenuType(0);
					break;
				case 1:
					menuTarget.setMenuType(2);
					break;
				case 2:
					menuTarget.setMenuType(5);
					break;
				case 3:
					menuTarget.setMenuType(1);
					break;	
				default:
					showMenu = false;
					break;
				}
			} else {
				showMenu = false;
			}

			if(showMenu){
				ItemIcon title = ((ItemView) view).getIcon();

				menuTarget.setIcon(title);
				Rect location = new Rect();
				title.getGlobalVisibleRect(location);
				menuTarget.setX(location.left);
				menuTarget.setY(location.top);

				MessageReceiver rec = ReceiverRegistry.getInstance().get(13);
				if (rec != null && rec instanceof IconMenuView) {
					((IconMenuView) rec).show(menuTarget, false);
				}
			}
		}
	}

	@Override
	public void onScreenChanged(int oldscreen, int newscreen) {
		super.onScreenChanged(oldscreen, newscreen);
		for (int i = 0; i < getChildCount(); i++) {
			GLView folderLayout = getChildAt(i);
			if ((folderLayout instanceof ScreenFragment)) {
				((ScreenFragment) folderLayout).setDragOutline(null, null);
			}
		}
	}

	public GLView getCurrentScreenView() {
		return getChildAt(screenManager.getCurrentScreen());
	}
	
	/** Returns the items of the layout whose stored position differs from their layout position. */
	public List<ItemView.ItemInfo> getLayoutItems(CellLayout cellpanel) {
		List<ItemView.ItemInfo> changedItems = new ArrayList<ItemView.ItemInfo>();
		int childCount = cellpanel.getChildCount();
		for (int i = 0; i < childCount; i++) {
			CellItemHost item = (CellItemHost) cellpanel.getChildAt(i);
			ScreenItemView.ItemBounds itemparams = (ScreenItemView.ItemBounds) item.getItemInfo();
			ScreenFragment view = (ScreenFragment) cellpanel;
			CellGrid.LayoutParams lp = (CellGrid.LayoutParams) ((GLView) item).getLayoutParams();
			int itemX = itemparams.getCellX();
			int itemY = itemparams.getCellY();
			int itemXSpan = itemparams.getSpanX();
			int itemYSpan = itemparams.getSpanY();  
			int itemScreen = itemparams.getScreenId();
			int layoutX = lp.cellX;
			int layoutY = lp.cellY;
			int layoutXSpan = lp.spanX;
			int layoutYSpan = lp.spanY;
			int layoutScreen = view.getCellState().getScreenId();
			if (itemX != layoutX || itemY != layoutY || itemXSpan != layoutXSpan || itemYSpan != layoutYSpan || itemScreen!=layoutScreen) {
				itemparams.setPosition(view.getCellState().getScreenId(), layoutX, layoutY, layoutXSpan, layoutYSpan);
				itemparams.setScreenId(layoutScreen);
				changedItems.add(itemparams);
			}
		}
		return changedItems;
	}

	public void setDragController(DragController dragController) {
		dragSource = dragController;
	}

	public GLView addScreen(boolean addSnapTo) {
		ScreenFragment page = null;

		if (getChildCount() < MAX_SCREEN_COUNT) {
			final int a = ItemIdGenerator.nextId(mContext);
			ScreenFragment.CellState model = new ScreenFragment.CellState(getChildCount());
			model.setScreenId(a);
			page = createFragment(model);

			addView(page);

			updateScreenCount(getChildCount());
			if (workspaceListener != null) {
				workspaceListener.save(model, (GLView) this);
			}

			if (fragmentAddListener != null && addSnapTo) {
				fragmentAddListener.onFragmentAdded(page);
			}

		}
		return page;
	}

	public GLView addScreenAtEnd() {
		final int a = ItemIdGenerator.nextId(mContext);
		ScreenFragment.CellState model = new ScreenFragment.CellState(getChildCount());
		model.setScreenId(a);
		ScreenFragment page = createFragment(model);

		addView(page);

		updateScreenCount(getChildCount());
		if (workspaceListener != null)
			workspaceListener.save(model, (GLView) this);

		return page;
	}

	public ScreenFragment findFirstAvailableScreen() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			ScreenFragment screen = (ScreenFragment) getChildAt(i);
			if (screen.findEmptyCell() != null) {
				return screen;
			}
		}
		return null;
	}

	private String findAppTitle(ComponentName component) {
		if (component != null) {
			for (int i = 0, screenCount = getChildCount(); i < screenCount; i++) {
				GLViewGroup wp = (GLViewGroup) getChildAt(i);
				for (int j = 0, childCount = wp.getChildCount(); j < childCount; j++) {
					GLView mItemView = wp.getChildAt(j);
					if (mItemView instanceof ItemView) {
						ItemView p = (ItemView) mItemView;
						int id = p.getItemInfo().getRefId();
						int type = p.getItemInfo().getType();
						if (type == 1) {
							AppInfo appInfo = AppManager.getInstance().getApp(id);
							if (appInfo != null && appInfo.getComponent().equals(component)) {
								return appInfo.getTitle();
							}
						} else if (type == 3) {
							List<FolderItemView.FolderItemInfo> lists = ((ScreenFolderView.FolderInfo) p.getItemInfo()).getItems();
							for (int z = 0; z < lists.size(); z++) {
								int itemId = lists.get(z).getRefId();
								if (lists.get(z).getType() == 1) {
									AppInfo appInfo = AppManager.getInstance().getApp(itemId);
									if (appInfo != null && appInfo.getComponent().equals(component)) {
										return appInfo.getTitle();
									}
								}
							}
						}
					}
				}
			}
			String dockTitle = ((Dock) ReceiverRegistry.getInstance().get(3)).findAppTitle(component);
			if (dockTitle != null) {
				return dockTitle;
			}
		}
		return null;
	}

	public void addShortcut(Intent data) {
		// a shortcut to an app already on the workspace or dock is not added again
		String existentTitle = findAppTitle(((Intent) data
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
		Log.i("MsgBadge", " Existent app's title = " + existentTitle);
		if (existentTitle == null) {
			ScreenFragment screen = findFirstAvailableScreen();

			if (screen != null) {
				if (!addShortcutToScreen(data, screen, this.getContext(), null)) {
					showAddError();
				}
			} else if (!addShortcutToScreen(data, (ScreenFragment) addScreen(false), this.getContext(), new int[] { 0, 0 })) {
				showAddError();
			}
		}
	}

	public void addShortcutToPending(Intent data) {
		GLView currentView = getCurrentScreenView();
		if (currentView instanceof ScreenFragment) {
			if (!addShortcutToScreen(data, (ScreenFragment) currentView,
					this.getContext(), pendingShortcutCells)) {
				showAddError();
			}
			pendingShortcutCells = null;
		}
	}

	public boolean addShortcutToScreen(Intent data, ScreenFragment screen,Context context, int[] position) {
		boolean valid = false;
		if (screen == null) {
			valid = false;
		} else {
			int[] posibleCellArray;
			if (position != null) {
				posibleCellArray = position;
			} else {
				posibleCellArray = screen.findEmptyCell();
			}

			if (posibleCellArray != null) {
				ScreenItemView item = (ScreenItemView) GLLayoutInflater.from(context)
						.inflate(R.layout.screen_item_view, null);
				String name = data
						.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				Parcelable icon = data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
				Drawable d = null;
				if (icon != null && icon instanceof Bitmap) {
					d = new BitmapDrawable(context.getResources(), (Bitmap) icon);
				} else {
					Parcelable extra = data
							.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
					if (extra != null && extra instanceof Intent.ShortcutIconResource) {
						Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) extra;
						try {
							Resources resources = context.getPackageManager()
									.getResourcesForApplication(
											iconResource.packageName);
							d = resources.getDrawable(resources
									.getIdentifier(iconResource.resourceName,null, null));
						} catch (PackageManager.NameNotFoundException e) {
						}
					}

				}
				if (d == null) {
					// fall back to the icon and label of the activity the intent resolves to
					PackageManager manager = context.getPackageManager();
					List<ResolveInfo> rList = manager.queryIntentActivities(data, 0);
					if (rList.size() > 0) {
						ResolveInfo resolveInfo = rList.get(0);
						d = resolveInfo.loadIcon(manager);
						name = (String) resolveInfo.loadLabel(manager);
					}
				}
				Drawable iconDrawable = d == null ? AppUtil.getDefaultIcon(context) : d;

				final int item_id = ItemIdGenerator.nextId(context);
				Intent intentForShortcut = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				final ShortcutInfo mItemInfo = new ShortcutInfo(ItemIdGenerator.nextId(context), intentForShortcut.getComponent());
				Bitmap bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
				File file = new File(FileUtils.getIconDir(), "" + mItemInfo.getId());
				FileUtils.saveBitmap(bitmap, file);
				mItemInfo.setIconPath(file.getPath());
				mItemInfo.setIntent(intentForShortcut);
				mItemInfo.setTitle(name);
				if (position != null) {
					valid = screen.addItemAt(position[0], position[1], item, 1, 1);
				} else {
					valid = screen.addItemNear(posibleCellArray[0], posibleCellArray[1],item, 1, 1);
				}
				if (valid) {
					CellGrid.LayoutParams params = (CellGrid.LayoutParams) item.getLayoutParams();

					ScreenItemView.ItemBounds itemParams = new ScreenItemView.ItemBounds(screen.getCellState().getIndex(),
							params.cellX, params.cellY, 1,
							1);
					itemParams.setScreenId(screen.getCellState().getScreenId());
					itemParams.setId(item_id);
					itemParams.setRefId(mItemInfo.getId());
					itemParams.setType(5);
					itemParams.setTitle(mItemInfo.getTitle());
					itemParams.setIcon(mItemInfo.getIcon());
					item.bind(itemParams);
					
					item.setOnClickListener(new ItemClickListener());
					item.setOnLongClickListener(this);
					playAddAnimation(item);

					final ScreenItem screenItem = new ScreenItem(item_id, screen.getCellState().getScreenId(), mItemInfo);
					screenItem.setCell(params.cellX, params.cellY);
					screenItem.setSpan(1, 1);
					ItemInfoManager.getInstance().insert(screenItem);
					itemParams.setPendingAction(new ItemClickListener.AddCallback() {
						@Override
						public void onViewCreated(GLView v) {
							ItemInfoManager.getInstance().bindView(screenItem, v);
						}

						@Override
						public void run() {
						}
					});
					valid = true;
				} else {
					showAddError();
				}
			}
		}
		return valid;
	}

	public boolean addToScreen(FakeInfo i, int[] cells) {
		boolean added = true;
		GLView currentView = getCurrentScreenView();
		if (currentView instanceof ScreenFragment) {
			ScreenFragment screen = (ScreenFragment) currentView;
			int[] posibleCellArray;
			if (cells != null) {
				posibleCellArray = cells;
			} else {
				posibleCellArray = screen.findEmptyCell();
			}
			if (posibleCellArray != null) {
				ScreenItemView item = (ScreenItemView) GLLayoutInflater.from(getContext()).inflate(R.layout.screen_item_view, null);

				boolean valid;
				if (cells != null) {
					valid = screen.addItemAt(cells[0], cells[1], item, 1,1);
				} else {
					valid = screen.addItemNear(posibleCellArray[0], posibleCellArray[1],
							item, 1, 1);
				}
				if (valid) {
					CellGrid.LayoutParams params = (CellGrid.LayoutParams) item.getLayoutParams();
					final int item_id = ItemIdGenerator.nextId(getContext());

					ScreenItemView.ItemBounds itemParams = new ScreenItemView.ItemBounds(screen.getCellState().getIndex(), params.cellX, params.cellY, 1, 1);
					itemParams.setScreenId(screen.getCellState().getScreenId());
					itemParams.setId(item_id);
					itemParams.setRefId(i.getId());
					itemParams.setType(2);
					itemParams.setTitle(i.getTitle());
					itemParams.setIcon(i.getIcon());
					item.bind(itemParams);
					
					item.setOnClickListener(new ItemClickListener());
					item.setOnLongClickListener(this);
					playAddAnimation(item);

					final ScreenItem screenItem = new ScreenItem(item_id, screen.getCellState().getScreenId(), i);
					screenItem.setCell(params.cellX, params.cellY);
					screenItem.setSpan(1, 1);
					ItemInfoManager.getInstance().insert(screenItem);

					itemParams.setPendingAction(new ItemClickListener.AddCallback() {
						@Override
						public void onViewCreated(GLView v) {
							ItemInfoManager.getInstance().bindView(screenItem, v);
						}

						@Override
						public void run() {
						}
					});

					return added;
				}
				showAddError();
				return valid;
			}
			showAddError();
		}
		return false;
	}

	public void resetToHome() {
		for (int i = 0, screenCount = getChildCount();i<screenCount;i++) {
			GLViewGroup wp = (GLViewGroup) getChildAt(i);
			for (int j = 0, childCount = wp.getChildCount();j<childCount;j++) {
				GLView	mItemView =  wp.getChildAt(j);		
				if(mItemView instanceof ItemView){
					((ItemView) mItemView).resetState();
				}
			}
		}
		exitEditMode(0);
		snapToScreen(getHomeScreenIndex());
		
	}

	public void onAppsRemoved(List keys) {
		List<GLView> removedDesktop = new ArrayList<GLView>();
		List<GLView> reomvedDuplicate = new ArrayList<GLView>();
		List<ItemView.ItemInfo> removedFolder = new ArrayList<ItemView.ItemInfo>();
		List<GLView> removedWidget = new ArrayList<GLView>();
		for (final AppInfo appInfo : (List<AppInfo>) keys) {	
			for (int i = 0,screenCount = getChildCount();i<screenCount;i++) {
				GLView view = getChildAt(i);
				if ((view instanceof ScreenFragment)) {
					ScreenFragment screen = (ScreenFragment) view;

					for (int j = 0, childCount = screen.getChildCount();j<childCount;j++) {
						final GLView itemView = screen.getChildAt(j);
						if (!(itemView instanceof CellItemHost)) {
							continue;
						}

						ItemView.ItemInfo info = ((CellItemHost) itemView).getItemInfo();
					
						if (info.getType() == 1) {
							if (info.getRefId() == appInfo.getId()) {
								removedDesktop.add(itemView);
							}
						} else if (info.getType() == 3) {
							List<FolderItemView.FolderItemInfo> desktopFolderItems = ((ScreenFolderView.FolderInfo) info).getItems();
							List<FolderItemView.FolderItemInfo> folderItems = new ArrayList<FolderItemView.FolderItemInfo>();
							// the folder goes when every item in it belongs to the removed app
							boolean removeFolder = true;
							for (FolderItemView.FolderItemInfo fi : desktopFolderItems) {
								if (fi.getRefId() == appInfo.getId() && fi.getType() == 1) {
									folderItems.add(fi);
									continue;
								}
								removeFolder = false;
							}
							if (!removeFolder) {
								removedFolder.addAll(folderItems);
							} else {
								new Runnable() {
									@Override
									public void run() {
										Message m = new Message();
										m.obj = itemView;
										MessageDispatcher.getInstance().send(-1, 1, 8, m);
									}
								}.run();
							}
						}else if( info.getType() == 4){
							if (info instanceof GLWidgetView.WidgetItem) {
								GLWidgetView.WidgetItem wi = (GLWidgetView.WidgetItem) info;
								if(wi.getProviderInfo() != null){
									if(wi.getProviderInfo().provider.getPackageName().equals(appInfo.getPackageName())){
										removedWidget.add(itemView);
									}
								}else{
									removedWidget.add(itemView);
								}
							} 
						} else if( info.getType() == 5){
							ScreenItemView.ItemBounds shortcutInfo = (ScreenItemView.ItemBounds) info;							
							ShortcutInfo share = DrawerSource.getInstance().getShortcut(shortcutInfo.getRefId());
							if (share != null && appInfo.getComponent().equals(share.getComponent())) {
								reomvedDuplicate.add(itemView);
							}							
						}
					}
				}
			}
		}
		
		for (GLView v : removedDesktop) {
			deleteItemView(v);			
		}

		for (GLView v : removedWidget) {
			deleteItemView(v);			
		}

		for (ItemView.ItemInfo item : removedFolder) {
			Log.d("AppRemoval", "onAppDelete: info.getTitle()=" + item.getTitle());
			removeItem(null, item);		
		}
		
		for (GLView vw : reomvedDuplicate) {
			deleteItemView(vw);
		}
	}
	
	public void onAppsAdded(List info_list) {
		for (AppInfo app : (List<AppInfo>) info_list) {
			ScreenFragment screen = findFirstAvailableScreen();
			if (screen != null) {
				addAppItem(app, screen);
				continue;
			}
			screen = (ScreenFragment) addScreen(false);
			if (screen != null) {
				addAppItem(app, screen);
			}
		}
	}
	
	private void addAppItem(final AppInfo appInfo, ScreenFragment screen) {
		int[] element = screen.findNextEmptyCell();
		if (element != null) {
			int item_id = ItemIdGenerator.nextId(getContext());
			ScreenItemView.ItemBounds item = new ScreenItemView.ItemBounds(screen.getCellState().getIndex(), element[0], element[1], 1,1);
			item.setScreenId(screen.getCellState().getScreenId());
			item.setId(item_id);
			item.setRefId(appInfo.getId());
			item.setPendingAction(new Runnable() {
				@Override
				public void run() {
					AppManager.getInstance().onAppPlaced(appInfo);
				}
			});
			item.setType(1);
			item.setTitle(appInfo.getTitle());
			item.setIcon(appInfo.getIcon());
			item.setNewInstall(appInfo.isNewInstall());
			ItemView itemView = createItemView(GLLayoutInflater.from(getContext()), item);
			screen.addItemAt(element[0], element[1], itemView, 1, 1);
			ScreenItem itemParams = new ScreenItem(item_id, screen.getCellState().getScreenId(), appInfo);
			itemParams.setCell(element[0], element[1]);
			itemParams.setSpan(1, 1);
			ItemInfoManager.getInstance().insert(itemParams);
		}
	}
	
	public void updateAppItems(List info_list) {
		for (AppInfo app : (List<AppInfo>) info_list) {
			for (int i = 0, screenCount = getChildCount();i<screenCount;i++) {
				GLView view = getChildAt(i);
				if ((view instanceof ScreenFragment)) {
					ScreenFragment wp = (ScreenFragment) view;
					
					for (int j = 0, childCount = wp.getChildCount();j<childCount;j++) {
						GLView itemView = wp.getChildAt(j);
						if (!(itemView instanceof CellItemHost)) {
							continue;
						}
						ItemView.ItemInfo info = ((CellItemHost) itemView).getItemInfo();
						if (info.getType() == 1) {
							if (info.getRefId() == app.getId()) {
								info.setTitle(app.getTitle());
								info.setIcon(app.getIcon());
								ItemView ci = (ItemView) itemView;
								info.setNewInstall(app.isNewInstall());
								ci.bind(info);
							}
						} else if (info.getType() == 3) {
							for (FolderItemView.FolderItemInfo item : ((ScreenFolderView.FolderInfo) info).getItems()) {
								if (item.getRefId() == app.getId()) {
									item.setTitle(app.getTitle());
									item.setIcon(app.getIcon());
									item.setNewInstall(app.isNewInstall());
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onScrollBegin() {
		super.onScrollBegin();
		ScreenFragment screen = (ScreenFragment) getCurrentScreenView();
		screen.refreshCells();
		screen.refreshItems();
	}
	
	@Override
	public void onScrollEnd() {
		super.onScrollEnd();
		ScreenFragment screen = (ScreenFragment) getCurrentScreenView();
		screen.refreshCells();
		screen.refreshItems();
	}
	
	public void setEditMode(boolean isEdit) {
		int childCount = getChildCount();
		for (int i=0; i<childCount; i++) {
			GLView layout = getChildAt(i);
			if (layout != null && (layout instanceof ScreenFragment)) {
				((ScreenFragment)layout).setEditMode(isEdit);
			}
		}
	}
	
	public int getCurrentScreenId(){
		return ((ScreenFragment) getCurrentScreenView()).getCellState().getScreenId();
		
	}

	@Override
	public void cleanup() {
		super.cleanup();
		MessageDispatcher.getInstance().unregister(this);
		ReceiverRegistry.getInstance().unregister(this);
		MessageQueue.getInstance().unregister(this);
	}

}
