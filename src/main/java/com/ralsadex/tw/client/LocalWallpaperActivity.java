/*
 * Shows the user's local wallpapers in a grid, opens a detail screen when an item is tapped,
 * starts the system image picker from the grid's choose entry, and supports multi-select batch
 * deletion. A WallpaperSelectionManager owns the selection state and calls back into
 * onSelectionModeChange and onSelectionChange, which swap the title and footer layouts and refresh
 * the buttons and the grid. Deletion runs on a shared thread pool while all touch and key input is
 * swallowed. A delayed handler message shows a progress dialog only if the work is still running,
 * and a runnable posted back to the handler dismisses it and restores input.
 */
package com.ralsadex.tw.client;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.LoadingDialogBuilder;
import com.ralsadex.tw.core.base.BaseActivity;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.ThreadPoolHelp;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoader;
import com.ralsadex.tw.tw.wallpaper.WallpaperSelection;
import com.ralsadex.tw.tw.wallpaper.WallpaperSelectionManager;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperShowView;

import java.util.ArrayList;

import junit.framework.Assert;

public class LocalWallpaperActivity extends BaseActivity implements View.OnClickListener, WallpaperSelection.SelectionListener {

	/**
	 * Always true, so onCreate always wires up and tints the back and delete icons of the normal
	 * title layout.
	 */
	private static final boolean IS_VERSION_SHOW = true;

	private LocalWallpaperShowView mWallpaperShowView;

	private TextView mTitle;
	private ImageView mBackView;
	private ImageView mDelView;

	private WallpaperSelectionManager mWallpaperSelectionManager;

	/**
	 * Matched in onActivityResult to recognise the result of the gallery pick started by the
	 * choose-wallpaper callback.
	 */
	private static final int REQUEST_LOCAL_GALLERY_CODE = 101;

	private static final int MSG_SHOW_PROGRESS_DIALOG = 1;
	/**
	 * Created with the no-argument constructor during activity construction, so messages and
	 * posted runnables run on the main thread, where the dialog and views may be touched.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOW_PROGRESS_DIALOG) {
				// Only one progress dialog may exist; every path that finishes with it dismisses
				// it and sets the field back to null.
				Assert.assertTrue(mProgressDialog == null);

				mProgressDialog = new LoadingDialogBuilder(LocalWallpaperActivity.this)
					.setIcon(ResourceIds.Drawable2.tw_ic_loading)
					.setMessage(TWEnvHelp.getResources().getString(ResourceIds.StringIds.tw_common_deleting)).setCancelable(false).create();
				mProgressDialog.show();
			}
		}
	};

	/**
	 * Non-null only between the delayed message firing and the deletion finishing or the activity
	 * being destroyed.
	 */
	private BaseDialog mProgressDialog;
	/**
	 * Both hold flags are set and cleared together by setHoldTouchAndKey and gate the dispatch
	 * overrides below.
	 */
	private boolean mHoldScreenTouch;
	private boolean mHoldKeyEvent;

