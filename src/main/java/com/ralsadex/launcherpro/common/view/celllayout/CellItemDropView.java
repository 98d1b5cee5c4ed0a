/*
 * Grid item that can show drag feedback: CellDragController swaps its Effect for fade or
 * folder-scale effects built from getDragIcon and getDragDrawables, and every setDragEffect there
 * is followed by resetDragEffect.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralsadex.launcherpro.common.effect2.Effect;

import java.util.List;

public interface CellItemDropView extends CellItemHost {

    public void setDragEffect(Effect mEffect);

    public Effect getDragEffect();

    public void invalidate();

    public BitmapDrawable getDragIcon();

    public void resetDragEffect();

    public List<Drawable> getDragDrawables();

    /** Whether a new effect may be set now. */
    public boolean canAddEffect();
}
