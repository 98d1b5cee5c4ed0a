package com.ralsadex.launcherpro.common.drag;

import com.selnorex.engine.view.GLView;

/**
 * Where a drag started: told when it ends, with the target it ended on (null when none took it)
 * and whether the drop was accepted.
 */
public interface DragPreviewListener {

	void onDropCompleted(GLView target, DragSession.DragInfo dragInfo, boolean isFlingToDelete, boolean success);
}