	private Button mAllBtn;
	private Button mDelBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleLayout(ResourceIds.Layout.tw_title_local_wallpaper_two);
		setContentLayout(ResourceIds.Layout.tw_content_local_wallpaper);
		setHeadBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_background_local_wallpaper_title));
		setContentBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_common_bg_color));

		if (IS_VERSION_SHOW) {
			mTitle = (TextView) findViewById(ResourceIds.Id2.tv_local_theme_title);
			mBackView = (ImageView) findViewById(ResourceIds.Id2.image_view_back);
			mBackView.setOnClickListener(this);
			IoUtils.setTintedDrawable( mBackView,  getResources(), ResourceIds.Drawable2.tw_ic_back, ResourceIds.Color.tw_clickable_title_btn_dark);

			mDelView = (ImageView) findViewById(ResourceIds.Id2.iv_edit);
			mDelView.setOnClickListener(this);
			IoUtils.setTintedDrawable(mDelView, getResources(), ResourceIds.Drawable2.tw_ic_delete, ResourceIds.Color.tw_clickable_title_btn_dark);
		}

		mWallpaperShowView = (LocalWallpaperShowView) findViewById(ResourceIds.Id2.view_local_wallpaper);

		// The grid displays the combo set, while selection and select-all work on the "/LW/all"
		// set only, with "/LW/item/0" kept out of it.
		WallpaperSet wallpaperSet = TWEnvHelp.getTWDataManager().getWallpaperSet("/LW/combo/{/LW/default,/LW/all}");
		mWallpaperShowView.setWallpaperSet(wallpaperSet);

		mWallpaperSelectionManager = new WallpaperSelectionManager();
		mWallpaperSelectionManager.setSourceSet(TWEnvHelp.getTWDataManager().getWallpaperSet("/LW/all"));
		mWallpaperSelectionManager.setExcludedPath(TWPath.fromString("/LW/item/0"));

		mWallpaperSelectionManager.setSelectionListener(this);
		mWallpaperShowView.setWallpaperSelectionManager(mWallpaperSelectionManager);

		mWallpaperShowView.setOnItemClickListener(new LocalWallpaperShowView.OnItemClickListener() {

			@Override
            public void onItemClick(int index, TWPath path) {
                // A null path makes a tap do nothing.
                if (path != null) {
                    // 多选
                    if (mWallpaperSelectionManager.inSelectionMode()) {
                        mWallpaperSelectionManager.toggle(path);
					// 跳转到详情页
                    }else {
						Intent i = new Intent();
						i.setClass(LocalWallpaperActivity.this, WallpaperDetailsActivity.class);
						// Passes the same set path string the grid uses, together with the tapped
						// index, so the detail screen can open on that item.
						i.putExtra("wallpaper_set_path",  "/LW/combo/{/LW/default,/LW/all}");
						i.putExtra("wallpaper_item_path", path.toString());
						i.putExtra("wallpaper_item_index", index);
						startActivity(i);

						// Statistics are recorded after the detail screen is started, using the
						// item's author and classification.
						WallpaperItem objWallpaperItem = (WallpaperItem) TWEnvHelp.getTWDataManager()
								.getTWObject(path);
						String wallpaperAuthor = objWallpaperItem.getAuthor();
						String classification = objWallpaperItem.getClassification();
						StatisticsMethod.countWallpaperBrowser(LocalWallpaperActivity.this, "wallpaper", wallpaperAuthor, classification);
					}

                }
			}

		});

		mWallpaperShowView.setOnItemLongClickListener(new LocalWallpaperShowView.OnItemLongClickListener() {

			@Override
			public void onItemLongClick(int index, final TWPath path) {

				StatisticsMethod.countLocalWallpaperLongClick(LocalWallpaperActivity.this);

				// A long press is always counted, but only a non-null path vibrates for 100 ms and
				// toggles that item's selection.
				if (path != null) {
					// vibrate
                    Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vib.vibrate(100);

					mWallpaperSelectionManager.toggle(path);
				}
			}
		});

		mWallpaperShowView.setOnChooseWallpaperListener(new LocalWallpaperShowView.OnChooseWallpaperListener() {

			@Override
			public void onChooseWallpaper() {
				// Ignored while in selection mode, so picking from the gallery cannot start
				// mid-selection.
				if(!mWallpaperSelectionManager.inSelectionMode()) {
					StatisticsMethod.countLocalGallery(LocalWallpaperActivity.this);
					Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, REQUEST_LOCAL_GALLERY_CODE);
				}
			}
		});

		mWallpaperShowView.setSlidingListener(new WallpaperLoader.LoaderCallback() {

			@Override
			public void onSizeChanged(int size) {
				// Each size change from the loader updates the delete icon.
				LocalWallpaperActivity.this.updateDeleteViewVisibility(size);
			}

			@Override
			public void onContentChanged(int index) {

			}
		});

	}

	/**
	 * Leaves the icon untouched in selection mode; otherwise it is shown only when there is more
	 * than one item, e.g. a count of 1 hides it and a count of 3 shows it.
	 */
	private void updateDeleteViewVisibility(int itemCount) {

		boolean isShow = true;

		if (mWallpaperSelectionManager.inSelectionMode()) {
			return;
		} else if(itemCount <= 1) {
			isShow = false;
		}

		mDelView.setVisibility(isShow? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading and the local file check start here and are stopped in onPause, so they run only
		// while the activity is in the foreground.
		mWallpaperShowView.startLoading();

		TWEnvHelp.getLocalFileCheckHelp().start();

		StatisticsApi.onResume(LocalWallpaperActivity.this);

		IoUtils.setTintedDrawable( mBackView,  getResources(), ResourceIds.Drawable2.tw_ic_back, ResourceIds.Color.tw_clickable_title_btn_dark);
	}

	@Override
	protected void onPause() {
		super.onPause();

		mWallpaperShowView.stopLoading();

		TWEnvHelp.getLocalFileCheckHelp().stop();

		StatisticsApi.onPause(LocalWallpaperActivity.this);

	}

	@Override
	protected void onDestroy() {
		// Removing the pending message stops the handler from building a dialog for an activity
		// that is going away; any dialog already showing is dismissed.
		mHandler.removeMessages(MSG_SHOW_PROGRESS_DIALOG);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Replaces the title layout and adds the footer, then looks up the select-all and delete
	 * buttons that updateDeleteButton and updateSelectAllButton need, so it must run before them.
	 */
	private void showSelectionLayout() {

		setTitleLayout(ResourceIds.Layout.tw_title_local_wallpaper_one);
		setFooterLayout(ResourceIds.Layout.tw_footer_local_wallpaper);

		mAllBtn = (Button) findViewById(ResourceIds.Id2.local_wallpaper_op_select_all);
		mDelBtn = (Button) findViewById(ResourceIds.Id2.local_wallpaper_del);
		mAllBtn.setOnClickListener(this);
		mDelBtn.setOnClickListener(this);

		ImageView back = (ImageView) findViewById(ResourceIds.Id2.select_image_view_back);
		back.setOnClickListener(this);
		IoUtils.setTintedDrawable( back,  getResources(), ResourceIds.Drawable2.tw_ic_back, ResourceIds.Color.tw_clickable_title_btn_dark);

		TextView cancel = (TextView) findViewById(ResourceIds.Id2.cancel_select);
		cancel.setOnClickListener(this);

        mWallpaperShowView.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Restores the normal title, passes 0 as the footer layout, and looks the back and delete
	 * icons up again after setTitleLayout so the fields refer to the views now on screen; the
	 * delete icon is made visible whatever the item count.
	 */
	private void showNormalLayout() {

		setTitleLayout(ResourceIds.Layout.tw_title_local_wallpaper_two);
		setFooterLayout(0);

		mBackView = (ImageView) findViewById(ResourceIds.Id2.image_view_back);
		mBackView.setOnClickListener(this);
		IoUtils.setTintedDrawable( mBackView,  getResources(), ResourceIds.Drawable2.tw_ic_back, ResourceIds.Color.tw_clickable_title_btn_dark);

		mDelView = (ImageView) findViewById(ResourceIds.Id2.iv_edit);
		mDelView.setOnClickListener(this);
		mDelView.setVisibility(View.VISIBLE);
		IoUtils.setTintedDrawable( mDelView,  getResources(), ResourceIds.Drawable2.tw_ic_delete, ResourceIds.Color.tw_clickable_title_btn_dark);
        mWallpaperShowView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves selection mode; only outside it does the activity close.
		if (mWallpaperSelectionManager.inSelectionMode()) {
			mWallpaperSelectionManager.leaveSelectionMode();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Reads the count through the show view's selection manager, which onCreate set to the same
	 * manager held in the field.
	 */
	private int getSelectedCount() {
		return mWallpaperShowView.getSelectionManager().getSelectedCount();
	}

	@Override
	public void onClick(View v) {
		// The normal title's back icon closes the activity, while the selection title's back icon
		// and cancel text only leave selection mode.
		if (v.getId() == ResourceIds.Id2.image_view_back) {
			finish();
		}else if (v.getId() == ResourceIds.Id2.iv_edit) {

			StatisticsMethod.countLocalWallpaperBatchDelete(LocalWallpaperActivity.this);

			mWallpaperSelectionManager.enterSelectionMode();
		}else if (v.getId() == ResourceIds.Id2.select_image_view_back) {
			mWallpaperSelectionManager.leaveSelectionMode();
		}else if (v.getId() == ResourceIds.Id2.cancel_select) {
			mWallpaperSelectionManager.leaveSelectionMode();
		}else if (v.getId() == ResourceIds.Id2.local_wallpaper_op_select_all) {
			// The same button toggles between selecting all and deselecting all, depending on the
			// current select-all state.
			if(!mWallpaperSelectionManager.inSelectAllMode()) {
				mWallpaperSelectionManager.selectAll();
			}else {
				mWallpaperSelectionManager.deSelectAll();
			}
		}else if (v.getId() == ResourceIds.Id2.local_wallpaper_del) {
			deleteSelected();
		}
	}

	private void deleteSelected() {
		// The hold flag doubles as a busy flag, so a second delete tap while one is running is
		// ignored.
		if (!isHolding()) {

			setHoldTouchAndKey(true);

			// The dialog appears only if deletion outlasts 200 ms; e.g. a 50 ms deletion removes
			// the message before it fires and no dialog is shown.
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS_DIALOG, 200);

			ThreadPoolHelp.getInstance().getThreadPool().submit(new ThreadPool.Job<Object>() {

				@Override
				public Object run(ThreadPool.JobContext jc) {
					// Runs on a worker thread and deletes each selected path in turn through the
					// data manager.
					ArrayList<TWPath> selectedList = mWallpaperSelectionManager.getSelected();
					for (int k = 0; k < selectedList.size(); k++) {
						TWEnvHelp.getTWDataManager().delete(selectedList.get(k));
					}

					// Posting to the main-thread handler makes the dialog dismissal, leaving
					// selection mode and releasing input happen on the UI thread, after every
					// delete call has returned.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
						    mHandler.removeMessages(MSG_SHOW_PROGRESS_DIALOG);
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}

							mWallpaperSelectionManager.leaveSelectionMode();

							// Input is released last, after the layout has switched back to
							// normal.
							setHoldTouchAndKey(false);
						}
					});

					return null;
				}
			});

		}
	}

	private boolean isHolding() {
		return mHoldScreenTouch || mHoldKeyEvent;
	}

	private void setHoldTouchAndKey(boolean holdTouchAndKey) {
		mHoldScreenTouch = holdTouchAndKey;
		mHoldKeyEvent = holdTouchAndKey;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes every touch event while held, so no view receives taps during
		// deletion; the key override below does the same for keys.
		return mHoldScreenTouch ? true : super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mHoldKeyEvent ? true : super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case REQUEST_LOCAL_GALLERY_CODE:
			// Only a successful pick with a URI opens the local details screen, passing the fixed
			// "/LW/choose" set and item paths, index 0 and the picked URI as a string.
			if (resultCode == RESULT_OK && data.getData() != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Intent i = new Intent(this, LocalWallpaperDetailsActivity.class);
					i.putExtra("wallpaper_set_path", "/LW/choose");
					i.putExtra("wallpaper_item_path", "/LW/choose/item");
					i.putExtra("wallpaper_item_index", 0);
					i.putExtra("wallpaper_choose_uri", uri.toString());

					startActivity(i);
				}
			}
		}
	}

	@Override
	public void onSelectionModeChange(int mode) {
		switch (mode) {
		// entered selection mode
		case 1:
			showSelectionLayout();
			updateDeleteButton();
			updateSelectAllButton();
			mWallpaperShowView.getAdapter().notifyDataSetChanged();
			break;
		// left selection mode
		case 2:
			showNormalLayout();
			mWallpaperShowView.getAdapter().notifyDataSetChanged();
			break;
		case 3:
			updateDeleteButton();
			updateSelectAllButton();
			mWallpaperShowView.getAdapter().notifyDataSetChanged();
			break;
		case 4:
			updateDeleteButton();
			updateSelectAllButton();
			mWallpaperShowView.getAdapter().notifyDataSetChanged();
			break;
		}
	}

	/**
	 * The label follows the manager's select-all state, so it matches what the next tap of the
	 * button will do.
	 */
	private void updateSelectAllButton() {
		if(mWallpaperSelectionManager.inSelectAllMode()) {
			mAllBtn.setText(ResourceIds.StringIds.tw_common_deselect_all);
		}else {
			mAllBtn.setText(ResourceIds.StringIds.tw_common_select_all);
		}
	}

	/**
	 * With nothing selected the button is disabled and shows the plain label; with 3 selected it
	 * is enabled and reads the label followed by " ( 3 )".
	 */
	private void updateDeleteButton() {
		int selectCount = getSelectedCount();
		if(selectCount == 0) {
			mDelBtn.setEnabled(false);
			mDelBtn.setText(getResources().getString(ResourceIds.StringIds.tw_common_delete));
		}else {
			mDelBtn.setEnabled(true);
			mDelBtn.setText(getResources().getString(ResourceIds.StringIds.tw_common_delete) + " ( " + selectCount + " )");
		}
	}

	@Override
	public void onSelectionChange(TWPath path, boolean selected) {
		updateDeleteButton();
		updateSelectAllButton();
        mWallpaperShowView.getAdapter().notifyDataSetChanged();
	}
}
