/*
 * Full-screen overlay that pops up a menu for a pressed icon: it dims the screen with a captured
 * cover, redraws the icon above it and shows a menu built for the icon's type code. show picks a
 * builder from that code, places a list menu beside the icon, adds a delete zone when not dragging
 * and fades the overlay in. dismiss fades it out, then removes and releases the children. Message
 * 1 and the isLocked and canDrag checks also dismiss it. ContentLoader builds the contact menu on
 * a worker thread and adds it on the UI thread.
 */
package com.ralsadex.launcherpro.iconmenu;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLListView;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.GLTopCoverView;
import com.ralsadex.launcherpro.iconmenu.builder.AppMenuBuilder;
import com.ralsadex.launcherpro.iconmenu.builder.ContactMenuBuilder;
import com.ralsadex.launcherpro.iconmenu.builder.QuickTouchMenuBuilder;
import com.ralsadex.launcherpro.iconmenu.builder.ShortcutMenuBuilder;
import com.ralsadex.launcherpro.iconmenu.builder.WidgetMenuBuilder;
import com.ralsadex.launcherpro.iconmenu.view.IconMenuCallback;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

/**
 * 显示图标弹出菜单的View
 */
public class IconMenuView extends GLFrameLayout implements GLView.OnClickListener, MessageHandler, StateChecker{
    
    public static final int DRAG_THRESHOLD = 30;
    
    /**
     * Icon the menu is open for; its left and top are used as coordinates in this view, both to
     * draw the icon and to place the menu.
     */
    private MenuTarget target;
    private GLView targetView;
    private GLView contentView;
    private IconMenuDeleteZone deleteZone;
    
    /** 菜单列表项的宽度 */
    private int listWidth = getResources().getDimensionPixelSize(R.dimen.icon_menu_list_width);
    /** 菜单列表项的高度 */
    private int itemHeight = getResources().getDimensionPixelSize(R.dimen.icon_menu_list_item_height);
    private int edgeMargin = DensityUtil.dpToPx(10.0f);
    
    private int iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    
    /**
     * Reference touch point; handleTouch resets it from its downX and downY arguments on every
     * call.
     */
    private float touchDownX;
    private float touchDownY;
    
    /**
     * Offset added to the icon's position in dispatchDraw; it is zeroed by show and by up or
     * cancel events.
     */
    private float dragDeltaX;
    private float dragDeltaY;
    
    /**
     * Alpha from 0 to 255 applied to the clipped cover and to the children; the show and dismiss
     * animators drive it.
     */
    private int overlayAlpha = 0;
    
    private ValueAnimator fadeAnimator;
    
    /**
     * True while the dismiss fade runs, so repeated dismiss calls do not start a second animation.
     */
    private boolean closing;
    /**
     * When true, the icon is drawn unscaled; show and hideDeleteZone set it.
     */
    private boolean dragging;
    
    /**
     * Pending contact-menu task; dismiss clears it so that a late result is dropped.
     */
    private ContentLoader contactLoader;
    
    public IconMenuView(Context context) {
        super(context);
    }
    
    /**
     * Only this constructor registers with the receiver registry and the message dispatcher and
     * installs the click listener that closes the menu on a background tap.
     */
    public IconMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        ReceiverRegistry.getInstance().register(this);
        
        MessageDispatcher.getInstance().register(this);
        
