/*
 * Keeps a most-recent-first list of up to ten app IDs in private shared preferences, stored as one
 * colon-separated string. addHistory moves an existing ID to the front or prepends a new one,
 * dropping the oldest entries past ten. getHistoryItems maps the IDs to installed apps and removes
 * those that no longer resolve, and removeHistory deletes one ID.
 */
package com.ralsadex.launcherpro.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsadex.launcherpro.common.app.PinyinHelper;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory{
	public static final String KEY_HISTORY = "history";
	
	private static final String PREFS_NAME = "search_history";
	private static final String SEPARATOR = ":";
	
	private static final int MAX_HISTORY_SIZE = 10;
	
	private Context context;
	private SharedPreferences prefs;
	/**
	 * One editor is created in the constructor and reused by addHistory and clearHistory;
	 * removeHistory makes its own.
	 */
	private SharedPreferences.Editor editor;
	
	public SearchHistory(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public void addHistory(int history) {
		String value = String.valueOf(history);
		if(prefs == null) prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		if(!TextUtils.isEmpty(value)) {
			String oldValue = prefs.getString(KEY_HISTORY, "");
			
			// With a single stored entry and no separator, a different ID is prepended and the
			// same ID leaves the string unchanged; for example, stored "7" plus 5 gives "5:7".
			if (!TextUtils.isEmpty(oldValue)) {
				if (!oldValue.contains(SEPARATOR)) {
					if (!value.equals(oldValue.trim())) {
						value = new StringBuilder(value).append(SEPARATOR).append(oldValue).toString();
					} else {
						value = oldValue;
					}
				} else {
					value = mergeHistory(oldValue, value);
				}
			}
			
			// Runs even when the value is unchanged; commit writes synchronously.
			editor.putString(KEY_HISTORY, value).commit();
		}
	}
	
	/**
	 * Walks from the oldest entry toward the newest. Once newVal is found, each slot from there
	 * down to index 1 takes its left neighbour, and slot 0 gets newVal. For example, "1:2:3" with
	 * 3 becomes [1,1,2] and then "3:1:2".
	 */
	private String mergeHistory(String oldVal, String newVal) {
		String[] items = oldVal.split(SEPARATOR);
		int topPos = items.length - 1;
		int size = items.length;
		
		boolean overwrite = false;
		
		for (int i = topPos; i >= 0; --i) {
			if (overwrite) {
				if (i > 0)
					items[i] = items[i-1];
			} else {
				if (newVal.equals(items[i])) {
					overwrite = true;
					if (i > 0)
						items[i] = items[i-1];
				}
			}
		}
		
		if (overwrite) {
			items[0] = newVal;
		} else if (size < MAX_HISTORY_SIZE) {
			// Not found and room left: a new array puts newVal in front, so "1:2" with 4 gives
			// "4:1:2".
			String[] result = new String[size + 1];
			System.arraycopy(items, 0, result, 1, size);
			result[0] = newVal;
			items = result;
			size += 1;
		} else {
			// Not found and ten or more entries: the first nine shift right, newVal goes to slot
			// 0, and anything past the tenth entry is dropped.
			for (int i = MAX_HISTORY_SIZE - 1; i > 0; --i) {
				items[i] = items[i-1];
			}
			items[0] = newVal;
			size = MAX_HISTORY_SIZE;
		}
		
		// With only one entry, newVal is already the whole list and is returned as it is.
		if (size > 1) {
			newVal = PinyinHelper.join(items, SEPARATOR, 0, size);
		}
		
		return newVal;
	}
	
	public List<AppInfo> getHistoryItems() {
		List<AppInfo> items = new ArrayList<AppInfo>();
		String value = prefs.getString(KEY_HISTORY, "");
		String[] temp = value.split(SEPARATOR);
		int[] appIds = new int[temp.length];
		
		// Empty pieces are skipped.
		for(int i = 0; i < temp.length; i++) {
			if(TextUtils.isEmpty(temp[i])) continue;
			int typeValue = Integer.valueOf(temp[i]);
			appIds[i] = typeValue;
		}
		
		// IDs keep their stored order, so apps come back most recent first; each ID with no
		// installed app is removed from the stored string as it is met.
		for (int id : appIds) {
			AppInfo app = AppManager.getInstance().getInstalledAppById(id);
			if (app != null)
				items.add(app);
			else
				removeHistory(id);
		}
		
		return items;
	}

	public void clearHistory() {
		editor.remove(KEY_HISTORY).commit();
	}
	public void removeHistory(int info) {
		String remove = String.valueOf(info);
		String current = prefs.getString(KEY_HISTORY, "");
		// Wrapping both sides in separators makes the test match whole IDs only, so removing 1
		// does not match "12".
		if((SEPARATOR + current + SEPARATOR).contains(SEPARATOR + remove + SEPARATOR)){
			String[] currents = current.split(SEPARATOR);
			for(int i = 0; i < currents.length; i++){
				if(remove.equals(currents[i])){
					// Each later entry shifts left over the match, and the join below leaves out
					// the last slot, which after the shift repeats its neighbour. For example,
					// removing 5 from "3:5:7" gives [3,7,7] and then "3:7".
					for(int p = i; p < currents.length - 1; p++){
						currents[p] = currents[p + 1];
					}
				}
			}
			String newvalue = PinyinHelper.join(currents, SEPARATOR, 0, currents.length - 1);
			prefs.edit().putString(KEY_HISTORY, newvalue).commit();
		}
	}
}
