package com.ralsadex.launcherpro.appdrawer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.ralsadex.launcherpro.common.view.item.ItemView;

/**
 * One icon of the app drawer list (layout drawer_item_view): an item view bound to a
 * DrawerItemData.
 */
public class DrawerItemView extends ItemView {

	public DrawerItemView(Context context) {
		super(context);
	}

	public DrawerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindData(DrawerItemData data) {
		setCurrentItem(data);
	}

	public DrawerItemData getItemData() {
		return (DrawerItemData) getCurrentItem();
	}

	public DrawerItemData getItemInfo() {
		return getItemData();
	}

	/**
	 * A drawer icon is copied onto a screen or the dock, never moved out of the drawer, so the drop
	 * targets never see it as a dragged item to take away.
	 */
	@Override
	public boolean isDragging() {
		return false;
	}

	/**
	 * An app item: the package it belongs to decides what dropping it on the delete zone does.
	 */
	public static class AppInfo extends ItemView.ItemInfo {
		private String packageName;

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
	}

	/**
	 * What a drawer icon shows and does: its position in the drawer list (index), the referenced
	 * item (id, kind 1 for apps), the letter group it is listed under, and its launch intent.
	 */
	public static class DrawerItemData extends AppInfo {
		private final int index;
		private String groupKey;
		private Intent intent;

		public DrawerItemData(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public int getItemId() {
			return getId();
		}

		public int getAppId() {
			return getId();
		}

		public int getItemType() {
			return getKind();
		}

		public void setUnreadCount(int count) {
			setBadgeCount(count);
		}

		public Runnable getClickAction() {
			return getAction();
		}

		public void setClickAction(Runnable action) {
			setAction(action);
		}

		public String getGroupKey() {
			return groupKey;
		}

		public void setGroupKey(String groupKey) {
			this.groupKey = groupKey;
		}

		public Intent getIntent() {
			return intent;
		}

		public void setIntent(Intent intent) {
			this.intent = intent;
		}
	}
}
