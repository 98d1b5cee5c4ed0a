/*
 * A preview layout that shows thumbnails without edit controls. After the base class populates it,
 * and again on every measure, the delete and home-check controls are hidden on each
 * AddingPreItemView child. Repeating this in measure also covers items added after populate.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLView;

public class DragPreviewLayout extends PreviewLayout {

	public DragPreviewLayout(Context context) {
		super(context);
	}

	public DragPreviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void populateFromScroller() {
		super.populateFromScroller();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			GLView child = getChildAt(i);
			if (child instanceof AddingPreItemView) {
				AddingPreItemView item = (AddingPreItemView) child;
				item.setDeleteVisible(false);
				item.setCheckHomeVisible(false);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			GLView child = getChildAt(i);
			if (child instanceof AddingPreItemView) {
				AddingPreItemView item = (AddingPreItemView) child;
				item.setDeleteVisible(false);
				item.setCheckHomeVisible(false);
			}
		}
	}
}
