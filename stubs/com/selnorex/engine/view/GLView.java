/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.selnorex.engine.ICleanup;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.util.FrameClock;

import java.util.Arrays;

/**
 * A view of the GL tree, by android.view.View's rules: measure and layout with MeasureSpec,
 * drawing on a GLCanvas (background, onDraw, dispatchDraw), touch with click and long click,
 * animations run by the frame clock and applied when the parent draws it.
 */
public class GLView implements ICleanup {
    public static final int VISIBLE = View.VISIBLE;
    public static final int INVISIBLE = View.INVISIBLE;
    public static final int GONE = View.GONE;

    public interface OnClickListener {
        void onClick(GLView v);
    }

    public interface OnLongClickListener {
        boolean onLongClick(GLView v);
    }

    public interface OnFocusChangeListener {
        void onFocusChange(GLView v, boolean hasFocus);
    }

    public interface OnBitmapCapturedListener {
        void onBitmapCaptured(Bitmap bitmap);
    }

    private static final int[] ATTRS = {android.R.attr.id, android.R.attr.background, android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
            android.R.attr.paddingBottom, android.R.attr.visibility, android.R.attr.minWidth,
            android.R.attr.minHeight, android.R.attr.clickable, android.R.attr.longClickable,
            android.R.attr.focusable, android.R.attr.enabled, android.R.attr.tag};
    private static final int[] SORTED_ATTRS = ATTRS.clone();

    static {
        Arrays.sort(SORTED_ATTRS);
    }

    private static Context sApplicationContext;

    protected Context mContext;
    protected int mWidth;
    protected int mHeight;
    int mLeft;
    int mTop;
    int mRight;
    int mBottom;
    int mScrollX;
    int mScrollY;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    private int mMinWidth;
    private int mMinHeight;
    private int mId = View.NO_ID;
    private Object mTag;
    private int mVisibility = VISIBLE;
    private boolean mEnabled = true;
    private boolean mPressed;
    private boolean mSelected;
    private boolean mFocusable;
    private boolean mClickable;
    private boolean mLongClickable;
    private boolean mDrawingCacheEnabled;
    boolean mLayoutRequested = true;
    private int mOldWidthMeasureSpec = -1;
    private int mOldHeightMeasureSpec = -1;
    boolean mAttached;
    private int mAlpha = 255;
    private Drawable mBackground;
    ViewGroup.LayoutParams mLayoutParams;
    GLViewParent mParent;
    GLContentView mHost;
    private GLView mFocused;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    private OnFocusChangeListener mOnFocusChangeListener;
    private boolean mHasPerformedLongPress;
    private Runnable mPendingLongPress;
    private Animation mAnimation;
    final Transformation3D mTransformation = new Transformation3D();
    private final FrameClock.Callback mAnimationTick = new FrameClock.Callback() {
        @Override
        public boolean doFrame(long now) {
            return tickAnimation(now);
        }
    };

    public GLView(Context context) {
        mContext = context;
        if (sApplicationContext == null && context != null) {
            Context app = context.getApplicationContext();
            sApplicationContext = app != null ? app : context;
        }
    }

