/*
 * Action handed to a DragHoverTimer through setListener; apply receives the timer so it can read
 * and update its cell and offset.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

public interface DropAction {
    public void apply(DragHoverTimer source);
}
