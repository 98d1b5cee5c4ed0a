package com.ralsadex.launcherpro.common.event;

public enum GestureType {
	RESET,
	MULTI_TOUCH,
	MULTI_SCALE,
	DOUBLE_TAP,
	SWIPE_UP,
	SWIPE_DOWN,
	SCROLL,
	LONG_CLICK;
	
	@Override
	public String toString() {
		// LONG_CLICK has no case here, so its toString falls back to its name.
		switch (this) {
		case RESET:
			return "RESET";
		case MULTI_TOUCH:
			return "MULTI_TOUCH";
		case MULTI_SCALE:
			return "MULTI_SCALE";
		case SWIPE_UP:
			return "SWIPE_UP";
		case SWIPE_DOWN:
			return "SWIPE_DOWN";
		case SCROLL:
			return "SCROLL";
		case DOUBLE_TAP:
			return "DOUBLE_TAP";
		default:
			return name();
		}
	}
}
