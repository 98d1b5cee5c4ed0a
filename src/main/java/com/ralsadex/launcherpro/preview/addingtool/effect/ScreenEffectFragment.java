/*
 * Wraps the effect row and its page indicator, both inflated from layout. After inflation it looks
 * up both children by id. setEffects fills the row and then attaches the indicator as its
 * scroller, and cleanup detaches the indicator again.
 */
package com.ralsadex.launcherpro.preview.addingtool.effect;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ScrollerGroupView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolIndicator;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class ScreenEffectFragment extends GLFrameLayout {
  private ScreenEffectContent2 content;
  private AddingToolIndicator indicator;

  public ScreenEffectFragment(Context context) {
    super(context);
  }

  public ScreenEffectFragment(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScreenEffectFragment(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    content = (ScreenEffectContent2) findViewById(R.id.fragment_content);
    indicator = (AddingToolIndicator) findViewById(R.id.fragment_indicator);
  }

  /**
   * Must run after inflation, since content is only assigned in onFinishInflate. The scroller is
   * attached after the items are added.
   */
  public void setEffects(List<ScreenEffectContent2.EffectItem> items) {
    content.setEffects(items);
    content.setScroller(indicator);
  }

  @Override
  public void cleanup() {
    super.cleanup();
    content.setScroller((ScrollerGroupView.ScrollIndicator) null);
  }
}
