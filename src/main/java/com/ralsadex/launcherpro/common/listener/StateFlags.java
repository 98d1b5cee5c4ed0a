/*
 * Holds one bit flag, FLAG_ENABLED, in the lowest bit.
 */
package com.ralsadex.launcherpro.common.listener;

public interface StateFlags {
	public static final int FLAG_ENABLED = 0x01;

}
