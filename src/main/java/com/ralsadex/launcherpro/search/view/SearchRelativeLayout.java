/*
 * A relative layout whose empty dispatchSetPressed means its pressed state never reaches its
 * children; the constructors just forward to GLRelativeLayout.
 */
package com.ralsadex.launcherpro.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLRelativeLayout;

public class SearchRelativeLayout extends GLRelativeLayout {
    public SearchRelativeLayout(Context context) {
        super(context);
    }

    public SearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // pressed state is not passed on to children
    }
}
