/*
 * Searches installed app labels with SearchMatcher and returns one SearchItem per match, holding
 * the match start and length. It remembers the last query and its matching apps, so a later query
 * that contains the last one re-checks only those apps. refreshApps reloads the installed apps and
 * sets dirty, which turns that narrowing off. It also orders SearchItems by app label.
 */
package com.ralsadex.launcherpro.search;

import android.content.Context;

import com.selnorex.engine.badlogic.gdx.Disposable;
import com.ralsadex.launcherpro.common.app.AppComparator;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.model.AppInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SearchManager implements Disposable, Comparator {
	private Context context;
	
	private SearchMatcher appSearchIndex;
	private List<AppInfo> allApps;
	
	private String lastQuery;
	private List<AppInfo> lastResults;
	private boolean dirty = false;
	
	public SearchManager(Context context) {
		this.context = context;
		this.appSearchIndex = SearchMatcher.getInstance(context);
		
		allApps = AppManager.getInstance().getInstalledApps();
	}
	
	public List<SearchItem> search(String query) {
		// A null or empty query returns null, not an empty list.
		if (query == null || query.equals(""))
			return null;
		
		List<SearchItem> matches = new ArrayList<SearchItem>();
		List<AppInfo> sourceApps = allApps;
		// narrow the previous results when the query extends the last one
		if (lastQuery != null && !lastQuery.equals("") && query.contains(lastQuery) && lastResults != null && !dirty)
			sourceApps = lastResults;
		
		// Rebuilt on every call, so each search narrows from the one before; for example, after
		// "ca", the query "cam" re-checks only the apps that matched "ca".
		lastResults = new ArrayList<AppInfo>();
		
		for (AppInfo info : sourceApps) {
			
			String name = info.getLabel();
			
			SearchMatch m = null;
			// A match counts only when its length is positive.
			if ((m = appSearchIndex.match(query, name)) != null && m.length > 0) {
				SearchItem item = new SearchItem(info);
				item.position = m.start;
				item.matchCount = m.length;
				item.query = query;
				
				matches.add(item);
				lastResults.add(info);
			}
				
		}
		
		lastQuery = query;
		
		return matches;
	}

	public void refreshApps() {
		allApps = AppManager.getInstance().getInstalledApps();
		dirty = true;
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Casts both arguments, so sorting anything other than SearchItems throws
		// ClassCastException.
		return compareSearchItems((SearchItem)object1, (SearchItem)object2);
	}
	public int compareSearchItems(SearchItem lhs, SearchItem rhs) {
		return AppComparator.compareLabels(lhs.app.getLabel(), rhs.app.getLabel());
	}
}
