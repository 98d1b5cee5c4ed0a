/*
 * A horizontal pager that lays its children side by side, each one page wide, and moves between
 * them by scrolling its own content. onInterceptTouchEvent claims a gesture once a mostly
 * horizontal drag passes touchSlop. onTouchEvent then drags with scrollBy and, on release, picks a
 * page by fling velocity or by nearest position. snapToPage animates through the Scroller, which
 * computeScroll advances frame by frame, while setToScreen jumps without animation. All these
 * paths share currentPage, touchState and the scroll position, and onLayout re-aligns to
 * currentPage unless a drag is under way.
 */
package com.ralsadex.launcherpro.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PagerView2 extends ViewGroup
{

    
    /**
     * touchState is either REST or SCROLLING.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * This value is both the fling threshold in pixels per second and the snap animation length
     * passed to startScroll.
     */
    private static final int SNAP_VELOCITY = 600;
    
    private int currentPage;
    private int initialPage = 0;
    
    /**
     * Horizontal inset on each side. The page width used everywhere is the pager width minus twice
     * this value.
     */
    protected int pageMargin;
    /**
     * When loop is set, a fling or drag past either end wraps to the other end by an instant jump.
     */
    private boolean loop = false; 
    /**
     * When false, no snap animation is started while the current page is the last one.
     */
    private boolean scrollPastLast = true;
    
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int touchState = TOUCH_STATE_REST;
    private float lastX;
    private float lastY;
    
    /**
     * 组件是否可以滑动
     */
    private boolean touchable;
    
    private PageChangeListener pageChangeListener;// 页面滚动监听
    private ScreenChangeListener screenChangeListener;// 页面切换监听
    
    public interface PageChangeListener
    {
        void onPageBeginMove(int screen);
        void onPageEndMove(int screen);
    }
    
    public interface ScreenChangeListener
    {
        void onScreenChanged(int screen);
    }
    
    public PagerView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        
        scroller = new Scroller(context);
        currentPage = initialPage;
        final float density = context.getResources().getDisplayMetrics().density;
        // Adds 6 dp to the system touch slop. For example, at density 2 with a scaled slop of 16
        // px, a drag is claimed only after 28 px.
        touchSlop = (int) (6 * density + ViewConfiguration.get(getContext()).getScaledTouchSlop());
        setStaticTransformationsEnabled(false);
    }

    public PagerView2(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Each visible child is measured exactly one page wide and the full pager height. GONE
        // children are skipped.
        final int width = getMeasuredWidth() - pageMargin*2;
        
        final int height = getMeasuredHeight();
        final int count = getChildCount();
        for(int i=0; i<count; i++)
        {
            View child = getChildAt(i);
            if( child.getVisibility() != GONE )
            {
                child.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) 
                        );
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childLeft = 0;
        final int count = getChildCount();
        // Child i is placed at i page widths plus the left margin. With a 1080 px pager and 20 px
        // margins, pages are 1040 px wide and child 2 starts at 2100.
        final int screnWidth = r-l - pageMargin*2;
        for( int i=0; i<count; i++ )
        {
            final View child = getChildAt(i);
            childLeft = screnWidth*i + pageMargin;
            final int childWidth = screnWidth;
            int childHeight = 0+(b-t);
            child.layout(childLeft, 0, childWidth+childLeft, childHeight+0);
        }
        
        // Re-aligning is skipped during a drag, so a layout pass mid-gesture does not move the
        // content out from under the finger.
        if( touchState != TOUCH_STATE_SCROLLING )
        {
            scrollTo(currentPage * screnWidth, 0);
        }
    }

    /**
     * 滚动
     */
    @Override
    public void computeScroll()
    {
        // Called by the framework while drawing. As long as the Scroller is running, its position
        // is applied and another frame is requested, which turns startScroll into visible motion.
        if( scroller.computeScrollOffset() )
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While not touchable, returning false leaves the event to other handlers. touchable
        // starts false, so setTouchable(true) is needed before any dragging.
        if(touchable == false)
        {
            return false;
        }
        
        // With only one page, the event is consumed but nothing moves.
        if( getChildCount() == 1 )
        {
            // 只有一页时不响应拖拽动作
            return true;
        }
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A touch during a snap animation stops it where it is, so the drag continues from the
            // current scroll position.
            if( !scroller.isFinished() ) scroller.abortAnimation();
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // The scroll follows the finger. Moving left by 30 px gives a delta of +30 and reveals
            // content further right.
            int deltaX = (int) (lastX - x);
            lastX = x;
            lastY = y;
            scrollBy(deltaX, 0);
            break;
        case MotionEvent.ACTION_UP:
            final VelocityTracker tracker = velocityTracker;
            // Velocity is in pixels per second. A positive value means the finger moved right,
            // towards the previous page.
            tracker.computeCurrentVelocity(1000);// 当前手滑动速度
            int velocityX = (int)tracker.getXVelocity();
            if( velocityX > SNAP_VELOCITY )
            {
                // In loop mode, a fast right fling on the first page jumps straight to the last
                // page, with no animation and no listener calls.
                if(loop){
                    if( currentPage == 0){
                        setToScreen(getChildCount()-1);
                 }else{
                     snapToPage(currentPage - 1);
                 }
                }else{
                    // Fling fast enough to move left
                    snapToPage(currentPage - 1);
                    
                }
            }
            else if( velocityX < -SNAP_VELOCITY )
            {
                // This mirrors the case above: a fast left fling on the last page jumps back to
                // page 0.
                if(loop){
                    if( currentPage == getChildCount() - 1){
                        setToScreen(0);
                    }else{
                        snapToPage(currentPage + 1);
                    }
                }else{
                    // Fling fast enough to move right
                    snapToPage(currentPage + 1);
                 }
            }
            else
            {
                // On a slow release, the pager settles on the nearest page.
                snapToDestination();
            }
            
            // The tracker goes back to the pool after each gesture and is obtained again on the
            // next event.
            if( velocityTracker != null )
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            
            touchState = TOUCH_STATE_REST;
            break;
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            break;
        default:
            break;
        }
        
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        
        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            lastY = y;
            // A touch that lands while the Scroller is still moving is claimed at once, so the
            // child under the finger does not receive it.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
        case MotionEvent.ACTION_MOVE:
            // lastX and lastY are not updated here, so both distances are measured from the down
            // point.
            int xDiff = (int) Math.abs(lastX - x);
            int yDiff = (int) Math.abs(lastY - y);
            // 手指在X轴方向移动的距离大于touchSlop且X轴距离大于Y轴距离，则确定用户正在滑动
            if( touchable && xDiff > touchSlop && xDiff > yDiff )
            {
                touchState = TOUCH_STATE_SCROLLING;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = TOUCH_STATE_REST;
            break;
        }
        
        // Returning true hands the rest of the gesture to onTouchEvent.
        return touchState != TOUCH_STATE_REST;
    }
    

    /**
     * Rounds the scroll position to the nearest page by adding half a page before dividing. With
     * 1040 px pages, scrollX 1600 gives (1600 + 520) / 1040 = 2. In loop mode, more than half a
     * page before the first page jumps to the last page. A result equal to the child count jumps
     * to page 0. In every other case, snapToPage clamps the result.
     */
    private void snapToDestination()
    {
        final int screenWidth = getWidth() - pageMargin * 2;
        if(loop){
            if(getScrollX()+(screenWidth/2)<0){
                setToScreen(getChildCount() - 1);
            }else{
                int page = (getScrollX() + (screenWidth / 2)) / screenWidth;
                if (page == getChildCount()){
                    setToScreen(0);
                }else{
                    snapToPage(page);
                }
            }
        }else{
            final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
            snapToPage(whichScreen);
        }
    }
    
    /**
     * Clamps the target to [0, childCount - 1] and does nothing, listeners included, when the
     * scroll already sits there. Otherwise it reports the old page to onPageBeginMove and animates
     * over the remaining distance. It then makes the target current and reports it to
     * onScreenChanged. Example: target page 1 with 1040 px pages at scrollX 1300 gives delta 1040
     * - 1300 = -260.
     */
    public void snapToPage(int whichScreen)
    {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount()-1));// 取有效范围screen，[0，childCount-1]
        final int scrollX = getScrollX();// 滑动过屏幕的像素数，手指向左滑，scrollX为正。手指向右滑，scrollX为负数
        final int delta = whichScreen*(this.getWidth() - pageMargin * 2) - scrollX;
        
        if( scrollX != (whichScreen*(this.getWidth() - pageMargin * 2)) )
        {
            if( currentPage != whichScreen && currentPage >= 0 && currentPage < getChildCount()
                    && pageChangeListener != null )
            {
                pageChangeListener.onPageBeginMove(currentPage);
            }
            
            // 停在最后一页且不允许越界滚动时不启动滚动动画
            if( currentPage != getChildCount()-1 || scrollPastLast )
            {
                scroller.startScroll(this.getScrollX(), 0, delta, 0, SNAP_VELOCITY);
            }
            invalidate();
            
            if( currentPage != whichScreen )
            {
                currentPage = whichScreen;
                if( screenChangeListener != null )
                {
                    screenChangeListener.onScreenChanged(currentPage);
                }
            }
        }
    }

    /**
     * Jumps straight to the clamped page, with no animation and no listener calls, unlike
     * snapToPage.
     */
    public void setToScreen(int whichScreen)
    {
        whichScreen = Math.max(0 , Math.min(whichScreen, getChildCount()-1));
        scrollTo( (getWidth() - pageMargin*2) * whichScreen, 0 );
        if( currentPage != whichScreen )
        {
            currentPage = whichScreen;
        }
    }
    
    /**
     * The margin is only stored here and takes effect at the next measure and layout, which this
     * method does not request.
     */
    public void setHorizontalPageMargin(int pageMargin)
    {
        this.pageMargin = pageMargin;
    }

    /**
     * This flag also gates drag detection in onInterceptTouchEvent.
     */
    public void setTouchable(boolean touchable)
    {
        this.touchable = touchable;
    }
    
}
