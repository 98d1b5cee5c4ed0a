/*
 * Lists the local themes in a recycler and lets the user select and delete them, reset to the
 * default theme, or import theme packages from disk. A ThemeSelectionManager holds the selection,
 * and its mode callbacks swap the footer and title buttons between normal and edit states.
 * Deleting runs in two thread-pool jobs: the first checks for protected themes, the second
 * deletes, and each posts its UI work back through mHandler. While a delete runs, mHoldScreenTouch
 * and mHoldKeyEvent make dispatchTouchEvent and dispatchKeyEvent swallow all input, and the final
 * posted step clears them. A long press on the title scans an import folder and adds new theme
 * packages to the local database.
 */
package com.ralsadex.tw.client;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.hawk.content.ThemeUris;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.ThemeManifest;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.client.views.dialog.ConfirmDialogBuilder;
import com.ralsadex.tw.client.views.dialog.LoadingDialogBuilder;
import com.ralsadex.tw.core.base.BaseActivity;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.ThreadPoolHelp;
import com.ralsadex.tw.tw.theme.SelectionManager;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeItemCache;
import com.ralsadex.tw.tw.theme.ThemeSelectionManager;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.theme.local.LocalThemeRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class LocalThemeActivity extends BaseActivity implements
		View.OnClickListener, LocalThemeRecyclerView.ItemClickListener {

	/**
	 * handleMessage never checks msg.what, so any message shows the deleting dialog. Only this
	 * code is sent, with a 200 ms delay.
	 */
	private static final int MSG_SHOW_PROGRESS_DIALOG = 101;

	private TextView mCheckAllText;
	private TextView mDeleteText;
	private TextView mCancelText;
	private ImageView mDeleteImage;
	private LocalThemeRecyclerView mLocalThemeRecycler;

	/**
	 * Non-null while an import job is running; the job's listener clears it on the main thread,
	 * and importLocalThemes refuses to start another until then.
	 */
	private Future<Object> mTask;

	/**
	 * Holds the protected-theme check dialog so its listeners can dismiss it.
	 */
	private BaseDialog mDialog;
	private BaseDialog mDeleteDialog; // 删除进度条窗口
	/**
	 * Built the first time it is needed and then shown again on later taps.
	 */
	private BaseDialog mResetThemeDialog;

	/** 主题选择 */
	private ThemeSelectionManager mSelectionManager;
	/**
	 * This flag and mHoldKeyEvent are always set together by setInputHeld.
	 */
	private boolean mHoldScreenTouch;
	private boolean mHoldKeyEvent;

	/**
	 * Created on the thread that builds the activity, so posted runnables and messages run on the
	 * main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Because of the delay, a delete that finishes within 200 ms removes the message
			// before this dialog ever appears.
			mDeleteDialog = new LoadingDialogBuilder(getActivityContext())
					.setIcon(ResourceIds.Drawable2.tw_ic_loading)
					.setMessage(
							TWEnvHelp.getResources().getString(
									ResourceIds.StringIds.tw_common_deleting))
					.setCancelable(false).create();
			mDeleteDialog.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLayout(ResourceIds.Layout.tw_title_local_theme);
		setContentLayout(ResourceIds.Layout.tw_content_local_theme);
		setHeadBgColor(ContextCompat.getColor(this, ResourceIds.Color.white));
		setContentBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_common_bg_color));
		initViews();
	}

	/**
	 * Gives the anonymous classes the activity, since `this` inside them is the inner object.
	 */
	private Context getActivityContext() {
		return this;
	}

	private void initViews() {
		ImageView backImage = (ImageView) findViewById(ResourceIds.Id2.iv_back);
		backImage.setOnClickListener(this);
		IoUtils.setTintedIcon(backImage, getResources(),
				ResourceIds.Drawable2.tw_ic_back,
				ResourceIds.Color.tw_clickable_title_btn_dark);

		mCancelText = (TextView) findViewById(ResourceIds.Id2.tv_edit);
		mCancelText.setOnClickListener(this);

		mDeleteImage = (ImageView) findViewById(ResourceIds.Id2.iv_edit);
		mDeleteImage.setOnClickListener(this);
		IoUtils.setTintedIcon(mDeleteImage, getResources(),
				ResourceIds.Drawable2.tw_ic_delete,
				ResourceIds.Color.tw_clickable_title_btn_dark);

		mLocalThemeRecycler = (LocalThemeRecyclerView) findViewById(ResourceIds.Id2.rv_local_theme);
		ThemeSet themeSet = TWEnvHelp.getTWDataManager().getThemeSet(
				"/LT/combo/{/LT/default,/LT/all}");
		mLocalThemeRecycler.setThemeSet(themeSet);
		// Recycler item taps and long presses come back to onClick(TWPath) and
		// onLongClick(TWPath).
		mLocalThemeRecycler.setListener(this);
		mLocalThemeRecycler
				.setSlidingListener(new ThemeItemCache.ThemeGridListener() {

					@Override
					public void onCountChanged(int count) {
						// The delete icon depends on how many themes are loaded.
						updateDeleteImageVisibility(count);
					}

					@Override
					public void onItemLoaded(int count) {

					}
				});
		initSelectionManager();
		findViewById(ResourceIds.Id2.tv_title).setOnLongClickListener(
				new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// 导入本地主题
						importLocalThemes();
						return true;
					}
				});
	}

	private void initSelectionManager() {
		mSelectionManager = new ThemeSelectionManager();
		// Selection covers only the /LT/all set, and /LT/item/0 is excluded from it.
		mSelectionManager.setThemeSet(TWEnvHelp.getTWDataManager().getThemeSet("/LT/all"));
		mSelectionManager.setExcludedPath(TWPath.fromString("/LT/item/0"));

		mSelectionManager.setSelectionListener(new SelectionManager.SelectionListener() {
			@Override
			public void onSelectionModeChanged(int mode) {

				// Mode 1 switches to the edit UI, mode 2 restores the normal UI, and modes 3 and 4
				// only refresh the counts.
				switch (mode) {
				case 1:
					enterEditMode();

					break;
				case 2:
					exitEditMode();

					break;
				case 3:
					refreshSelectionUi();

					break;
				case 4:
					refreshSelectionUi();

					break;
				}
			}

			@Override
			public void onSelectionChanged(TWPath path, boolean selected) {
				refreshSelectionUi();

			}
		});
		mLocalThemeRecycler.setSelectionManager(mSelectionManager);
	}

	private void enterEditMode() {
		// The footer views exist only after setFooterLayout inflates them, so they are looked up
		// here each time.
		setFooterLayout(ResourceIds.Layout.tw_footer_local_theme);
		mCheckAllText = (TextView) findViewById(ResourceIds.Id2.tv_check_all);
		mCheckAllText.setOnClickListener(this);
		mDeleteText = (TextView) findViewById(ResourceIds.Id2.tv_delete);
		mDeleteText.setOnClickListener(this);
		mDeleteImage.setVisibility(View.GONE);
		mCancelText.setVisibility(View.VISIBLE);
		mLocalThemeRecycler.getAdapter().notifyDataSetChanged();
	}

	private void exitEditMode() {
		// Passing 0 removes the footer. The delete label is reset and disabled so the next edit
		// session starts with no count.
		setFooterLayout(0);
		mDeleteImage.setVisibility(View.VISIBLE);
		mCancelText.setVisibility(View.GONE);
		mDeleteText.setText(getActivityContext().getResources().getString(
				ResourceIds.StringIds.tw_common_delete));
		mDeleteText.setEnabled(false);
		mLocalThemeRecycler.getAdapter().notifyDataSetChanged();
	}

	private void updateDeleteImageVisibility(int count) {
		// With a count of 1 the icon is hidden; with 2 or more it is shown. In edit mode the icon
		// stays hidden, because enterEditMode owns it there.
		boolean visible = (count > 1);
		if (!mSelectionManager.isInSelectionMode()) {
			mDeleteImage.setVisibility((visible ? View.VISIBLE : View.GONE));
		}
	}

	private int getSelectedCount(){
		return mSelectionManager.getSelectedCount();
	}

	private void refreshSelectionUi() {
		mLocalThemeRecycler.getAdapter().notifyDataSetChanged();

		// For example, with three themes selected the label reads the delete string followed by "(
		// 3 )" and is enabled; with none selected it is disabled.
		if (getSelectedCount() == 0) {
			mDeleteText.setText(getActivityContext().getResources().getString(
					ResourceIds.StringIds.tw_common_delete));
			mDeleteText.setEnabled(false);
		} else {
			mDeleteText.setText(getActivityContext().getResources().getString(
					ResourceIds.StringIds.tw_common_delete)
					+ "( " + getSelectedCount() + " )");
			mDeleteText.setEnabled(true);
		}

		updateCheckAllText();
	}

	private void updateCheckAllText() {
		if (mSelectionManager.isAllSelected()) {
			mCheckAllText
					.setText(ResourceIds.StringIds.tw_common_deselect_all);
		} else {
			mCheckAllText
					.setText(ResourceIds.StringIds.tw_common_select_all);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id2.iv_back) {
			onBackPressed();
		} else if (v.getId() == ResourceIds.Id2.iv_edit) {
			StatisticsMethod.countLocalThemeBatchDelete(this);
			mSelectionManager.enterSelectionMode();
		} else if (v.getId() == ResourceIds.Id2.tv_edit) {
			StatisticsMethod.countLocalThemeCancel(this);
			mSelectionManager.leaveSelectionMode();
		} else if (v.getId() == ResourceIds.Id2.tv_check_all) {
			StatisticsMethod.countLocalThemeSelectAll(this);
			// The same button selects all or deselects all, and its label is updated right away.
			if (!mSelectionManager.isAllSelected()) {
				mSelectionManager.selectAll();
			} else {
				mSelectionManager.deselectAll();
			}
			updateCheckAllText();
		} else if (v.getId() == ResourceIds.Id2.tv_delete) {
			deleteSelectedThemes();
		}
	}

	/**
	 * Ignored while input is held, so repeated taps cannot start a second delete. Input stays held
	 * until deleteThemes posts setInputHeld(false).
	 */
	private void deleteSelectedThemes() {
		if (!isHoldingInput()) {
			setInputHeld(true);
			ThreadPoolHelp.getInstance().getThreadPool()
					.submit(new ThreadPool.Job<Object>() {
						@Override
						public Object run(ThreadPool.JobContext jc) {
							// The protected check runs on the pool thread, and dialogs are always
							// posted back to the main thread.
							if (hasProtectedSelection()) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										CheckDialogBuilder.OnConfirmDialogClickListener confirmListener = new CheckDialogBuilder.OnConfirmDialogClickListener() {
											@Override
											public void onConfirm(boolean isChecked) {
												mDialog.dismiss();
												// Confirm deletes protected themes too, and the
												// dialog's checkbox decides whether to reset to the
												// default theme afterwards. Cancel still deletes the
												// unprotected selections.
												deleteThemes(true, isChecked);
											}

											@Override
											public void onCancel(
													boolean isChecked) {
												mDialog.dismiss();
												deleteThemes(false, false);
											}
										};
										mDialog = new CheckDialogBuilder(
												getActivityContext())
												.setOnConfirmDialogClickListener(
														confirmListener)
												.create();
										mDialog.show();
									}
								});
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										deleteThemes(false, false);
									}
								});
							}
							return null;
						}
					});
		}
	}

	/**
	 * includeProtected lets protected paths be deleted; resetTheme applies the default theme after
	 * the delete loop.
	 */
	private void deleteThemes(final boolean includeProtected,
			final boolean resetTheme) {
		mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS_DIALOG, 200);
		ThreadPoolHelp.getInstance().getThreadPool()
				.submit(new ThreadPool.Job<Object>() {
					@Override
					public Object run(ThreadPool.JobContext jc) {
						ArrayList<TWPath> selectPaths = mSelectionManager
								.getSelected();
						for (int i = 0; i < selectPaths.size(); i++) {
							// With includeProtected false, protected paths are skipped and stay in
							// the list.
							if (isThemeProtected(selectPaths.get(i))
									&& !includeProtected) {
								continue;
							}
							TWEnvHelp.getTWDataManager().delete(
									selectPaths.get(i));
						}
						// Back on the main thread: cancels the pending dialog message, dismisses
						// the dialog if it already showed, leaves selection mode and releases
						// input.
						mHandler.post(new Runnable() {
							public void run() {
								mHandler.removeMessages(MSG_SHOW_PROGRESS_DIALOG);
								if (null != mDeleteDialog) {
									mDeleteDialog.dismiss();
									mDeleteDialog = null;
								}
								mSelectionManager.leaveSelectionMode();
								setInputHeld(false);
							}
						});
						if (resetTheme) {
							resetThemeToDefault();
						}
						return null;
					}
				});
	}

	/**
	 * Writes the default-theme values to the current-theme URI through the content resolver: file
	 * path "app_internal", a null md5, the launcher package and theme type 0. Then it queues the
	 * return to the home screen.
	 */
	private void resetThemeToDefault() {
		Uri uri = ThemeUris.getCurrentThemeUri(this);
		ContentValues cv = new ContentValues();
		cv.put("filePath", "app_internal");
		cv.put("md5", (String) null);
		cv.put("packageName", "com.ralsadex.mie.launcherpro");
		cv.put("theme_type", 0);
		LocalTDBHelp.getSelectThemePackageName();
		getContentResolver().update(uri, cv, null, null);
		scheduleLaunchHome();
	}

	/**
	 * Posted through mHandler so finish and startActivity run on the main thread, whichever thread
	 * called resetThemeToDefault.
	 */
	private void scheduleLaunchHome() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				launchHome();
			}
		});
	}

	private void launchHome() {
		// Input is released before finishing. The home intent is limited to the launcher package,
		// and a failure to start it is only logged.
		setInputHeld(false);
		finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setPackage("com.ralsadex.mie.launcherpro");
		intent.addCategory(Intent.CATEGORY_HOME);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.w("DEBUG", "error", e);
		}
	}

	private boolean isHoldingInput() {
		return mHoldScreenTouch || mHoldKeyEvent;
	}

	private void setInputHeld(boolean hold) {
		mHoldScreenTouch = hold;
		mHoldKeyEvent = hold;
	}

	private boolean hasProtectedSelection() {
		for (TWPath path : mSelectionManager.getSelected()) {
			if (isThemeProtected(path)) {
				return true;
			}
		}
		return false;
	}

	private boolean isThemeProtected(TWPath twPath) {
		ThemeItem themeItem = (ThemeItem) TWEnvHelp.getTWDataManager()
				.getTWObject(twPath);
		// A theme counts as protected when bit 0x10 of its state is set; the cast assumes the path
		// resolves to a ThemeItem.
		return ((themeItem.getState() & 0x10) != 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so nothing under the activity sees it.
		if (mHoldScreenTouch) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mHoldKeyEvent) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onClick(TWPath path) {
		if (path != null) {
			if (mSelectionManager.isInSelectionMode()) {
				mSelectionManager.toggle(path);
			} else {
				// In the APK build, tapping /LT/item/0 outside selection mode asks to reset to the
				// default theme instead of opening its details.
				if (TWEnvHelp.isApkVersion()
						&& CharsetUtils.contentEquals(path.toString(),
								TWPath.fromString("/LT/item").getChild("0")
										.toString())) {
					if (mResetThemeDialog != null) {
						mResetThemeDialog.show();
					} else {
						ConfirmDialogBuilder.OnConfirmDialogClickListener listener = new ConfirmDialogBuilder.OnConfirmDialogClickListener() {
							@Override
							public void onConfirm() {
								resetThemeToDefault();
								mResetThemeDialog.dismiss();
							}

							@Override
							public void onCancel() {
								mResetThemeDialog.dismiss();
							}
						};
						mResetThemeDialog = new ConfirmDialogBuilder(
								getActivityContext())
								.setMessage(
										getActivityContext()
												.getResources()
												.getString(
														ResourceIds.ActivityIds.tw_dialog_reset_theme_message))
								.setOnConfirmDialogClickListener(listener)
								.create();
						mResetThemeDialog.show();
					}
				} else {
					Intent intent = new Intent(getActivityContext(),
							ThemeDetailsActivity.class);
					ThemeItem themeItem = (ThemeItem) TWEnvHelp
							.getTWDataManager().getTWObject(path);
					// As in the home page strip, an update id from the recycler takes precedence
					// over the item's own theme id.
					String updateId = mLocalThemeRecycler.getUpdateId(path);
					if (updateId == null) {
						intent.putExtra("theme_id",
								themeItem.getThemeId());
					} else {
						intent.putExtra("theme_id",
								updateId);
					}
					intent.putExtra(
							"theme_package_name",
							themeItem.getPackageName());
					getActivityContext().startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onLongClick(TWPath path) {
		StatisticsMethod.countLocalThemeLongClick(this);
		if (path != null) {
			// Vibrates for 100 ms, then toggles the path, so a long press selects or deselects
			// whether or not edit mode is active.
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(100);
			mSelectionManager.toggle(path);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading and the local file check run only while the activity is in the foreground and
		// are stopped in onPause.
		mLocalThemeRecycler.startLoading();
		TWEnvHelp.getLocalFileCheckHelp().start();
		StatisticsApi.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLocalThemeRecycler.stopLoading();
		TWEnvHelp.getLocalFileCheckHelp().stop();
		StatisticsApi.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels a pending dialog message and dismisses a visible dialog, so neither outlives the
		// activity.
		mHandler.removeMessages(MSG_SHOW_PROGRESS_DIALOG);
		if (mDeleteDialog != null) {
			mDeleteDialog.dismiss();
			mDeleteDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves selection mode; only a second press leaves the screen.
		if (mSelectionManager.isInSelectionMode()) {
			mSelectionManager.leaveSelectionMode();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Scans the LocalImport folder under the theme store directory for .tstp files. For each file
	 * whose manifest parses, it computes a hex digest of the file and inserts the package into the
	 * local database, unless that package is already there. The current time in milliseconds is
	 * stored as a string.
	 */
	private void importLocalThemes() {
		if (mTask == null) {
			mTask = ThreadPoolHelp.getInstance().getThreadPool()
					.submit(new ThreadPool.Job<Object>() {
						@Override
						public Object run(ThreadPool.JobContext jc) {
							File importFileDir = new File(
									TWEnvHelp.getThemeStoreDir(), "LocalImport");
							if (importFileDir.exists()) {
								File[] localThemes = importFileDir
										.listFiles(new FilenameFilter() {

											@Override
											public boolean accept(File dir,
													String filename) {
												return filename
														.endsWith(".tstp");
											}
										});
								// listFiles returns null when the folder cannot be read, and both
								// null and empty results are skipped.
								if (localThemes != null && localThemes.length > 0) {
									for (int i = 0; i < localThemes.length; i++) {
										String absolutePath = localThemes[i]
												.getAbsolutePath();
										ThemeManifest minfo = ThemeManifest
												.parseZip(absolutePath);
										if (minfo != null) {
											String key = null;
											FileInputStream inputStream = null;
											try {
												inputStream = new FileInputStream(
														absolutePath);
												// If reading the file fails, key stays null and the
												// row is still inserted with a null digest.
												key = DigestUtils
														.hexDigest(inputStream);
											} catch (Exception e) {
												e.printStackTrace();
											} finally {
												IoUtils.closeQuietly(inputStream);
											}
											String packageName = minfo.packageName;
											if (!LocalTDBHelp
													.isInDatabase(packageName)) {
												LocalTDBHelp
														.insert(packageName,
																System.currentTimeMillis()
																		+ "",
																absolutePath,
																key);
											}
										}
									}
								}
							}
							return null;
						}
					}, new FutureListener<Object>() {
						@Override
						public void onFutureDone(Future<Object> job) {
							// Cleared through mHandler so mTask is only read and written on the
							// main thread.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mTask = null;
								}
							});
						}
					});
		}
	}
}
