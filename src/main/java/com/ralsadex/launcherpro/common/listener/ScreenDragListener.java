package com.ralsadex.launcherpro.common.listener;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.Workspace;

import java.util.List;

/**
 * These methods overload the ItemDragListener ones by parameter type. A CellState argument selects
 * the screen variants.
 */
public interface ScreenDragListener extends ItemDragListener {
	public void onItemDragStart(ScreenFragment.CellState cell, GLView view);

	public void onWorkspaceDrop(ScreenFragment.CellState cells, Workspace ws);

	public void onFolderItemDrop(ScreenFragment.CellState cell, GLView folderIcon);

	public void onScreensDrop(List<ScreenFragment.CellState> item, GLView screen);
}
