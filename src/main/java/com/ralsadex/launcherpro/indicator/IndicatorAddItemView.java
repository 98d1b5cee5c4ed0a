/*
 * Indicator item used as the trailing add button: it replaces the default dot background with an
 * add icon and, on click, sends a fixed message through the dispatcher with no payload, while the
 * base class still handles its dimmed and selected animations.
 */
package com.ralsadex.launcherpro.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.mie.launcherpro.R;

public class IndicatorAddItemView extends IndicatorItemView
        implements View.OnClickListener {

    public IndicatorAddItemView(Context context) {
        super(context);
    }

    public IndicatorAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorAddItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setIndicatorBackground(){
        setBackgroundResource(R.drawable.ic_add_unselect);
    }

    @Override
    public void onClick(View view) {
        MessageDispatcher.getInstance().send
                (-1, 7, 16, null);
    }

    @Override
    public void updateSelected(boolean select) {
        super.updateSelected(select);
    }
}
