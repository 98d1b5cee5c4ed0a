/*
 * Represents one online theme as a ThemeItem that holds optional NetworkThemeData and a bit-flag
 * state. The state is derived from the locally installed version, the selected theme package and
 * any pending download task. updateContent replaces or merges the data and recomputes the state.
 * It bumps mDataVersion when the data changes, when the state changes or when a thumbnail error is
 * cleared, so observers request the item again. requestImage builds an ImageRequest that first
 * tries the disk cache, then downloads with an OkHttp client chosen by image type and center-crops
 * oversized results.
 */
package com.ralsadex.tw.tw.theme.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.gallery3d.util.ThreadPool;
import com.squareup.okhttp.OkHttpClient;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.SerenityHelper;
import com.ralsadex.tw.tw.TWDownloadHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

public class NetworkThemeItem extends ThemeItem {

	private NetworkThemeData mNetworkThemeData;

	/**
	 * Only the default id sets anything here: the data stays null and the state is computed from
	 * the selected package alone; for any other id this constructor sets neither field.
	 */
	public NetworkThemeItem(TWPath path, String themeId) {
		super(path);
		if (themeId.equals(NetworkThemeData.DEFAULT_THEME_ID)) {
			mNetworkThemeData = null;
			mState = computeState(LocalTDBHelp.getSelectThemePackageName(),
					null, 0);
		}
	}

	public NetworkThemeItem(String selectPackageName, TWPath path,
			NetworkThemeData data) {
		super(path);
		mNetworkThemeData = data;
		if (mNetworkThemeData == null) {
			mState = computeState(selectPackageName, null, 0);
		} else {
			mState = computeState(selectPackageName, mNetworkThemeData.packageName,
					mNetworkThemeData.version);
		}
	}

	// Builds the state flags from the local install, the selected theme and pending downloads.
	private int computeState(String selectPackageName, String packageName,
			int version) {
		// Flags: 1 means not installed. An installed theme gets 2, or 18 when it is the selected
		// package, with 8 added when the local version is older. Independently, 4 is added when a
		// download task exists. Example: installed version 3, network version 5, selected,
		// downloading gives 18|8|4 = 30. An empty package name always yields 1.
		int result = 1;
		if (!TextUtils.isEmpty(packageName)) {
			int localVersion = LocalTDBHelp.getLocalThemeVersion(packageName);
			Log.d("nt",
					"localVersion = " + localVersion + ",packageName = "
							+ packageName + ",version = " + version);
			if (localVersion > 0) {
				if (CharsetUtils.contentEquals(selectPackageName, packageName)) {
					result = 18;
				} else {
					result = 2;
				}
				Log.d("nt", "localVersion = " + localVersion + ",version = "
						+ version);
				if (localVersion < version) {
					result |= 8;
				}
			}
			if (TWDownloadHelp.isExistDownloadTask(packageName)) {
				result |= 4;
			}
		}
		return result;
	}

	public NetworkThemeData getThemeData() {
		return mNetworkThemeData;
	}

	@Override
	public ThreadPool.Job<Bitmap> requestImage(int type) {
		String thumbUri = null;
		if (mNetworkThemeData != null) {
			// With no data the URI stays null, and loadBitmap then returns null without
			// downloading.
			thumbUri = getThumbUri(type, mNetworkThemeData);
		}
		return new ImageRequest(mPath, TWEnvHelp.getApplicationContext(),
				thumbUri, type);
	}

	@SuppressWarnings("finally")
	public void updateContent(final String selectPackageName,
			NetworkThemeData newNetworkThemeData) {
		if (TWEnvHelp.getSerenityManager().clearThumbnailError(mPath)) {
			// Increase version if it can't get the image.
			mDataVersion = nextVersionNumber();
		}

		try {
			// Each early return below still runs the finally block, so the state is recomputed
			// after every kind of update.
			if ((mNetworkThemeData != null) && (newNetworkThemeData == null)) {
				mDataVersion = nextVersionNumber();
				mNetworkThemeData = null;
				return;
			}
			if ((mNetworkThemeData == null) && (newNetworkThemeData != null)) {
				mDataVersion = nextVersionNumber();
				mNetworkThemeData = newNetworkThemeData;
				return;
			}
			if ((mNetworkThemeData == null) && (newNetworkThemeData == null)) {
				return;
			}
			// mergeFrom copies the new fields into the current object, so the item keeps its
			// original data instance.
			if (mNetworkThemeData.mergeFrom(newNetworkThemeData)) {
				mDataVersion = nextVersionNumber();
			}
		} finally {
			// The state is computed from the incoming data, not from the merged object; a change
			// in state bumps the data version as well.
			int newState;
			if (newNetworkThemeData == null) {
				newState = computeState(selectPackageName, null, 0);
			} else {
				newState = computeState(selectPackageName,
						newNetworkThemeData.packageName,
						newNetworkThemeData.version);
			}
			if (mState != newState) {
				mState = newState;
				mDataVersion = nextVersionNumber();
				return;
			}
		}
	}

