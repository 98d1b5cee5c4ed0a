/*
 * Yes-or-no queries about editing, emptiness, lock, open folder, drop and drag state, plus the
 * ItemConstants codes.
 */
package com.ralsadex.launcherpro.common.listener;

public interface StateChecker extends ItemConstants{
	public boolean isEditing();
	public boolean isEmpty();
	public boolean isLocked();
	public boolean isFolderOpen();
	public boolean canDrop();
	public boolean canDrag();
}
