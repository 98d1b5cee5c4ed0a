package com.ralsadex.launcherpro.common.view.suppert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.ScreenScrollerEffector;
import com.selnorex.engine.scroller.ScreenScrollerListener;
import com.selnorex.engine.scroller.effector.subscreeneffector.SubScreenContainer;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.effect.ScreenEffectRouter;
import com.ralsadex.launcherpro.common.event.GestureType;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of screens (its children) paged sideways by a ScreenScroller: the scroll moves the view's
 * scroll position, touches it is given page it, and while a page moves the screen effect draws
 * the screens in view (drawScreen); at rest the current screen is drawn. Screen changes, counts
 * and scroll starts and ends go to the ScreenChangeListeners.
 */
public abstract class ScrollerViewGroup extends GLViewGroup implements ScreenScrollerListener, SubScreenContainer {

	protected ScreenScroller screenManager;
	protected GestureType gestureType = GestureType.RESET;
	protected float downX;
	protected float downY;
	protected float deltaX;
	protected float deltaY;
	protected boolean hasTouchSlop;
	/** A move counts as horizontal while deltaY <= deltaX * scrollRatio. */
	protected float scrollRatio = 1.0f;
	protected boolean screenHidden;
	protected boolean drawingCached;

	private ScreenEffectRouter screenEffect;
	private boolean cycleScroll;
	private final int touchSlop;
	private final List<ScreenChangeListener> screenChangeListeners = new ArrayList<ScreenChangeListener>();

	public ScrollerViewGroup(Context context) {
		this(context, null);
	}

	public ScrollerViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollerViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		screenManager = new ScreenScroller(context, this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ScreenScroller getScreenScroller() {
		return screenManager;
	}

	public int getTouchSlop() {
		return touchSlop;
	}

	public int getCurrentScreenIndex() {
		return screenManager.getCurrentScreen();
	}

	public void snapToScreen(int screen) {
		screenManager.gotoScreen(screen, 300, false);
	}

	public void setCycleScroll(boolean cycle) {
		cycleScroll = cycle;
	}

	/** Draws the moving screens with the effect of the given type. */
	public void setScreenEffect(int type) {
		if (screenEffect == null) {
			screenEffect = new ScreenEffectRouter(screenManager, ScreenEffectRouter.MODE_ONE);
		}
		screenEffect.setType(type);
		invalidate();
	}

	/** The number of screens changed. */
	public void updateScreenCount(int count) {
		screenManager.setScreenCount(count);
		for (ScreenChangeListener listener : new ArrayList<ScreenChangeListener>(screenChangeListeners)) {
			listener.onScreenCountChanged(count, getCurrentScreenIndex());
		}
		requestLayout();
	}

	/** Sets the number of screens and shows the given one. */
	public void updateScrollRange(int count, int current) {
		screenManager.setScreenCount(count);
		screenManager.setCurrentScreen(current);
		updateScreenCount(count);
	}

	/** Adds a listener and tells it the screen count and the current screen. */
	public void addScreenChangeListener(ScreenChangeListener listener) {
		if (!screenChangeListeners.contains(listener)) {
			screenChangeListeners.add(listener);
			listener.onScreenCountChanged(getChildCount(), getCurrentScreenIndex());
		}
	}

	public void removeScreenChangeListener(ScreenChangeListener listener) {
		screenChangeListeners.remove(listener);
	}

	/** Pages one screen back (an item dragged at the left edge). */
	public void onLeaveScreen() {
		if (getCurrentScreenIndex() > 0) {
			snapToScreen(getCurrentScreenIndex() - 1);
		}
	}

	/** Pages one screen on (an item dragged at the right edge). */
	public void onResumeScreen() {
		if (getCurrentScreenIndex() < getChildCount() - 1) {
			snapToScreen(getCurrentScreenIndex() + 1);
		}
	}

	/** The screens were rebuilt: count of them, showing current. */
	public void refreshScreens(int count, int current) {
		updateScrollRange(count, current);
	}

	/** A screen was added at the end. */
	public void onScreenAdded() {
		updateScreenCount(getChildCount());
	}

	/** A preview of a screen was added. */
	public void onPreviewAdded() {
		updateScreenCount(getChildCount());
	}

	/** Drops the gesture in progress (another finger went down). */
	public void cancelGesture() {
		gestureType = GestureType.RESET;
		hasTouchSlop = false;
		screenManager.clearTouchState();
	}

	/** The screens are shown as previews (flipped out) from the given screen on: they are hidden here. */
	public void onFlipOut(int screen) {
		screenHidden = true;
		ScreenScrollerEffector effector = screenManager.getEffector();
		if (effector != null) {
			effector.onFlipStart();
		}
	}

	/** The screens are back from the previews. */
	public void onFlipIn(int screen) {
		screenHidden = false;
		ScreenScrollerEffector effector = screenManager.getEffector();
		if (effector != null) {
			effector.onFlipInterupted();
		}
		invalidate();
	}

	// ---- ScreenScrollerListener ----

	@Override
	public void onScrollStart() {
		handleScrollStart();
	}

	/** What a scroll start does: the listeners are told. */
	protected void handleScrollStart() {
		for (ScreenChangeListener listener : new ArrayList<ScreenChangeListener>(screenChangeListeners)) {
			listener.onScrollStart();
		}
	}

	@Override
	public void onScrollChanged(int x, int y) {
		scrollTo(x, 0);
		invalidate();
	}

	@Override
	public void onScreenChanged(int oldScreen, int newScreen) {
		for (ScreenChangeListener listener : new ArrayList<ScreenChangeListener>(screenChangeListeners)) {
			listener.onScreenChanged(newScreen, getChildCount());
		}
	}

	@Override
	public void onScrollFinish() {
		handleScrollFinish();
	}

	/** What a scroll end does: the listeners are told. */
	protected void handleScrollFinish() {
		for (ScreenChangeListener listener : new ArrayList<ScreenChangeListener>(screenChangeListeners)) {
			listener.onScrollEnd();
		}
		invalidate();
	}

	// ---- size, touch and drawing ----

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		screenManager.setScreenSize(w, h);
	}

