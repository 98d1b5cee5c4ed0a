package com.ralsadex.launcherpro.prowidget;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;

/**
 * The search box of the home search bar (SearchBarView's first child): a tap opens the search
 * panel, SearchView (receiver 12, event 0). The bar sets the long-click listener.
 */
public class ProSearchWidgetView extends GLLinearLayout implements GLView.OnClickListener {

	public ProSearchWidgetView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public ProSearchWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(GLView view) {
		MessageDispatcher.getInstance().send(-1, 12, 0, null);
	}
}
