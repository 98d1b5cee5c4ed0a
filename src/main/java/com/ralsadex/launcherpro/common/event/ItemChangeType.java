/*
 * Lists the kinds of item change. toString returns each constant's own name.
 */
package com.ralsadex.launcherpro.common.event;

public enum ItemChangeType {
	RESET,
	ADD,
	DELETE,
	UPDATE,
	HIDE;
	
	@Override
	public String toString() {
		switch (this) {
		case RESET:
			return "RESET";
		case ADD:
			return "ADD";
		case DELETE:
			return "DELETE";
		case UPDATE:
			return "UPDATE";
		case HIDE:
			return "HIDE";
		default:
			return null;
		}
	}
}
