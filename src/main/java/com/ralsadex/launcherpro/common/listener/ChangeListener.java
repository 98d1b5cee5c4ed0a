/*
 * Single callback taking the ObservableSource, an ItemChangeType and a raw, untyped List.
 */
package com.ralsadex.launcherpro.common.listener;

import com.ralsadex.launcherpro.common.event.ItemChangeType;

import java.util.List;

public interface ChangeListener {
	public void onDrop(ObservableSource source, ItemChangeType type, List items);
}
