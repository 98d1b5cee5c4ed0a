/*
 * Static measure and layout helpers called from a workspace's or another GL view group's own
 * measure and layout passes. Each measure method turns the incoming sizes into EXACTLY specs and
 * measures every child with them. The matching layout method then places children from those
 * measured sizes, so it must run after the measure call. The group variants stack all children at
 * the origin; the workspace variants offset them by screen width.
 */
package com.ralsadex.launcherpro.common.app;

import android.view.View;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.workspace.view.Workspace;

/**
 * Measures and places the screens of the workspace: each screen fills the workspace inside its
 * padding, and screen i sits i workspace widths to the right, where the scroll brings it into
 * view.
 */
public final class LayoutUtils {

	private LayoutUtils() {
	}

	public static void measureScreens(int widthMeasureSpec, int heightMeasureSpec, Workspace workspace) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec) - workspace.getPaddingLeft() - workspace.getPaddingRight();
		int height = View.MeasureSpec.getSize(heightMeasureSpec) - workspace.getPaddingTop() - workspace.getPaddingBottom();
		// A size that goes negative, when padding exceeds the given size, is clamped to zero so
		// the spec stays valid.
		int ws = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
		int hs = View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY);
		for (int i = 0; i < workspace.getChildCount(); i++) {
			workspace.getChildAt(i).measure(ws, hs);
		}
	}

	public static void layoutScreens(int left, int top, int right, int bottom, Workspace workspace) {
		int screenWidth = right - left;
		for (int i = 0; i < workspace.getChildCount(); i++) {
			GLView screen = workspace.getChildAt(i);
			// The stride is the full right minus left width, padding included, not the measured
			// width; e.g. right minus left of 1080 puts screen 2 at paddingLeft + 2160.
			int l = workspace.getPaddingLeft() + i * screenWidth;
			int t = workspace.getPaddingTop();
			screen.layout(l, t, l + screen.getMeasuredWidth(), t + screen.getMeasuredHeight());
		}
	}

	/** Each child of the group fills it. */
	public static void measureChildren(int widthMeasureSpec, int heightMeasureSpec, GLViewGroup group) {
		int ws = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
		int hs = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).measure(ws, hs);
		}
	}

	public static void layoutChildren(int left, int top, int right, int bottom, GLViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			GLView child = group.getChildAt(i);
			// Every child sits at the group's origin with its measured size, so all of them
			// overlap.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}
}
