/*
 * Callback through which ItemEffectManager reports an action on the current item view.
 */
package com.ralsadex.launcherpro.common.itemeffect;

import com.selnorex.engine.view.GLView;

public interface ItemActionListener {

	public void onAction(GLView view, int action);

}
