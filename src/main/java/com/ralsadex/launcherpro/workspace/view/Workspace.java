/*
 * Holds the launcher's home screens as ScreenFragment children, scrolled by the inherited
 * screenManager, and manages the icons, folders, widgets and shortcuts in their cells.
 * onInterceptTouchEvent turns mostly horizontal moves into scrolling and passes pinches to the
 * stroke detector, while long clicks lead to startDragFromView, which hands the view to the
 * DragController; the drag comes back through onDragOver, onDrop and onDropCompleted. Stored
 * changes go through the ScreenDragListener and are skipped while it is null. Other components
 * reach this view through MessageDispatcher messages handled by onMessage, and init, run from
 * onFinishInflate, registers the receivers that cleanup removes.
 */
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
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragView;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.effect2.RectMoveEffect;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.screeneffect.SphereEffector2;
import com.ralsadex.launcherpro.common.event.GestureType;
import com.ralsadex.launcherpro.common.gesture.StrokeDetector;
import com.ralsadex.launcherpro.common.gesture.StrokeListener;
import com.ralsadex.launcherpro.common.geometry.StrokePath;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.listener.ScreenDragListener;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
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
import com.ralsadex.launcherpro.preview.ScreenPreItemView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolPrefs;
import com.ralsadex.launcherpro.preview.addingtool.widget.WidgetItemView;
import com.ralsadex.launcherpro.prowidget.ProWidgetFactory;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.wallpaper.WallpaperController;
import com.ralsadex.settings.BoolUtils;
import com.ralsadex.settings.SettingStore;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.SettingsNotInitException;
import com.ralsadex.settings.dialog.BaseDialog2;
import com.ralsadex.mie.launcherpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Workspace extends ScrollerViewGroup implements GLView.OnLongClickListener, ScreenCallbacks,
		MessageHandler, ItemActionListener, DragController.DragListener, DragHelper.DragHelperListener, DragPreviewListener,
		DragSession, StrokeListener, StateChecker {
	private static final String TAG = "Workspace";
	/**
	 * addScreen stops adding once the workspace has this many children; addScreenAtEnd does not
	 * consult this limit.
	 */
	public static final int MAX_SCREEN_COUNT = 9;
	/**
	 * Static and shared by every instance; init sets it from the display size, with left at the
	 * left padding, top at 0, right at screen width minus right padding and bottom at screen
	 * height minus bottom padding.
	 */
	public static Rect screenBounds = new Rect();
	
	/**
	 * Receives every save, remove and reorder in this class; each call site checks for null, so
	 * with no listener set the views still change but nothing is stored, and deleteItemView and
	 * the screen-removal message do nothing at all.
	 */
	private ScreenDragListener workspaceListener;
	/**
	 * Told about a new screen only by addScreen, and only when its addSnapTo argument is true.
	 */
	private FragmentAddListener fragmentAddListener;

	/**
	 * Receives scroll positions from updateWallpaper and supplies the background for message 10;
	 * only the two-argument constructor assigns it, and that constructor requires an Activity
	 * context.
	 */
	private WallpaperController backgroundHelper;
	
	private FastVelocityTracker velocityTracker;

	private int verticalSlop;

	private int minFlingVelocity;

	/**
	 * Cleared by message 1 before entering edit mode and set again by exitEditMode; while false,
	 * onLongClick no longer starts a drag directly, though a drag can still start from the
	 * item-effect path in onAction.
	 */
	private boolean longClickEnabled;

	/**
	 * Last vertical velocity computed by updateVelocity on a move event that reached the slop test
	 * in onInterceptTouchEvent.
	 */
	private float yVelocity;

	/**
	 * The drop animations in onDrop pass the literal 200 rather than reading this field.
	 */
	final int dropAnimationDuration = 200;

	/**
	 * Widget items keyed by their allocated app widget id, stored by addToScreen when
	 * createWidgetViewForId returns no view because the id still needs binding or configuring.
	 */
	HashMap<Integer, GLWidgetView.WidgetItem> pendingWidgets;

	/**
	 * Set through setDragController; canDrag treats null as no drag running, but startDragFromView
	 * calls it directly, so it must be set before the first long click on an item.
	 */
	private DragController dragSource;

	/**
	 * Created in init with this workspace; onDragStart starts it, onDragOver feeds it every drag
	 * position and onDragEnd stops it.
	 */
	private DragHelper dragHandler;

	// cells chosen for a shortcut whose creation activity is still pending
	int[] pendingShortcutCells;

	/**
	 * Computes the candidate cells for a drag and performs the actual cell placement in onDrop.
	 */
	private CellDragController cellLayoutHelper;

	/**
	 * Cells remembered by addToScreen and addAppWidgetById so that onAppWidgetBound can place a
	 * widget bound later in the same cells; null means the first vacant cell of the current
	 * screen.
	 */
	private int[] lastWidgetCells;

	/**
	 * Created in init; every intercepted touch event goes to it first, and it reports pinches and
	 * strokes back through the StrokeListener methods of this class.
	 */
	private StrokeDetector gestureDetector;

	/** Turning the search bar off or on gives each screen the bar's row back, or takes it. */
	private final SettingStore.SettingChangeListener searchBarListener = new SettingStore.SettingChangeListener() {
		@Override
		public void onValueChanged(String key, Object oldValue, Object newValue) {
			// Other keys are ignored; the new value arrives as a String and is parsed before being
			// applied to every screen.
			if (SettingStore.KEY_SHOW_SEARCHBAR.equals(key)) {
				boolean enabled = BoolUtils.parseBoolean((String) newValue);
				// Only CellLayout children receive the padding change, so any other child type is
				// skipped.
				for (int i = 0; i < getChildCount(); i++) {
					if (getChildAt(i) instanceof CellLayout) {
						((CellLayout) getChildAt(i)).setSearchBarPadding(enabled);
					}
				}
			}
		}
	};

	/**
	 * Unlike the two-argument constructor, this one leaves backgroundHelper unset.
	 */
	public Workspace(Context context) {
		super(context);
		pendingWidgets = new HashMap<Integer, GLWidgetView.WidgetItem>();
		verticalSlop = -1;
		minFlingVelocity = -1;
		yVelocity = 0;
		velocityTracker = new FastVelocityTracker();
		longClickEnabled = true;

	}

	/**
	 * The context is cast to Activity for the wallpaper controller, so inflating this view with
	 * any other context throws ClassCastException.
	 */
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

	/**
	 * Like the one-argument constructor, this does not obtain the wallpaper controller.
	 */
	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pendingWidgets = new HashMap<Integer, GLWidgetView.WidgetItem>();
		verticalSlop = -1;
		minFlingVelocity = -1;
		yVelocity = 0;
		velocityTracker = new FastVelocityTracker();
		longClickEnabled = true;
	}

	/**
	 * init runs only here, after inflation, so registration with the dispatchers, the drag helpers
	 * and the gesture detector exist only for inflated instances.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * These StateChecker and DragSession answers are fixed: never editing, never empty, always
	 * accepting drops.
	 */
	@Override
	public boolean isEditing() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean canDrop() {
		return true;
	}

	/**
	 * Answers true in every case, but first acts: a current dialog gets a back press, and
	 * otherwise the workspace scrolls to the home screen over 400 when it is not already there.
	 */
	@Override
	public boolean isLocked() {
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

	/**
	 * Reports true while the current screen is not hidden; enterEditMode sets screenHidden and
	 * exitEditMode clears it.
	 */
	@Override
	public boolean isFolderOpen() {
		return !screenHidden;
	}

	@Override
	public boolean canDrag() {
		// Only when no drag is running, the receiver registered under 7 is sent onMessage(-1, 0,
		// null); the answer is true either way.
		if (dragSource == null || !dragSource.isDragging()) {
			ItemConstants preview = ReceiverRegistry.getInstance().get(7);
			if (preview != null) {
				((MessageHandler) preview).onMessage(-1, 0, null);
			}
		}
		return true;
	}

	/**
	 * The inherited drawingCached flag is set only for the duration of this one draw call and then
	 * cleared.
	 */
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
		// The superclass measures first, then LayoutUtils measures the screens with the same
		// specs.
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
		// Every scroll change, from touch or from a programmatic scroll, is forwarded to the
		// wallpaper.
		updateWallpaper(l);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When input is locked or a drag is enabled the event is not dispatched at all but still
		// reported as handled, so children see nothing during a drag.
		boolean handled = true;
		if (LauncherApplication.getInstance().getLauncherActivity().isInputEnabled()
				&& !DragController.sDragEnabled) {
			// ItemEffectManager sees each event before and after the children handle it, letting
			// press effects follow the same event stream.
			ItemEffectManager.getInstance().onDown(this, ev);
			handled = super.dispatchTouchEvent(ev);
			ItemEffectManager.getInstance().onUp(this, ev);

		}
		return handled;
	}

	public void releaseItemEffects() {
		ItemEffectManager.getInstance().release();
	}
	
	public void cancelItemEffects() {
		ItemEffectManager.getInstance().release();
	}
	
	/**
	 * Forwards only positions between the first and last screen; with three screens 1080 wide the
	 * last left edge is 2160, so scrollX 1080 is forwarded while overscroll such as -50 or 2200 is
	 * not, and a single screen (left edge 0) never moves the wallpaper.
	 */
	public void updateWallpaper(int scrollX) {
		int layoutCount = getChildCount();
		if (layoutCount > 0) {
			int lastScreenLeft = getChildAt(layoutCount - 1).getLeft();
			if (lastScreenLeft > 0 && scrollX >= 0 && scrollX <= lastScreenLeft) {
				backgroundHelper.onWorkspaceScroll(getGLRootView(), layoutCount, scrollX, lastScreenLeft);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the stroke detector consumes an event, for example during a pinch, pending long
		// presses are cancelled and the whole event is intercepted before the state machine below
		// runs.
		if (gestureDetector.onTouchEvent(ev)) {
			cancelChildLongPress(ev);
			return true;
		}
		
		final int action = ev.getAction();
		// Masking drops the pointer index bits, so ACTION_POINTER_DOWN from any finger matches its
		// case.
		final int action_index = action & MotionEvent.ACTION_MASK;
		switch (action_index) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture resets the state and the down point; screenManager also receives the
			// down event so that a later scroll measures from it.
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
			// Once a second finger or a long click has claimed the gesture, moves are not
			// considered for scrolling.
			if(gestureType == GestureType.MULTI_TOUCH
					|| gestureType == GestureType.LONG_CLICK) {
				break;
			}
			yVelocity = updateVelocity(ev);
			// The deltas are measured only until the slop is crossed and then stay frozen until
			// the next down, so the direction choice below rests on the first movement past the
			// slop.
			if(!hasTouchSlop) {
				deltaX = Math.abs(ev.getX() - downX);
				deltaY = Math.abs(ev.getY() - downY);
				hasTouchSlop = isBeyondSlop(deltaX, deltaY);
			}
			// Past the slop no child may still fire a long press, whichever direction wins.
			if(hasTouchSlop) {
				cancelChildLongPress(ev);
				// mostly horizontal movement scrolls between the screens
				if (deltaY <= deltaX * scrollRatio) {
					// For example deltaX 20 and deltaY 8 scroll when 8 <= 20 * scrollRatio;
					// returning true intercepts the gesture, and the move is also passed to
					// screenManager so scrolling starts from this event.
					gestureType = GestureType.SCROLL;
					screenManager.onTouchEvent(ev, action_index);
					return true;
				}
				if (!(Math.abs(ev.getY() - downY) < verticalSlop) && Math.abs(yVelocity) < minFlingVelocity) {
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger only counts while no gesture has been chosen; after a scroll or long
			// click has started, it changes nothing.
			if (ev.getPointerCount() > 1 && gestureType == GestureType.RESET) {
				gestureType = GestureType.MULTI_TOUCH;
				cancelChildLongPress(ev);
			}
			break;
		default:
			break;
		}

		// Events not claimed above go on to the children.
		return false;
	}
	
	/**
	 * Either axis alone suffices and the comparison is strict; with a slop of 16, a move of (16,
	 * 0) stays inside and (17, 0) crosses it.
	 */
	private boolean isBeyondSlop(float deltaX, float deltaY) {
		final int touchSlop = getTouchSlop();
		return Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop;
	}
	
	/**
	 * The tracker keeps accumulating moves, and the velocity is computed with a unit of 1000
	 * before the vertical component is read.
	 */
	private float updateVelocity(MotionEvent ev) {
		velocityTracker.addMovement(ev);
		velocityTracker.computeCurrentVelocity(1000);
		return velocityTracker.getYVelocity();
	}
	
	/**
	 * Clears the item-effect moving flag and cancels long presses on the current screen and on
	 * each of its direct children; other screens are left alone.
	 */
	private void cancelChildLongPress(MotionEvent ev) {
		ItemEffectManager.getInstance().setMoving(false);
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

	/**
	 * The stroke callbacks other than onPinch return false, so they never make the detector
	 * consume an event.
	 */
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

		// For example scale 0.8 at angle 10 qualifies, while scale 0.9 or angle 20 do not; the
		// check also requires that no scroll or long click has claimed the gesture.
		boolean result = false;
		// pinching in on the workspace opens the screen edit mode
		if ((gestureType == GestureType.RESET || gestureType == GestureType.MULTI_TOUCH)
				&& Math.abs(angle) < 15.0f
				&& scale < 0.85f) {
			// Item effects are released before sending the same message the screens' long-click
			// listener sends; switching to MULTI_SCALE makes later pinch callbacks of the same
			// gesture fail the check, so the message goes out once per gesture.
			ItemEffectManager.getInstance().release();
			StatisticsReporter.reportEvent(getContext(),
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
		// Registration makes this view reachable through ReceiverRegistry, MessageDispatcher and
		// MessageQueue; cleanup removes all three.
		ReceiverRegistry.getInstance().register(this);
		MessageDispatcher.getInstance().register(this);
		MessageQueue.getInstance().add(this);
		// The bounds use the full display size, not this view's measured size, since init runs
		// before layout.
		screenBounds.set(getPaddingLeft(), 0, DisplayUtil.getScreenWidth(getContext()) - getPaddingRight(),
				DisplayUtil.getScreenHeight(getContext()) - getPaddingBottom());
		dragHandler = new DragHelper(this, getContext());
		cellLayoutHelper = new CellDragController(getContext());

		gestureDetector = new StrokeDetector(getContext(), this);
		// The screen transition effect is restored from the adding-tool preferences at startup;
		// message 11 changes it later.
		int effecType = AddingToolPrefs.loadInt(getContext(), "adding_tool_effect");
		setScreenEffect(effecType);
		// If settings are not yet initialised the listener is never added, and search bar changes
		// then no longer reach the screens.
		try {
			SettingsModule.getSettingStore().addChangeListener(searchBarListener);
		} catch (SettingsNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Screens are appended in list order, so the list order becomes the screen index order.
	 */
	public void addScreens(List<ScreenFragment.CellState> states) {
		for (ScreenFragment.CellState state : states) {
			addView(createFragment(state));
		}
		// The scroll range is updated after all screens are added because getHomeScreenIndex scans
		// the children for the home flag.
		updateScrollRange(getChildCount(), getHomeScreenIndex());
	}

	@NonNull
	private ScreenFragment createFragment(ScreenFragment.CellState state) {
		// Each fragment gets its own EditLongClickListener, so a long press on empty screen space
		// goes there rather than to the drag path in onLongClick.
		ScreenFragment fragment = new ScreenFragment(getContext());
		fragment.setOnLongClickListener(new EditLongClickListener());
		fragment.setCellState(state);
		return fragment;
	}

	/**
	 * Reports two statistics events and sends the same message as a qualifying pinch in onPinch;
	 * returning true consumes the long click.
	 */
	class EditLongClickListener implements GLView.OnLongClickListener {

		@Override
		public boolean onLongClick(GLView view) {
			StatisticsReporter.reportEvent(Workspace.this.getContext(),
					"launcher_screen_edit_longpress");
			StatisticsReporter.reportEvent(Workspace.this.getContext(),
					"launcher_icon_edit_desk");
			MessageDispatcher.getInstance().send(-1, 7, 0, null);
			return true;
		}

	}

	/**
	 * Each item's rank selects the screen child, so addScreens must run first; the type checks run
	 * in the order shown, and the first match decides which view is built.
	 */
	public void addItems(List<ScreenItemView.ItemBounds> items) {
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
			// When no child exists for the rank, getChildAt gives null and the item is not added.
			CellLayout cellLayout = ((CellLayout) getChildAt(itemParams.getRank()));
			if (cellLayout != null) {
				cellLayout.addViewToEmptyCell(itemParams.getCellX(),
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
		itemView.setCurrentItem(itemParams);
		return itemView;
	}

	/**
	 * Clicks open through ItemClickListener and long clicks start a drag through this workspace.
	 */
	private ItemView createFolderView(GLLayoutInflater inflater, ScreenItemView.ItemBounds itemParams) {
		ItemView itemView = (ItemView) inflater.inflate( R.layout.screen_folder_view, null);
		itemView.setOnClickListener(new ItemClickListener());
		itemView.setOnLongClickListener(this);
		itemView.setCurrentItem(itemParams);
		return itemView;
	}

	/**
	 * Also accepts a FolderInfo and inflates the folder layout for it, so callers with a mixed
	 * list need no type check.
	 */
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
		itemView.setCurrentItem(itemParams);
		return itemView;
	}

	@Override
	public void onDragStart(DragPreviewListener source, Object info, int action) {
		Log.d(TAG, "onDragStart");
		dragHandler.start(this);
	}

	@Override
	public void onDragEnd() {
		Log.d(TAG, "onDragEnd");
		dragHandler.stop();
	}

	@Override
	public void onPageChanged(int scrollX, boolean finish) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onDrop(DragSession.DragInfo dragInfo) {
		Log.d(TAG, "onDrop");
		// Drops land only on the current screen; when that is not a CellLayout the dragged view is
		// simply restored.
		GLView currentScreen = getCurrentScreenView();
		if (currentScreen instanceof CellLayout) {
			// prepareDropView supplies the view to place, either the dragged content itself or a
			// new hidden item built for content coming from outside the screens.
			final GLView dragView = prepareDropView(dragInfo);
			if (dragView == null) {
				restoreDragView(dragInfo);
			} else {
				dragInfo.dragView.getContent().getGLParent();
				// tryDropOnCell fills dropTargetState; on true the view took a cell, and on false
				// the type chooses among a merge with an icon (1), an add to a folder (2) or a
				// rejection (any other value).
				CellDragController.DropTargetState dropTargetState = new CellDragController.DropTargetState();
				dropTargetState.type = 0;
				if (cellLayoutHelper.tryDropOnCell(dragView, dragInfo, (CellLayout) currentScreen,
						dropTargetState)) {
					// getLayoutItems reports every item of the current screen whose stored cell no
					// longer matches its layout cell, so neighbours shifted by the drop are saved
					// as well.
					if (workspaceListener != null) {
						workspaceListener.updateItemPositions(
								getLayoutItems((CellLayout) getCurrentScreenView()), this);
					}
					// A picker item only reserved a cell with a placeholder view, so the
					// placeholder is removed and the real item is built at the computed cell; the
					// first non-null source on the picker item decides what is added.
					if (dragInfo.dragView.getContent() instanceof WidgetItemView) {
						((CellLayout) currentScreen).removeView(dragView);
						WidgetItemView dragItem = (WidgetItemView) dragInfo.dragView
								.getContent();
						int[] cellInfo = cellLayoutHelper.computeDropCell(dragInfo,
								getCurrentScreenView());
						// With no computable cell nothing is added and the add error toast is
						// shown.
						if (cellInfo != null) {
							if (workspaceListener != null) {
								workspaceListener.updateItemPositions(
										getLayoutItems((CellLayout) getCurrentScreenView()), this);
							}
							if (null != dragItem.getProviderInfo()) {
								addToScreen(dragItem.getProviderInfo(), cellInfo);
							} else if (null != dragItem.getExtraInfo()) {
								addToScreen(dragItem.getExtraInfo(), cellInfo);
							} else if (null != dragItem.getResolveInfo()) {
								// A shortcut needs its creation activity to return, so the chosen
								// cells wait in pendingShortcutCells until addShortcutToPending
								// consumes them.
								pendingShortcutCells = cellInfo;
								AppWidgetHelper.requestShortcut(dragItem.getResolveInfo(), (Activity) getContext());
							} else if (null != dragItem.getCellInfo()) {
								addToScreen(dragItem.getCellInfo(), cellInfo);
							}
						} else {
							ToastUtil.showToast(getContext(), R.string.cell_addview_error, 0);
						}
						// Every picker drop ends by finishing the drag view and showing the picker
						// item again.
						restoreDragView(dragInfo);
					} else {
						// When the placed view is a new copy rather than the dragged view, its
						// cell and span are copied into the item and saved; the original is then
						// removed from its old container through removeItem, which also handles
						// folder membership.
						CellGrid.LayoutParams params = (CellGrid.LayoutParams) dragView.getLayoutParams();
						CellItemHost cellItem = (CellItemHost) dragView;
						if (dragView != dragInfo.dragView.getContent()) {
							if (workspaceListener != null) {
								ScreenItemView.ItemBounds item = (ScreenItemView.ItemBounds) cellItem.getCurrentItem();
								item.setCellX(params.cellX);
								item.setCellY(params.cellY);
								item.setSpanX(params.spanX);
								item.setSpanY(params.spanY);
								workspaceListener.saveItem(item, this);
							}
							if (((CellItemHost) dragInfo.dragView.getContent()).isDragging()) {
								GLView v = dragInfo.dragView.getContent();
								removeItem(v,
										((CellItemHost) v).getCurrentItem());
							} 
						}
					}
				} else if (dropTargetState.type == 1) {
					// dropped on an icon: both items are merged into a new folder
					((Folder) ReceiverRegistry.getInstance().get(9)).closeWithoutAnimation();
					// The dragged content is detached from its parent if still marked as dragging,
					// so the old container no longer holds it during the animation.
					final GLView thumbView = dragInfo.dragView.getContent();
					final ItemView.ItemInfo sourceInfo = ((CellItemHost) thumbView).getCurrentItem();
					if (((CellItemHost) thumbView).isDragging() && thumbView != null) {
						GLViewParent parent = thumbView.getGLParent();
						if (parent != null) {
							((GLViewGroup) parent).removeView(thumbView);
						}
					}
					final GLView target = dropTargetState.target;
					final ItemView.ItemInfo targetInfo = ((CellItemHost) target).getCurrentItem();
					// The merge runs only after the drag view has animated onto the target; the
					// new folder takes the dragged folder item's folder title when the target is
					// that folder's drag source view, and otherwise gets no label.
					Runnable prepareLaunch = new Runnable() {
						@Override
						public void run() {
							if (targetInfo != null
									&& targetInfo instanceof ScreenItemView.ItemBounds) {
								ScreenItemView.ItemBounds item = (ScreenItemView.ItemBounds) targetInfo;
								ItemConstants folder = ReceiverRegistry.getInstance().get(9);
								GLView firstFolderIcon = folder != null ? ((Folder) folder).getDragSourceView() : null;
								FolderItemView.FolderItemInfo f;
								String firstFolderIconLable;
								if (target == firstFolderIcon
										&& sourceInfo != null
										&& sourceInfo instanceof FolderItemView.FolderItemInfo
										&& (f = (FolderItemView.FolderItemInfo) sourceInfo).getFolderInfo() != null
										&& f.getFolderInfo() instanceof ScreenFolderView.FolderInfo) {
									f.getFolderInfo();
									firstFolderIconLable = f.getFolderInfo().getTitle();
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
					// The drag view animates so its icon centre meets the target icon's centre;
					// for icon bounds left 40 and width 96, a size[0] of 60 and padding 10, x = 40
					// + 48 - 60 - 10 = 18, and y is lifted by 96 / 2.5 = 38.
					ItemView folder1 = (ItemView) target;
					Rect r = new Rect();
					folder1.getIconBounds(r);
					ItemView folder2 = (ItemView) thumbView;
					// In preview mode the screens are drawn scaled, so the icon centre is scaled
					// by ScreenPreItemView.scale and offset by half the width difference (1080
					// content and 720 item give 180) and by topOffset before the drag view's own
					// size and the padding are subtracted.
					if(DragController.sDragEnabled){
						ViewGroup.LayoutParams vlp = dragView.getLayoutParams();
						if(vlp instanceof CellGrid.LayoutParams){
							CellGrid.LayoutParams lp = (CellGrid.LayoutParams) vlp;
							// in preview mode the screens are drawn scaled down
							int lefts = (ScreenPreItemView.contentWidth - ScreenPreItemView.itemWidth)/2;
							int tops = ScreenPreItemView.topOffset;
							float proportions = ScreenPreItemView.scale;
							int center[] = {r.width() / 2, r.height() / 2};
							int size[] = folder2.toCellCoordinates(thumbView.getWidth(), thumbView
									.getHeight());
							GLView parent = (GLView) folder1.getGLParent();
							int x = (int) (lefts + (r.left + center[0])  * proportions - size[0] - parent.getPaddingLeft());
							int y = (int) (tops + proportions * (center[1] + r.top) - size[1] - parent.getPaddingTop());
							// The scale shrinks the drag icon to the target's icon width, for
							// example 96 / 120 = 0.8.
							float scale = (float) r.width()
									/ folder2.getIconView().getWidth();
							int dy = (int) (r.width() / 2.5f);
							dragInfo.dragView.animateToViewScaled(folder1, 200, x,
									y - dy, scale, prepareLaunch);
						}
					}else{
						// Outside preview mode the same target position is computed in unscaled
						// parent coordinates.
						int center[] = {r.width() / 2, r.height() / 2};
						int size[] = folder2.toCellCoordinates(thumbView.getWidth(), thumbView
								.getHeight());
						GLView parent = (GLView) folder1.getGLParent();
						int x = r.left + center[0] - size[0] - parent.getPaddingLeft();
						int y = center[1] + r.top - size[1] - parent.getPaddingTop();
						float scale = (float) r.width()
								/ folder2.getIconView().getWidth();
						int dy = (int) (r.width() / 2.5f);
						dragInfo.dragView.animateToViewScaled(folder1, 200, x,
								y - dy, scale, prepareLaunch);
					}
					
					((ItemView) target).setDragEffect(new RectMoveEffect((ItemView) target, null, null));
					((ItemView) target).resetDragEffect();
				} else if (dropTargetState.type == 2) {
					// dropped on an existing folder: the item is added to it
					final GLView thumbView = dragInfo.dragView.getContent();
					// The source item is captured before the view is detached so the delayed
					// runnable can still convert it.
					final ItemView.ItemInfo sourceInfo = ((CellItemHost) thumbView).getCurrentItem();
					if (((CellItemHost) thumbView).isDragging() && thumbView != null) {
						GLViewParent parent = thumbView.getGLParent();
						if (parent != null) {
							((GLViewGroup) parent).removeView(thumbView);
						}
					}
					final GLView target = dropTargetState.target;
					// Only a folder view can receive the item here; any other target restores the
					// drag.
					if (target instanceof ScreenFolderView) {
						// After the animation the source becomes a folder item of the target
						// folder, the folder icon is redrawn and only that new entry is stored; a
						// source still marked as dragging is then removed from where it came from.
						Runnable prepareLaunch = new Runnable() {
							@Override
							public void run() {
								final ItemView.ItemInfo targetInfo = ((CellItemHost) target).getCurrentItem();
								if (targetInfo != null
										&& targetInfo instanceof ScreenFolderView.FolderInfo) {
									ScreenFolderView.FolderInfo folderInfo = (ScreenFolderView.FolderInfo) targetInfo;
									FolderItemView.FolderItemInfo f = FolderItemView.FolderItemInfo.fromItemInfo(
											sourceInfo, folderInfo);
									folderInfo.addItem(f);
									folderInfo.owner.updateIcon();
									if (Workspace.this.workspaceListener != null) {
										List<FolderItemView.FolderItemInfo> list = new ArrayList<FolderItemView.FolderItemInfo>();
										list.add(f);
										Workspace.this.workspaceListener.addFolderItems(folderInfo,
												list, Workspace.this);
									}
								}
								if (((CellItemHost) thumbView).isDragging()) {
									Workspace.this.removeItem(thumbView, sourceInfo);
									if (sourceInfo instanceof FolderItemView.FolderItemInfo) {
										FolderItemView.FolderItemInfo f = (FolderItemView.FolderItemInfo) sourceInfo;
										f.getFolderInfo().removeItem(f);
										if (Workspace.this.workspaceListener != null) {
											Workspace.this.workspaceListener.removeFolderItem(f,
													Workspace.this);
										}
									}
								}
								thumbView.setVisibility(0);
							}
						};

						// The animation geometry matches the merge case above, in both preview and
						// normal mode.
						ScreenFolderView folder1 = (ScreenFolderView) target;
						Rect r = new Rect();
						folder1.getIconBounds(r);
						ItemView folder2 = (ItemView) thumbView;
						if(DragController.sDragEnabled){
							ViewGroup.LayoutParams vlp = dragView.getLayoutParams();
							if(vlp instanceof CellGrid.LayoutParams){
								CellGrid.LayoutParams lp = (CellGrid.LayoutParams) vlp;
								int lefts = (ScreenPreItemView.contentWidth - ScreenPreItemView.itemWidth)/2;
								int tops = ScreenPreItemView.topOffset;
								float proportions = ScreenPreItemView.scale;
								int center[] = {r.width() / 2, r.height() / 2};
								int size[] = folder2.toCellCoordinates(thumbView.getWidth(), thumbView.getHeight());
								GLView parent = (GLView) folder1.getGLParent();
								int x = (int) (lefts + (r.left + center[0])  * proportions - size[0] - parent.getPaddingLeft());
								int y = (int) (tops + proportions * (center[1] + r.top) - size[1] - parent.getPaddingTop());
								float scale = (float) r.width() / folder2.getIconView().getWidth();
								int dy = (int) (r.width() / 2.5f);
								dragInfo.dragView.animateToViewScaled(folder1, 200, x,
										y - dy, scale, prepareLaunch);
							}
						}else{
							int center[] = {r.width() / 2, r.height() / 2};
							int size[] = folder2.toCellCoordinates(thumbView.getWidth(), thumbView.getHeight());
							GLView parent = (GLView) folder1.getGLParent();
							int x = r.left + center[0] - size[0] - parent.getPaddingLeft();
							int y = center[1] + r.top - size[1] - parent.getPaddingTop();
							float scale = (float) r.width() / folder2.getIconView().getWidth();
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
					if (dragInfo.dragView.getContent() instanceof FolderItemView) {
						// A rejected folder item goes back into its folder at its old index, and
						// the folder icon is refreshed when the folder has an owner view.
						FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) ((FolderItemView) dragInfo.dragView
								.getContent()).getCurrentItem();
						ScreenFolderView.FolderInfo folder = folderItem.getFolderInfo();
						folder.addItem(folderItem, folderItem.getIndex());
						if (folder.owner != null) {
							folder.owner.updateIcon();
						}
					}
					if (dragInfo.dragView.getContent() instanceof ScreenFolderView) {
						ItemView.ItemInfo itemParams = ((ScreenFolderView) dragInfo.dragView
								.getContent()).getCurrentItem();
						if (itemParams instanceof ScreenFolderView.FolderInfo) {
							((ScreenFolderView.FolderInfo) itemParams).rebindItems();
						}

					}
					// The item is shown again, and marking the drop unaccepted sends
					// onDropCompleted to its failure branch, which re-registers the view in its
					// cell.
					restoreDragView(dragInfo);
					dragInfo.accepted = false;
					showAddError();
				}
			}
		} else {
			restoreDragView(dragInfo);
		}
	}

	/**
	 * The target is removed from its cell layout and cleaned up before createFolder runs, so the
	 * new folder can take the target's cell; item supplies that cell and span.
	 */
	public void mergeIntoFolder(ScreenItemView.ItemBounds item, GLView target, GLView dragView,
			ItemView.ItemInfo sourceInfo, ItemView.ItemInfo targetInfo,
			boolean requestLayout, String defaultlabel) {

		CellLayout cellLayout = (CellLayout) target.getGLParent();
		if (cellLayout != null) {
			cellLayout.removeView(target);
			target.cleanup();
		}
		// A source that came from another cell or a folder is removed from there before the folder
		// is built.
		if (((CellItemHost) dragView).isDragging()) {
			removeItem(dragView, sourceInfo);
		}

		createFolder(cellLayout, sourceInfo, targetInfo, item,
				requestLayout, defaultlabel);
	}

	/**
	 * For example removing one item from a folder of three leaves two and just redraws the icon,
	 * while removing one of two leaves a single item, so the folder is replaced by that item on a
	 * screen or in the dock.
	 */
	public void removeItem(GLView view, ItemView.ItemInfo params) {
		// removes an item from the screen or from its folder
		if (view != null) {
			// The view is detached first when it has a parent; a null view skips this and only the
			// item data is updated.
			GLViewParent parent = view.getGLParent();
			if (parent != null) {
				((GLViewGroup) parent).removeView(view);
			}
		}
		if (params instanceof FolderItemView.FolderItemInfo) {
			FolderItemView.FolderItemInfo folderItem = (FolderItemView.FolderItemInfo) params;
			ScreenFolderView.FolderInfo folder = folderItem.getFolderInfo();
			folder.removeItem(folderItem);
			if (workspaceListener != null) {
				workspaceListener.replaceFolderItems(folder, this);
			}
			// a folder left with one item is replaced by that item
			if (folder.getItems().size() == 1) {
				FolderItemView.FolderItemInfo f = folder.getItems().get(0);
				GLViewGroup recipient = (GLViewGroup) folder.owner.getGLParent();
				if (recipient instanceof ScreenFragment) {
					moveFolderItemToScreen(folder, f);
				} else if (recipient instanceof DockLayout) {
					((Dock) ReceiverRegistry.getInstance().get(3)).convertFolderItemToView(folder, f);
				}
				if (workspaceListener != null) {
					workspaceListener.removeFolderItem(f, this);
				}
			} else {
				folder.owner.updateIcon();
			}
		} else {
			if (workspaceListener != null) {
				workspaceListener.removeItem(params, this);
			}
		}
	}

	/**
	 * The remaining item takes the folder's screen, cell and span, with a new generated type and
	 * the folder entry's id, kind, title, icon, action and badge; folder.owner must sit in a
	 * ScreenFragment because of the cast.
	 */
	public GLView moveFolderItemToScreen(
			ScreenFolderView.FolderInfo folder,
			FolderItemView.FolderItemInfo folderItem) {
		GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
		ScreenItemView.ItemBounds item = new ScreenItemView.ItemBounds(folder.getRank(),
				folder.getCellX(), folder.getCellY(), folder.getSpanX(),
				folder.getSpanY());
		item.setType(ItemIdGenerator.generateId(getContext()));
		item.setId(folderItem.getId());
		item.setKind(folderItem.getKind());
		item.setTitle(folderItem.getTitle());
		item.setIcon(folderItem.getIcon());
		item.setAction(folderItem.getAction());		
		item.setBadgeCount(folderItem.getBadgeCount());
		ItemView itemView = createItemView(inflater, item);
		// The folder view leaves the screen before the new view is added, since addViewToEmptyCell
		// needs the cell free.
		ScreenFragment wp = (ScreenFragment) folder.owner.getGLParent();
		wp.removeView(folder.owner);
		wp.addViewToEmptyCell(folder.getCellX(),
				folder.getCellY(), itemView, folder.getSpanX(), folder.getSpanY());
		// The folder record is removed and the single item saved in its place.
		if (workspaceListener != null) {
			workspaceListener.removeItem(folder, this);
			workspaceListener.saveItem(item, this);
		}
		return itemView;
	}

	private void createFolder(CellLayout cellLayout, ItemView.ItemInfo sourceParams,
			ItemView.ItemInfo targetParams, ScreenItemView.ItemBounds params,
			boolean launch, String label) {
		// The folder gets fresh generated values for both type and id and records the current
		// screen's id as its extra, so it assumes the current screen owns cellLayout.
		ScreenFolderView.FolderInfo folderInfo = new ScreenFolderView.FolderInfo(null,
				params.getRank(), params.getCellX(), params.getCellY(),
				params.getSpanX(), params.getSpanY());
		folderInfo.setType(ItemIdGenerator.generateId(getContext()));
		folderInfo.setExtra(getCurrentScreenId());
		folderInfo.setId(ItemIdGenerator.generateId(getContext()));
		if(label != null)
			folderInfo.setTitle(label);
		// The target is added before the source, so the item that was already on the screen
		// becomes the folder's first entry.
		folderInfo.addItem(FolderItemView.FolderItemInfo.fromItemInfo(targetParams,
				folderInfo));
		folderInfo.addItem(FolderItemView.FolderItemInfo.fromItemInfo(sourceParams,
				folderInfo));
		final ScreenFolderView folderView = (ScreenFolderView) GLLayoutInflater.from(getContext()).inflate(
				R.layout.screen_folder_view, null);
		folderView.setOnClickListener(new ItemClickListener());
		folderView.setOnLongClickListener(this);
		folderView.setCurrentItem(folderInfo);

		// Persistence runs only when the folder view took the cell: the target's own record is
		// removed, both entries are stored under the folder, and the kind is set to 3 before the
		// folder itself is saved.
		if (cellLayout.addViewToEmptyCell(folderInfo.getCellX(),
				folderInfo.getCellY(), folderView, folderInfo.getSpanX(),
				folderInfo.getSpanY())) {
			if (workspaceListener != null) {
				workspaceListener.removeItem(targetParams, this);
				workspaceListener.addFolderItems(folderInfo, folderInfo.getItems(),
						this);
				folderInfo.setKind(3);
				workspaceListener.saveItem((ItemView.ItemInfo) folderInfo, (GLView) this);
			}
			if (launch) {
				// The new folder opens by a simulated click after 600 in preview mode and after 30
				// otherwise.
				int delay = DragController.sDragEnabled ? 600 : 30;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						folderView.performClick();
					}
				}, delay);

			}
		}
	}

	/**
	 * Returns either the dragged content itself or a new hidden item view built for content that
	 * does not yet belong to a screen.
	 */
	private GLView prepareDropView(DragSession.DragInfo dragInfo) {
		GLView dragView;
		final GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
		ScreenFragment workspace = (ScreenFragment) getCurrentScreenView();
		int currentScreen = indexOfChild(workspace);

		// A picker item gets a blank 1 by 1 item view whose layout params are built from the
		// picker item's cell values; the real item is created in onDrop once the cell is known.
		if (dragInfo.dragView.getContent() instanceof WidgetItemView) {
			WidgetItemView drawInfo = (WidgetItemView) dragInfo.dragView
					.getContent();
			dragView = createItemView(inflater, new ScreenItemView.ItemBounds(
					currentScreen, 0, 0, 1, 1));
			dragView.setLayoutParams(new CellGrid.LayoutParams(0, 0,
					drawInfo.getCellX(), drawInfo.getCellY()));
			dragView.setVisibility(4);
		} else {
			dragView = dragInfo.dragView.getContent();
			ItemView.ItemInfo info = ((CellItemHost) dragView).getCurrentItem();
			Log.i(TAG," workspace readyIconView  itemParams.getIsNewInstall()   "+info.isChecked());
			// On a kind 1 item the checked flag marks a newly installed app (addAppItem sets it
			// from isNewInstalled); the first drop clears it in the item, in AppManager and on the
			// workspace and dock views.
			if (info.isChecked() && info.getKind() == 1) {
				info.setChecked(false);
				AppInfo appInfo = AppManager.getInstance().getAppById(info.getId());
				ArrayList<AppInfo> list = new ArrayList<AppInfo>(1);
				list.add(appInfo);
				AppManager.getInstance().clearNewInstalledFlags(list);
				updateAppItems(list);
				((Dock) ReceiverRegistry.getInstance().get(3)).updateAppInfos(list);
			}

			// items dragged from outside the workspace get a new screen item
			if (!(dragView.getGLParent() instanceof ScreenFragment)) {
				// The copy keeps the item's id, kind, title, action, icon, badge and checked state
				// and takes a new generated type and the current screen's id; a folder copy also
				// keeps its entry list.
				ItemView.ItemInfo itemParams = ((CellItemHost) dragView).getCurrentItem();
				ScreenItemView.ItemBounds params;
				if (itemParams instanceof ScreenFolderView.FolderInfo) {
					params = new ScreenFolderView.FolderInfo(
							((ScreenFolderView.FolderInfo) itemParams).getItems(), currentScreen, 0, 0, 1, 1);
				} else {
					params = new ScreenItemView.ItemBounds(currentScreen, 0, 0, 1, 1);
				}
				params.setType(ItemIdGenerator.generateId(mContext));
				params.setId(itemParams.getId());
				params.setKind(itemParams.getKind());
				params.setTitle(itemParams.getTitle());
				params.setAction(itemParams.getAction());
				params.setExtra(workspace.getCellState().getExtra());
				params.setIcon(itemParams.getIcon());
				params.setBadgeCount(itemParams.getBadgeCount());
				params.setChecked(itemParams.isChecked());
				dragView = createItemView(inflater, params);
				// The copy starts at cell 0,0 with span 1 by 1 and stays hidden; tryDropOnCell
				// decides its real cell.
				dragView.setLayoutParams(new CellGrid.LayoutParams(0, 0,
						1, 1));
				dragView.setVisibility(4);

			}
		}
		return dragView;
	}

	/**
	 * Finishes the drag view and makes the original content visible again; used on every path that
	 * abandons a drop.
	 */
	private void restoreDragView(DragSession.DragInfo dragInfo) {
		dragInfo.dragView.finish();
		dragInfo.dragView.getContent().setVisibility(0);
	}

	@Override
	public void onDragEnter(DragSession.DragInfo d) {
		Log.d(TAG, "onDragEnter");
	}

	@Override
	public void onDragOver(DragSession.DragInfo d) {
		// The drop cell is computed from the current screen before anything else; the drag helper
		// still receives every position, even when no cell results.
		int[] pixelXY = cellLayoutHelper.computeDropCell(d, getCurrentScreenView());
		dragHandler.onMove(d.x, d.y);
		ScreenFragment currentScreen = ((ScreenFragment) getCurrentScreenView());
		if (pixelXY == null) {
			// no screen under the drag, so there is nothing to outline
			return;
		}
		// The four values from computeDropCell describe the candidate region, which is tested for
		// free space, for an occupying view and for a view at its origin.
		boolean spaceExist = currentScreen.isRegionFree(pixelXY[0], pixelXY[1], pixelXY[2], pixelXY[3]);
		GLView reocupiedView = ((ScreenFragment) getCurrentScreenView()).findViewInRegion(pixelXY[0],
				pixelXY[1], pixelXY[2], pixelXY[3]);
		GLView targetView = ((ScreenFragment) getCurrentScreenView()).getViewAt(pixelXY[0],
				pixelXY[1]);
		// An occupied region shows no outline unless the view at the origin is the dragged item
		// itself.
		if (!spaceExist && targetView != d.dragView.getContent()
				&& reocupiedView != null) {
			// no outline where the item cannot be placed
			currentScreen.setDragPreview(null, null);
		} else if (targetView instanceof ItemView
				&& ((ItemView) targetView).isAnimating()) {
			// no outline over a folder
			currentScreen.setDragPreview(null, null);
		} else {
			currentScreen.setDragPreview(d.dragView.getContent(), pixelXY);
		}
		// close the icon menu once the item has been dragged far enough
		if (((IconMenuView) ReceiverRegistry.getInstance().get(13)).isVisible()
				&& (int) Math.sqrt(Math.pow(d.downX - d.x, 2.0) + Math.pow(d.downY - d.y, 2.0)) > 30) {
			MessageDispatcher.getInstance().send(-1, 13, 1, null);
		}
	}

	@Override
	public void onDragExit(DragSession.DragInfo d) {
		// The cell helper is told of an enter and then an exit on the current screen before its
		// drag outline is cleared; both calls assume the current screen is a ScreenFragment.
		cellLayoutHelper.onDragEnter((CellLayout) getCurrentScreenView());
		cellLayoutHelper.onDragExit(getCurrentScreenView());
		((ScreenFragment) getCurrentScreenView()).setDragPreview(null, null);
	}

	public void onDragMove(DragSession.DragInfo d, int x, int y, PointF vec) {
	}

	@Override
	public boolean acceptDrop(DragSession.DragInfo d) {
		return true;
	}

	@Override
	public void getBounds(Rect rect) {
		// Reports this view's bounds in its parent's coordinates.
		rect.left = getLeft(); 
		rect.top = getTop();
		rect.right = getRight();
		rect.bottom = getBottom();
	}

	public void getLocationInDragLayer(int[] loc) {

	}

	public boolean isFlingTarget() {
		return false;
	}

	public void onDragCancel() {

	}

	@Override
	public void onDropCompleted(GLView target, DragSession.DragInfo info, boolean success,
			boolean isDropExit) {
		Log.d(TAG, "onDropCompleted");
		// An accepted drop that left the workspace is removed from storage only when its view
		// ended up without a parent, meaning the receiving container did not keep this view
		// attached.
		if (isDropExit && info.accepted) {
			DragView dragView = info.dragView;
			if (dragView != null) {
				GLView convertView = dragView.getContent();
				ItemView.ItemInfo itemParams = ((CellItemHost) convertView)
						.getCurrentItem();
				// the item was taken over by another container
				if (workspaceListener != null && convertView.getGLParent() == null) {
					workspaceListener.removeItem(itemParams, this);
				}
			}

		} else {
			// the drop failed, the dragged view must be visible again
			DragView dragView = info.dragView;
			if (dragView != null) {
				// On failure the original view is shown again and registered back with its
				// CellLayout, undoing the unregisterView in startDragFromView.
				GLView originDragView = dragView.getContent();
				originDragView.setVisibility(0);
				GLViewParent p = originDragView.getGLParent();
				if (p != null && p instanceof CellLayout) {
					((CellLayout) p).registerView(originDragView);
				}
			}
			dragView.finish();
		}
		// These notifications and unlockInput run after every drop and pair with the messages and
		// lockInput sent when startDragFromView began the drag.
		MessageDispatcher.getInstance().send(getType(), 6, 1, null);
		MessageDispatcher.getInstance().send(-1, 10, 3, null);
		LauncherApplication.getInstance().getLauncherActivity().unlockInput();
		IconMenuView m = (IconMenuView) ReceiverRegistry.getInstance().get(13);
		// The delete zone of the icon menu is hidden only while the menu is visible.
		if (m.isVisible()) {
			m.hideDeleteZone();
		}

	}

	@Override
	public boolean onMessage(int sender, int what, Message msg) {
		// Only cases 0 and 6 leave the switch with break; every other case returns true at once,
		// so the code after the switch runs only for those two.
		switch (what) {
		// The soft keyboard is hidden before exiting edit mode; a null message exits with mode 0.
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
			// Long clicks are disabled first, so an item long click during edit mode does not
			// start a drag directly.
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
			// Nothing happens without a listener; otherwise the screen at arg1 is removed and
			// cleaned up, the count updated, storage told, and positions rewritten by
			// saveScreenOrder.
			if (workspaceListener != null) {
				ScreenFragment screen = (ScreenFragment) getChildAt(msg.arg1);
				removeView(screen);
				screen.cleanup();
				updateScreenCount(getChildCount());
				workspaceListener.onScreenRemoved(screen.getCellState(), this);
				saveScreenOrder();
			}
			return true;
		case 8:
			// msg.obj must be the item view to delete, and deleteItemView does nothing without a
			// listener.
			deleteItemView((GLView) msg.obj);
			return true;
		case 9:
			if (workspaceListener != null) {
				int index = msg.arg1;
				// The home flag moves to arg1 on every screen even without a stored screen at that
				// index; it is persisted only when the child exists.
				setHomeScreen(index);
				ScreenFragment item = (ScreenFragment) getChildAt(index);
				if (item != null) {
					ScreenFragment.CellState state = item.getCellState();
					workspaceListener.saveHomeScreen(state, this);
					return true;
				}
			}
			return true;
		case 10:
			// The wallpaper background is copied into the scroller and the workspace redrawn.
			Drawable background = backgroundHelper.getBackground();
			screenManager.setBackground(background);
			invalidate();
			return true;
		case 11:
			setScreenEffect(msg.arg1);
			return true;
		case 13:
			// msg.obj must be an ItemView; its item is removed with the same folder handling as
			// removeItem.
			ItemView itemView = (ItemView) msg.obj;
			removeItem(itemView, itemView.getCurrentItem());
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
		// Widgets and FakeInfo items are placed in the first vacant cell of the current screen,
		// while a ResolveInfo starts the shortcut activity whose result arrives later.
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
		// The bundle carries a package, a class name, an action for FakeInfo items and the badge
		// count; with all three strings empty there is nothing to match.
		Bundle data = msg.getData();
		String mpackageName = data.getString("package");
		String mclassName = data.getString("class_name");
		String fake_action = data.getString("fake_action");		
		int msgcount = data.getInt("msg_count");
		if(TextUtils.isEmpty(mpackageName) && TextUtils.isEmpty(mclassName) && TextUtils.isEmpty(fake_action)){
			return;
		}		
		// Only items placed directly on screens and entries inside their folders are matched; dock
		// items are not visited here.
		for (int i = 0, screenCount = getChildCount();i<screenCount;i++) {
			GLViewGroup wp = (GLViewGroup) getChildAt(i);
			for (int j = 0, childCount = wp.getChildCount();j<childCount;j++) {
				GLView	mItemView =  wp.getChildAt(j);		
				if(!(mItemView instanceof ItemView)){
					continue;
				}
				ItemView p = (ItemView) mItemView;
				int id = p.getCurrentItem().getId();
				int type = p.getCurrentItem().getKind();
				
				// Kind 2 items match on their FakeInfo action; kind 1 apps match on class name
				// when one is given and otherwise on package name.
				if(type == 2){
					if(!TextUtils.isEmpty(fake_action) && fake_action.equals(FakeInfoManager.getItem(id).getAction())){
						p.getCurrentItem().setBadgeCount(msgcount);
						p.updateBadge();
					}
				}else if(type == 1){			
					// For example a bundle with package P and class C updates only apps whose
					// activity class is C; P is compared only when no class name is given.
					if(!TextUtils.isEmpty(mpackageName) || !TextUtils.isEmpty(mclassName)){
						AppInfo appInfo = AppManager.getInstance().getAppById(id);
						if(appInfo == null){
							Log.e("MsgBadge", " appInfo null ");
						}else if(!TextUtils.isEmpty(mclassName)){
							if(mclassName.equals(appInfo.getComponentName().getClassName())){
								p.getCurrentItem().setBadgeCount(msgcount);
								p.updateBadge();
							}							
						}else if(mpackageName.equals(appInfo.getPackageName())){
							p.getCurrentItem().setBadgeCount(msgcount);
							p.updateBadge();
						}
					}					
				}else if(type == 3){
					ScreenFolderView.FolderInfo f = (ScreenFolderView.FolderInfo) p.getCurrentItem();
					List<FolderItemView.FolderItemInfo> lists = f.getItems();
					// hasEffectiveMsg starts true when the folder already showed a badge, so a
					// count dropping to zero is still announced even if no entry matches.
					boolean hasEffectiveMsg = false;
					if(f.getBadgeCount()>0)
						hasEffectiveMsg =true;
					for(int z = 0; z < lists.size(); z++){
						int itemId = lists.get(z).getId();
						int itemType = lists.get(z).getKind();
						if(itemType == 2){
							if(!TextUtils.isEmpty(fake_action) && fake_action.equals(FakeInfoManager.getItem(itemId).getAction())){
								lists.get(z).setBadgeCount(msgcount);
								// After each matching entry the folder recounts its total and its
								// view redraws the badge.
								f.recountMsgs();
								p.updateBadge();
								hasEffectiveMsg = true;
							}
						}else if(itemType == 1 && (!TextUtils.isEmpty(mpackageName) || !TextUtils.isEmpty(mclassName))){
							AppInfo appInfo = AppManager.getInstance().getAppById(itemId);
							if(appInfo == null){
								Log.e("MsgBadge", " appInfo null ");
							}else if(!TextUtils.isEmpty(mclassName)){
								if(mclassName.equals(appInfo.getComponentName().getClassName())){
									lists.get(z).setBadgeCount(msgcount);
									f.recountMsgs();
									p.updateBadge();
									hasEffectiveMsg = true;
								}							
							}else if(mpackageName.equals(appInfo.getPackageName())){
								lists.get(z).setBadgeCount(msgcount);
								f.recountMsgs();
								p.updateBadge();
								hasEffectiveMsg = true;
							}
						}
					}
					if(hasEffectiveMsg){
						Message m = new Message();
						m.obj = f;
						// The folder info travels as the message obj, and the message is sent once
						// per folder after all its entries were checked.
						MessageDispatcher.getInstance().send(-1, 9, 19, m);
					}
				}
				
			}
		}
	}

	private void deleteItemView(GLView v) {
		// Without a listener nothing happens, and the view stays on screen.
		if (workspaceListener != null) {
			GLViewParent parent = v.getGLParent();
			// A pro widget is destroyed before it is detached, cleaned up and deleted from
			// storage.
			if(v instanceof ProWidgetItemView){
				((ProWidgetItemView) v).destroy();
			}
			if (parent != null) {
				((GLViewGroup) parent).removeView(v);
			}
			v.cleanup();
			workspaceListener.deleteItem(((CellItemHost) v).getCurrentItem(), this);

		}
	}

	/** Rocks the screens back and forth, then runs the given action. */
	public void runScrollAnimation(final Runnable action) {
		// With the sphere effect the rock uses screenManager: a single screen turns on cycle
		// scrolling and swings to position 1.0, the last screen swings back one, and other screens
		// swing forward one, each returning after 650 and running the action at 1110.
		if (screenManager.getEffector().getEffector() instanceof SphereEffector2) {
			if (getChildCount() <= 1) {
				// Cycle scrolling lets a single screen swing out and back; it is turned off again
				// with the action.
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
						}
						Workspace.this.setCycleScroll(false);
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
			// Other effects animate scrollX directly: for one screen 1080 wide, b is 0.5, so the
			// first animation moves from 0 to -540 and the second from -540 back to 0, each over
			// 650.
			final int width = screenManager.getScreenWidth();
			final int rulerx = getCurrentScreenIndex() * width;
			float scale = 1;
			if (getChildCount() <= 1) {
				scale = 0.5f;
			}
			// On the last screen the first swing goes left, since there is no screen to the right;
			// otherwise it goes right.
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
				// The scroll effector is told a scroll starts so its screen effect is applied
				// while scrollX is set by hand.
				ScreenScrollerEffector decorator_animation = screenManager.getEffector();
				if (decorator_animation != null) {
					decorator_animation.onScrollStart();
				}
				startAnimation(animation);

				postDelayed(
						new Runnable() {
							@Override
							public void run() {
								// The return swing recomputes its start from the current screen
								// index when it begins, 650 after the first swing.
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
			// At 1310 the manual animation is cleared and the scroller snaps to the current screen
			// over 1, so the position settles before the action runs at 1320.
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

	/**
	 * With cells given the widget goes exactly there through addViewToEmptyCell; otherwise the
	 * first vacant cell of the current screen is used through addViewToCell.
	 */
	private void addToScreen(ProWidgetInfo p, int[] cells) {
		GLView currentScreen = getCurrentScreenView();
		if (currentScreen instanceof CellLayout) {
			CellLayout cel = (CellLayout) currentScreen;
			int[] lastcells;
			if (cells != null) {
				lastcells = cells;
			} else {
				lastcells = cel.getVacantCellCoords();
			}
			if (lastcells != null) {
				ScreenFragment curentPage = (ScreenFragment) currentScreen;
				int curentScreen = indexOfChild(currentScreen);
				// The span comes straight from the pro widget's cellSpanX and cellSpanY.
				int[] obtainSpanList = new int[]{p.cellSpanX, p.cellSpanY};
				ProWidgetItemView.ProWidgetItem item = new ProWidgetItemView.ProWidgetItem(curentScreen,
						lastcells[0], lastcells[1], obtainSpanList[0], obtainSpanList[1]);
				item.setExtra(curentPage.getCellState().getExtra());
				// Both id and type are fresh generated values.
				item.setId(ItemIdGenerator.generateId(getContext()));
				item.setPackageName(p.getPackageName());
				item.setClassName(p.getComponentName().getClassName());
				item.setPreviewId(p.previewResId);
				item.setType(ItemIdGenerator.generateId(getContext()));
				item.setKind(p.getItemType());
				ProWidgetItemView gl = createProWidgetView(item);
				if (gl != null) {
					boolean success;
					if (cells != null) {
						success = cel.addViewToEmptyCell(cells[0], cells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					} else {
						success = cel.addViewToCell(lastcells[0], lastcells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					}

					// The item takes its final cell from the view's layout params, since placement
					// may settle on a different cell than requested.
					if (success) {
						gl.setOnLongClickListener(this);
						CellGrid.LayoutParams params = (CellGrid.LayoutParams) gl.getLayoutParams();
						item.setCellX(params.cellX);
						item.setCellY(params.cellY);
						gl.setCurrentItem(item);
						playAddAnimation(gl);
						if (workspaceListener != null) {
							workspaceListener.saveItem(item, this);
						}

						// create runs only after the item has been saved.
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
		// The pixel overlay flag is held only while the animation runs and cleared when it ends.
		view.setHasPixelOverlayed(true);
		AnimationSet set = new AnimationSet(false);
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		// The view fades in from transparent while scaling from 0.3 to full size with pivot values
		// 0.5 on both axes, over 150.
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

	/**
	 * Exactly one screen is flagged for a valid index; an index out of range clears every flag,
	 * and getHomeScreenIndex then falls back to 0.
	 */
	private void setHomeScreen(int index) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			((ScreenFragment) getChildAt(i)).getCellState().setHome(i == index);
		}
	}

	/**
	 * Returns the first flagged screen, or 0 when none is flagged.
	 */
	private int getHomeScreenIndex() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (((ScreenFragment) getChildAt(i)).getCellState().isHome()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Each screen's stored position is rewritten to its child index before the list is saved; the
	 * listener must not be null, which every caller checks.
	 */
	private void saveScreenOrder() {
		List<ScreenFragment.CellState> states = new ArrayList<ScreenFragment.CellState>();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			ScreenFragment.CellState state = ((ScreenFragment) getChildAt(i)).getCellState();
			state.setPosition(i);
			states.add(state);
		}
		workspaceListener.saveScreenOrder(states, this);
	}

	@Override
	public void drawScreen(GLCanvas canvas, int screen) {
		// A nonzero depth is turned off before drawing a screen.
		if (screenManager.getCurrentDepth() != 0.0F) {
			screenManager.setDepthEnabled(false);
		}
		GLView childAt = getChildAt(screen);
		if (childAt != null && childAt.getVisibility() == 0) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			// A screen is drawn only while the scroller is moving; after it finishes, only the
			// translate and restore happen here.
			if (!screenManager.isFinished()) {
				// A valid cached texture is drawn when present, and a recycled bitmap or a missing
				// or cleared texture falls back to drawing the view.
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
			// Unlike the plain variant, this one translates only by the top padding, and it
			// restores the previous alpha after drawing.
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

	/**
	 * Only the current screen is affected; mode 2 fades it back in over 200, while other modes
	 * clear its animation at once, and every mode clears screenHidden and re-enables long clicks.
	 */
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

	/**
	 * Mode 2 fades the current screen out over 200 and sets the pixel overlay flag once the fade
	 * ends; every mode sets screenHidden, which makes isFolderOpen report false.
	 */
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
		// Uses the cells from the latest addToScreen or addAppWidgetById call, so a later add
		// request replaces the target cells of an earlier bind.
		addAppWidgetById(appWidgetId, lastWidgetCells);
	}

	@Override
	public void addToScreen(AppWidgetProviderInfo p, int[] cells) {
		// The cells are remembered before anything else so a later onAppWidgetBound can reuse
		// them.
		lastWidgetCells = cells;
		GLView currentScreen = getCurrentScreenView();
		if (currentScreen instanceof CellLayout) {
			CellLayout cel = (CellLayout) currentScreen;
			int[] lastcells;
			if (cells != null) {
				lastcells = cells;
			} else {
				lastcells = cel.getVacantCellCoords();
			}
			if (lastcells != null) {
				// An app widget id is allocated before the view exists; the widget item takes it
				// as its id with kind 4.
				int appWidgetId = WidgetHostHelper.getHost().allocateAppWidgetId();
				ScreenFragment curentPage = (ScreenFragment) currentScreen;
				int curentScreen = indexOfChild(currentScreen);
				int[] obtainSpanList = AppWidgetUtil.getWidgetSpan(getContext(), p);
				GLWidgetView.WidgetItem item = new GLWidgetView.WidgetItem(curentScreen,
						lastcells[0], lastcells[1], obtainSpanList[0], obtainSpanList[1]);
				item.setExtra(curentPage.getCellState().getExtra());
				item.setProviderInfo(p);
				item.setType(ItemIdGenerator.generateId(getContext()));
				item.setId(appWidgetId);
				item.setKind(4);
				// Passing 0 as the stored id makes createWidgetViewForId try to bind an unbound
				// widget rather than show an error view.
				GLWidgetView gl = (GLWidgetView) createWidgetViewForId(appWidgetId, p.provider, 0L);
				if (gl != null) {
					boolean success;
					if (cells != null) {
						success = cel.addViewToEmptyCell(cells[0], cells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					} else {
						success = cel.addViewToCell(lastcells[0], lastcells[1], gl, obtainSpanList[0], obtainSpanList[1]);
					}

					if (success) {
						gl.setOnLongClickListener(this);
						CellGrid.LayoutParams params = (CellGrid.LayoutParams) gl.getLayoutParams();
						item.setCellX(params.cellX);
						item.setCellY(params.cellY);
						gl.setCurrentItem(item);
						playAddAnimation(gl);
						if (workspaceListener != null) {
							workspaceListener.saveItem(item, this);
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
		ToastUtil.showToast(getContext(), R.string.cell_addview_error, 0);
	}

	/**
	 * Adds a bound widget at the given cells, or at the first free cell when none are given.
	 */
	public void addAppWidgetById(int appWidgetId, int[] cells) {
		lastWidgetCells = cells;
		// The provider info comes from the system for an already bound id; without it nothing is
		// added and no error is shown.
		AppWidgetProviderInfo p = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(appWidgetId);
		if (p != null) {
			GLView currentScreen = getCurrentScreenView();
			if (currentScreen instanceof CellLayout) {
				CellLayout cel = (CellLayout) currentScreen;
				int[] lastcells;
				if (cells != null) {
					lastcells = cells;
				} else {
					lastcells = cel.getVacantCellCoords();
				}
				if (lastcells != null) {
					ScreenFragment curentPage = (ScreenFragment) currentScreen;
					int curentScreen = indexOfChild(currentScreen);
					int[] obtainSpanList = AppWidgetUtil.getWidgetSpan(getContext(), p);
					GLWidgetView.WidgetItem item = new GLWidgetView.WidgetItem(curentScreen,
							lastcells[0], lastcells[1], obtainSpanList[0], obtainSpanList[1]);
					item.setExtra(curentPage.getCellState().getExtra());
					item.setProviderInfo(p);
					item.setType(ItemIdGenerator.generateId(getContext()));
					item.setId(appWidgetId);
					item.setKind(4);
					// The widget is bound already, so the view is created directly from the item's
					// id.
					GLWidgetView gl = (GLWidgetView) createWidgetView(item);
					if (gl != null) {
						boolean success;
						if (cells != null) {
							success = cel.addViewToEmptyCell(cells[0], cells[1], gl, obtainSpanList[0], obtainSpanList[1]);
						} else {
							success = cel.addViewToCell(lastcells[0], lastcells[1], gl, obtainSpanList[0], obtainSpanList[1]);
						}

						if (success) {
							gl.setOnLongClickListener(this);
							CellGrid.LayoutParams params = (CellGrid.LayoutParams) gl.getLayoutParams();
							item.setCellX(params.cellX);
							item.setCellY(params.cellY);
							gl.setCurrentItem(item);
							playAddAnimation(gl);
							if (workspaceListener != null) {
								workspaceListener.saveItem(item, this);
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

	/**
	 * The item's id is used as the app widget id when creating the host view.
	 */
	public GLView createWidgetView(GLWidgetView.WidgetItem item) {
		final int appWidgetId = item.getId();
		AppWidgetProviderInfo p = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(appWidgetId);
		AppWidgetHostView hostView = WidgetHostHelper.getHost().createView(getContext(), appWidgetId, p);
		hostView.setAppWidget(appWidgetId, p);
		GLWidgetView view = new GLWidgetView(getContext(), hostView);
		view.setOnLongClickListener(this);
		view.setCurrentItem(item);
		return view;
	}

	public GLView createWidgetViewForId(int appWidgetId, ComponentName p, long id) {
		AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
		AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
		WidgetHost host = WidgetHostHelper.getHost();
		GLWidgetView view;
		// An id with provider info is shown directly; without it, a nonzero stored id gets a host
		// view for the missing widget, while 0 starts binding to the given provider.
		if (info == null) {
			if (id != 0L) {
				AppWidgetHostView hostView = host.createView(getContext(), appWidgetId, info);
				hostView.setAppWidget(appWidgetId, info);
				view = new GLWidgetView(getContext(), hostView);
				((LauncherAppWidgetHostView) hostView).hasError();
			} else if (WidgetHostHelper.bindAppWidgetId(appWidgetId, p, id, (Activity) getContext())) {
				AppWidgetProviderInfo boundInfo = manager.getAppWidgetInfo(appWidgetId);
				// A widget with a configuration activity is not shown yet; the configure activity
				// starts and null is returned.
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
				// A refused bind also returns null, which addToScreen records as a pending widget.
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
	public int getType() {
		// Used as the sender id in onDropCompleted.
		return 1;
	}

	public void onStateChanged(int what, boolean some) {
	}

	public void onStateReset(int id) {
	}

	@Override
	public void onAction(GLView view, int animation) {
		// Code 100 opens the item only when the scroller is idle, but clears the pending flag even
		// when it does not open.
		if (view != null && animation == 100 && ItemEffectManager.getInstance().isPending()) {
			if (screenManager.isFinished()) {
				ItemClickListener.openItem(view);
			}
			ItemEffectManager.getInstance().setPending(false);
		}

		// Code 101 starts the drag that onLongClick deferred while the long-click effect played.
		if (view != null && animation == 101 && ItemEffectManager.getInstance().isWaiting()) {
			Log.d("ItemEffect", "onClickAnimationEnd");
			startDragFromView(view);
			ItemEffectManager.getInstance().setWaiting(false);
		}

	}

	@Override
	public boolean onLongClick(GLView view) {
		// while the long-click animation runs the drag starts when it ends
		if (!ItemEffectManager.dispatchItemAction(view, 101) && longClickEnabled) {
			// The long-click state is set on every long click, so onInterceptTouchEvent no longer
			// turns the rest of the gesture into a scroll; the answer is always true.
			startDragFromView(view);
		}
		gestureType = GestureType.LONG_CLICK;
		return true;
	}

	private void startDragFromView(GLView view) {
		boolean showMenu = true;
		// Screens themselves and drags while preview mode is enabled never start a drag here.
		if (!(view instanceof ScreenFragment) && !DragController.sDragEnabled) {
			GLView currentScreen = getCurrentScreenView();
			// The view is unregistered from its cell layout so its cell is treated as free during
			// the drag; onDropCompleted registers it again on failure.
			if (currentScreen instanceof CellLayout) {
				((CellLayout) currentScreen).unregisterView(view);
			}
			// The drag starts with a 1.1 preview scale.
			dragSource.startDragWithPreview(view, this, null, 0, null, 1.1f);
			Message msg = new Message();
			msg.obj = ((CellItemHost) view).getCurrentItem();
			// The dragged item goes out as the message obj, and input stays locked until
			// onDropCompleted unlocks it.
			MessageDispatcher.getInstance().send(-1, 6, 0, msg);
			MessageDispatcher.getInstance().send(-1, 10, 2, null);
			LauncherApplication.getInstance().getLauncherActivity().lockInput();

			IconMenuView.MenuTarget menuTarget = new IconMenuView.MenuTarget();
			ItemView.ItemInfo folderInfo = ((CellItemHost) view).getCurrentItem();
			// Kinds 1 through 5 report the same move statistic; other kinds report nothing.
			switch (folderInfo.getKind()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				StatisticsReporter.reportEvent(getContext(), "launcher_icon_desk_move");
				break;
			default:
				break;
			}
			// only some apps and built-in shortcuts have an icon menu
			if (folderInfo.getKind() == 1){
				// A kind 1 app needs a preset id from the icon theme to get a menu; -1 means none,
				// and getAppById must find the app.
				ComponentName component = AppManager.getInstance()
						.getAppById(folderInfo.getId()).getComponentName();
				int position = IconThemeManager.getInstance().getPresetAppId(component);
				if (position != -1) {
					menuTarget.setType(position);
					showMenu = true;
				} else {
					showMenu = false;
				}
				
			} else if (folderInfo.getKind() == 2) {
				// Kind 2 ids 0, 1, 2 and 3 map to menu types 0, 2, 5 and 1; any other id gets no
				// menu.
				switch (folderInfo.getId()) {
				case 0:
					menuTarget.setType(0);
					break;
				case 1:
					menuTarget.setType(2);
					break;
				case 2:
					menuTarget.setType(5);
					break;
				case 3:
					menuTarget.setType(1);
					break;	
				default:
					showMenu = false;
					break;
				}
			} else {
				showMenu = false;
			}

			if(showMenu){
				ItemIcon title = ((ItemView) view).getIconView();

				menuTarget.setView(title);
				// The menu is anchored at the top-left of the icon's visible rectangle in global
				// coordinates.
				Rect location = new Rect();
				title.getGlobalVisibleRect(location);
				menuTarget.setLeft(location.left);
				menuTarget.setTop(location.top);

				ItemConstants rec = ReceiverRegistry.getInstance().get(13);
				if (rec != null && rec instanceof IconMenuView) {
					((IconMenuView) rec).show(menuTarget, false);
				}
			}
		}
	}

	@Override
	public void onScreenChanged(int oldscreen, int newscreen) {
		// Drag outlines are cleared on every screen, not only on the two involved.
		super.onScreenChanged(oldscreen, newscreen);
		for (int i = 0; i < getChildCount(); i++) {
			GLView folderLayout = getChildAt(i);
			if ((folderLayout instanceof ScreenFragment)) {
				((ScreenFragment) folderLayout).setDragPreview(null, null);
			}
		}
	}

	public GLView getCurrentScreenView() {
		// The scroller's current index selects the child, so the result is null when no child
		// exists at that index.
		return getChildAt(screenManager.getCurrentScreen());
	}
	
	/** Returns the items of the layout whose stored position differs from their layout position. */
	public List<ItemView.ItemInfo> getLayoutItems(CellLayout cellpanel) {
		// Each child must be an item host with ItemBounds and the panel a ScreenFragment; for
		// example an item stored at (1, 2) but laid out at (2, 2) is updated in place and
		// returned, while unchanged items are left out.
		List<ItemView.ItemInfo> changedItems = new ArrayList<ItemView.ItemInfo>();
		int childCount = cellpanel.getChildCount();
		for (int i = 0; i < childCount; i++) {
			CellItemHost item = (CellItemHost) cellpanel.getChildAt(i);
			ScreenItemView.ItemBounds itemparams = (ScreenItemView.ItemBounds) item.getCurrentItem();
			ScreenFragment view = (ScreenFragment) cellpanel;
			CellGrid.LayoutParams lp = (CellGrid.LayoutParams) ((GLView) item).getLayoutParams();
			int itemX = itemparams.getCellX();
			int itemY = itemparams.getCellY();
			int itemXSpan = itemparams.getSpanX();
			int itemYSpan = itemparams.getSpanY();  
			int itemScreen = itemparams.getExtra();
			int layoutX = lp.cellX;
			int layoutY = lp.cellY;
			int layoutXSpan = lp.spanX;
			int layoutYSpan = lp.spanY;
			int layoutScreen = view.getCellState().getExtra();
			// The screen comparison uses the stored screen id in extra, not the rank.
			if (itemX != layoutX || itemY != layoutY || itemXSpan != layoutXSpan || itemYSpan != layoutYSpan || itemScreen!=layoutScreen) {
				// The rank becomes the layout's child index and the extra its screen id, so the
				// returned items are ready to be saved.
				itemparams.setLayout(layoutX, layoutY, layoutXSpan, layoutYSpan, indexOfChild(view));
				itemparams.setExtra(layoutScreen);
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

		// At the limit nothing is created and null is returned; addNewApps skips the app then, and
		// addShortcut passes null on to addShortcutToScreen, which returns false so the add error
		// is shown.
		if (getChildCount() < MAX_SCREEN_COUNT) {
			final int a = ItemIdGenerator.generateId(mContext);
			// The new state's position is the index the screen is about to take, and a fresh
			// generated value becomes its screen id.
			ScreenFragment.CellState model = new ScreenFragment.CellState(getChildCount());
			model.setExtra(a);
			page = createFragment(model);

			addView(page);

			updateScreenCount(getChildCount());
			if (workspaceListener != null) {
				workspaceListener.onScreenAdded(model, (GLView) this);
			}

			if (fragmentAddListener != null && addSnapTo) {
				fragmentAddListener.onFragmentAdded(page);
			}

		}
		return page;
	}

	/** Takes the screen at index off the workspace (its view can then be shown elsewhere). */
	public void removeScreen(int index) {
		// Only the view and the screen count change; storage is not told and the fragment is not
		// cleaned up, so its view can still be shown elsewhere.
		removeViewAt(index);
		updateScreenCount(getChildCount());
	}

	public GLView addScreenAtEnd() {
		// Same as addScreen without the screen limit and without telling fragmentAddListener.
		final int a = ItemIdGenerator.generateId(mContext);
		ScreenFragment.CellState model = new ScreenFragment.CellState(getChildCount());
		model.setExtra(a);
		ScreenFragment page = createFragment(model);

		addView(page);

		updateScreenCount(getChildCount());
		if (workspaceListener != null)
			workspaceListener.onScreenAdded(model, (GLView) this);

		return page;
	}

	/**
	 * Screens are checked in child order, and null means every screen is full.
	 */
	public ScreenFragment findFirstAvailableScreen() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			ScreenFragment screen = (ScreenFragment) getChildAt(i);
			if (screen.getVacantCellCoords() != null) {
				return screen;
			}
		}
		return null;
	}

	/**
	 * Kind 1 items on screens and kind 1 entries in screen folders are compared by component, then
	 * the dock is asked; a null component gives null.
	 */
	private String findAppTitle(ComponentName component) {
		if (component != null) {
			for (int i = 0, screenCount = getChildCount(); i < screenCount; i++) {
				GLViewGroup wp = (GLViewGroup) getChildAt(i);
				for (int j = 0, childCount = wp.getChildCount(); j < childCount; j++) {
					GLView mItemView = wp.getChildAt(j);
					if (mItemView instanceof ItemView) {
						ItemView p = (ItemView) mItemView;
						int id = p.getCurrentItem().getId();
						int type = p.getCurrentItem().getKind();
						if (type == 1) {
							AppInfo appInfo = AppManager.getInstance().getAppById(id);
							if (appInfo != null && appInfo.getComponentName().equals(component)) {
								return appInfo.getLabel();
							}
						} else if (type == 3) {
							List<FolderItemView.FolderItemInfo> lists = ((ScreenFolderView.FolderInfo) p.getCurrentItem()).getItems();
							for (int z = 0; z < lists.size(); z++) {
								int itemId = lists.get(z).getId();
								if (lists.get(z).getKind() == 1) {
									AppInfo appInfo = AppManager.getInstance().getAppById(itemId);
									if (appInfo != null && appInfo.getComponentName().equals(component)) {
										return appInfo.getLabel();
									}
								}
							}
						}
					}
				}
			}
			String dockTitle = ((Dock) ReceiverRegistry.getInstance().get(3)).getTitleForComponent(component);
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
		// The title only serves as a found marker; when the app already exists the request is
		// dropped without a message.
		Log.i("MsgBadge", " Existent app's title = " + existentTitle);
		if (existentTitle == null) {
			ScreenFragment screen = findFirstAvailableScreen();

			// The first screen with room gets the shortcut at its vacant cell; otherwise a new
			// screen is added and cell 0,0 is requested explicitly.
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
		// The cells chosen in onDrop are used once and then cleared; with no cells stored, the
		// first vacant cell is used.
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
			// Given cells are used exactly; otherwise the first vacant cell, and with neither the
			// method returns false without adding.
			if (position != null) {
				posibleCellArray = position;
			} else {
				posibleCellArray = screen.getVacantCellCoords();
			}

			if (posibleCellArray != null) {
				ScreenItemView item = (ScreenItemView) GLLayoutInflater.from(context)
						.inflate(R.layout.screen_item_view, null);
				String name = data
						.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				Parcelable icon = data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
				Drawable d = null;
				// The icon comes from a bitmap extra, then from an icon resource, then from the
				// first activity the shortcut intent resolves to (which also replaces the name),
				// and last the default icon.
				if (icon != null && icon instanceof Bitmap) {
					d = new BitmapDrawable(context.getResources(), (Bitmap) icon);
				} else {
					Parcelable extra = data
							.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
					if (extra != null && extra instanceof Intent.ShortcutIconResource) {
						Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) extra;
						// With null type and package getIdentifier needs a fully qualified
						// resource name; a missing package leaves the icon unset so the fallbacks
						// below run.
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
					List<ResolveInfo> rList = manager.queryIntentActivities(
							(Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT), 0);
					if (rList.size() > 0) {
						ResolveInfo resolveInfo = rList.get(0);
						d = resolveInfo.loadIcon(manager);
						name = resolveInfo.loadLabel(manager).toString();
					}
				}
				Drawable iconDrawable = d == null ? AppUtil.getDefaultIcon(context) : d;

				// Two ids are generated: one becomes the item's type and the other the
				// ShortcutInfo id, which also names the saved icon file.
				final int item_id = ItemIdGenerator.generateId(context);
				Intent intentForShortcut = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				final ShortcutInfo mItemInfo = new ShortcutInfo(ItemIdGenerator.generateId(context), intentForShortcut.getComponent());
				Bitmap bitmap = BitmapUtil.drawableToBitmap(iconDrawable);
				// The icon is written to a file in the launcher drawable directory before the view
				// is placed.
				File file = new File(FileUtils.getLauncherDrawableDir(), "" + mItemInfo.getId());
				FileUtils.saveBitmap(bitmap, file);
				mItemInfo.setImgPath(file.getPath());
				mItemInfo.setIntent(intentForShortcut);
				mItemInfo.setTitle(name);
				if (position != null) {
					valid = screen.addViewToEmptyCell(position[0], position[1], item, 1, 1);
				} else {
					valid = screen.addViewToCell(posibleCellArray[0], posibleCellArray[1],item, 1, 1);
				}
				if (valid) {
					// The item is recorded with the cell the view actually took and kind 5.
					CellGrid.LayoutParams params = (CellGrid.LayoutParams) item.getLayoutParams();

					ScreenItemView.ItemBounds itemParams = new ScreenItemView.ItemBounds(screen.getCellState().getPosition(),
							params.cellX, params.cellY, 1,
							1);
					itemParams.setExtra(screen.getCellState().getExtra());
					itemParams.setType(item_id);
					itemParams.setId(mItemInfo.getId());
					itemParams.setKind(5);
					itemParams.setTitle(mItemInfo.getTitle());
					itemParams.setIcon(mItemInfo.getDrawable());
					item.setCurrentItem(itemParams);
					
					item.setOnClickListener(new ItemClickListener());
					item.setOnLongClickListener(this);
					playAddAnimation(item);

					// The ShortcutInfo is registered with ItemInfoManager, and the item's action
					// binds that entry to its view once the view is created.
					final ScreenItem screenItem = new ScreenItem(item_id, screen.getCellState().getExtra(), mItemInfo);
					screenItem.setCellPosition(params.cellX, params.cellY);
					screenItem.setSpan(1, 1);
					ItemInfoManager.getInstance().addItem(screenItem);
					itemParams.setAction(new ItemClickListener.AddCallback() {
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

	/**
	 * Returns true only when the FakeInfo item was placed; a full screen or a failed placement
	 * shows the add error and returns false, and a current screen that is not a ScreenFragment
	 * returns false silently.
	 */
	public boolean addToScreen(FakeInfo i, int[] cells) {
		boolean added = true;
		GLView currentView = getCurrentScreenView();
		if (currentView instanceof ScreenFragment) {
			ScreenFragment screen = (ScreenFragment) currentView;
			int[] posibleCellArray;
			if (cells != null) {
				posibleCellArray = cells;
			} else {
				posibleCellArray = screen.getVacantCellCoords();
			}
			if (posibleCellArray != null) {
				ScreenItemView item = (ScreenItemView) GLLayoutInflater.from(getContext()).inflate(R.layout.screen_item_view, null);

				boolean valid;
				// Given cells must be free; without cells the first vacant cell is used.
				if (cells != null) {
					valid = screen.addViewToEmptyCell(cells[0], cells[1], item, 1,1);
				} else {
					valid = screen.addViewToCell(posibleCellArray[0], posibleCellArray[1],
							item, 1, 1);
				}
				if (valid) {
					CellGrid.LayoutParams params = (CellGrid.LayoutParams) item.getLayoutParams();
					final int item_id = ItemIdGenerator.generateId(getContext());

					ScreenItemView.ItemBounds itemParams = new ScreenItemView.ItemBounds(screen.getCellState().getPosition(), params.cellX, params.cellY, 1, 1);
					itemParams.setExtra(screen.getCellState().getExtra());
					itemParams.setType(item_id);
					itemParams.setId(i.getId());
					// The item records the FakeInfo id with kind 2 and uses its name as title.
					itemParams.setKind(2);
					itemParams.setTitle(i.getName());
					itemParams.setIcon(i.getIcon());
					item.setCurrentItem(itemParams);
					
					item.setOnClickListener(new ItemClickListener());
					item.setOnLongClickListener(this);
					playAddAnimation(item);

					// Like shortcuts, the item is registered with ItemInfoManager and bound to its
					// view through the action callback.
					final ScreenItem screenItem = new ScreenItem(item_id, screen.getCellState().getExtra(), i);
					screenItem.setCellPosition(params.cellX, params.cellY);
					screenItem.setSpan(1, 1);
					ItemInfoManager.getInstance().addItem(screenItem);

					itemParams.setAction(new ItemClickListener.AddCallback() {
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
		// Every item view on every screen releases its action before edit mode is left with mode 0
		// and the workspace snaps to the home screen.
		for (int i = 0, screenCount = getChildCount();i<screenCount;i++) {
			GLViewGroup wp = (GLViewGroup) getChildAt(i);
			for (int j = 0, childCount = wp.getChildCount();j<childCount;j++) {
				GLView	mItemView =  wp.getChildAt(j);		
				if(mItemView instanceof ItemView){
					((ItemView) mItemView).releaseAction();
				}
			}
		}
		exitEditMode(0);
		snapToScreen(getHomeScreenIndex());
		
	}

	public void removeAppItems(List keys) {
		// Matches are collected first and removed after all loops, so removal never shifts the
		// children being iterated.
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

						ItemView.ItemInfo info = ((CellItemHost) itemView).getCurrentItem();
					
						// Kind 1 items match on the app id.
						if (info.getKind() == 1) {
							if (info.getId() == appInfo.getId()) {
								removedDesktop.add(itemView);
							}
						} else if (info.getKind() == 3) {
							List<FolderItemView.FolderItemInfo> desktopFolderItems = ((ScreenFolderView.FolderInfo) info).getItems();
							List<FolderItemView.FolderItemInfo> folderItems = new ArrayList<FolderItemView.FolderItemInfo>();
							// the folder goes when every item in it belongs to the removed app
							boolean removeFolder = true;
							// For example removing app A from a folder [A, B] marks only A, and
							// removeItem later leaves B alone so the folder is replaced by B; a
							// folder [A, A] is removed entirely.
							for (FolderItemView.FolderItemInfo fi : desktopFolderItems) {
								if (fi.getId() == appInfo.getId() && fi.getKind() == 1) {
									folderItems.add(fi);
									continue;
								}
								removeFolder = false;
							}
							if (!removeFolder) {
								removedFolder.addAll(folderItems);
							} else {
								// The runnable runs at once and sends the folder view as the
								// message obj; in onMessage, case 8 deletes the view passed that
								// way.
								new Runnable() {
									@Override
									public void run() {
										Message m = new Message();
										m.obj = itemView;
										MessageDispatcher.getInstance().send(-1, 1, 8, m);
									}
								}.run();
							}
						}else if( info.getKind() == 4){
							// A widget matches on its provider's package; a widget item without
							// provider info is removed whichever app is being removed.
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
						} else if( info.getKind() == 5){
							// Kind 5 shortcuts match when the drawer source knows their id and its
							// component equals the app's component.
							ScreenItemView.ItemBounds shortcutInfo = (ScreenItemView.ItemBounds) info;							
							ShortcutInfo share = DrawerSource.getInstance().getItemById(shortcutInfo.getId());
							if (share != null && appInfo.getComponentName().equals(share.getComponentName())) {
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

		// Folder entries are removed by info only, so removeItem handles folder records, icon
		// updates and folders left with one item.
		for (ItemView.ItemInfo item : removedFolder) {
			Log.d("AppRemoval", "onAppDelete: info.getTitle()=" + item.getTitle());
			removeItem(null, item);		
		}
		
		for (GLView vw : reomvedDuplicate) {
			deleteItemView(vw);
		}
	}
	
	/**
	 * Each app goes to the first screen with a vacant cell, else to a new screen; at the screen
	 * limit addScreen gives null and the app is skipped.
	 */
	public void addNewApps(List info_list) {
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
	
	/**
	 * The item is placed in the screen's first vacant cell with kind 1, a launch action and the
	 * new-install flag as checked state; it is registered with ItemInfoManager and not saved
	 * through workspaceListener here.
	 */
	private void addAppItem(final AppInfo appInfo, ScreenFragment screen) {
		int[] element = screen.getVacantCellCoords();
		if (element != null) {
			int item_id = ItemIdGenerator.generateId(getContext());
			ScreenItemView.ItemBounds item = new ScreenItemView.ItemBounds(screen.getCellState().getPosition(), element[0], element[1], 1,1);
			item.setExtra(screen.getCellState().getExtra());
			item.setType(item_id);
			item.setId(appInfo.getId());
			item.setAction(new Runnable() {
				@Override
				public void run() {
					AppManager.getInstance().launchApp(appInfo);
				}
			});
			item.setKind(1);
			item.setTitle(appInfo.getLabel());
			item.setIcon(appInfo.getIcon());
			item.setChecked(appInfo.isNewInstalled());
			ItemView itemView = createItemView(GLLayoutInflater.from(getContext()), item);
			screen.addViewToEmptyCell(element[0], element[1], itemView, 1, 1);
			ScreenItem itemParams = new ScreenItem(item_id, screen.getCellState().getExtra(), appInfo);
			itemParams.setCellPosition(element[0], element[1]);
			itemParams.setSpan(1, 1);
			ItemInfoManager.getInstance().addItem(itemParams);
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
						ItemView.ItemInfo info = ((CellItemHost) itemView).getCurrentItem();
						// Matching kind 1 items get the new title, icon and new-install flag, and
						// the info is set on the view again so it redraws.
						if (info.getKind() == 1) {
							if (info.getId() == app.getId()) {
								info.setTitle(app.getLabel());
								info.setIcon(app.getIcon());
								ItemView ci = (ItemView) itemView;
								info.setChecked(app.isNewInstalled());
								ci.setCurrentItem(info);
							}
						} else if (info.getKind() == 3) {
							// Folder entries are updated only in their info objects.
							for (FolderItemView.FolderItemInfo item : ((ScreenFolderView.FolderInfo) info).getItems()) {
								if (item.getId() == app.getId()) {
									item.setTitle(app.getLabel());
									item.setIcon(app.getIcon());
									item.setChecked(app.isNewInstalled());
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onScrollStart() {
		super.onScrollStart();
		// Both the start and the end of a scroll refresh the current screen's cells and items; the
		// current child must be a ScreenFragment.
		ScreenFragment screen = (ScreenFragment) getCurrentScreenView();
		screen.refreshCells();
		screen.refreshItems();
	}
	
	@Override
	public void onScrollFinish() {
		super.onScrollFinish();
		ScreenFragment screen = (ScreenFragment) getCurrentScreenView();
		screen.refreshCells();
		screen.refreshItems();
	}
	
	public void setEditMode(boolean isEdit) {
		// Edit mode is switched on every ScreenFragment child; other child types are skipped.
		int childCount = getChildCount();
		for (int i=0; i<childCount; i++) {
			GLView layout = getChildAt(i);
			if (layout != null && (layout instanceof ScreenFragment)) {
				((ScreenFragment)layout).setEditMode(isEdit);
			}
		}
	}
	
	public int getCurrentScreenId(){
		// A screen's extra value serves as its id, the same value stored in each item's extra.
		return ((ScreenFragment) getCurrentScreenView()).getCellState().getExtra();
		
	}

	@Override
	public void cleanup() {
		// Undoes the registrations made in init; a settings module that is not initialised only
		// logs the exception.
		super.cleanup();
		MessageDispatcher.getInstance().unregister(this);
		ReceiverRegistry.getInstance().unregister(this);
		MessageQueue.getInstance().remove(this);
		try {
			SettingsModule.getSettingStore().removeChangeListener(searchBarListener);
		} catch (SettingsNotInitException e) {
			e.printStackTrace();
		}
	}

}
