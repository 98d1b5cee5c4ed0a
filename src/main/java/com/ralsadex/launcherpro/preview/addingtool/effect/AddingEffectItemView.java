/*
 * A launcher item view for one screen effect. After inflation it fixes its icon to a size taken
 * from dimensions, refuses dragging, and shows the selected state by swapping the current
 * EffectItem's icon between its pressed and normal drawables.
 */
package com.ralsadex.launcherpro.preview.addingtool.effect;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.mie.launcherpro.R;

public class AddingEffectItemView extends ItemView {
  public AddingEffectItemView(Context context) {
    super(context);
  }

  public AddingEffectItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    int width = getResources().getDimensionPixelSize(R.dimen.adding_effect_item_view_w);
    int height = getResources().getDimensionPixelSize(R.dimen.adding_effect_item_view_h);
    icon.setSize(width, height);
  }

  public void setCurrentItem(ScreenEffectContent2.EffectItem item) {
    setCurrentItem((ItemView.ItemInfo) item);
  }

  @Override
  protected boolean canDrag() {
    return false;
  }

  /**
   * Requires the current item to be an EffectItem, or the cast throws. setCurrentItem is called
   * again so that the swapped icon is applied to the view.
   */
  public void updateSelected(boolean selectedMark) {
    ScreenEffectContent2.EffectItem info = (ScreenEffectContent2.EffectItem) getCurrentItem();
    if (selectedMark) {
      info.setIcon(info.pressedIcon);
    } else {
      info.setIcon(info.normalIcon);
    }
    setCurrentItem(info);
  }
}
