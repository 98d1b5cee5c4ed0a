/*
 * An older paged grid for choosing a screen effect, laid out as one row of four per page.
 * applyEffects builds one click-listening view per EffectChoice, tags each view with its choice,
 * and highlights the one whose id was saved under adding_tool_effect. A click highlights the
 * tapped view, clears the others, broadcasts the id and saves it back.
 */
package com.ralsadex.launcherpro.preview.addingtool.effect;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.preview.LineContentView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolPrefs;
import com.ralsadex.mie.launcherpro.R;

import java.util.Iterator;
import java.util.List;

public class ScreenEffectContent extends LineContentView implements GLView.OnClickListener {
  /**
   * sendUpdate sends effectId as arg1 in two separate messages with different routing arguments,
   * and reports no statistics.
   */
  public static class EffectChoice extends ItemView.ItemInfo {
    public int effectId;
    public int position;
    public int style;

    public void sendUpdate() {
      Message left = new Message();
      left.arg1 = effectId;
      MessageDispatcher.getInstance().send(-1, 1, 11, left);
      Message right = new Message();
      right.arg1 = effectId;
      MessageDispatcher.getInstance().send(-1, 7, 11, right);
    }
  }

  public ScreenEffectContent(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = 1;
    columns = 4;
  }

  public void applyEffects(List<ScreenEffectContent.EffectChoice> choices) {
    // The saved id decides which view starts highlighted; if no choice matches it, nothing is
    // highlighted.
    int initImp = AddingToolPrefs.loadInt(getContext(), "adding_tool_effect");
    int count = 0;
    GLView initView = null;

    GLView temp;
    for (Iterator localIterator = choices.iterator(); localIterator.hasNext();
      count++) {
      ScreenEffectContent.EffectChoice localEffectChoice = (ScreenEffectContent.EffectChoice) localIterator
          .next();
      temp = createItemView(localEffectChoice);
      temp.setOnClickListener(this);
      if (localEffectChoice.effectId == initImp) {
        initView = temp;
      }
      // count rises with each iteration, so the nth choice goes to index n-1, keeping list order.
      addItemAt(temp, count);
    }

    // The page count is set only after every item is added, so it reflects the full list.
    screenManager.setScreenCount(getPageCount());
    if (initView != null) {
      ((AddingEffectItemView) initView).updateSelected(true);
    }
  }

  private GLView createItemView(EffectChoice paramEffectChoice) {
    Context ctx = getContext();
    AddingEffectItemView itemView = (AddingEffectItemView) GLLayoutInflater.from(ctx).inflate(R.layout.effect_item_view,
        null);
    itemView.setTag(paramEffectChoice);
    return itemView;
  }

  private void clickView(GLView view) {
    onClick(view);
  }

  @Override
  public void onClick(GLView view) {
    // Walks every child so that only the clicked view ends highlighted. Only that view's tag is
    // broadcast and saved, so the next applyEffects highlights it again.
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      AddingEffectItemView temp = (AddingEffectItemView) getChildAt(i);
      if (temp == view) {
        temp.updateSelected(true);
        Object tag = temp.getTag();
        if ((tag instanceof EffectChoice)) {
          EffectChoice localEffectChoice = (EffectChoice) tag;
          localEffectChoice.sendUpdate();
          AddingToolPrefs.saveInt(getContext(), "adding_tool_effect", localEffectChoice.effectId);
        }
      } else {
        temp.updateSelected(false);
      }
    }
  }
}
