/*
 * Switches a tool panel between a tab strip and the content of the chosen tab. setTools fills both
 * and starts with the tabs shown. showContent and showTabs swap which part is visible and play a
 * 300 ms slide-and-fade on both parts. onFinishInflate must run before any other call, because it
 * looks up both children by id and makes the content the tab strip's listener.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.view.GLFrameLayout;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.preview.addingtool.ToolContentView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class AddingTool extends GLFrameLayout {
	private ToolTab tabs;
	private ToolContentView content;

	public AddingTool(Context context) {
		super(context);
	}

	public AddingTool(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		tabs = (ToolTab) findViewById(R.id.tool_tab);
		content = (ToolContentView) findViewById(R.id.tool_content);

		tabs.setListener(content);
	}

	public void setTools(List<AddingToolItem> tools) {
		tabs.setItems(tools);
		content.addContents(tools);
		tabs.setVisible(true);
		content.setVisible(false);
	}

	/**
	 * Visibility is set before the animations start, so each animation plays on a part that is
	 * already in its final state.
	 */
	public void showContent(int selectedIndex) {
		tabs.setVisible(false);
		content.setVisible(true);
		content.onTabSelected(selectedIndex);
		tabs.setHasPixelOverlayed(false);
		content.setHasPixelOverlayed(false);
		tabs.startAnimation(createHideAnimation());
		content.startAnimation(createShowAnimation());
	}

	private Animation createHideAnimation() {
	     // Slides down by this layout's full height while fading out. The show animation runs the
	     // same path in reverse.
	     Animation hideTabs = new TranslateAnimation(0, 0, 0, getHeight());
	     Animation alphaHideTabs = new AlphaAnimation(1, 0);
	     AnimationSet amSet = new AnimationSet(false);
	     amSet.addAnimation(hideTabs);
	     amSet.addAnimation(alphaHideTabs);
	     amSet.setDuration(300);
	     
	     return amSet;
	}

	private Animation createShowAnimation() {
		Animation showContent = new TranslateAnimation(0, 0, getHeight(), 0);
		Animation alphaShowContent = new AlphaAnimation(0, 1);
		AnimationSet amSet = new AnimationSet(false);
		amSet.addAnimation(showContent);
		amSet.addAnimation(alphaShowContent);
		amSet.setDuration(300);
		
		return amSet;
	}

	/**
	 * Returns whether the content had been showing, and so whether a switch back to the tabs
	 * happened. On that switch, the selected tool's onRecycle is called.
	 */
	public boolean showTabs() {
		boolean contentVisible = content.isVisible();
		if (contentVisible) {
			tabs.setVisible(true);
			content.setVisible(false);
			tabs.startAnimation(createShowAnimation());
			content.startAnimation(createHideAnimation());
			List<AddingToolItem> items = tabs.getItems();
			int selectedIndex = tabs.getSelectedIndex();
			if(items != null) {
				items.get(selectedIndex).onRecycle();
			}
		}
		return contentVisible;
	}

	public void reset() {
		tabs.clearItems();
		content.clearContents();
	}
}
