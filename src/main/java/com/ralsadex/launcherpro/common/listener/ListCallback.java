/*
 * Generic callback handed a typed List when onListLoaded is called.
 */
package com.ralsadex.launcherpro.common.listener;

import java.util.List;

public interface ListCallback <T> {
	public void onListLoaded(List<T> list);	
}
