/*
 * Hosts the online wallpaper grid for the set at path /NW/all and swaps it with an empty-state
 * panel depending on how many wallpapers are shown. onCreate acquires the wallpaper database
 * helper, which onDestroy releases, and registers this page as the grid's click and loading
 * listener. When loading starts, the page shows a loading message. When loading ends, it either
 * reveals the grid or, if nothing loaded, shows a network notice when offline and a delayed
 * no-wallpaper notice when online. Tapping a wallpaper opens the details screen and records
 * statistics, and tapping the empty panel posts a content change on the database URI.
 */
package com.ralsadex.tw.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TActivityState;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoadingListener;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;
import com.ralsadex.tw.tw.wallpaper.WallpaperShowView;
import com.ralsadex.tw.tw.wallpaper.network.WallpaperDBHelp;

public class WallpaperPager extends TActivityState implements View.OnClickListener,
		WallpaperShowView.OnWallpaperClickListener, WallpaperLoadingListener {

	private static final String TAG = "WallpaperPager";

	/**
	 * Posted with a 2000 ms delay when loading ends empty while online. It is removed again if
	 * loading restarts or wallpapers appear, so the no-wallpaper hint shows only if the grid is
	 * still empty after the delay.
	 */
	private static final int MSG_NO_WALLPAPER = 102;
	private static final long NO_WALLPAPER_DELAY_TIME = 2000;

	private View mView;

	private Activity mActivity;

	private RelativeLayout mEmptyView;
	private ImageView mEmptyImage;
	private TextView mEmptyText;

	private WallpaperShowView mWallpaperShowView;

	@Override
	public void onCreate(Activity activity) {
		// Paired with the release in onDestroy, so each created page must reach onDestroy to
		// balance the count.
		WallpaperDBHelp.getInstance().acquire();
		mActivity = activity;
		mView = LayoutInflater.from(mActivity).inflate(ResourceIds.Layout.tw_pager_wallpaper,
				null);
		mEmptyView = (RelativeLayout) mView.findViewById(ResourceIds.Id2.rl_empty);
		mEmptyView.setOnClickListener(this);
		mEmptyText = (TextView) mView.findViewById(ResourceIds.Id2.tv_empty);
		mEmptyImage = (ImageView) mView.findViewById(ResourceIds.Id2.iv_empty);
		mWallpaperShowView = (WallpaperShowView) mView
				.findViewById(ResourceIds.Id2.rv_online_theme);
		// The same path string is passed to the details screen in onClick, so the two must stay in
		// step.
		WallpaperSet wallpaperSet = TWEnvHelp.getTWDataManager()
				.getWallpaperSet("/NW/all");
		mWallpaperShowView.setWallpaperSet(wallpaperSet);
		mWallpaperShowView.setListener(this);
		mWallpaperShowView.setWallpaperLoadingListener(this);

		Log.d(TAG, "onCreate");
	}

	/**
	 * Runs after loading ends. With a size of zero, the offline case sets its text and image at
	 * once. The online case leaves the current loading text in place and posts the delayed message
	 * instead.
	 */
	private void updateEmptyState() {
		if (mWallpaperShowView.getSize() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mWallpaperShowView.setVisibility(View.GONE);
			if (!TWEnvHelp.getNetworkConnectivityManager()
					.getConnectivityState()) {
				mEmptyText.setText(ResourceIds.ActivityIds.tw_toast_network_exception);
				mEmptyImage.setImageResource(ResourceIds.Drawable2.tw_ic_no_network);
			} else {
				mHandler.sendEmptyMessageDelayed(MSG_NO_WALLPAPER, NO_WALLPAPER_DELAY_TIME);
			}
		} else {
			mHandler.removeMessages(MSG_NO_WALLPAPER);
			mEmptyView.setVisibility(View.GONE);
			mWallpaperShowView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears any pending no-wallpaper message first, so a stale one cannot overwrite the loading
	 * text.
	 */
	private void showLoadingState() {
		mHandler.removeMessages(MSG_NO_WALLPAPER);
		if (mWallpaperShowView.getSize() == 0) {
			mWallpaperShowView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyText.setText(ResourceIds.ActivityIds.tw_loading_data);
			mEmptyImage.setImageResource(ResourceIds.Drawable2.tw_ic_loading_data);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mWallpaperShowView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		mWallpaperShowView.onResume();
		StatisticsMethod.countOnlineWallpaperPager(mActivity);
		StatisticsApi.onResume(mActivity);
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		mWallpaperShowView.onPause();
		StatisticsApi.onPause(mActivity);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		WallpaperDBHelp.getInstance().release();
		mWallpaperShowView.setWallpaperLoadingListener(null);
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * The extras name the set, the chosen item's path and position, and mark the jump as coming
	 * from the online list. The statistics step casts the object at that path to WallpaperItem, so
	 * the path must resolve to one.
	 */
	@Override
	public void onClick(TWPath pathWallpaper, int index) {
		if (pathWallpaper != null) {
			Intent intent = new Intent(mActivity,
					WallpaperDetailsActivity.class);
			intent.putExtra("wallpaper_set_path", "/NW/all");
			intent.putExtra("wallpaper_item_path",
					pathWallpaper.toString());
			intent.putExtra("wallpaper_item_index", index);
			intent.putExtra("is_online_jump", true);
			mActivity.startActivity(intent);
			// statistics
			WallpaperItem item = (WallpaperItem) TWEnvHelp.getTWDataManager()
					.getTWObject(pathWallpaper);
			String author = item.getAuthor();
			String classification = item.getClassification();
			StatisticsMethod.countOnlineWallpaperClick(mActivity, "wallpaper",
					author, classification);
			StatisticsMethod.countWallpaperBrowser(mActivity, "wallpaper",
					author, classification);
		}
	}

	@Override
	public void onLoadingStarted() {
		showLoadingState();
	}

	@Override
	public void onLoadingFinished(boolean success) {
		updateEmptyState();
	}

	@Override
	public void onClick(View v) {
		// Only notifies observers of the wallpaper database change URI and does not touch this
		// page's views directly.
		TWEnvHelp.getContentResolver().notifyChange(WallpaperDBHelp.changeUri, null);

	}

	/**
	 * Handles every message the same way and only MSG_NO_WALLPAPER is ever sent to it. It is
	 * created with the page object, on that thread's looper, and switches the panel to the refresh
	 * text and no-wallpaper image.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mEmptyText.setText(ResourceIds.ActivityIds.tw_empty_refresh);
			mEmptyImage
					.setImageResource(ResourceIds.Drawable2.tw_ic_no_wallpaper);
		}
	};
}
