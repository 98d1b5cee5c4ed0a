/*
 * Holds one process-wide list of StateChecker items, with at most one item per type, and answers
 * whether any item is in a given combination of states. add, remove, contains and the has queries
 * first call TaskRunner.checkThread, so they must run on the thread it expects; clear does not
 * call it. Each query scans from the newest item backward and returns at the first match.
 */
package com.ralsadex.launcherpro.common.message;

import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.listener.StateChecker;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Message queue holding the registered items.
 * 
 */
public class MessageQueue {
	private static MessageQueue instance;

	public static MessageQueue getInstance() {
		if (instance == null) {
			synchronized (MessageQueue.class) {
				if (instance == null) {
					instance = new MessageQueue();
				}
			}
		}
		return instance;
	}

	private LinkedList<StateChecker> items = new LinkedList<StateChecker>();

	private MessageQueue() {
	}

	/**
	 * Every earlier item of the same type is removed before the append; with items of types 1 and
	 * 2, adding another type 1 leaves the order 2 then the new 1.
	 */
	public void add(StateChecker item) {
		TaskRunner.checkThread();
		if (item != null) {
			int type = item.getType();

			// Keep only the last item with the same type. Avoid
			// duplicated states.
			Iterator<StateChecker> itor = items.iterator();
			while (itor.hasNext()) {
				StateChecker i = itor.next();
				if (i.getType() == type) {
					itor.remove();
				}
			}

			items.add(item);
		}
	}

	public void remove(StateChecker item) {
		TaskRunner.checkThread();
		if (item != null) {
			items.remove(item);
		}
	}

	public boolean contains(StateChecker item) {
		TaskRunner.checkThread();
		// add never stores null, so null is reported absent without a search.
		if (item == null) {
			return false;
		}
		return items.contains(item);
	}

	public boolean hasRunningItem() {
		TaskRunner.checkThread();
		// Returns true only for an item that has an open folder and can also drag; an empty list
		// returns false.
		for (int i = items.size() - 1; i >= 0; --i) {
			StateChecker item = items.get(i);
			if (item != null && item.isFolderOpen() && item.canDrag()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasPausedItem() {
		TaskRunner.checkThread();
		for (int i = items.size() - 1; i >= 0; --i) {
			StateChecker item = items.get(i);
			if (item != null && item.canDrop() && item.isLocked()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasReadyItem() {
		TaskRunner.checkThread();
		for (int i = items.size() - 1; i >= 0; --i) {
			StateChecker item = items.get(i);
			if (item != null && item.isEditing() && item.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		items.clear();
	}
}