        this.setHasPixelOverlayed(false);
        this.setOnClickListener(this);
    }
    
    public IconMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * List content views are only dropped, while other content views and the delete zone are also
     * cleaned up; both references are nulled, so a second call does nothing.
     */
    @Override
    public void cleanup() {
        if (null != contentView) {
            if (!(contentView instanceof GLListView)) {
                contentView.cleanup();
            }
            
            contentView = null;
        }
        
        if (null != deleteZone) {
            deleteZone.cleanup();
            deleteZone = null;
        }
    }

    @Override
    public int getType() {
        return 13;
    }
    
    /**
     * Message code 1 dismisses the menu; the method returns false for every message.
     */
    @Override
    public boolean onMessage(int senderID, int message, Message extras) {
        switch (message) {
        case 1:
            dismiss();
            break;
        default:
            break;
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While visible, every touch is consumed after normal handling, so touches never reach the
        // views underneath the overlay.
        if (getVisibility() == View.VISIBLE) {
            super.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
    
    /**
     * Because the stored point is reset to downX and downY on every call, a move's delta is
     * measured from that given point, not from the previous move; for example, down at (100, 200)
     * and a move at (130, 190) draw the icon shifted by (30, -10).
     */
    public void handleTouch(MotionEvent event, int downX, int downY) {
        float x = event.getX();
        float y = event.getY();

        touchDownX = downX;
        touchDownY = downY;
        
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = x;
            touchDownY = y;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragDeltaX = 0;
            dragDeltaY = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            dragDeltaX = x - touchDownX;
            dragDeltaY = y - touchDownY;
            touchDownX = x;
            touchDownY = y;
            // Redraw so that dispatchDraw uses the new offset.
            invalidate();
            break;
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // Only children that implement IconMenuCallback are repositioned; the others keep the
        // frame layout's placement.
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child instanceof IconMenuCallback) {
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();
                
                // The child is centered horizontally and placed above the target, or below it when
                // that y is less than iconSize; for example, with iconSize 48 and a 10 px margin,
                // a 200 px child for a target at top 150 gives -60, so y becomes 150 + 48 + 10 =
                // 208.
                int x = ((right - left) - childW) / 2;
                int y = target.getTop() - edgeMargin - childH;
                if (y < iconSize) {
                    y = target.getTop() + iconSize + edgeMargin;
                }
                child.layout(x, y, x + childW, y + childH);
            }
        }
    }
    
    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        
        GLTopCoverView.drawCover(canvas, 255);
        
        GLTopCoverView.drawCoverClipped(canvas, null, overlayAlpha);
        
        // The icon is drawn after the cover so it sits above the dimmed background, shifted by the
        // drag offset; when not dragging it is scaled by 1.1 around (iconSize/2, iconSize/2), so a
        // 48 px icon grows to about 53 px around its center.
        if (null != target) {
            canvas.save();
            canvas.translate(target.getLeft() + dragDeltaX, target.getTop() + dragDeltaY);
            
            if (!dragging) {
                canvas.scale(1.1f, 1.1f, iconSize / 2, iconSize / 2);
            }
            
            targetView.draw(canvas);
            canvas.restore();
        }

        // The menu and the delete zone are drawn with the overlay alpha, so they fade together
        // with the background.
        canvas.setAlpha(overlayAlpha);
        super.dispatchDraw(canvas);
    }
    
    /**
     * Expects a target whose view is set, because dispatchDraw draws that view on every frame
     * while the menu is open.
     */
    public void show(MenuTarget theTarget, boolean isDragging) {
        target = theTarget;
        targetView = target.getView();
        
        setVisibility(View.VISIBLE);
        
        dragDeltaX = 0;
        dragDeltaY = 0;
        
        dragging = isDragging;
        // The menu joins the message queue only when opened without dragging; the end of dismiss
        // removes it.
        if (!isDragging) {
            MessageQueue.getInstance().add(this);
        }
        
        GLTopCoverView.startCoverCapture();
        GLTopCoverView.invalidateCover();
        
        // The target's type code picks the builder: codes 0 and 2 both use AppMenuBuilder, code 4
        // adds its view at once, code 5 loads asynchronously, and any other code returns before
        // any child is added.
        switch (target.getType()) {
        case 0:
            contentView = new AppMenuBuilder().build();
            break;
        case 1:
            contentView = new ShortcutMenuBuilder().build();
            break;
        case 2:
            contentView = new AppMenuBuilder().build();
            break;
        case 3:
            contentView = new WidgetMenuBuilder().build();
            break;
        case 4:
            contentView = new QuickTouchMenuBuilder(this).build();
            // The quick-touch view is added here with default parameters, because only GLListView
            // content is sized and positioned further down.
            if (null != contentView) {
                addView(contentView);
            }
            
            if (!isDragging) {
                StatisticsReporter.reportEvent(getContext(), "launcher_screen_setting_quicktouch");
            }
            
            break;
        case 5:
            // contentView is not set on this path, and ContentLoader adds the contact view once it
            // is built.
            contactLoader = new ContentLoader();
            TaskRunner.execute(contactLoader);
            
            if (!isDragging) {
                StatisticsReporter.reportEvent(getContext(), "launcher_screen_setting_appdraw_quicktouch");
            }
            
            break;
        default:
            return;
        }
        
        // A list gets an exact size of listWidth by count times itemHeight, so 4 items of 50 px
        // make it 200 px tall; computeMenuPosition then supplies its top-left corner.
        if (contentView instanceof GLListView) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(listWidth, ((GLListView)contentView).getCount() * itemHeight);
            Point p = computeMenuPosition();
            layoutParams.leftMargin = p.x;
            layoutParams.topMargin = p.y;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            
            addView(contentView, layoutParams);
        }
        
        // The delete zone is created only when the menu opens without dragging, so hideDeleteZone
        // depends on this path having run.
        if (!isDragging) {
            deleteZone = (IconMenuDeleteZone)GLLayoutInflater.from(mContext)
                    .inflate(R.layout.icon_menu_delete_zone, null);
            addView(deleteZone);
            
            deleteZone.show();
        }
        
        // overlayAlpha follows the animated fraction; for example, IntEvaluator maps 0.5 to 0 +
        // 0.5 × 255 = 127.5, which is truncated to 127.
        IntEvaluator intAlphaEvaluator = new IntEvaluator();
        fadeAnimator = new ValueAnimator();
        fadeAnimator.setFloatValues(0, 1);
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                overlayAlpha = intAlphaEvaluator.evaluate(value, 0, 255);
                invalidate();
            }
        });
        
        fadeAnimator.start();
    }
    
    /**
     * 选择菜单位置。
     * 
     * @return 菜单在父布局中的左上角位置
     */
    private Point computeMenuPosition() {
        Point lastPoint = new Point();
        
        // If the list would pass the screen's right edge, its right edge is lined up with the
        // icon's right edge; with left 600, iconSize 48 and listWidth 300 on a 720 px screen, 900
        // > 720, so x = 600 + 48 - 300 = 348.
        if (target.getLeft() + listWidth > DensityUtil.screenWidth) {
            // 向左偏移
            lastPoint.x = target.getLeft() + iconSize - listWidth;
        } else {
            lastPoint.x = target.getLeft();
        }
        
        // The list goes above the icon unless its top would fall within 50 dp of the screen top;
        // for example, top 120 with 4 items of 50 px gives -80, so the list goes below at top +
        // iconSize + edgeMargin. This assumes contentView is a GLListView, which show checks
        // before calling.
        if (target.getTop() - ((GLListView)contentView).getCount() * itemHeight < DensityUtil.dpToPx(50.0f)) {
            lastPoint.y = target.getTop() + iconSize + edgeMargin;
        } else {
            lastPoint.y = target.getTop() - ((GLListView)contentView).getCount() * itemHeight - edgeMargin;
        }
        
        return lastPoint;
    }

    public void dismiss() {
        if (!closing) {
            // Any pending contact load is cancelled first, so its result is not added during or
            // after the fade.
            if (null != contactLoader) {
                TaskRunner.remove(contactLoader);
                contactLoader = null;
            }
            
            // The fade starts from the current alpha, so a dismiss during the opening fade goes
            // from, say, 127 down to 0 over 200 ms instead of jumping to 255 first.
            final int startAlpha = overlayAlpha;
            final IntEvaluator intAlphaEvaluator = new IntEvaluator();
            ValueAnimator lastAnimator = new ValueAnimator();
            lastAnimator.setFloatValues(0, 1);
            lastAnimator.setDuration(200);
            lastAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float)animation.getAnimatedValue();
                    overlayAlpha = intAlphaEvaluator.evaluate(value, startAlpha, 0);
                    invalidate();
                }
            });
            lastAnimator.addListener(new Animator.AnimatorListener() {
                
                @Override
                public void onAnimationStart(Animator animation) {
                    // Stop the opening animator so it cannot raise the alpha again while this one
                    // lowers it.
                    if (fadeAnimator.isRunning()) {
                        fadeAnimator.cancel();
                    }
                    
                    closing = true;
                }
                
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the overlay is hidden, cover capture stops, the queue
                    // registration is dropped, and the children are removed before cleanup drops
                    // the references, which leaves the view ready for another show.
                    closing = false;
                    setVisibility(View.INVISIBLE);
                    GLTopCoverView.stopCoverCapture();
                    
                    MessageQueue.getInstance().remove(IconMenuView.this);
                    removeView(contentView);
                    removeView(deleteZone);
                    cleanup();
                }
                
                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled fade-out leaves the menu open and lets dismiss() run again.
                    closing = false;
                }
            });
            lastAnimator.start();
        }
    }
    
    /**
     * Turning dragging on stops the 1.1 scale on the icon, and invalidate redraws it at normal
     * size.
     */
    public void hideDeleteZone() {
        dragging = true;
        deleteZone.hide();
        invalidate();
    }

    @Override
    public void onClick(GLView v) {
        // 点击背景关闭弹出菜单
        dismiss();
    }
    
    @Override
    public boolean canDrop() {
        return true;
    }

    /**
     * isLocked and canDrag both close the menu as a side effect of being asked, and both report
     * true.
     */
    @Override
    public boolean isLocked() {
        dismiss();
        return true;
    }

    @Override
    public boolean isFolderOpen() {
        return true;
    }

    @Override
    public boolean canDrag() {
        dismiss();
        return true;
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
    
    /**
     * Value holder passed to show: the icon's view, its top-left position in this view's
     * coordinates, and a type code that selects the menu builder.
     */
    public static class MenuTarget {
        private GLView view;
        
        private int left;
        private int top;
        
        private int type;
        
        public GLView getView() {
            return view;
        }
        public void setView(GLView theView) {
            view = theView;
        }
        public int getLeft() {
            return left;
        }
        public void setLeft(int left) {
            this.left = left;
        }
        public int getTop() {
            return top;
        }
        public void setTop(int top) {
            this.top = top;
        }
        public int getType() {
            return type;
        }
        public void setType(int theType) {
            type = theType;
        }
    }
    
    /**
     * Runs on a TaskRunner thread: the build happens there and only addView is posted to the UI
     * thread; the identity check drops the result if dismiss cleared the loader or a later show
     * replaced it.
     */
    private class ContentLoader implements Runnable {

        @Override
        public void run() {
            // 耗时操作放在子线程执行
            final GLView builtView = new ContactMenuBuilder(IconMenuView.this).build();
            
            // UI操作去UI线程执行
            IconMenuView.this.post(new Runnable() {
                
                @Override
                public void run() {
                    if (contactLoader != ContentLoader.this) {
                        return;
                    }
                    IconMenuView.this.contentView = builtView;
                    IconMenuView.this.addView(IconMenuView.this.contentView);
                }
            });
        }
    }
}
