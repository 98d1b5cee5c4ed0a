package com.ralsadex.launcherpro.common.message;

import com.ralsadex.launcherpro.common.listener.ItemConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Receiver registry.
 * 
 */
public class ReceiverRegistry {
	private static ReceiverRegistry instance;

	public static ReceiverRegistry getInstance() {
		if (instance == null) {
			synchronized (ReceiverRegistry.class) {
				if (instance == null) {
					instance = new ReceiverRegistry();
				}
			}
		}
		return instance;
	}

	private Map<Integer, ItemConstants> receivers = new HashMap<Integer, ItemConstants>();

	private ReceiverRegistry() {
	}

	/**
	 * Register a item with specified type.
	 * 
	 * @param r
	 *            The item to register.
	 */
	public void register(ItemConstants r) {
		// One item per type; registering another item of the same type replaces the earlier one.
		// Null is ignored.
		if (r != null) {
			int type = r.getType();
			receivers.put(type, r);
		}
	}

	/**
	 * Unregister a item with specified type.
	 * 
	 * @param r
	 *            The item to unregister.
	 */
	public void unregister(ItemConstants r) {
		if (r != null) {
			int type = r.getType();
			// Identity check keeps a newer item of the same type registered when a replaced one
			// unregisters.
			if (r == receivers.get(type)) {
				receivers.remove(type);
			}
		}
	}

	/**
	 * Get a item with specified type.
	 * 
	 * @param type
	 *            The type of the item.
	 * @return The item registered, or null if not found.
	 */
	public ItemConstants get(int type) {
		return receivers.get(type);
	}

	/**
	 * Clear all of the items.
	 */
	public void clear() {
		receivers.clear();
	}
}
