/*
 * Frame that finds a WidgetContentView and an AddingToolIndicator in its layout and forwards
 * widget lists, the drag controller and the long-click listener to the content view.
 */
package com.ralsadex.launcherpro.preview.addingtool.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.data.WidgetGroupInfo;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolIndicator;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class WidgetFragment extends GLFrameLayout {
    
    private WidgetContentView content;
    private AddingToolIndicator indicator;

    public WidgetFragment(Context context) {
        super(context);
    }

    public WidgetFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WidgetFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so every method below needs
        // onFinishInflate to have run.
        content = (WidgetContentView) findViewById(R.id.fragment_content);
        indicator = (AddingToolIndicator) findViewById(R.id.fragment_indicator);
    }
    
    public void setWidgets(List<WidgetGroupInfo> list) {
        // The same indicator is passed to setScroller again on every load.
        content.loadWidgets(list);
        content.setScroller(indicator);
    }

    public void setDragSource(DragController dragSource) {
        content.setDragSource(dragSource);
    }

    /**
     * Call this before setWidgets, since the content view reads the listener only when it adds
     * loaded items.
     */
    public void setLongClickListener(GLView.OnLongClickListener listener) {
        content.setLongClickListener(listener);
    }
}