	@Override
	public int getState() {
		return mState;
	}

	/**
	 * Only type 1 has a URI (the thumbnail); any other type throws an Error.
	 */
	private static String getThumbUri(int type, NetworkThemeData data) {
		switch (type) {
		case 1:
			return data.thumbUri;
		default:
			throw new Error("invalid type = " + type);
		}
	}

	@Override
	public String getThemeId() {
		// Without data this reports DEFAULT_THEME_ID, the same child name NetworkThemeSet uses for
		// an empty slot.
		return mNetworkThemeData == null ? NetworkThemeData.DEFAULT_THEME_ID
				: mNetworkThemeData.themeId;
	}

	@Override
	public int getVersion() {
		return mNetworkThemeData == null ? 0 : mNetworkThemeData.version;
	}

	@Override
	public String getTitle() {
		return mNetworkThemeData == null ? null : mNetworkThemeData.title;
	}

	@Override
	public String getPackageName() {
		return mNetworkThemeData == null ? null : mNetworkThemeData.packageName;
	}

	public static class ImageRequest extends NetworkCacheRequest {

		private TWPath mPath;

		/**
		 * mPath stays null with this constructor, and evictCache passes that null on for a failed
		 * thumbnail.
		 */
		public ImageRequest(Context context, String uri, int type) {
			super(context, uri, type);
		}

		public ImageRequest(TWPath path, Context context, String uri, int type) {
			super(context, uri, type);
			mPath = path;
		}

		@Override
		public Bitmap fetchBitmap(final ThreadPool.JobContext jobContext,
				String uri, final int type) {
			if (jobContext.isCancelled()) {
				return null;
			}

			Bitmap bitmap = downloadBitmap(jobContext, uri, type);
			if (bitmap == null) {
				// Records a thumbnail error for this path; updateContent later clears it and bumps
				// the version so the image is requested again.
				evictCache(type);
				return null;
			}

			// Scale down if necessary
			final int targetWidth = getTargetWidth(type);
			final int targetHeight = getTargetHeight(type);

			// Only images larger than the target in either dimension are cropped; smaller ones are
			// returned as downloaded.
			if ((bitmap.getWidth() > targetWidth)
					|| (bitmap.getHeight() > targetHeight)) {
				bitmap = BitmapUtils.scaleCenterCrop(bitmap, targetWidth,
						targetHeight);
			}

			return bitmap;
		}

		private int getTargetWidth(int type) {
			// Type 1 uses the thumbnail dimension resources; every other type uses the screen
			// size.
			if (type == 1) {
				return TWEnvHelp
						.getResources()
						.getDimensionPixelSize(
								ResourceIds.Dimen.tw_theme_thumbnail_width);
			} else {
				return TWEnvHelp.getScreenInfo().getScreenWidth();
			}
		}

		private int getTargetHeight(int type) {
			if (type == 1) {
				return TWEnvHelp
						.getResources()
						.getDimensionPixelSize(
								ResourceIds.Dimen.tw_theme_thumbnail_height);
			} else {
				return TWEnvHelp.getScreenInfo().getScreenHeight();
			}
		}

		private Bitmap downloadBitmap(final ThreadPool.JobContext jobContext,
				String uri, final int type) {
			try {
				// The job mode is set to 2 for the download and restored to 0 in finally, even
				// when the download throws.
				jobContext.setMode(2);
				OkHttpClient okClient = type == 1 ? TWNetworkApi.getThemeThumbClient()
						: TWNetworkApi.getThemePreviewClient();
				SerenityHelper sh = new SerenityHelper(uri, okClient);
				Bitmap bitmap = sh.download(TWEnvHelp.getApplicationContext(), jobContext);
				sh.release();
				return bitmap;
			} finally {
				jobContext.setMode(0);
			}
		}

		private void evictCache(int type) {
			if (type == 1) {
				TWEnvHelp.getSerenityManager().setThumbnailError(mPath);
			}
		}

	}

}
