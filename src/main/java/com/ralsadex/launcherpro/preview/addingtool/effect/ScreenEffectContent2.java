/*
 * A horizontally scrolling row of screen-effect items. setEffects inflates one
 * AddingEffectItemView per EffectItem and highlights the id saved under adding_tool_effect.
 * onMeasure gives each visible item the same width and places them left to right, and onLayout
 * positions them and passes the content width to scrollHelper. A click outside the lockout window
 * highlights the item, broadcasts and saves its id, then animates a scroll of up to one item
 * width, using the animating flag and scroll fields shared with ScrollAnimation.
 */
package com.ralsadex.launcherpro.preview.addingtool.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ScrollerGroupView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolPrefs;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

import java.util.Iterator;
import java.util.List;

public class ScreenEffectContent2 extends ScrollerGroupView implements GLView.OnClickListener {
  public static class EffectItem extends ItemView.ItemInfo {
    public int effectId;
    public Drawable normalIcon;
    public Drawable pressedIcon;
    public String statKey;

    /**
     * Sends effectId as arg1 in two messages with different routing arguments, then reports
     * statKey against the application context.
     */
    public void sendUpdate() {
      Message left = new Message();
      left.arg1 = effectId;
      MessageDispatcher.getInstance().send(-1, 1, 11, left);
      Message right = new Message();
      right.arg1 = effectId;
      MessageDispatcher.getInstance().send(-1, 7, 11, right);
      StatisticsReporter.reportEvent(GLView.getApplicationContext(), statKey);
    }
  }

  /**
   * Holds the absolute rectangle computed in measure, so onLayout can place the child without
   * recomputing it. The -1 arguments mean MATCH_PARENT until measure overwrites width and height.
   */
  public static class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    private int left;
    private int right;
    private int top;
    private int bottom;
    public ItemLayoutParams() {
      super(-1, -1);
    }

