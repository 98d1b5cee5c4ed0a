/*
 * Builds the "mine" page that shows local themes and local wallpapers in two strips, each filled
 * from a combined default-plus-all data set. onCreate must run first, because it inflates the root
 * view and wires every view and listener that getView, onResume and onPause later use. Tapping an
 * item opens its details screen. Tapping a title row opens the full local list or the download
 * manager, and each of these taps also records a statistics event.
 */
package com.ralsadex.tw.client;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TActivityState;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;

public class LocalPager extends TActivityState implements View.OnClickListener {
	/**
	 * Request code passed with the download manager launch; the result goes back to the hosting
	 * activity's onActivityResult.
	 */
	public static final int REQUEST_DOWNLOAD_MANAGER = 101;
	private Activity mActivity;
	private View mRootView;
	private MineWallpaperView mLocalWallPaper;
	private MineThemeView mLocalTheme;

	@Override
	public void onCreate(Activity activity) {
		mActivity = activity;
		// Inflated without a parent; the host gets the view through getView and attaches it
		// itself.
		mRootView = LayoutInflater.from(mActivity).inflate(
				ResourceIds.Layout.tw_pager_local, null);
		initViews(mRootView);
	}

	private void initViews(View root) {
		root.findViewById(ResourceIds.Id2.rl_download_manage)
				.setOnClickListener(this);
		root.findViewById(ResourceIds.Id2.rl_local_wallpaper_title)
				.setOnClickListener(this);
		root.findViewById(ResourceIds.Id2.rl_local_theme_title)
				.setOnClickListener(this);

		mLocalTheme = (MineThemeView) root
				.findViewById(ResourceIds.Id2.rv_local_theme);
		// Resolves the tapped path to its ThemeItem through the data manager. The theme id sent is
		// the update id when the strip reports one, otherwise the item's own id.
		mLocalTheme
				.setOnItemClickListener(new MineThemeView.OnItemClickListener() {

					@Override
					public void onItemClick(TWPath path, int index) {
						if (path != null) {
							Intent intent = new Intent(mActivity,
									ThemeDetailsActivity.class);
							ThemeItem themeItem = (ThemeItem) TWEnvHelp
									.getTWDataManager().getTWObject(path);
							String updateId = mLocalTheme.getUpdateThemeId(path);
							// For example, a theme with a pending update sends the update id,
							// while an up-to-date theme sends getThemeId().
							if (updateId == null) {
								intent.putExtra("theme_id",
										themeItem.getThemeId());
							} else {
								intent.putExtra("theme_id",
										updateId);
							}
							intent.putExtra("theme_package_name",
									themeItem.getPackageName());
							mActivity.startActivity(intent);
						}
					}
				});
		// The combo path merges the default set and the "all" set into one list.
		ThemeSet themeSet = TWEnvHelp.getTWDataManager().getThemeSet(
				"/LT/combo/{/LT/default,/LT/all}");
		mLocalTheme.setThemeSet(themeSet);

		// Declared final so the click listener below can read the set's path.
		final WallpaperSet wallpaperSet = TWEnvHelp
				.getTWDataManager().getWallpaperSet(
						"/LW/combo/{/LW/default,/LW/all}");
		mLocalWallPaper = (MineWallpaperView) root
				.findViewById(ResourceIds.Id2.rv_local_wallpaper);
		// Height comes from WallpaperSizeUtil for the current wallpaper width, so the strip
		// matches the wallpaper's proportions at full width.
		int wallpaperHeight = (int) WallpaperSizeUtil
				.getWallpaperHeight((int) WallpaperSizeUtil.getWallpaperWidth());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, wallpaperHeight);
		mLocalWallPaper.setLayoutParams(params);
		mLocalWallPaper.setWallpaperSet(wallpaperSet);
		mLocalWallPaper
				.setOnItemClickListener(new MineWallpaperView.OnItemClickListener() {

					@Override
					public void onItemClick(TWPath path, int index) {
						if (path != null) {
							Intent intent = new Intent(mActivity,
									WallpaperDetailsActivity.class);
							// The details screen receives the set path and item path as strings,
							// plus the item's index within the set.
							intent.putExtra("wallpaper_set_path",
									wallpaperSet.getPath().toString());
							intent.putExtra("wallpaper_item_path",
									path.toString());
							intent.putExtra("wallpaper_item_index",
									index);
							mActivity.startActivity(intent);
						}
					}
				});
	}

	@Override
	public void onResume() {
		// Both strips are resumed here and paused in onPause, paired with the statistics
		// onResume/onPause calls.
		mLocalTheme.resume();
		mLocalWallPaper.resume();
		StatisticsApi.onResume(mActivity);
		StatisticsApi.onEvent(mActivity, "theme_store_mine_pager");
	}

	@Override
	public void onPause() {
		StatisticsApi.onPause(mActivity);
		mLocalTheme.pause();
		mLocalWallPaper.pause();
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public View getView() {
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; clicks from any other view are ignored.
		if (v.getId() == ResourceIds.Id2.rl_local_wallpaper_title) {
			StatisticsMethod.countLocalWallpaperAllClick(mActivity);
			Intent localWallpaper = new Intent(mActivity,
					LocalWallpaperActivity.class);
			mActivity.startActivity(localWallpaper);
		} else if (v.getId() == ResourceIds.Id2.rl_local_theme_title) {
			StatisticsMethod.countLocalThemeAllClick(mActivity);
			Intent localTheme = new Intent(mActivity, LocalThemeActivity.class);
			mActivity.startActivity(localTheme);
		} else if (v.getId() == ResourceIds.Id2.rl_download_manage) {
			StatisticsMethod.countDownloadManagerClick(mActivity);
			Intent intent = new Intent(mActivity, DownloadManagerActivity.class);
			mActivity.startActivityForResult(intent, REQUEST_DOWNLOAD_MANAGER);
		}
	}

}
