package com.ralsadex.launcherpro.common.view.item;

import android.os.Message;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;

/**
 * Opens a clicked item: a folder is opened through the folder view (receiver 9, event 0, with the
 * folder's info); any other item runs its click action. While the press effect runs, the click is
 * held back and the container opens the item once the effect ends.
 */
public class ItemClickListener implements GLView.OnClickListener {

	@Override
	public void onClick(GLView view) {
		if (!ItemEffectManager.dispatchItemAction(view, 100)) {
			openItem(view);
		}
	}

	public static void openItem(GLView view) {
		if (!(view instanceof ItemView)) {
			return;
		}
		ItemView.ItemInfo info = ((ItemView) view).getCurrentItem();
		if (info == null) {
			return;
		}
		if (info instanceof ScreenFolderView.FolderInfo) {
			Message msg = new Message();
			msg.obj = info;
			MessageDispatcher.getInstance().send(-1, 9, 0, msg);
			return;
		}
		Runnable action = info.getAction();
		if (action instanceof AddCallback) {
			// an item added while the launcher runs is tied to its view on the first click
			((AddCallback) action).onViewCreated(view);
			action = info.getAction();
		}
		if (action instanceof ClickAction) {
			((ClickAction) action).onItemClick(view);
		} else if (action != null) {
			action.run();
		}
	}

	/** A click action that is told which view was clicked. */
	public interface ClickAction extends Runnable {
		void onItemClick(GLView view);
	}

	/** The action of an item added while the launcher runs: told the view the item is shown in. */
	public interface AddCallback extends Runnable {
		void onViewCreated(GLView view);
	}
}