    /**
     * Children sit side by side starting at y 0. With width 200 and viewLeft 400, the rectangle is
     * left 400, right 600, top 0, and bottom equal to height.
     */
    public void measure(int width, int height, int viewLeft) {
      this.width = width;
      this.height = height;
      left = viewLeft;
      right = (left + this.width);
      top = 0;
      bottom = (top + this.height);
    }

  }
  
  boolean animating = true;
  
  public ScreenEffectContent2(Context context, AttributeSet attrs) {
    super(context, attrs);
    scrollHelper.setScrollMode(0);
  }
  
  public int startScrollX = 0;
  public int targetScrollX = 0;
  public int currentScrollX = 0;
  
  class ScrollAnimation extends Animation {
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D out) {
      // A linear blend of start and target: moving from 0 to 200 at interpolatedTime 0.5 gives
      // 100, which is pushed straight to scrollHelper.
      currentScrollX = (int) ((targetScrollX - startScrollX) * interpolatedTime + startScrollX);
      scrollHelper.scrollTo(currentScrollX);
      super.applyTransformation(interpolatedTime, out);
    }
    
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int childCount = getChildCount();
    GLView grid = null;
    // endX ends as the right edge of the last child that carries ItemLayoutParams, and that value
    // is the content width handed to scrollHelper.
    int endX = 0;
    for (int i = 0; i < childCount; i++) {
      grid = getChildAt(i);
      ViewGroup.LayoutParams params = grid.getLayoutParams();
      if ((params instanceof ItemLayoutParams)) {
        ItemLayoutParams pp = (ItemLayoutParams) params;
        grid.layout(pp.left, pp.top, pp.right, pp.bottom);
        endX = pp.right;
      }
    }
    scrollHelper.setLayoutSize(right - left, bottom - top, endX, 0);
    onScrollChanged2(getScrollY(), getScrollY());
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    int childCount = getChildCount();
    GLView grid = null;
    setMeasuredDimension(width, height);
    // Each visible item gets the same width wd and the full height, so with wd 200 the third
    // visible item starts at left 400. GONE children take no space.
    int wd = getResources().getDimensionPixelSize(R.dimen.adding_effect_item_layout_view_w);
    int left = 0;
    for (int i = 0; i < childCount; i++) {
      grid = getChildAt(i);
      ViewGroup.LayoutParams param = grid.getLayoutParams();
      if (grid.getVisibility() == View.GONE) continue;
      if ((param instanceof ItemLayoutParams)) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) param;
        layoutParams.measure(wd, height, left);
        measureChild(grid, wd, height);
        left += wd;
      }
    }
  }

  public void setEffects(List<ScreenEffectContent2.EffectItem> items) {
    // Items whose id equals the saved preference start highlighted; if none match, each item keeps
    // its normal icon.
    int effectId = AddingToolPrefs.loadInt(getContext(), "adding_tool_effect");
    int count = 0;
    GLView initView = null;

    GLView temp;
    for (Iterator localIterator = items.iterator(); localIterator.hasNext();
        count++) {
      ScreenEffectContent2.EffectItem localEffectItem = (ScreenEffectContent2.EffectItem)localIterator
          .next();
      temp = createItemView(localEffectItem);
      // Each child needs ItemLayoutParams, or onMeasure and onLayout skip it and it is never
      // positioned.
      temp.setLayoutParams(new ItemLayoutParams());
      temp.setOnClickListener(this);
      if (localEffectItem.effectId == effectId) {
        initView = temp;
      }
      addView(temp);
    }

    if (initView != null)
      ((AddingEffectItemView) initView).updateSelected(true);
  }

  private GLView createItemView(EffectItem effectItem) {
    Context ctx = getContext();
    AddingEffectItemView itemView = (AddingEffectItemView) GLLayoutInflater.from(ctx).inflate(R.layout.effect_item_view,
        null);
    itemView.setCurrentItem(effectItem);
    itemView.setTag(effectItem);
    return itemView;
  }

  @Override
  public void onClick(GLView view) {
    if (animating) {
      animating = false;
      // Ignore further clicks until the chosen effect's preview has had time to run.
      int dura = 0;
      Object tag = view.getTag();
      if (tag instanceof EffectItem) {
        EffectItem effectItem = (EffectItem) tag;
        // The lockout length depends on the clicked id. Ids 37 and 41 wait 1850 ms, 42 waits 1050
        // ms, and any other id, or a view without an EffectItem tag, waits 1400 ms.
        if (effectItem.effectId == 37 || effectItem.effectId == 41)
          dura = 1850;
        else if (effectItem.effectId == 42)
          dura = 1050;
        else
          dura = 1400;
      } else {
        dura = 1400;
      }
      postDelayed(new Runnable() {
        @Override
        public void run() {
          animating = true;
        }
      }, dura);
      int count = getChildCount();
      for (int i = 0; i < count; i++) {
        AddingEffectItemView itemView = (AddingEffectItemView) getChildAt(i);
        if (itemView == view) {
          itemView.updateSelected(true);
          tag = itemView.getTag();
          if ((tag instanceof EffectItem)) {
            EffectItem effInfo = (EffectItem) tag;
            effInfo.sendUpdate();
            AddingToolPrefs.saveInt(getContext(), "adding_tool_effect", effInfo.effectId);
          }
        } else {
          itemView.updateSelected(false);
        }
      }
      // Scroll by one item so the clicked item and its neighbours stay visible.
      targetScrollX = getScrollX();
      // Example: items are 200 wide, the view is 700 wide at scroll 0, and the content width is
      // 1000. Clicking the item spanning 400 to 600 finds it and its left neighbour visible, but
      // the right neighbour ends at 800, past 700. The target becomes 200, which is under the
      // clamp of 1000 minus 700.
      int cIndex = indexOfChild(view);
      GLView leftTemp = getChildAt(cIndex - 1);
      GLView rightTemp = getChildAt(cIndex + 1);
      if (view.getLeft() < getScrollX()) {
        targetScrollX = getScrollX() - view.getWidth();
        if (targetScrollX < 0)
          targetScrollX = 0;
      } else {
        if (leftTemp != null && leftTemp.getLeft() < getScrollX()) {
          targetScrollX = getScrollX() - view.getWidth();
          if (targetScrollX < 0)
            targetScrollX = 0;
        } else if (view.getRight() > getScrollX() + getWidth()) {
          targetScrollX = getScrollX() + view.getWidth();
          if (targetScrollX > scrollHelper.getContentWidth() - getWidth())
            targetScrollX = scrollHelper.getContentWidth() - getWidth();
        } else if (rightTemp != null && rightTemp.getRight() > getScrollX() + getWidth()) {
          targetScrollX = getScrollX() + view.getWidth();
          if (targetScrollX > scrollHelper.getContentWidth() - getWidth())
            targetScrollX = scrollHelper.getContentWidth() - getWidth();
        }
      }
      // startScrollX is captured just before the 300 ms animation starts. If no branch above
      // changed targetScrollX, the animation scrolls to where the row already is.
      startScrollX = getScrollX();
      Animation animation = new ScrollAnimation();
      animation.setDuration(300);
      startAnimation(animation);
    }
  }
}
