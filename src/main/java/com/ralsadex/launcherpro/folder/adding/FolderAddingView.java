/*
 * Runs a message-driven overlay for choosing which apps an open folder holds. Event 0 inflates the
 * add layout, fills the list from the folder info carried in the message, and runs a spinner until
 * the list reports it has loaded. Event 1 tears the layout down and turns folder dragging back on.
 * Pressing OK merges the checked apps into the folder's item list, then sends a close and event 12
 * with the folder info. While the spinner runs, touches are swallowed and clicks only close the
 * overlay. The registrations made in onFinishInflate are undone in cleanup.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.selnorex.engine.animation.RotateAnimation;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.folder.Folder;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class FolderAddingView extends GLLinearLayout implements
		GLView.OnClickListener, MessageHandler, StateChecker {

	private ScreenFolderView.FolderInfo mFolderInfo;
	private FolderAddListView mList;
	private List<FolderItemView.FolderItemInfo> mItems;
	private GLViewGroup mFolderAddLayout;
	private GLView mOkBtn;
	private GLView mCancelBtn;
	private GLView mLoadingView;
	private GLTextView mAddHint;
	private GLLinearLayout mFolderTitleLayout;
	private GLTextView mFolderTitle;
	private GLTextView mSummary;

	public FolderAddingView(Context context) {
		super(context);
	}

	public FolderAddingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		MessageDispatcher.getInstance().register(this);
		ReceiverRegistry.getInstance().register(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// isLoading is also true while no loading view has been found yet, so touches are blocked
		// until event 0 runs.
		if (isLoading()) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean isLocked() {
		// Reporting locked also sends the close message, so canDrag, which calls this, closes the
		// overlay on any drag attempt.
		MessageDispatcher.getInstance().send(-1, 11, 1, null);
		return true;
	}

	@Override
	public boolean canDrag() {
		isLocked();
		return false;
	}

	@Override
	public int getType() {
		return 11;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean canDrop() {
		return true;
	}

	@Override
	public boolean isEditing() {
		return false;
	}

	@Override
	public boolean isFolderOpen() {
		return true;
	}

	/**
	 * mLoadingView, mItems and mFolderInfo are kept here and are only replaced by the next event
	 * 0.
	 */
	public void removeAddList() {
		if (mFolderAddLayout != null) {
			mFolderAddLayout.cleanup();
			removeView(mFolderAddLayout);
		}
		mList = null;
		mOkBtn = null;
		mCancelBtn = null;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		MessageDispatcher.getInstance().unregister(this);
		ReceiverRegistry.getInstance().unregister(this);
	}

	@Override
	public void onClick(GLView v) {
		if (isLoading()) {
			// During loading every click, OK included, only closes the overlay.
			MessageDispatcher.getInstance().send(-1, 11, 1, null);
		} else if (v == mCancelBtn) {
			MessageDispatcher.getInstance().send(-1, 11, 1, null);
		} else if (v == mOkBtn) {
			final ScreenFolderView.FolderInfo folderInfo = mFolderInfo;
			// add begins as every checked item, and matches are taken out of it so that only new
			// picks remain.
			List<FolderAddItemView.FolderItemInfo> add = mList
					.getSelectedItems();
			// Drop folder items no longer selected; what remains in "add" is new
			int size = mItems.size();
			// Each match is looked up by kind plus id. For example, a folder holding A and B with
			// B and C checked drops A, keeps B and leaves add as [C]. size-- and i-- keep i on the
			// element that shifted into the removed slot.
			for (int i = 0; i < size; i++) {
				FolderItemView.FolderItemInfo curItem = mItems.get(i);
				boolean needRemove = true;
				for (int j = 0; j < add.size(); j++) {
					FolderAddItemView.FolderItemInfo newItem = add.get(j);
					if (curItem.getKind() == newItem.getKind() && curItem.getId() == newItem.getId()) {
						needRemove = false;
						add.remove(j);
						break;
					}
				}
				if (needRemove) {
					mItems.remove(i);
					size--;
					i--;
				}
			}
			for (final FolderAddItemView.FolderItemInfo info : add) {
				FolderItemView.FolderItemInfo folderItem = new FolderItemView.FolderItemInfo(folderInfo);
				// This index is only temporary; the renumbering loop below overwrites it.
				folderItem.setIndex(info.getSortOrder());
				folderItem.setTitle(info.getTitle());
				folderItem.setIcon(info.getIcon());
				folderItem.setType(ItemIdGenerator
						.generateId(getApplicationContext()));
				// The app is looked up by id only when the item is launched, not when the item is
				// created.
				folderItem.setAction(new Runnable() {
					@Override
					public void run() {
						AppManager.getInstance().launchApp(
								AppManager.getInstance().getAppById(info.getId()));
					}
				});
				folderItem.setId(info.getId());
				folderItem.setKind(info.getKind());
				mItems.add(folderItem);
			}
			// The loop renumbers items as 0..n-1, so kept items and appended ones stay contiguous;
			// for example, [B, C] becomes 0 and 1.
			size = mItems.size();
			for (int i = 0; i < size; i++) {
				mItems.get(i).setIndex(i);
			}
			folderInfo.setItems(mItems);
			// The close is sent first, then event 12 goes to 9 with the folder info in
			// message.obj.
			MessageDispatcher.getInstance().send(-1, 11, 1, null);

			Message message = new Message();
			message.obj = folderInfo;
			MessageDispatcher.getInstance().send(-1, 9, 12, message);
		}
	}

	@Override
	public boolean onMessage(int what, int event, Message data) {
		switch (event) {
		case 0:
			// The receiver registered under 9 is cast to Folder. Its dragging stays off until case
			// 1 turns it back on.
			Folder folder = (Folder) ReceiverRegistry.getInstance().get(9);
			folder.setDragEnabled(false);
			this.mFolderAddLayout = (GLViewGroup) GLLayoutInflater.from(
					getContext()).inflate(R.layout.folder_adding_layout, null);
			this.addView(this.mFolderAddLayout, -1, -1);
			mList = (FolderAddListView) mFolderAddLayout
					.findViewById(R.id.app_list);
			if (data != null && data.obj != null) {
				mFolderInfo = (ScreenFolderView.FolderInfo) data.obj;
				List<FolderItemView.FolderItemInfo> items = mFolderInfo.getItems();
				mList.setItems(items, new Runnable() {

					@Override
					public void run() {
						FolderAddingView.this.stopLoading();
					}
				});
				// mItems is the folder info's own list, so OK edits it in place before storing it
				// back.
				mItems = items;
				mFolderTitle = (GLTextView) findViewById(R.id.folder_title);
				mFolderTitleLayout = (GLLinearLayout) findViewById(R.id.folder_title_parent);
				mAddHint = (GLTextView) findViewById(R.id.folder_add_hint);
			}
			mLoadingView = findViewById(R.id.loading);
			// The list's completion callback has to arrive after this point, because it stops the
			// spinner that is started here.
			startLoading();
			mCancelBtn = findViewById(R.id.cancel);
			mCancelBtn.setOnClickListener(this);
			mOkBtn = findViewById(R.id.ok);
			mOkBtn.setOnClickListener(this);
			this.setVisible(true);
			// The overlay stays in the MessageQueue while it is open, and case 1 removes it.
			MessageQueue.getInstance().add(this);
			break;
		case 1:
			this.removeAddList();
			this.setVisible(false);
			Folder folder1 = (Folder) ReceiverRegistry.getInstance().get(9);
			folder1.setDragEnabled(true);
			MessageQueue.getInstance().remove(this);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed, so nothing beneath the overlay receives input.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void startLoading() {
		if (mLoadingView != null) {
			mLoadingView.setVisible(true);
			// The spinner turns from 0 to 360 degrees every 600 ms at constant speed until
			// stopLoading clears the animation.
			RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F,
					1, 0.5F,
					1, 0.5F);
			rotate.setDuration(600L);
			rotate.setInterpolator(new LinearInterpolator());
			rotate.setRepeatCount(-1);
			rotate.setRepeatMode(1);
			mLoadingView.startAnimation(rotate);
		}
	}

	public void stopLoading() {
		if (mLoadingView != null) {
			mLoadingView.clearAnimation();
			mLoadingView.setVisible(false);
		}
	}

	public boolean isLoading() {
		// A missing loading view counts as loading, and so does a view still carrying an
		// animation.
		if (mLoadingView == null || mLoadingView.getAnimation() != null) {
			return true;
		}
		return false;
	}
	
	private GLTextView titleHint;
}
