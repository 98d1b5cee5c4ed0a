/*
 * Shows one theme's details screen, loading the theme's network details (cache first, then fetch)
 * and its installed details on a background HandlerThread, then binding them to views on the main
 * thread. The footer offers a single download/apply bar, or separate apply and update buttons when
 * the installed version is older than the network one. Downloads go through the shared
 * TWDownloadHelp, which calls onDataChange so the bar tracks task status. Applying writes to a
 * content provider and waits for a result-URI change, with a 20-second timeout. Sharing and
 * applying block all touch and key input through two hold flags until they finish.
 */
package com.ralsadex.tw.client;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.hawk.provider.ThemeApplyContract;
import com.ralsadex.hawk.provider.ThemeResultContract;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.util.ErrorMessages;
import com.ralsadex.tw.client.views.CustomDownloadBar;
import com.ralsadex.tw.client.views.ObservableHorizontalScrollView;
import com.ralsadex.tw.client.views.PreImageViewViewPager;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.client.views.dialog.InfoDialogBuilder;
import com.ralsadex.tw.client.views.dialog.LoadingDialogBuilder;
import com.ralsadex.tw.client.views.dialog.ToastDialog;
import com.ralsadex.tw.core.base.BaseActivity;
import com.ralsadex.tw.core.base.PermissionUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.ShareUtils;
import com.ralsadex.tw.core.common.SizeFormatter;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.tw.BitmapCacheManager;
import com.ralsadex.tw.tw.TWDownloadHelp;
import com.ralsadex.tw.tw.ThemeTitleHelper;
import com.ralsadex.tw.tw.theme.PreImageView;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.theme.local.LocalThemeItem;
import com.ralsadex.tw.tw.theme.local.ThemeDetailsInfo;
import com.ralsadex.tw.tw.theme.network.NetworkThemeDetailsData;
import com.ralsadex.tw.tw.theme.network.ThemeDetailsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * Registered as a download data listener in onCreate and removed in onDestroy, so onDataChange
 * runs only while the activity exists.
 */
public class ThemeDetailsActivity extends BaseActivity implements TWDownloadHelp.DataListener {

	public static final String KEY_THEME_ID = "theme_id";
	public static final String KEY_THEME_PACKAGE_NAME = "theme_package_name";
	public static final String KEY_ONLINE_JUMP = "is_online_jump";
	private static final String TAG = "ThemeDetailsActivity";
	/**
	 * What codes handled by mMainHandler: one shows the share loading dialog after a delay, the
	 * other ends an apply that never reported back.
	 */
	private static final int MSG_SHOW_SHARE_DIALOG = 1;
	private static final int MSG_DELAY_NOTIFY_APPLY_THEME_FAIL = 2;
	/**
	 * Used both as the delay before the share dialog appears and as the delay before input is
	 * released after sharing.
	 */
	private static final int DELAY_MILLIS = 200;
	private static final int REQUEST_TW_PERMISSION = 1;
	private ImageView mBackView;
	private ImageView mShareView;
	private LinearLayout mPreviewContainer ;
    private CustomDownloadBar mDownloadBar;
    private ObservableHorizontalScrollView mPreviewScroller;
    private TextView mTitleView;
    private TextView mThemeVersionNameView;
    private TextView mThemeSizeView;
    private TextView mThemeAuthorView;
    private TextView mThemeDescriptionView;
    
    private BaseDialog mShareDialog;
    private ToastDialog mToastDialog;
    private BaseDialog mApplyDialog;
    private ContentObserver mApplyFinishObserver;
    private CheckDialogBuilder.OnConfirmDialogClickListener mOnCheckDialogClickListener;
    
	private String mThemeId;
	private String mPackageName;
	private NetworkThemeDetailsData mCurNetworkDetails;
    private ThemeDetailsInfo mCurLocalDetails;
    private PreImageViewViewPager mPreImageViewViewPager;
    
    private HandlerThread mWorkThread;
    /**
     * Runs posted work off the UI thread on mWorkThread. Every result is posted back to
     * mMainHandler before any view is touched.
     */
    private Handler mWorkHandler;
    /**
     * Built without a Looper argument inside onCreate, so it is bound to the main thread's looper.
     * It also serves as the callback handler of the apply ContentObserver.
     */
    private Handler mMainHandler;
    
    /**
     * Bounds of the preview range last restored. Both start at 0, and updateVisiblePreviews
     * compares against them to skip redundant work.
     */
    private int mFirstVisiblePos;
	private int mLastVisiblePos;
	/**
	 * Preview entries that initPreviews last built. Thumbnail clicks read them back through
	 * getPreviews.
	 */
	private String[] mPreviews;
	private boolean mIsOnlineJump;