	/** Takes a mostly sideways move past the touch slop from the children: it pages the screens. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			gestureType = GestureType.RESET;
			downX = ev.getX();
			downY = ev.getY();
			hasTouchSlop = false;
			screenManager.onTouchEvent(ev, MotionEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = Math.abs(ev.getX() - downX);
			deltaY = Math.abs(ev.getY() - downY);
			hasTouchSlop |= deltaX > touchSlop || deltaY > touchSlop;
			if (hasTouchSlop && gestureType == GestureType.RESET && deltaY <= deltaX * scrollRatio) {
				gestureType = GestureType.SCROLL;
				screenManager.onTouchEvent(ev, MotionEvent.ACTION_MOVE);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		screenManager.onTouchEvent(ev, ev.getActionMasked());
		return true;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		screenManager.drawBackground(canvas, getScrollX());
		if (screenHidden && !drawingCached) {
			return;
		}
		if (!screenManager.isFinished() && screenManager.getEffector() != null) {
			drawScreens(canvas);
		} else {
			GLView current = getChildAt(getCurrentScreenIndex());
			if (current != null) {
				drawChild(canvas, current, getDrawingTime());
			}
		}
	}

	/**
	 * Draws the screens in view: while they move, through the screen effect (each through
	 * drawScreen); at rest, or without an effect, as children (drawChild picks those in view).
	 */
	public void drawScreens(GLCanvas canvas) {
		ScreenScrollerEffector effector = screenManager.getEffector();
		if (effector != null && !screenManager.isFinished()) {
			effector.onDraw(canvas);
			invalidate();
		} else {
			long time = getDrawingTime();
			for (int i = 0; i < getChildCount(); i++) {
				drawChild(canvas, getChildAt(i), time);
			}
		}
	}

	@Override
	public void cleanup() {
		screenChangeListeners.clear();
		if (screenEffect != null) {
			screenEffect.cleanup();
		}
		super.cleanup();
	}

	/** Told as the screens of a ScrollerViewGroup change; the callbacks with a body are optional. */
	public interface ScreenChangeListener {
		void onScreenChanged(int index, int count);

		default void onScreenCountChanged(int count, int currentIndex) {
		}

		/** A screen was moved from one place to another. */
		default void onScreenMoved(int originalScreen, int newScreen) {
		}

		default void onScrollStart() {
		}

		default void onScrollEnd() {
		}
	}
}