    public GLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLView(Context context, AttributeSet attrs, int defStyle) {
        this(context);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, SORTED_ATTRS, defStyle, 0);
        mId = a.getResourceId(index(android.R.attr.id), View.NO_ID);
        Drawable bg = a.getDrawable(index(android.R.attr.background));
        if (bg != null) {
            setBackgroundDrawable(bg);
        }
        int padding = a.getDimensionPixelSize(index(android.R.attr.padding), -1);
        if (padding >= 0) {
            mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = padding;
        }
        mPaddingLeft = a.getDimensionPixelSize(index(android.R.attr.paddingLeft), mPaddingLeft);
        mPaddingTop = a.getDimensionPixelSize(index(android.R.attr.paddingTop), mPaddingTop);
        mPaddingRight = a.getDimensionPixelSize(index(android.R.attr.paddingRight), mPaddingRight);
        mPaddingBottom = a.getDimensionPixelSize(index(android.R.attr.paddingBottom), mPaddingBottom);
        int visibility = a.getInt(index(android.R.attr.visibility), 0);
        mVisibility = visibility == 1 ? INVISIBLE : visibility == 2 ? GONE : VISIBLE;
        mMinWidth = a.getDimensionPixelSize(index(android.R.attr.minWidth), 0);
        mMinHeight = a.getDimensionPixelSize(index(android.R.attr.minHeight), 0);
        mClickable = a.getBoolean(index(android.R.attr.clickable), false);
        mLongClickable = a.getBoolean(index(android.R.attr.longClickable), false);
        mFocusable = a.getBoolean(index(android.R.attr.focusable), false);
        mEnabled = a.getBoolean(index(android.R.attr.enabled), true);
        String tag = a.getString(index(android.R.attr.tag));
        if (tag != null) {
            mTag = tag;
        }
        a.recycle();
    }

    private static int index(int attr) {
        return Arrays.binarySearch(SORTED_ATTRS, attr);
    }

    // ---- context and identity ----

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public GLView findViewById(int id) {
        return id == View.NO_ID ? null : findViewTraversal(id);
    }

    GLView findViewTraversal(int id) {
        return id == mId ? this : null;
    }

    public GLView findViewWithTag(Object tag) {
        return tag == null ? null : findViewWithTagTraversal(tag);
    }

    GLView findViewWithTagTraversal(Object tag) {
        return tag.equals(mTag) ? this : null;
    }

    public GLViewParent getGLParent() {
        return mParent;
    }

    GLView getRootGLView() {
        GLView v = this;
        while (v.mParent instanceof GLView) {
            v = (GLView) v.mParent;
        }
        return v;
    }

    /** The android view hosting this view's tree, or null while it is not shown. */
    public GLContentView getGLRootView() {
        return getRootGLView().mHost;
    }

    public IBinder getWindowToken() {
        GLContentView host = getGLRootView();
        return host != null ? host.getWindowToken() : null;
    }

    public Handler getHandler() {
        return FrameClock.handler();
    }

    // ---- geometry ----

    public final int getLeft() {
        return mLeft;
    }

    public final int getTop() {
        return mTop;
    }

    public final int getRight() {
        return mRight;
    }

    public final int getBottom() {
        return mBottom;
    }

    public final int getWidth() {
        return mRight - mLeft;
    }

    public final int getHeight() {
        return mBottom - mTop;
    }

    public final int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public final int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (left != mPaddingLeft || top != mPaddingTop || right != mPaddingRight || bottom != mPaddingBottom) {
            mPaddingLeft = left;
            mPaddingTop = top;
            mPaddingRight = right;
            mPaddingBottom = bottom;
            requestLayout();
        }
    }

    public void setMinimumHeight(int minHeight) {
        mMinHeight = minHeight;
        requestLayout();
    }

    public void setMinimumWidth(int minWidth) {
        mMinWidth = minWidth;
        requestLayout();
    }

    public final int getScrollX() {
        return mScrollX;
    }

    public final int getScrollY() {
        return mScrollY;
    }

    public void scrollTo(int x, int y) {
        if (x != mScrollX || y != mScrollY) {
            mScrollX = x;
            mScrollY = y;
            invalidate();
        }
    }

    public void scrollBy(int dx, int dy) {
        scrollTo(mScrollX + dx, mScrollY + dy);
    }

    public void offsetLeftAndRight(int offset) {
        mLeft += offset;
        mRight += offset;
        invalidate();
    }

    public void offsetTopAndBottom(int offset) {
        mTop += offset;
        mBottom += offset;
        invalidate();
    }

    /** This view's top-left in its host android view. */
    void getLocationInHost(int[] location) {
        int x = mLeft;
        int y = mTop;
        GLViewParent p = mParent;
        while (p instanceof GLView) {
            GLView v = (GLView) p;
            x += v.mLeft - v.mScrollX;
            y += v.mTop - v.mScrollY;
            p = v.mParent;
        }
        location[0] = x;
        location[1] = y;
    }

    public void getLocationOnScreen(int[] location) {
        getLocationInHost(location);
        GLContentView host = getGLRootView();
        if (host != null) {
            int[] hostLocation = new int[2];
            host.getLocationOnScreen(hostLocation);
            location[0] += hostLocation[0];
            location[1] += hostLocation[1];
        }
    }

    public boolean getGlobalVisibleRect(Rect r) {
        int[] location = new int[2];
        getLocationInHost(location);
        GLContentView host = getGLRootView();
        if (host != null) {
            int[] hostLocation = new int[2];
            host.getLocationInWindow(hostLocation);
            location[0] += hostLocation[0];
            location[1] += hostLocation[1];
        }
        r.set(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return isShown() && !r.isEmpty();
    }

    public boolean getLocalVisibleRect(Rect r) {
        r.set(0, 0, getWidth(), getHeight());
        return isShown() && !r.isEmpty();
    }

    public void getHitRect(Rect outRect) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }

    /** True when this view and all its parents are VISIBLE. */
    public boolean isShown() {
        GLView v = this;
        while (true) {
            if (v.mVisibility != VISIBLE) {
                return false;
            }
            if (!(v.mParent instanceof GLView)) {
                return true;
            }
            v = (GLView) v.mParent;
        }
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        requestLayout();
    }

    // ---- measure and layout ----

    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // as on Android, a view already measured with these specs is measured again only after requestLayout
        if (mLayoutRequested || widthMeasureSpec != mOldWidthMeasureSpec || heightMeasureSpec != mOldHeightMeasureSpec) {
            mOldWidthMeasureSpec = widthMeasureSpec;
            mOldHeightMeasureSpec = heightMeasureSpec;
            onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    protected final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        mMeasuredWidth = measuredWidth;
        mMeasuredHeight = measuredHeight;
    }

    protected int getSuggestedMinimumWidth() {
        return mBackground == null ? mMinWidth : Math.max(mMinWidth, mBackground.getMinimumWidth());
    }

    protected int getSuggestedMinimumHeight() {
        return mBackground == null ? mMinHeight : Math.max(mMinHeight, mBackground.getMinimumHeight());
    }

    public static int getDefaultSize(int size, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        return mode == View.MeasureSpec.UNSPECIFIED ? size : View.MeasureSpec.getSize(measureSpec);
    }

    public static int resolveSize(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }

    public void layout(int l, int t, int r, int b) {
        int oldWidth = mRight - mLeft;
        int oldHeight = mBottom - mTop;
        boolean changed = l != mLeft || t != mTop || r != mRight || b != mBottom;
        mLeft = l;
        mTop = t;
        mRight = r;
        mBottom = b;
        mWidth = r - l;
        mHeight = b - t;
        if (mWidth != oldWidth || mHeight != oldHeight) {
            onSizeChanged(mWidth, mHeight, oldWidth, oldHeight);
        }
        mLayoutRequested = false;
        onLayout(changed, l, t, r, b);
        if (changed) {
            invalidate();
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void requestLayout() {
        mLayoutRequested = true;
        if (mParent instanceof GLView) {
            ((GLView) mParent).requestLayout();
        } else if (mHost != null) {
            mHost.requestLayout();
            mHost.invalidate();
        }
    }

    public boolean isLayoutRequested() {
        return mLayoutRequested;
    }

    protected void onFinishInflate() {
    }

    // ---- drawing ----

    public void draw(GLCanvas canvas) {
        if (mBackground != null) {
            mBackground.setBounds(0, 0, getWidth(), getHeight());
            mBackground.setAlpha(canvas.getAlpha());
            mBackground.draw(canvas.getCanvas());
        }
        boolean scrolled = mScrollX != 0 || mScrollY != 0;
        int save = scrolled ? canvas.save() : 0;
        if (scrolled) {
            canvas.translate(-mScrollX, -mScrollY);
        }
        onDraw(canvas);
        dispatchDraw(canvas);
        if (scrolled) {
            canvas.restoreToCount(save);
        }
    }

    protected void onDraw(GLCanvas canvas) {
    }

    protected void dispatchDraw(GLCanvas canvas) {
    }

    public void invalidate() {
        GLContentView host = getGLRootView();
        if (host != null) {
            host.invalidate();
        }
    }

    public long getDrawingTime() {
        return SystemClock.uptimeMillis();
    }

    /** Return true to draw the given alpha yourself; the parent then doesn't fade you. */
    protected boolean onSetAlpha(int alpha) {
        return false;
    }

    public void setAlpha(int alpha) {
        if (alpha != mAlpha) {
            mAlpha = alpha;
            invalidate();
        }
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setVisibility(int visibility) {
        if (visibility == mVisibility) {
            return;
        }
        boolean layoutChange = visibility == GONE || mVisibility == GONE;
        mVisibility = visibility;
        if (visibility != VISIBLE) {
            cancelLongPress();
            if (isFocused()) {
                clearFocus();
            }
        }
        if (layoutChange) {
            requestLayout();
        }
        invalidate();
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** Shows (VISIBLE) or hides (INVISIBLE) the view. */
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public boolean isVisible() {
        return mVisibility == VISIBLE;
    }

    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setBackgroundResource(int resId) {
        setBackgroundDrawable(resId == 0 ? null : mContext.getResources().getDrawable(resId));
    }

    public void setBackgroundDrawable(Drawable background) {
        mBackground = background != null ? background.mutate() : null;
        if (mBackground != null) {
            background = mBackground;
            Rect padding = new Rect();
            if (background.getPadding(padding)) {
                setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
            if (background.isStateful()) {
                background.setState(getDrawableState());
            }
        }
        requestLayout();
        invalidate();
    }

    public Drawable getBackground() {
        return mBackground;
    }

    int[] getDrawableState() {
        int n = 0;
        int[] state = new int[4];
        if (mPressed) {
            state[n++] = android.R.attr.state_pressed;
        }
        if (mSelected) {
            state[n++] = android.R.attr.state_selected;
        }
        if (mEnabled) {
            state[n++] = android.R.attr.state_enabled;
        }
        if (isFocused()) {
            state[n++] = android.R.attr.state_focused;
        }
        return Arrays.copyOf(state, n);
    }

    protected void drawableStateChanged() {
        if (mBackground != null && mBackground.isStateful()) {
            mBackground.setState(getDrawableState());
        }
        invalidate();
    }

    /** A hint for the GL renderer about overdraw; nothing to do on a 2D canvas. */
    public void setHasPixelOverlayed(boolean overlayed) {
    }

    // ---- drawing cache: not kept; getDrawingCache returns null and callers draw live ----

    public void setDrawingCacheEnabled(boolean enabled) {
        mDrawingCacheEnabled = enabled;
    }

    public boolean isDrawingCacheEnabled() {
        return mDrawingCacheEnabled;
    }

    public void setDrawingCacheDepthBuffer(boolean depthBuffer) {
    }

    public void destroyDrawingCache() {
    }

    public BitmapGLDrawable getDrawingCache(GLCanvas canvas) {
        return null;
    }

    public void setDrawingCacheAnchor(Point anchor) {
    }

    public void setDrawingCacheTransform(Transformation3D transform) {
    }

    /** Draws this view into a new bitmap of its size and hands it to the listener. */
    public void saveDrawingCacheToBitmap(GLCanvas canvas, OnBitmapCapturedListener listener) {
        if (listener == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new GLCanvas(new Canvas(bitmap)));
        listener.onBitmapCaptured(bitmap);
    }

    // ---- animation ----

    public void startAnimation(Animation animation) {
        animation.reset();
        setAnimation(animation);
        invalidate();
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
        mTransformation.clear();
        if (animation != null) {
            FrameClock.add(mAnimationTick);
        }
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    /** Drops the animation; a started one that has not ended tells its listener it ended. */
    public void clearAnimation() {
        Animation a = mAnimation;
        mAnimation = null;
        mTransformation.clear();
        FrameClock.remove(mAnimationTick);
        if (a != null) {
            a.cancel();
        }
        invalidate();
    }

    boolean tickAnimation(long now) {
        Animation a = mAnimation;
        if (a == null) {
            return false;
        }
        if (!a.isInitialized()) {
            GLView parent = mParent instanceof GLView ? (GLView) mParent : null;
            a.initialize(getWidth(), getHeight(), parent != null ? parent.getWidth() : getWidth(),
                    parent != null ? parent.getHeight() : getHeight());
        }
        Transformation3D t = new Transformation3D();
        boolean more = a.getTransformation(now, t);
        if (mAnimation == a) {
            mTransformation.set(t);
            if (!more && !a.getFillAfter()) {
                mAnimation = null;
                mTransformation.clear();
            }
        }
        invalidate();
        return mAnimation != null && (mAnimation != a || more);
    }

    /** The transformation of the running animation, or null. */
    Transformation3D getAnimationTransformation() {
        return mAnimation != null && mAnimation.hasStarted() ? mTransformation : null;
    }

    // ---- input ----

    public boolean dispatchTouchEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable && !mLongClickable) {
            return false;
        }
        if (!mEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHasPerformedLongPress = false;
                setPressed(true);
                if (mLongClickable) {
                    if (mPendingLongPress == null) {
                        mPendingLongPress = new Runnable() {
                            @Override
                            public void run() {
                                if (mPressed && performLongClick()) {
                                    mHasPerformedLongPress = true;
                                }
                            }
                        };
                    }
                    postDelayed(mPendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                float x = event.getX();
                float y = event.getY();
                if (x < -slop || y < -slop || x >= getWidth() + slop || y >= getHeight() + slop) {
                    cancelLongPress();
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean wasPressed = mPressed;
                cancelLongPress();
                setPressed(false);
                if (wasPressed && !mHasPerformedLongPress) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        if (listener != null) {
            mClickable = true;
        }
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
        if (listener != null) {
            mLongClickable = true;
        }
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setLongClickable(boolean longClickable) {
        mLongClickable = longClickable;
    }

    public boolean isLongClickable() {
        return mLongClickable;
    }

    public boolean performClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
            return true;
        }
        return false;
    }

    public boolean performLongClick() {
        return mOnLongClickListener != null && mOnLongClickListener.onLongClick(this);
    }

    public void cancelLongPress() {
        if (mPendingLongPress != null) {
            removeCallbacks(mPendingLongPress);
        }
    }

    public void setEnabled(boolean enabled) {
        if (enabled != mEnabled) {
            mEnabled = enabled;
            drawableStateChanged();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setPressed(boolean pressed) {
        if (pressed != mPressed) {
            mPressed = pressed;
            drawableStateChanged();
        }
        dispatchSetPressed(pressed);
    }

    public boolean isPressed() {
        return mPressed;
    }

    protected void dispatchSetPressed(boolean pressed) {
    }

    public void setSelected(boolean selected) {
        if (selected != mSelected) {
            mSelected = selected;
            drawableStateChanged();
        }
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    public boolean isFocused() {
        return getRootGLView().mFocused == this;
    }

    public boolean hasFocus() {
        GLView focused = getRootGLView().mFocused;
        for (GLView v = focused; v != null; v = v.mParent instanceof GLView ? (GLView) v.mParent : null) {
            if (v == this) {
                return true;
            }
        }
        return false;
    }

    /** Takes the focus of its tree (key events from the host go to it). */
    public boolean requestFocus() {
        if (mVisibility != VISIBLE || !mEnabled) {
            return false;
        }
        GLView root = getRootGLView();
        GLView old = root.mFocused;
        if (old != this) {
            root.mFocused = this;
            if (old != null) {
                old.onFocusChanged(false);
            }
            onFocusChanged(true);
        }
        return true;
    }

    public void clearFocus() {
        GLView root = getRootGLView();
        if (root.mFocused == this) {
            root.mFocused = null;
            onFocusChanged(false);
        }
    }

    protected void onFocusChanged(boolean gainFocus) {
        drawableStateChanged();
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(this, gainFocus);
        }
    }

    GLView findFocus() {
        return getRootGLView().mFocused;
    }

    // ---- threading ----

    public boolean post(Runnable action) {
        return FrameClock.handler().post(action);
    }

    public boolean postDelayed(Runnable action, long delayMillis) {
        return FrameClock.handler().postDelayed(action, delayMillis);
    }

    public boolean removeCallbacks(Runnable action) {
        if (action != null) {
            FrameClock.handler().removeCallbacks(action);
        }
        return true;
    }

    // ---- attachment and lifecycle ----

    void dispatchAttachedToWindow() {
        mAttached = true;
        onAttachedToWindow();
    }

    void dispatchDetachedFromWindow() {
        cancelLongPress();
        if (getRootGLView().mFocused == this) {
            clearFocus();
        }
        mAttached = false;
        onDetachedFromWindow();
    }

    protected void onAttachedToWindow() {
    }

    protected void onDetachedFromWindow() {
    }

    public boolean isAttachedToWindow() {
        return mAttached;
    }

    /** Releases what the view holds: its animation stops without telling its listener. */
    @Override
    public void cleanup() {
        cancelLongPress();
        mAnimation = null;
        FrameClock.remove(mAnimationTick);
    }
}
