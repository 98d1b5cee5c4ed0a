/*
 * Registers and unregisters ChangeListener instances and reports a drop as an ItemChangeType with
 * a raw list.
 */
package com.ralsadex.launcherpro.common.listener;

import com.ralsadex.launcherpro.common.event.ItemChangeType;

import java.util.List;

public interface ObservableSource {
	public void addListener(ChangeListener listener);
	public void removeListener(ChangeListener listener);
	public void notifyDrop(ItemChangeType type, List items);
}
