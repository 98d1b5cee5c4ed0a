/*
 * Callbacks for a screen's prepare, show, hide and release steps, plus whether it allows scrolling
 * and dropping.
 */
package com.ralsadex.launcherpro.workspace.view;

public interface ScreenListener {
	public void onPrepare();
	public void onShow();
	public void onHide();
	public void onRelease();
	
	public boolean canScroll();
	public boolean canDrop();
}