	private static final int LISTENER_TYPE_DOWNLOAD = 101;
    private static final int LISTENER_TYPE_DOWNLOAD_RESUME = 102;
	private static final int LISTENER_TYPE_DOWNLOAD_RESET = 103;
	private TWDownloadHelp.DownloadData mDownloadData;
	/**
	 * When either hold flag is set, dispatchKeyEvent or dispatchTouchEvent swallows every event.
	 * isInputHeld also stops new share, apply or download actions from starting.
	 */
	private boolean mHoldScreenTouch;
	private boolean mHoldKeyEvent;
	/**
	 * Download type chosen by startDownload (0 normal, 2 update). It is kept in a field so a later
	 * confirmation dialog can still start the task with it.
	 */
	private int mDownloadType;
	private TWDownloadHelp mTWDownloadHelp;
	/**
	 * Status of mDownloadData, or -1 when there is none. setDownloadData keeps it in step so
	 * onDataChange can detect status transitions.
	 */
	private int mDownloadStatus = -1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setTitleLayout(ResourceIds.Layout.tw_title_theme_details);
        setContentLayout(ResourceIds.Layout.tw_content_theme_details);
        setContentBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_common_bg_color));
        setHeadBgColor(ContextCompat.getColor(this,ResourceIds.Color.white));
        
        // mThemeId is used later in equals and string concatenation without a null check, so
        // callers are expected to supply this extra.
        mThemeId = getIntent().getStringExtra(KEY_THEME_ID);
        mPackageName = getIntent().getStringExtra(KEY_THEME_PACKAGE_NAME);
        mIsOnlineJump = getIntent().getBooleanExtra(KEY_ONLINE_JUMP, false);
        Log.d(TAG, "mThemeId = " + mThemeId + ",mPackageName = " + mPackageName);
		
        mWorkThread = new HandlerThread("details", Process.THREAD_PRIORITY_BACKGROUND);
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
        // The share dialog message fires DELAY_MILLIS after a share starts. If the copy finishes
        // sooner, the message is removed and no dialog flashes up.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_SHOW_SHARE_DIALOG:
                    Assert.assertTrue(mShareDialog == null);
                    mShareDialog = new LoadingDialogBuilder(ThemeDetailsActivity.this)
                    .setIcon(ResourceIds.Drawable2.tw_ic_loading)
                    .setCancelable(false)
                    .setMessage(ResourceIds.ActivityIds.tw_dialog_share).create();
                    mShareDialog.show();
                    break;
                case MSG_DELAY_NOTIFY_APPLY_THEME_FAIL:
                    onApplyTimeout();
                    break;
                }
            }
        };
      
        // Reads any existing task for this package before the listener is added, so a download
        // already running shows up as soon as the footer is built.
        mTWDownloadHelp = 	TWEnvHelp.getWDownloadHelp();
        mDownloadData = mTWDownloadHelp.getDownloadData(mPackageName);
        setDownloadData(mDownloadData);
        mTWDownloadHelp.addDataListener(this);
        
        initViews();
        // Views must exist before loadThemeDetails, because its main-thread callback binds into
        // them.
        loadThemeDetails();
	}

	/**
	 * Reached when no result change arrived within 20 seconds of the update call. The observer is
	 * dropped first so a late change cannot also report success.
	 */
	private void onApplyTimeout() {
	    unregisterApplyObserver();
	    resetApplyState();
    }
	
	public String[] getPreviews() {
		return mPreviews;
	}
	
	private void initViews() {
		mTitleView = (TextView) findViewById(ResourceIds.Id2.details_activity_title_view_id);
		mPreviewContainer = (LinearLayout) findViewById(ResourceIds.Id2.preview_container);
		mPreviewScroller = (ObservableHorizontalScrollView) findViewById(ResourceIds.Id2.preview_scroller);
		mThemeVersionNameView = (TextView) findViewById(ResourceIds.Id2.theme_version_name_content);
	    mThemeSizeView = (TextView) findViewById(ResourceIds.Id2.theme_size_content);
	    mThemeAuthorView = (TextView) findViewById(ResourceIds.Id2.theme_author_content);
	    mThemeDescriptionView = (TextView) findViewById(ResourceIds.Id2.theme_description);
        mBackView=(ImageView)findViewById(ResourceIds.Id2.iv_back);
        IoUtils.setTintImage(mBackView,getResources(),ResourceIds.Drawable2.tw_ic_back,ResourceIds.Color.tw_clickable_title_btn_dark);
        // Routes through onBackPressed so a full-screen preview pager closes first instead of
        // finishing the activity.
        mBackView.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        
        mShareView=(ImageView)findViewById(ResourceIds.Id2.iv_share);
        
       
        // Themes without an online id ("0") cannot be shared.
		if(mThemeId.equals("0") ){
			mShareView.setVisibility(View.GONE);
		}else{
			mShareView.setVisibility(View.VISIBLE);
		}
        
        mShareView.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticsMethod.countShare(ThemeDetailsActivity.this);
				File file = findPreviewFile();
				if (file == null) {
					if (mToastDialog == null) {
						mToastDialog = new ToastDialog(ThemeDetailsActivity.this);
					}
					mToastDialog.setMessage(ResourceIds.ActivityIds.tw_toast_share_no_data).show();
				} else {
					shareThemeFile(file);
				}
			}
		});
        	IoUtils.setTintImage(mShareView,getResources(),ResourceIds.Drawable2.tw_ic_share,ResourceIds.Color.tw_clickable_title_btn_dark);
    }
    
    private boolean isInputHeld() {
	    return mHoldScreenTouch || mHoldKeyEvent;
    }
    
	/**
	 * Posts a share-dialog message that fires after 200 ms and locks input. It then copies the
	 * file on the worker thread and, back on the main thread, cancels or dismisses the dialog and
	 * shares or shows a toast. Input is released 200 ms later so stray taps right after the share
	 * sheet are swallowed.
	 */
	private void shareThemeFile(final File themeFile) {
	    if (isInputHeld()) {
	        return;
	    }
		mMainHandler.sendEmptyMessageDelayed(MSG_SHOW_SHARE_DIALOG, DELAY_MILLIS);
		mHoldScreenTouch = true;
		mHoldKeyEvent = true;
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
			    final File copy = saveShareCopy(themeFile);
			    mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMainHandler.removeMessages(MSG_SHOW_SHARE_DIALOG);
                        dismissShareDialog();
                        if (copy != null) {
                            ShareUtils.shareImage(
                                    ThemeDetailsActivity.this,
                                    mTitleView.getText().toString(),
                                    TWEnvHelp.getResources().getString(ResourceIds.ActivityIds.tw_share_theme_description)
                                            + ShareUtils.getShareLink(), copy);
                        } else {
                            if (mToastDialog == null) {
                                mToastDialog = new ToastDialog(ThemeDetailsActivity.this);
                            }
                            mToastDialog.setMessage(ResourceIds.ActivityIds.tw_share_fail).show();
                        }
                        mMainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHoldScreenTouch = false;
                                        mHoldKeyEvent = false;
                                    }
                                }, DELAY_MILLIS);
                    }
                });
			}
		});
	}
	
	private void dismissShareDialog() {
	    if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
	}

	/**
	 * Copies the preview into the share directory under a millisecond timestamp name, e.g.
	 * 1700000000000.jpg. It returns that file only when IoUtils.copyToFile reports success, and
	 * records the timestamp with ShareUtils either way.
	 */
	private File saveShareCopy(File themeFile) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(themeFile.getAbsolutePath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		long timestamp = System.currentTimeMillis();
		String destPath = ShareUtils.getShareDir(ThemeDetailsActivity.this).getAbsolutePath() + File.separator + timestamp + ".jpg";
		File share = null;
		if (IoUtils.copyToFile(in, new File(destPath))) {
			share = new File(destPath);
		}
		ShareUtils.recordShareFile(ThemeDetailsActivity.this, timestamp);
		return share;
	}

    /**
     * Looks in the bitmap cache for the first preview, trying the installed theme first and the
     * network details second. The two cache keys are built differently: the installed key uses the
     * theme file path, the first preview name and LocalThemeItem.getType(3), while the network key
     * comes from the first preview URI alone. Returns null when neither cache file exists.
     */
    private File findPreviewFile() {
        if (mCurLocalDetails != null) {
            String previewCache = BitmapCacheManager.buildKey(
                    mCurLocalDetails.filePath,
                    mCurLocalDetails.previews.split(";")[0],
                    Integer.toString(LocalThemeItem.getType(3)));
            File f = BitmapCacheManager.getCacheFile(TWEnvHelp.getApplicationContext(), previewCache);
            if (f.exists()) {
                return f;
            }
        }
        if (mCurNetworkDetails != null) {
            String previewCache = BitmapCacheManager.getCacheKey(mCurNetworkDetails.previewUris.split(";")[0]);
            File f = BitmapCacheManager.getCacheFile(TWEnvHelp.getApplicationContext(), previewCache);
            if (f.exists()) {
                return f;
            }
        }
        return null;
    }
    
	/**
	 * Network lookups are skipped entirely when the id is "0". Otherwise the stored copy is tried
	 * first, and only a successful fetch is saved back to the store. Installed details are read
	 * every time, and the screen is filled if at least one source produced data.
	 */
	private void loadThemeDetails() {
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
			    NetworkThemeDetailsData networkDetails = null;
			    if (!"0".equals(mThemeId)) {
			        networkDetails = loadCachedNetworkDetails();
                    if (networkDetails == null) {
                        networkDetails = fetchNetworkDetails();
                        if (networkDetails != null) {
                            ThemeDetailsStore.saveDetails(TWEnvHelp.getApplicationContext(), networkDetails);
                        }
                    }
                }
			    final ThemeDetailsInfo localDetails = loadLocalDetails();
			    final NetworkThemeDetailsData final_networkDetails = networkDetails;
			    mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every setup step below relies on at least one details object being
                        // non-null, which this check guarantees. Order matters: setupFooter
                        // creates mDownloadBar before refreshDownloadProgress updates it, and the
                        // title is bound before statistics read it.
                        if (localDetails != null || final_networkDetails != null) {
                            mCurLocalDetails = localDetails;
                            mCurNetworkDetails = final_networkDetails;
                            bindDetailsToViews();
                            setupFooter();
                            Log.d(TAG, "init");
                            initPreviews();
                            refreshDownloadProgress();
                            StatisticsMethod.countThemeDetailBrowse(ThemeDetailsActivity.this, mTitleView.getText().toString());
                        } else {
                            if (mToastDialog == null) {
                                mToastDialog = new ToastDialog(ThemeDetailsActivity.this);
                            }
                            mToastDialog.setMessage(ResourceIds.ActivityIds.tw_toast_network_exception).show();
                        }
                    }
                });
			}
		});
	}

    private ThemeDetailsInfo loadLocalDetails() {
        return LocalTDBHelp.getThemeDetailsInfo(mPackageName);
    }
    
	private NetworkThemeDetailsData loadCachedNetworkDetails() {
		// Find details from cache
		return ThemeDetailsStore.loadDetails(
		        TWEnvHelp.getApplicationContext(), mThemeId);
	}

	private NetworkThemeDetailsData fetchNetworkDetails() {
		return ThemeDetailsStore.fetchDetails(
		        TWEnvHelp.getApplicationContext(), mThemeId);
	}
	
	/**
	 * Network details take precedence for every field. The installed details are only used when no
	 * network data exists, and then the title comes from ThemeTitleHelper instead of a stored
	 * title.
	 */
	private void bindDetailsToViews() {
	    if (mCurNetworkDetails != null) {
	        mThemeVersionNameView.setText(mCurNetworkDetails.versionName);
	        mThemeSizeView.setText(SizeFormatter.formatSize(mCurNetworkDetails.size));
	        mThemeAuthorView.setText(mCurNetworkDetails.author);
	        mThemeDescriptionView.setText(mCurNetworkDetails.description);
	        mTitleView.setText(mCurNetworkDetails.title);
	    } else {
	        mThemeVersionNameView.setText(mCurLocalDetails.versionName);
	        mThemeSizeView.setText(SizeFormatter.formatSize(mCurLocalDetails.size));
	        mThemeAuthorView.setText(mCurLocalDetails.author);
	        mThemeDescriptionView.setText(mCurLocalDetails.description);
	        mTitleView.setText(ThemeTitleHelper.getTitle(mCurLocalDetails.name, mCurLocalDetails.themeId, this));
	    }
	}
	
	private void initDownloadBar() {
	    setFooterLayout(ResourceIds.Layout.tw_footer_theme_details_one);
        mDownloadBar = (CustomDownloadBar) findViewById(ResourceIds.Id2.download_bar);
        // Branches are tested in order: failed, paused, in progress or waiting, then no task at
        // all. With no task, an installed theme is applied and a missing one is downloaded.
        // Without storage permission, nothing runs until onRequestPermissionsResult replays the
        // click.
        mDownloadBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(!PermissionUtils.checkExternalStoragePermission(TWEnvHelp.getApplicationContext())){
            		ActivityCompat.requestPermissions(ThemeDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_TW_PERMISSION);
            		return ;
            	}

                if (isDownloadFailed()) {
                    onResetDownloadClick();
                    StatisticsMethod.countDownloadButtonClick(ThemeDetailsActivity.this);
                } else if (isDownloadPaused()) {
                    onResumeDownloadClick();
                    StatisticsMethod.countDownloadButtonClick(ThemeDetailsActivity.this);
                } else if (isUpdatingDownload() || isWaitingDownload()) {
                    mDownloadBar.setStyle(1);
                    pauseDownload();
                    StatisticsMethod.countDownloadButtonClick(ThemeDetailsActivity.this);
                    StatisticsMethod.countPauseClick(ThemeDetailsActivity.this);
                } else {
                    if (canApplyTheme()) {
                        if (mIsOnlineJump) {
                    		StatisticsMethod.countOnlineThemeApplyNoUpdate(ThemeDetailsActivity.this);
                    	} else {
                    		StatisticsMethod.countLocalThemeApplyNoUpdate(ThemeDetailsActivity.this);
                    	}
                        applyTheme();
                    } else if (isNotInstalled()) {
                        mDownloadBar.setStyle(0);
                        startNormalDownload();
                        StatisticsMethod.countDownloadButtonClick(ThemeDetailsActivity.this);
                    }
                }
            }
        });
	}
	
    /**
     * Any existing task forces the single bar. The two-button update footer is used only when both
     * details exist and the installed version is lower than the network version. For example,
     * installed 3 against network 4 gives the update footer, while 4 against 4 gives the single
     * bar.
     */
    private void setupFooter() {
    	if(mDownloadData!= null){
    		initDownloadBar();
    		return;
    	}
        if (mCurLocalDetails == null || mCurNetworkDetails == null 
                || mCurLocalDetails.version >= mCurNetworkDetails.version) {
            initDownloadBar();
        } else {
            // The update footer is reached only when the installed record's themeId differs from
            // the requested id, and this assertion enforces it.
            Assert.assertTrue("mThemeId = " + mThemeId + ",mCurLocalDetails.themeId = " + mCurLocalDetails.themeId,
                    !mThemeId.equals(mCurLocalDetails.themeId));
            setupUpdateFooter();
        }
    }

    private void setupUpdateFooter() {
        setFooterLayout(ResourceIds.Layout.tw_footer_theme_details_two);
        findViewById(ResourceIds.Id2.theme_op_apply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mIsOnlineJump) {
            		StatisticsMethod.countOnlineThemeApplyUpdate(ThemeDetailsActivity.this);
            	} else {
            		StatisticsMethod.countLocalThemeApplyUpdate(ThemeDetailsActivity.this);
            	}
                applyTheme();
            }
        });
        findViewById(ResourceIds.Id2.theme_op_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsOnlineJump) {
                	StatisticsMethod.countOnlineThemeUpdate(ThemeDetailsActivity.this);
                } else {
                    StatisticsMethod.countLocalThemeUpdate(ThemeDetailsActivity.this);
                }
                startUpdateDownload();
                // The added task brings the single bar back; on mobile data the task waits for
                // the user's answer and this footer stays.
                if (mDownloadBar != null) {
                    mDownloadBar.setStyle(0);
                }
            }
        });
        // The two-button layout has no download bar. Clearing the field makes
        // refreshDownloadProgress a no-op until setupFooter builds the single bar again.
        mDownloadBar = null;
    }
    
    /**
     * Expects mCurLocalDetails to be non-null. A path equal to "app_internal" skips the
     * file-exists check. Input is locked and the result observer is registered before the provider
     * update is issued. The 20-second timeout is queued only if the observer is still registered
     * once the update returns, so a result that arrived during the update call cancels nothing.
     */
    private void applyTheme() {
        if (isInputHeld()) {
            return;
        }

        final String path = mCurLocalDetails.filePath;
        if (!CharsetUtils.contentEquals(path, "app_internal") && !new File(path).exists()) {
            showApplyFailToast();
            StatisticsMethod.countApplyThemeFail(this);
            return;
        }
        mHoldScreenTouch = true;
        mHoldKeyEvent = true;
        mApplyDialog = new LoadingDialogBuilder(this)
        .setIcon(ResourceIds.Drawable2.tw_ic_loading)
        .setCancelable(false)
        .setMessage(ResourceIds.ActivityIds.tw_dialog_theme_applying).create();
        mApplyDialog.show();
        final String md5 = mCurLocalDetails.md5;
        final String packageName = mPackageName;
        final Uri uri = ThemeApplyContract.getApplyUri(this);
        registerApplyObserver();
        final ContentValues values = new ContentValues();
        values.put("filePath", path);
        values.put("md5", md5);
        values.put("packageName", packageName);
        values.put("theme_type", 0);
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                LocalTDBHelp.getSelectThemePackageName();
                int row = getContentResolver().update(uri, values, null, null);
                Log.d(TAG, "row = " + row);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mApplyFinishObserver != null) {
                            mMainHandler.sendEmptyMessageDelayed(MSG_DELAY_NOTIFY_APPLY_THEME_FAIL, 20000);
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Shared by the timeout path and a non-zero result. It always ends with the failure toast.
     */
    private void resetApplyState() {
        mHoldScreenTouch = false;
        mHoldKeyEvent = false;
        if (mApplyDialog != null) {
            mApplyDialog.dismiss();
        }
        showApplyFailToast();
    }
    
    private void onApplySuccess() {
        StatisticsMethod.countApplyThemeSuccess(this);
        mHoldScreenTouch = false;
        mHoldKeyEvent = false;
        if (mApplyDialog != null) {
            mApplyDialog.dismiss();
        }
        showApplySuccessAndGoHome();
    }

    private void showApplyFailToast() {
        if (mToastDialog == null) {
            mToastDialog = new ToastDialog(this);
        }
        mToastDialog.setMessage(ResourceIds.ActivityIds.tw_theme_apply_fail).show();
    }
    
    private void showApplySuccessAndGoHome() {
        // Finishing happens only after the success toast is dismissed. The home intent is
        // restricted to one package, and a failed launch is logged instead of crashing.
        new ToastDialog(this).setMessage(ResourceIds.ActivityIds.tw_theme_apply_success).setOnToastDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setPackage("com.ralsadex.mie.launcherpro");
                intent.addCategory(Intent.CATEGORY_HOME);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.w(TAG, "error", e);
                }
            }
        }).show();
    }
    
    /**
     * The observer is created at most once per apply and cleared by unregisterApplyObserver. The
     * null check inside onChange ignores notifications that arrive after timeout or teardown. The
     * result row is read on the worker thread, where exactly one row of (result, theme_type) is
     * asserted; result 0 means success and any other value means failure.
     */
    private void registerApplyObserver() {
    	final Uri uri = ThemeResultContract.getResultUri(this);
        if (mApplyFinishObserver == null) {
            mApplyFinishObserver = new ContentObserver(mMainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    if (mApplyFinishObserver != null) {
                        mMainHandler.removeMessages(MSG_DELAY_NOTIFY_APPLY_THEME_FAIL);
                        unregisterApplyObserver();
                        mWorkHandler.post(new Runnable() {
			    @Override
                            public void run() {
                                ContentResolver resolver = getContentResolver();
                                Cursor cursor = resolver.query(
                                        uri,
                                        new String[] { 
                                                "result",
                                        "theme_type" },
                                        null, null, null);
                                Assert.assertTrue(cursor != null && cursor.getCount() == 1);
                                cursor.moveToNext();
                                int result = cursor.getInt(0);
                                int themeType = cursor.getInt(1);
                                cursor.close();
                                Assert.assertTrue(themeType == 0);
                                if (result == 0){
                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onApplySuccess();
                                        }
                                    });
                                } else {
                                	mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            resetApplyState();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            };
        }
        // Registered with notifyForDescendants true, so changes to child URIs of the result URI
        // also trigger onChange.
        getContentResolver().registerContentObserver(uri, true, mApplyFinishObserver);
    }
    
    private void unregisterApplyObserver() {
        if(mApplyFinishObserver != null) {
            getContentResolver().unregisterContentObserver(mApplyFinishObserver);
            mApplyFinishObserver = null;
        }
    }
    /**
     * When MobileNetworkConfirm says confirmation is needed, the resume is deferred until the
     * dialog's confirm button is pressed.
     */
    private void onResumeDownloadClick() {
        if (MobileNetworkConfirm.isNeeded(this)) {
            confirmMobileNetwork(LISTENER_TYPE_DOWNLOAD_RESUME);
            return;
        }
    		resumeDownload();
    }

    /**
     * The listener is kept in a field while the dialog is shown. Its type code tells it which
     * action to run on confirm: 101 starts a task, 102 resumes, 103 resets.
     */
    private void confirmMobileNetwork(int type) {
        ThemeDetailsConfirmListener listener = new ThemeDetailsConfirmListener();
        listener.activity = this;
        listener.type = type;
        mOnCheckDialogClickListener = listener;
        mCheckDialog = MobileNetworkConfirm.show(this, listener);
    }

    /**
     * Package-private so ThemeDetailsConfirmListener can call it after confirmation.
     */
    final void resumeDownload() {
        mDownloadBar.setStyle(0);
        mTWDownloadHelp.resumeTask(mPackageName);
    }

    private void pauseDownload() {
        mTWDownloadHelp.pauseTask(mPackageName);
    }
    
    private void onResetDownloadClick() {
        if (MobileNetworkConfirm.isNeeded(this)) {
            confirmMobileNetwork(LISTENER_TYPE_DOWNLOAD_RESET);
            return;
        }
            resetDownload();
    }
    
    final void resetDownload() {
        mDownloadBar.setStyle(0);
        mTWDownloadHelp.resetTask(mPackageName);
    }
	private void startUpdateDownload() {
            startDownload(2);
    }

    private void startNormalDownload() {
            startDownload(0);
    }

    /**
     * Returns without effect while input is held or the download helper has not finished
     * initialising. No feedback is shown in either case.
     */
    private void startDownload(int type) {
        if (isInputHeld()) {
            return;
        }
        
        if (!mTWDownloadHelp.isInitFinish()) {
            return;
        }
        mDownloadType = type;
        if (MobileNetworkConfirm.isNeeded(this)) {
            confirmMobileNetwork(LISTENER_TYPE_DOWNLOAD);
            return;
        }
        startDownloadTask();
    }

    /**
     * Package-private so ThemeDetailsConfirmListener can dismiss it.
     */
    BaseDialog mCheckDialog;
    private BaseDialog mInfoDialog;
    final void showMobileNetworkDialog() {
        mInfoDialog = new InfoDialogBuilder(this)
        .setMessage(ResourceIds.ActivityIds.tw_dialog_turn_off_mobile_network)
        .setOnConfirmDialogClickListener(new InfoDialogBuilder.OnConfirmDialogClickListener() {
            @Override
            public void onConfirm() {
                mInfoDialog.dismiss();
            }
        }).create();
        mInfoDialog.show();
    }

    /**
     * Expects mCurNetworkDetails to be non-null, since the URL, md5 and destination all come from
     * it. Input stays locked until the helper calls onAdded. The thumbnail is taken from the first
     * preview view's drawable, which is cast to BitmapDrawable, or null when that view has no
     * drawable yet.
     */
    final void startDownloadTask() {
        Uri result = Uri.parse(mCurNetworkDetails.downloadUri);
        final String md5 = mCurNetworkDetails.md5;
        final ImageView previewView = (ImageView) mPreviewContainer.getChildAt(0);
        final DownloadManager.Request2 request = new DownloadManager.Request2(result);
        request.setDestinationPath(TWEnvHelp.getDownloadPath(1, mCurNetworkDetails.title));
        mHoldScreenTouch = true;
        mHoldKeyEvent = true;
        mTWDownloadHelp.addTask(mPackageName, new TWDownloadHelp.TaskSource() {
            @Override
            public DownloadManager.Request2 getRequest() {
                return request;
            }

            @Override
            public String getMd5() {
                return md5;
            }

            @Override
            public String getTaskKey() {
                // Builds the key as id, underscore, title, with "theme" substituted for an empty
                // title. For example, id "42" with an empty title gives "42_theme".
                String title = mTitleView.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    title = "theme";
                }
                return mThemeId + "_" + title;
            }

            @Override
            public void onAdded() {
                mHoldScreenTouch = false;
                mHoldKeyEvent = false;
            }

			@Override
			public Bitmap getThumb() {
				Drawable drawable = previewView.getDrawable();
				if(drawable == null){
					return 	null;
				}
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				return bitmap;
			}
        }, mDownloadType);
        
        StatisticsMethod.countDownload(this, mTitleView.getText().toString(), mThemeId);
        
    }

    /**
     * Applying is offered only for an installed theme with no download task for this package.
     */
    private boolean canApplyTheme() {
        return mCurLocalDetails != null && mDownloadData == null;
    }

    private boolean isUpdatingDownload() {
        return mDownloadData != null && mDownloadData.status == 2;
    }

    private boolean isWaitingDownload() {
        return mDownloadData != null ? mDownloadData.status == 1 : false;
    }

    private boolean isDownloadPaused() {
        return mDownloadData != null && mDownloadData.status == 3;
    }

    private boolean isDownloadFailed() {
        return mDownloadData != null && mDownloadData.status == 5;
    }

    private boolean isNotInstalled() {
        return mCurLocalDetails == null;
    }
    
    private boolean isNotInstalledNorDownloading() {
        return isNotInstalled() && mDownloadData == null;
    }
    
    /**
     * Progress comes from the task's current and total bytes, and is 0 when no task exists. Does
     * nothing while the update footer is shown, because mDownloadBar is null then.
     */
    private void refreshDownloadProgress() {
        if (mDownloadBar != null) {
            int progress = 0;
            if (mDownloadData != null) {
                progress = TWDownloadHelp.getDownloadProgress(mDownloadData.currentBytes, mDownloadData.totalBytes);
            }
            updateDownloadBar(progress);
        }
    }
    
    /**
     * Later checks override the label and style set by earlier ones. A status of 2 shows the label
     * plus the percentage, for example "… 37%". The label uses updating wording when the task type
     * is 2. A theme that is neither installed nor downloading gets a full bar so the plain
     * download label shows.
     */
    private void updateDownloadBar(int p) {
        mDownloadBar.setProgress(p);
        String text = getString(ResourceIds.StringIds.tw_common_download);
        if (canApplyTheme()) {
            mDownloadBar.setStyle(2);
            text = getString(ResourceIds.StringIds.tw_common_apply);
        }

        if (isWaitingDownload()
                ){
            text = getString(ResourceIds.StringIds.tw_common_download_waiting);
        }
        
        if (isUpdatingDownload()) {
            mDownloadBar.setStyle(0);
            if (mDownloadData.type == 2) {
            	text = getString(ResourceIds.ActivityIds.tw_download_updating);
            }else{
            	text = getString(ResourceIds.StringIds.tw_common_downloaded);
            }
            text = text + " " + p + "%";
        }
        if (isDownloadPaused()) {
            mDownloadBar.setStyle(1);
            text = getString(ResourceIds.ActivityIds.tw_download_paused);
        }
        if (isDownloadFailed()) {
            mDownloadBar.setStyle(1);
            text = getString(ResourceIds.ActivityIds.tw_download_try);
        }
        
        if (isNotInstalledNorDownloading()) {
            mDownloadBar.setProgress(100);
        }
        
        mDownloadBar.setText(text);
    }

    
    /**
     * Installed previews are preferred, and network preview URIs are used only when nothing is
     * installed. Each entry of the semicolon-separated list becomes a thumbnail at the preview
     * dimension size. The first and last thumbnails get the wider edge margin.
     */
    private void initPreviews(){
    	
        String[] previews;
        
        String filePath = null;
        boolean isLocal = true ;
        
        if(mCurLocalDetails != null) {
        	previews = mCurLocalDetails.previews.split(";");
            filePath = mCurLocalDetails.filePath ;
        } else {
        	isLocal = false ;
        	 previews = mCurNetworkDetails.previewUris.split(";");
        }
        
        mPreviews = previews ;
        final int previewWidth = TWEnvHelp.getResources().getDimensionPixelSize(ResourceIds.Dimen.tw_theme_preview_width);
		final int previewHeight = TWEnvHelp.getResources().getDimensionPixelSize(ResourceIds.Dimen.tw_theme_preview_height);

		int size = previews.length ;
		for (int i = 0; i < size; i++) {
			
			final String preview = previews[i] ;
            
			final PreImageView preImageView = new PreImageView(this);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					previewWidth , previewHeight);
			lp.leftMargin = getResources().getDimensionPixelSize(ResourceIds.Dimen.tw_theme_preview_gap_padding);
			if (i == 0) {
				lp.leftMargin = getResources().getDimensionPixelSize(ResourceIds.Dimen.tw_theme_preview_first_gap_padding);
			}
			if (i == size - 1) {
				lp.rightMargin = getResources().getDimensionPixelSize(ResourceIds.Dimen.tw_theme_preview_first_gap_padding);
			}
			mPreviewContainer.addView(preImageView, i, lp);
			preImageView.setLocal(isLocal);
			preImageView.setUri(preview);
			preImageView.setType(3);
			// The index is stored as the view id. The full-screen pager later opens at this page
			// through setCurrentView.
			preImageView.setId(i);
			preImageView.setFilePath(filePath);
            preImageView.setOnCustomerClickListener(new PreImageView.OnCustomerClickListener() {
                
                @Override
                public void onCustomerClick() {
                	// Clicks are ignored while a pager is already open. The pager builds fresh
                	// full-size pages of type 2 from the same preview list, and copies the local
                	// flag and file path from the clicked thumbnail.
                	if (mPreImageViewViewPager == null) {
	                    if (mIsOnlineJump) {
	                    	StatisticsMethod.countOnlineThumbnailClick(ThemeDetailsActivity.this);
	                    } else {
	                    	StatisticsMethod.countLocalThumbnailClick(ThemeDetailsActivity.this);
	                    }
	                	
	                    String[] previews = getPreviews();
	                    if(previews == null || previews.length == 0){
	                    	return ;
	                    }
	                	
	                	final List<PreImageView> preImageViewList = new ArrayList<PreImageView>();
	        			for (int j = 0; j < previews.length; j++) {
	        				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
	        						LinearLayout.LayoutParams.MATCH_PARENT,
	        						LinearLayout.LayoutParams.MATCH_PARENT);
	        				PreImageView pageView = new PreImageView(ThemeDetailsActivity.this);
	        				pageView.setLayoutParams(layoutParams);
	        				pageView.setLocal(preImageView.isLocal());
	        				pageView.setUri(previews[j]);
	        				pageView.setType(2);
	        				pageView.setId(j);
	        				pageView.setFilePath(preImageView.getFilePath());
		                	preImageViewList.add(pageView);
						}
	        			 showPreviewPager(preImageViewList, preImageView);
		                 hideSystemUI();
                	}
                }
        });
		}
		
		mPreviewScroller.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
               onPreviewScrolled(x);
            }
        });
        // Computes the initial visible range before any scroll happens, so offscreen thumbnails
        // are recycled from the start.
        onPreviewScrolled(0);
    }

    private void showPreviewPager(List<PreImageView> preImageViewList, 
    		PreImageView preImageView) {
        PreImageViewViewPager pager = new PreImageViewViewPager(this);
        pager.setPreImageViewList(preImageViewList);
        pager.setCurrentView(preImageView.getId());
        pager.setOnItemClickListener(new PreImageViewViewPager.ItemClickListener() {
            @Override
            public void onItemClick() {
                removeViewToRootView(mPreImageViewViewPager);
                mPreImageViewViewPager = null;
                showSystemUI();
            }
        });
        mPreImageViewViewPager = pager;
        addViewToRootView(mPreImageViewViewPager);
    }
    
    /**
     * Works out which thumbnails the viewport covers. For example, with a width of 300, a gap of
     * 20, a screen of 1080 and a scroll of 660: scrollX = 640, first = 640 / 320 = 2, last = 2 +
     * (1080 + 0) / 320 = 5. updatePreviewRange then widens this to 1..6.
     */
    private void onPreviewScrolled(int scrollX_) {
        final int screenWidth = TWEnvHelp.getScreenInfo().getScreenWidth();
        final int previewWidth = TWEnvHelp.getResources().getDimensionPixelOffset(ResourceIds.Dimen.tw_theme_preview_width);
        final int previewGapPaddingWidth = TWEnvHelp.getResources().getDimensionPixelOffset(ResourceIds.Dimen.tw_theme_preview_gap_padding);
        int scrollX = scrollX_ - previewGapPaddingWidth;
        int first =  scrollX / (previewWidth + previewGapPaddingWidth);
        int last = first + (screenWidth + (scrollX % (previewWidth + previewGapPaddingWidth))) / (previewWidth + previewGapPaddingWidth);
        
        updatePreviewRange(first, last);
        
    }
    
    private void updatePreviewRange(int first, int last) {
        // Pads the range by one thumbnail on each side so neighbours are ready before they scroll
        // into view. The low end is clamped at 0.
        updateVisiblePreviews((first > 0) ? first - 1 : 0,  last + 1);
    }
    
	/**
	 * last is clamped to the final child only when there are at least two children. The loop's
	 * count check covers the single-child case. Nothing changes if the range equals the one last
	 * applied. Otherwise views inside the range are restored and every view outside it is
	 * recycled.
	 */
	private void updateVisiblePreviews(int first, int last) {

		int count = mPreviewContainer.getChildCount();
		if (last > count - 1) {
			if (count > 1) {
				last = count - 1;
			}
		}
		if (mFirstVisiblePos == first && mLastVisiblePos == last) {
			return;
		}

		mFirstVisiblePos = first;
		mLastVisiblePos = last;

		// Restore visible
		for (int i = mFirstVisiblePos; i <= mLastVisiblePos; i++) {
			if (i >= count) {
				break;
			}
			((PreImageView) mPreviewContainer.getChildAt(i)).restore();
		}
		// Recycle invisible
		for (int i = 0; i < mFirstVisiblePos; ++i) {
			((PreImageView) mPreviewContainer.getChildAt(i)).recycle();
		}
		for (int i = mLastVisiblePos + 1; i < count; ++i) {
			((PreImageView) mPreviewContainer.getChildAt(i)).recycle();
		}
	
	}
    
    /**
     * Crops the source bitmap to a 55×55 dp thumbnail and encodes it as JPEG. The smaller of the
     * width and height ratios is the scale. For example, a 440×660 source at 110 px target gives
     * ratios of 4 and 6, so the scale is 4, and the scaled size is 110×165. The crop box is
     * anchored at the scaled image's bottom-right corner (0, 55 to 110, 165). IoUtils.scaleRect
     * maps it by the scale before it is drawn into the target bitmap.
     */
    public static byte[] getDownloadThumb(Bitmap origin) {
        int desWidthInDP = 55;
        int desHeightInDP = 55;
        
        int desWidthInPx = IoUtils.dpToPx(TWEnvHelp.getApplicationContext(), desWidthInDP);
        int desHeightInPx = IoUtils.dpToPx(TWEnvHelp.getApplicationContext(), desHeightInDP);
        int srcWidth = origin.getWidth();
        int srcHeight = origin.getHeight();

        float scale = Math.min((float) srcWidth / desWidthInPx, (float) srcHeight / desHeightInPx);
        float scaleWidth = srcWidth / scale;
        float scaleHeight = srcHeight / scale;

        RectF cropSrc = new RectF(scaleWidth - desWidthInPx, scaleHeight - desHeightInPx, scaleWidth, scaleHeight);
        RectF zoomRect = new RectF();
        IoUtils.scaleRect(zoomRect, cropSrc, 0, 0, 0, 0, scale, scale);

        Canvas canvas = new Canvas();
        Bitmap dst = Bitmap.createBitmap(desWidthInPx, desHeightInPx, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(dst);
        android.graphics.Rect src = new android.graphics.Rect((int) zoomRect.left, (int) zoomRect.top, (int) zoomRect.right, (int) zoomRect.bottom);
        RectF dstRectF = new RectF(0, 0, desWidthInPx, desHeightInPx);
        canvas.drawBitmap(origin, src, dstRectF, null);
        return BitmapUtils.toJpegBytes(dst);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		StatisticsApi.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsApi.onPause(this);
	}
	
	/**
	 * Quitting the worker stops queued loads and shares from running, and clearing main-handler
	 * messages drops the pending dialog and timeout. Unregistering the observer and removing the
	 * download listener stop callbacks into a destroyed activity.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    mWorkThread.quit();
	    unregisterApplyObserver();
	    mMainHandler.removeCallbacksAndMessages(null);
	    dismissShareDialog();
	    mTWDownloadHelp.removeDataListener(this);
	}
	
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        if (mHoldKeyEvent) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mHoldScreenTouch) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * Handles three cases. A task that vanished is treated as finished, so the installed details
     * are reloaded on the worker thread. A task that appeared rebuilds the footer so the single
     * bar replaces the update footer. Anything else refreshes progress and shows the helper's
     * error text once, on the transition into status 5 or 3.
     */
    @Override
	public void onDataChange() {
        TWDownloadHelp.DownloadData  downloadData = mTWDownloadHelp.getDownloadData(mPackageName);
        if (downloadData == null && mDownloadData != null) {
            Log.d(TAG, "download success");
            setDownloadData(null);
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ThemeDetailsInfo localDetails = loadLocalDetails();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
        					mCurLocalDetails = localDetails;
        					refreshDownloadProgress();
                        }
                    });
            	}
            });
        } else if (downloadData != null && mDownloadData == null) {
            setDownloadData(downloadData);
            setupFooter();
            refreshDownloadProgress();
        } else {
            int lastStatus = mDownloadStatus;
            setDownloadData(downloadData);
            refreshDownloadProgress();
            if (lastStatus != mDownloadStatus
                    && (isDownloadFailed()
                    ||isDownloadPaused())) {
                String msg = ErrorMessages.getErrorMessage(mDownloadData.reason);
                if (!TextUtils.isEmpty(msg)) {
                    if (mToastDialog == null) {
                        mToastDialog = new ToastDialog(this);
                        
                    }
                    mToastDialog.setMessage(msg).show();
                }
            }
        }
    }
     
    /**
     * Keeps mDownloadStatus consistent with the data. It becomes -1 when no task exists, which
     * never equals a real status in the transition check of onDataChange.
     */
    private void setDownloadData(TWDownloadHelp.DownloadData downloadData) {
        mDownloadData = downloadData;
        if (mDownloadData != null) {
            mDownloadStatus = mDownloadData.status;
        } else {
            mDownloadStatus = -1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	switch (requestCode) {
		case REQUEST_TW_PERMISSION:
			// On grant, the download bar's click is replayed so the original action continues.
			// This assumes the single-bar footer is showing.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				mDownloadBar.performClick();
			} else {
            	if (mToastDialog == null) {
            		mToastDialog  = new ToastDialog(this);
            	}
        		mToastDialog.setMessage(ResourceIds.StringIds.tw_dialog_info_permission).show();
			}
			break;

		default:
			break;
		}
    }

    @Override
    public void onBackPressed() {
	   	 // An open preview pager is closed, with the system UI restored, instead of leaving the
	   	 // activity.
	   	 if (mPreImageViewViewPager != null) {
	            showSystemUI();
	            removeViewToRootView(mPreImageViewViewPager);
	            mPreImageViewViewPager = null;
	        } else {
    		super.onBackPressed();
	        }
    }
}
