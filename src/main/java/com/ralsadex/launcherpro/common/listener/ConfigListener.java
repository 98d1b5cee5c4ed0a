/*
 * Single callback handed an ItemCache and a map from String keys to ParamInfo.
 */
package com.ralsadex.launcherpro.common.listener;

import com.ralsadex.launcherpro.ItemCache;
import com.ralsadex.launcherpro.data.ParamInfo;

import java.util.Map;

public interface ConfigListener {
	public void onConfigChanged(ItemCache items, Map<String, ParamInfo> params);
}
