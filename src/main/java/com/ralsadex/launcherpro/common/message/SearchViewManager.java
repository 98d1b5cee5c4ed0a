package com.ralsadex.launcherpro.common.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.search.view.SearchWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Search view manager to handle all the views across search pages.
 * 
 */
public class SearchViewManager {

	/**
	 * View to show
	 * 
	 */
	public interface Showable {
		public boolean isShowing();
	}
	private static SearchViewManager instance;
	// mapping from view id to the added view
	private Map<Integer, Showable> views = new HashMap<Integer, Showable>();

	public static SearchViewManager getInstance() {
		if (instance == null) {
			instance = new SearchViewManager();
		}
		return instance;
	}

	private Context getContext() {
		Context c = null;
		if (LauncherApplication.getInstance().getLauncherActivity() != null) {
			c = LauncherApplication.getInstance().getLauncherActivity();
		}
		return c;
	}

	// ids of the views checked by hasActiveView
	private static final int[] VIEW_IDS = {1};

	/**
	 * Show the search web view in container.
	 * 
	 * @param viewId
	 *            Passed to a newly created search view.
	 * @param keyword
	 *            The keyword to search.
	 */
	public void show(int viewId, String keyword) {
		SearchWebView view = null;

		Context c = getContext();
		ViewGroup container = getContainer();

		// While the launcher activity or its search container is unavailable, the call is silently
		// dropped.
		if (c == null || container == null) {
			return;
		}

		// the search web view is kept under id 1
		view = (SearchWebView) views.get(1);
		// viewId only reaches a newly created view. The map key is always 1, so a later call with
		// a different viewId reuses the existing view and just loads the new keyword.
		if (view == null) {
			SearchWebView webview = new SearchWebView(c, keyword, viewId);
			views.put(1, webview);
			container.addView(webview);
		} else {

			view.loadUrl(keyword);
		}
	}

	private ViewGroup getContainer() {
		ViewGroup c = null;

		if (LauncherApplication.getInstance() != null
				&& LauncherApplication.getInstance().getLauncherActivity() != null) {
			c = LauncherApplication.getInstance().getLauncherActivity()
					.getSearchContainer();
		}

		return c;
	}

	/**
	 * Check if there is some view shown.
	 * 
	 * @return True if there is active view, false else.
	 */
	public boolean hasActiveView() {
		// Only ids listed in VIEW_IDS are checked; views stored under other keys never count as
		// active, even when showing.
		if (views != null && views.size() == 0) {
			return false;
		}

		for (int i = 0; i < VIEW_IDS.length; ++i) {
			Showable view = views.get(VIEW_IDS[i]);
			if (view != null && view.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Request to remove the view.
	 * 
	 * <p>
	 * If the view is already removed from container, this will only cleanup
	 * the view.
	 * </p>
	 * 
	 * @param viewId
	 *            The viewId of the view to remove.
	 */
	public void remove(int viewId) {
		// A View is hidden and detached from its parent before its entry is dropped; any other
		// Showable is only dropped. Unknown ids do nothing.
		Object view = views.get(viewId);
		if (view != null) {
			if (view instanceof View) {
				View v = (View) view;
				v.setVisibility(View.GONE);
				if (v.getParent() != null) {
					((ViewGroup) v.getParent()).removeView(v);
				}
			}
			views.remove(viewId);
		}
	}

	/**
	 * Whether added a view.
	 * 
	 * @param viewId
	 *            viewId of the view.
	 * @return True when added.
	 */
	public boolean hasView(int viewId) {
		// True for any stored view, shown or not.
		Showable sv = views.get(viewId);
		return sv != null;
	}

}
