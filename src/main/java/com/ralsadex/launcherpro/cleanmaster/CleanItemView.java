/*
 * Wraps a CleanIconView found by the item_icon id and forwards progress, start and finish calls to
 * it, while refusing drags.
 */
package com.ralsadex.launcherpro.cleanmaster;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.mie.launcherpro.R;

public class CleanItemView extends ItemView {
    private  CleanIconView cleanIcon;

    public CleanItemView(Context context) {
        super(context);
    }

    public CleanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any forwarding method, since they all use cleanIcon.
        cleanIcon = (CleanIconView) findViewById(R.id.item_icon);
    }

    @Override
    protected boolean canDrag() {
        return false;
    }

    public void setProgress(float progress) {
        cleanIcon.setProgress(progress);
    }
    
    public void startCleaning() {
    	// Starting a clean resets the particles and runs the icon's fade step and then its spin.
    	cleanIcon.init();
    }
    
    public void finishCleaning(Runnable onFinished) {
    	cleanIcon.finishCleaning(onFinished);
    }
}
