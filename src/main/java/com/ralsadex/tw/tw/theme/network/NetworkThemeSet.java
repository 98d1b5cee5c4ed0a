/*
 * Exposes the network theme list as a leaf ThemeSet backed by NetworkThemeCache. getThemeItem
 * turns a page of cached NetworkThemeData into NetworkThemeItems, reusing and updating any item
 * the TWDataManager already holds so that item identity survives reloads. A ContentChangeNotifier
 * watching four content URIs marks the set dirty, and reload then returns a new data version.
 */
package com.ralsadex.tw.tw.theme.network;

import android.net.Uri;
import android.util.SparseArray;

import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.ThemeUris;
import com.ralsadex.tw.tw.theme.ContentChangeNotifier;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

import java.util.ArrayList;

import junit.framework.Assert;

public class NetworkThemeSet extends ThemeSet {

	/**
	 * Parent path for items; each child is named by themeId, or by DEFAULT_THEME_ID for a slot
	 * without data.
	 */
	private final TWPath mItemPath = TWPath.fromString("/NT/item");

	private final ContentChangeNotifier mNotifier;

	public NetworkThemeSet(TWPath path) {
		super(path, nextVersionNumber());
		Uri uri1 = ThemeContentUris.getContentUri(TWEnvHelp
				.getApplicationContext());
		Uri[] uris = new Uri[] { uri1,
				ThemeUris.CONTENT_URI,
				NetworkThemeCache.changeUri,
				LocalTDBHelp.getLauncherThemeContentUri(), };
		mNotifier = new ContentChangeNotifier(this, uris);
	}

	@Override
	public ArrayList<ThemeItem> getThemeItem(int start, int count) {
		SparseArray<NetworkThemeData> array = NetworkThemeCache.getInstance()
				.getThemeData(start, count);
		int size = array.size();
		// The cache must return exactly count entries; a shorter page fails with junit's
		// AssertionFailedError.
		Assert.assertTrue("size = " + size + ",count = " + count, size == count);

		ArrayList<ThemeItem> outList = new ArrayList<ThemeItem>(size);
		String selectPackageName = LocalTDBHelp.getSelectThemePackageName();
		for (int i = 0; i < size; ++i) {
			int index = array.keyAt(i);
			NetworkThemeData data = array.get(index);
			// SparseArray keys come in ascending order, so with keys start, start+1, … each item
			// lands at the list's end, e.g. start 20 and key 22 go to position 2. A key that skips
			// past the list size would make add throw IndexOutOfBoundsException.
			outList.add(
					index - start,
					getOrCreateItem(selectPackageName, data != null ? mItemPath
							.getChild(data.themeId) : mItemPath
							.getChild(NetworkThemeData.DEFAULT_THEME_ID), data));
		}
		return outList;
	}

	private static ThemeItem getOrCreateItem(String selectPackageName,
			TWPath path, NetworkThemeData networkThemeData) {
		TWDataManager dataManager = TWEnvHelp.getTWDataManager();
		// The lookup and the create-or-update happen under TWDataManager.LOCK, so they form one
		// step relative to other code holding that lock.
		synchronized (TWDataManager.LOCK) {
			NetworkThemeItem item = (NetworkThemeItem) dataManager
					.peekTWObject(path);
			if (item == null) {
				item = new NetworkThemeItem(selectPackageName, path,
						networkThemeData);
			} else {
				item.updateContent(selectPackageName, networkThemeData);
			}
			return item;
		}
	}

	@Override
	public int getThemeItemCount() {
		return NetworkThemeCache.getInstance().getThemeCount();
	}

	@Override
	public long reload() {
		// Without a reported change the same version is returned, telling callers the list is
		// unchanged.
		if (mNotifier.isDirty()) {
			mDataVersion = nextVersionNumber();
		}
		return mDataVersion;
	}

	@Override
	public boolean isLeafAlbum() {
		return true;
	}

}
