/*
 * Implementers must also handle every ItemDragListener call. Screen additions and removals pass
 * one CellState with a GLView, while saveHomeScreen passes the Workspace instead.
 */
package com.ralsadex.launcherpro.common.listener;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.Workspace;

import java.util.List;

/**
 * The ItemDragListener callbacks plus the screen ones, which take the screen's CellState.
 */
public interface ScreenDragListener extends ItemDragListener {
	public void onScreenRemoved(ScreenFragment.CellState cell, GLView view);

	public void saveHomeScreen(ScreenFragment.CellState cells, Workspace ws);

	public void onScreenAdded(ScreenFragment.CellState cell, GLView folderIcon);

	/**
	 * Takes the states of all screens as one list rather than one screen.
	 */
	public void saveScreenOrder(List<ScreenFragment.CellState> item, GLView screen);
}
