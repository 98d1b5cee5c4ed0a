/*
 * Shows a pager of wallpapers from one set and lets the user download, apply or share the current
 * one. onCreate starts a private worker HandlerThread and registers with the shared
 * TWDownloadHelp. The title and footer panels are built from onLoadingFinished, when download data
 * is already ready, or else from onDataChange. Slow work, such as applying a wallpaper stream or
 * copying a share file, runs on mWorkHandler and posts its result back through mHandler. While
 * that work runs, mHoldScreenTouch and mHoldKeyEvent swallow touch and key input, and the result
 * paths clear them again.
 */
package com.ralsadex.tw.client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.hawk.provider.LocalWallpaperUris;
import com.ralsadex.hawk.provider.WallpaperUris;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.WallpaperUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.util.ErrorMessages;
import com.ralsadex.tw.client.views.CustomDownloadBar;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.CheckDialogBuilder;
import com.ralsadex.tw.client.views.dialog.InfoDialogBuilder;
import com.ralsadex.tw.client.views.dialog.LoadingDialogBuilder;
import com.ralsadex.tw.client.views.dialog.ToastDialog;
import com.ralsadex.tw.core.base.FullBaseActivity;
import com.ralsadex.tw.core.base.PermissionUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.ShareUtils;
import com.ralsadex.tw.core.common.StatisticsApi;
import com.ralsadex.tw.core.common.StatisticsMethod;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.TWDownloadHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoadingListener;
import com.ralsadex.tw.tw.wallpaper.WallpaperPreView;
import com.ralsadex.tw.tw.wallpaper.local.LocalChooseItem;
import com.ralsadex.tw.tw.wallpaper.network.NetworkWallpaperItem;
import com.ralsadex.tw.tw.wallpaper.network.WallpaperDBHelp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import junit.framework.Assert;

public class WallpaperDetailsActivity extends FullBaseActivity implements View.OnClickListener, NoNeedProguard, TWDownloadHelp.DataListener {
    /**
     * Intent extra keys read in initContentPanel. When EXTRA_WALLPAPER_CHOOSE_URI is non-empty,
     * the item at EXTRA_WALLPAPER_ITEM_PATH is cast to LocalChooseItem, so the two extras must
     * describe the same local choose item.
     */
    public static final String EXTRA_WALLPAPER_SET_PATH = "wallpaper_set_path";
    public static final String EXTRA_WALLPAPER_ITEM_INDEX = "wallpaper_item_index";
    public static final String EXTRA_WALLPAPER_ITEM_PATH = "wallpaper_item_path";
    public static final String EXTRA_WALLPAPER_ONLINE_JUMP = "is_online_jump";
    public static final String EXTRA_WALLPAPER_CHOOSE_URI = "wallpaper_choose_uri";

    private static final String TAG = "WDetailsActivity";

    /**
     * Request code matched in onRequestPermissionsResult, where a grant replays the download-bar
     * click that asked for the storage permission.
     */
    private static final int REQUEST_TW_PERMISSION = 1;

    /**
     * Delay before the apply or share loading dialog appears. Work that finishes within 200 ms
     * removes MSG_SHOW_DIALOG or MSG_SHOW_SHARE_DIALOG before it fires, so no dialog is shown. The
     * same delay keeps input held after a share ends.
     */
    private static final int DELAY_MILLIS = 200;
    private static final int MSG_SHOW_DIALOG = 1;
    private static final int MSG_SHOW_SHARE_DIALOG = 2;
    /**
     * Sent 20 seconds after a file-based apply request. If no result has arrived by then, it
     * publishes result code 1 itself, which the observer then handles like any failure.
     */
    private static final int MSG_DELAY_NOTIFY_SET_FAIL = 3;

    /**
     * Codes stored in DownloadConfirmListener.type. They choose which action runs after the
     * mobile-network dialog is confirmed: addDownloadTask, resumeDownload or resetDownload.
     */
    private static final int LISTENER_TYPE_DOWNLOAD = 101;
    private static final int LISTENER_TYPE_DOWNLOAD_RUN = 102;
    private static final int LISTENER_TYPE_DOWNLOAD_RESET = 103;

    private WallpaperPreView mWallpaperPreView;
    private BaseDialog mSetWallpaperProgressDialog;

    private ToastDialog mToastDialog;

    /**
     * Handler on mWorkThread. It is created in onCreate and nulled in onDestroy, so work may only
     * be posted between those two calls.
     */
    private Handler mWorkHandler;
    /**
     * Item shown in the preview. It is replaced on each page selection, and every button action
     * reads it.
     */
    private WallpaperItem mCurItem;
    /**
     * When either flag is true, dispatchTouchEvent or dispatchKeyEvent consumes the event. Both
     * are set together while a download is being added, a wallpaper applied or a file shared.
     */
    private boolean mHoldScreenTouch;
    private boolean mHoldKeyEvent;
    /**
     * Guards the building of the title and footer. Until it is true, mDownloadBar and mShareImage
     * are null, so page selection must skip updating them.
     */
    private boolean mInitTitleAndFooter = false;
    private CustomDownloadBar mDownloadBar;
    /**
     * Id of the current item when it is a NetworkWallpaperItem, otherwise null. It is the key for
     * every TWDownloadHelp lookup and task call. When it is null, the download data stays null.
     */
    private String mWallpaperId;
    private BaseDialog mShareDialog;
    private BaseDialog mInfoDialog;
    /**
     * Package-private so DownloadConfirmListener can dismiss the dialog returned by
     * MobileNetworkConfirm.show.
     */
    BaseDialog mCheckDialog;
    /**
     * Non-null only while a file-based apply waits for its result. unregisterSetWallpaperObserver
     * nulls it, so a late onChange returns early.
     */
    private ContentObserver mSetWallpaperFinishObserver;
    private TWDownloadHelp mTWDownloadHelp;
    private HandlerThread mWorkThread;
    private TWDownloadHelp.DownloadData mDownloadData;
    private CheckDialogBuilder.OnConfirmDialogClickListener mOnCheckDialogClickListener;
    private boolean mIsOnlineJump = false;
    private ImageView mBackImageView;
    private ImageView mShareImage;
    /**
     * Status copied from mDownloadData, or -1 when there is none. onDataChange compares it before
     * and after a refresh to detect a change of status.
     */
    private int mDownloadStatus = -1;


    /**
     * Handler created with the activity, so it runs on the thread that built it. It fires the
     * delayed dialogs and the apply timeout, receives results posted from the worker thread, and
     * also dispatches the content observer's onChange.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_DIALOG:
                    showSetWallpaperProgressDialog();
                    break;
                case MSG_SHOW_SHARE_DIALOG:
                    // Only one share dialog may exist at a time. dismissShareDialog nulls the
                    // field after each share, so the next share can create a new one.
                    Assert.assertTrue(mShareDialog == null);
                    mShareDialog = new LoadingDialogBuilder(WallpaperDetailsActivity.this)
                            .setIcon(ResourceIds.Drawable2.tw_ic_loading)
                            .setCancelable(false)
                            .setMessage(ResourceIds.ActivityIds.tw_dialog_share)
                            .create();
                    mShareDialog.show();
                    break;
                case MSG_DELAY_NOTIFY_SET_FAIL:
                    notifyWallpaperChanged();
                    break;
            }
        }
    };

    private void showSetWallpaperProgressDialog() {
        // Only one progress dialog may exist at a time. dismissSetWallpaperProgressDialog clears
        // the field, so the next apply passes this assertion.
        Assert.assertTrue(mSetWallpaperProgressDialog == null);
        mSetWallpaperProgressDialog = new LoadingDialogBuilder(WallpaperDetailsActivity.this)
                .setIcon(ResourceIds.Drawable2.tw_ic_loading)
                .setCancelable(false)
                .setMessage(ResourceIds.ActivityIds.tw_dialog_wallpaper_setting)
                .create();
        mSetWallpaperProgressDialog.show();
    }

    /**
     * Builds the footer layout and gives the download bar its click logic. It is called from
     * onLoadingFinished or onDataChange, once the download helper has data.
     */
    private void initFooterPanel() {
        Log.d(TAG, "initFooterPanel");
        setFooterLayout(ResourceIds.Layout.tw_footer_wallpaper_details);
        mDownloadBar = (CustomDownloadBar) findViewById(ResourceIds.Id2.download_bar);
        // The click picks one action, in this order. First it requests the storage permission if
        // missing. It ignores the click while the preview is dragging. It applies the wallpaper
        // when the item's state is 1. Otherwise the download status decides: 1 or 2 pauses, 3
        // continues, 5 restarts, and anything else, including no data, starts a new download.
        mDownloadBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.checkExternalStoragePermission(TWEnvHelp.getApplicationContext())) {
                    ActivityCompat.requestPermissions(WallpaperDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_TW_PERMISSION);
                } else {
                    if (mWallpaperPreView.getIsDragging())
                        return;
                    if (isWallpaperApplied()) {
                        if (mIsOnlineJump)
                            StatisticsMethod.countApplyWallpaperOnlineClick(WallpaperDetailsActivity.this);
                        else
                            StatisticsMethod.countApplyWallpaperLocalClick(WallpaperDetailsActivity.this);
                        applyWallpaper();
                    } else {
                        StatisticsMethod.countWallpaperDownloadButtonClick(WallpaperDetailsActivity.this);
                        if (isDownloading() || isDownloadWaiting()) {
                            // Style 1 is set at once, before the pause request. updateDownloadBar
                            // sets style 1 again once onDataChange reports status 3.
                            mDownloadBar.setStyle(1);
                            pauseDownload();
                        } else if (isDownloadPaused()
                                ) {
                            continueDownload();
                        } else if (isDownloadRetryable()) {
                            restartDownload();
                        } else {
                            downloadIfReady();
                        }
                    }
                }

            }
        });

    }

    /**
     * Builds the back and share buttons with tinted icons. Both buttons route to this activity's
     * onClick. The share button's visibility is set afterwards by updateShareButtonVisibility.
     */
    private void initTitlePanel() {
        Log.d(TAG, "initTitlePanel");
        setTitleLayout(ResourceIds.Layout.tw_title_wallpaper_details_test);
        mBackImageView = (ImageView) findViewById(ResourceIds.Id2.iv_back);
        mShareImage = (ImageView) findViewById(ResourceIds.Id2.iv_share);
        IoUtils.applyIconTint(mBackImageView, getResources(),
                ResourceIds.Drawable2.tw_ic_back, ResourceIds.Color.tw_clickable_title_btn_white);
        IoUtils.applyIconTint(mShareImage, getResources(),
                ResourceIds.Drawable2.tw_ic_share, ResourceIds.Color.tw_clickable_title_btn_white);
        mBackImageView.setOnClickListener(this);
        mShareImage.setOnClickListener(this);
        setHeadBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_background_wallpaper_details_color));
    }

    /**
     * Reads the intent extras and binds the wallpaper set to the preview. mCurItem is resolved
     * from the item-path extra, separately from the index passed to setFirstIndex. The preview
     * then reports later page changes through onItemSelected.
     */
    private void initContentPanel() {
        Log.d(TAG, "initContentPanel");
        setContentLayout(ResourceIds.Layout.tw_content_wallpaper_details);
        setContentBgColor(ContextCompat.getColor(this,
                ResourceIds.Color.tw_common_bg_color));
        mIsOnlineJump = getIntent().getBooleanExtra(EXTRA_WALLPAPER_ONLINE_JUMP, false);
        WallpaperPreView preView = (WallpaperPreView) findViewById(ResourceIds.Id2.wvp_preview);
        mWallpaperPreView = preView;
        String wallpaperSetPath = getIntent().getStringExtra(EXTRA_WALLPAPER_SET_PATH);
        preView.setWallpaperSet(TWEnvHelp.getTWDataManager().getWallpaperSet(wallpaperSetPath));
        int firstIndex = getIntent().getIntExtra(EXTRA_WALLPAPER_ITEM_INDEX, 0);
        Log.d(TAG, "index = " + firstIndex);
        String wallpaperItemPath = getIntent().getStringExtra(EXTRA_WALLPAPER_ITEM_PATH);
        mCurItem = (WallpaperItem) TWEnvHelp.getTWDataManager().getTWObject(wallpaperItemPath);
        String chooseUri = getIntent().getStringExtra(EXTRA_WALLPAPER_CHOOSE_URI);
        if (!TextUtils.isEmpty(chooseUri))
            ((LocalChooseItem) mCurItem).setUri(Uri.parse(chooseUri));
        // The id must be set before any listener runs, because those listeners look up download
        // data by it.
        updateCurrentWallpaperId();
        preView.setFirstIndex(firstIndex);
        preView.setDataListener(new WallpaperPreView.DataListener() {
            @Override
            public void onItemSelected(int index, TWPath item) {
                Log.d(TAG, "index = " + index
                        + ",item = " + item);
                mCurItem = (WallpaperItem) TWEnvHelp.getTWDataManager().getTWObject(item);
                updateCurrentWallpaperId();
                TWDownloadHelp.DownloadData downloadData = mWallpaperId != null
                        ? mTWDownloadHelp.getDownloadData(mWallpaperId) : null;
                updateDownloadData(downloadData);
                if (mInitTitleAndFooter) {
                    updateDownloadBar();
                    updateShareButtonVisibility();
                    String artist = mCurItem.getAuthor();
                    String style = mCurItem.getClassification();
                    StatisticsMethod.countWallpaperBrowser(WallpaperDetailsActivity.this, "wallpaper", artist, style);
                }
            }
        });
        preView.setLoadingListener(new WallpaperLoadingListener() {
            @Override
            public void onLoadingStarted() {
                Log.d(TAG, "onLoadingStarted");
            }

            // The listener removes itself, so this body runs for the first finished load only. An
            // empty set closes the activity. If the download helper has not finished init, the
            // panels are left for onDataChange to build.
            @Override
            public void onLoadingFinished(boolean failed) {
                mWallpaperPreView.setLoadingListener(null);
                Log.d(TAG, "onLoadingFinished loadingFailed = " + failed);
                if (mWallpaperPreView.getWallpaperSize() == 0) {
                    finish();
                } else if (mTWDownloadHelp.isInitFinish()) {
                    initTitlePanel();
                    initFooterPanel();
                    mInitTitleAndFooter = true;
                    final TWDownloadHelp.DownloadData downloadData = mWallpaperId != null
                            ? mTWDownloadHelp.getDownloadData(mWallpaperId) : null;
                    updateDownloadData(downloadData);
                    updateDownloadBar();
                    updateShareButtonVisibility();
                }
            }
        });
    }

    /**
     * Keeps mDownloadData and mDownloadStatus in step. Null data maps to status -1, so an item
     * with no task matches none of the isDownload checks.
     */
    private void updateDownloadData(TWDownloadHelp.DownloadData downloadData) {
        mDownloadData = downloadData;
        if (downloadData != null) {
            mDownloadStatus = downloadData.status;
        } else {
            mDownloadStatus = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The worker handler and the download helper must exist before
        // initContentPanel, whose listeners call mTWDownloadHelp. The acquire here pairs with
        // release in onDestroy.
        super.onCreate(savedInstanceState);
        WallpaperDBHelp.getInstance().acquire();
        mWorkThread = new HandlerThread("Wallpaper details thread");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
        mTWDownloadHelp = TWEnvHelp.getWDownloadHelp();
        mTWDownloadHelp.addDataListener(this);
        initContentPanel();
    }

    /**
     * Bit 0 of getSupportedOperations controls the share button. For example, a value of 3 shows
     * it and 2 hides it.
     */
    private void updateShareButtonVisibility() {
        if ((mCurItem.getSupportedOperations() & 1) == 0) {
            mShareImage.setVisibility(View.GONE);
        } else {
            mShareImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State 1 switches the download bar into apply mode, both in the click handler and in
     * updateDownloadBar.
     */
    private boolean isWallpaperApplied() {
        return mCurItem.getState() == 1;
    }

    private boolean isDownloadPaused() {
        return (mDownloadData != null && mDownloadData.status == 3);
    }

    private boolean isDownloadWaiting() {
        return mDownloadData != null ? (mDownloadData.status == 1) : false;
    }

    private boolean isDownloading() {
        return (mDownloadData != null && mDownloadData.status == 2);
    }

    private boolean isDownloadRetryable() {
        return (mDownloadData != null && mDownloadData.status == 5);
    }

    /**
     * Reached only for status 3. When MobileNetworkConfirm.isNeeded is true, the resume is handed
     * to the dialog with code 102; otherwise it runs at once.
     */
    private void continueDownload() {
        if (MobileNetworkConfirm.isNeeded(this)) {
            confirmMobileNetwork(LISTENER_TYPE_DOWNLOAD_RUN);
            return;
        }
        resumeDownload();
    }

    /**
     * Gives a new DownloadConfirmListener this activity and the action code. The returned dialog
     * is stored in mCheckDialog so the listener can dismiss it on either button.
     */
    private void confirmMobileNetwork(int type) {
        DownloadConfirmListener listener = new DownloadConfirmListener();
        listener.activity = this;
        listener.type = type;
        mOnCheckDialogClickListener = listener;
        mCheckDialog = MobileNetworkConfirm.show(this, listener);
    }

    /*package*/ final void resumeDownload() {
        mDownloadBar.setStyle(0);
        Assert.assertTrue(mWallpaperId != null);
        mTWDownloadHelp.resumeTask(mWallpaperId);
    }

    private void pauseDownload() {
        Assert.assertTrue(mWallpaperId != null);
        mTWDownloadHelp.pauseTask(mWallpaperId);
    }

    /**
     * Reached only for status 5. The mobile-network gate works as in continueDownload, here with
     * code 103.
     */
    private void restartDownload() {
        if (MobileNetworkConfirm.isNeeded(this)) {
            confirmMobileNetwork(LISTENER_TYPE_DOWNLOAD_RESET);
            return;
        }
        resetDownload();
    }

    /*package*/ final void resetDownload() {
        // Style 0 is set at once, before the reset request, just as in resumeDownload.
        mDownloadBar.setStyle(0);
        Assert.assertTrue(mWallpaperId != null);
        mTWDownloadHelp.resetTask(mWallpaperId);
    }

    /**
     * Local items get a null id, which keeps their download data null.
     */
    private void updateCurrentWallpaperId() {
        if (mCurItem instanceof NetworkWallpaperItem) {
            mWallpaperId = ((NetworkWallpaperItem) mCurItem).getWallpaperId();
        } else {
            mWallpaperId = null;
        }
        Log.d(TAG, "mWallpaperId = " + mWallpaperId);
    }

    /**
     * Starts a download only when all of these hold: input is not held, the helper has finished
     * init, the item has a non-empty download uri, and the preview has a current image view for
     * the thumbnail. If any check fails, the click does nothing. mCurItem is cast to
     * NetworkWallpaperItem here.
     */
    private void downloadIfReady() {
        if (!isInputHeld() && mTWDownloadHelp.isInitFinish()
                && !TextUtils.isEmpty(((NetworkWallpaperItem) mCurItem).getDownloadUri())
                && mWallpaperPreView.getCurImageView() != null) {
            if (MobileNetworkConfirm.isNeeded(this)) {
                confirmMobileNetwork(LISTENER_TYPE_DOWNLOAD);
                return;
            }
            addDownloadTask();
        }
    }

    /*package*/ final void showMobileNetworkDialog() {
        mInfoDialog = new InfoDialogBuilder(WallpaperDetailsActivity.this)
                .setMessage(ResourceIds.ActivityIds.tw_dialog_turn_off_mobile_network)
                .setOnConfirmDialogClickListener(new InfoDialogBuilder.OnConfirmDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        mInfoDialog.dismiss();
                    }
                }).create();
        mInfoDialog.show();
    }

    /*package*/ final void addDownloadTask() {
        final String downloadUri = ((NetworkWallpaperItem) mCurItem).getDownloadUri();
        final ImageView imageView = mWallpaperPreView.getCurImageView();
        mHoldScreenTouch = true;
        mHoldKeyEvent = true;
        final String md5 = ((NetworkWallpaperItem) mCurItem).getMd5();
        final DownloadManager.Request2 request = new DownloadManager.Request2(Uri.parse(downloadUri));
        // The file name is the current time in milliseconds, so each request gets a time-based
        // name inside the download directory for category 2.
        String destinationPath = TWEnvHelp.getDownloadPath(2,
                Long.toString(System.currentTimeMillis()));
        request.setDestinationPath(destinationPath);
        final String artist = mCurItem.getAuthor();
        final String style = mCurItem.getClassification();
        mTWDownloadHelp.addTask(mWallpaperId
                , new TWDownloadHelp.TaskSource() {
                    @Override
                    public Bitmap getThumb() {
                        // Returns null when the view has no drawable. Any drawable it does have is
                        // cast to BitmapDrawable.
                        Bitmap thumb = null;
                        Drawable drawable = imageView.getDrawable();
                        if (drawable != null) {
                            thumb = ((BitmapDrawable) drawable).getBitmap();
                        }
                        return thumb;
                    }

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
                        // Builds the key as author, underscore, the wallpaper label, underscore,
                        // classification. An empty author becomes "wallpaper" and an empty
                        // classification becomes "default". For example, an empty author with
                        // classification "nature" gives wallpaper_<label>_nature.
                        String author = artist;
                        String style1 = style;
                        if (TextUtils.isEmpty(author)) {
                            author = "wallpaper";
                        }
                        if (TextUtils.isEmpty(style1)) {
                            style1 = "default";
                        }
                        return author + "_" + TWEnvHelp.getResources()
                                .getString(ResourceIds.StringIds.tw_common_wallpaper)
                                + "_" + style1;
                    }

                    @Override
                    public void onAdded() {
                        mHoldScreenTouch = false;
                        mHoldKeyEvent = false;
                    }
                }
                , 1);
        StatisticsMethod.countWallpaperDownload(
                WallpaperDetailsActivity.this, "wallpaper", artist, style);
    }

    private void applyWallpaper() {
        if (shouldUseStreamApply()) {
            applyWallpaperFromStream();
        } else {
            applyWallpaperFromFile();
        }
    }

    private boolean shouldUseStreamApply() {
        return true;
    }

    /**
     * Opens the wallpaper twice: one stream for the color table and one for the image. Each
     * consumer gets its own stream, and each is closed after use. A null first stream shows the
     * failure toast without holding input. Otherwise the progress dialog is scheduled 200 ms out,
     * and input is held until showApplyResult.
     */
    private void applyWallpaperFromStream() {
        if (isInputHeld()) {
            return;
        }

        InputStream inputStream = mCurItem.getWallpaperInputStream();
        if (inputStream == null) {
            if (mToastDialog == null) {
                mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
            }
            mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_fail).show();
        } else {
            final InputStream finalStream = inputStream;
            final InputStream colorTableStream = mCurItem.getWallpaperInputStream();

            mHandler.sendEmptyMessageDelayed(MSG_SHOW_DIALOG, DELAY_MILLIS);
            mHoldScreenTouch = true;
            mHoldKeyEvent = true;
            applyWallpaperStream(finalStream, colorTableStream);
        }
    }

    /**
     * Runs on the worker thread. It reads the color table, then applies the image with that table.
     * Each stream is closed in a finally block. showApplyResult sits in the second finally, so a
     * throwing applyStream still ends in the failure toast and releases input.
     */
    private void applyWallpaperStream(final InputStream wallpaperInputStream, final InputStream finalColorTableStream) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                int[] colorTable;
                try {
                    colorTable = WallpaperUtils.readColorTable(finalColorTableStream);
                } finally {
                    IoUtils.closeQuietly(finalColorTableStream);
                }
                try {
                    result = WallpaperUtils.applyStream(TWEnvHelp.getApplicationContext(), wallpaperInputStream, colorTable);
                } finally {
                    IoUtils.closeQuietly(wallpaperInputStream);
                    showApplyResult(result);
                }
            }
        });
    }

    /**
     * Back on mHandler, it first removes any pending MSG_SHOW_DIALOG, so a fast apply never shows
     * the progress dialog. It then dismisses the dialog if it appeared, counts a success as online
     * or local according to mIsOnlineJump, shows the toast, and releases input.
     */
    private void showApplyResult(final boolean result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.removeMessages(MSG_SHOW_DIALOG);
                dismissSetWallpaperProgressDialog();
                if (result) {
                    if (mIsOnlineJump)
                        StatisticsMethod.countApplyWallpaperOnlineSuccess(WallpaperDetailsActivity.this);
                    else
                        StatisticsMethod.countApplyWallpaperLocalSuccess(WallpaperDetailsActivity.this);
                    if (mToastDialog == null)
                        mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                    mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_success).show();

                } else {
                    if (mToastDialog == null) {
                        mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                    }
                    mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_fail).show();
                }
                mHoldScreenTouch = false;
                mHoldKeyEvent = false;
            }
        });
    }

    /**
     * Asks a content provider to apply the file. The observer is registered on the result uri
     * before the request is sent, so a quick reply is not missed. The request is a change
     * notification on the local-wallpaper uri with the file path appended. A 20-second timeout is
     * then armed.
     */
    private void applyWallpaperFromFile() {
        if (isInputHeld()) {
            return;
        }

        final String filePath = mCurItem.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            if (mToastDialog == null) {
                mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
            }
            mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_fail).show();
        } else {
            mHoldScreenTouch = true;
            mHoldKeyEvent = true;
            showSetWallpaperProgressDialog();
            registerSetWallpaperObserver();
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    Uri uri = LocalWallpaperUris.getUri(WallpaperDetailsActivity.this).buildUpon()
                            .appendPath(filePath).build();
                    LocalTDBHelp.getSelectThemePackageName();
                    getContentResolver().notifyChange(uri, null);
                    // The timeout is posted from the worker thread but runs on mHandler. The
                    // observer removes it when a real result arrives.
                    mHandler.sendEmptyMessageDelayed(MSG_DELAY_NOTIFY_SET_FAIL, 20000L);
                }
            });
        }
    }

    // Posts a failure result code (1) to the wallpaper result uri.
    private void notifyWallpaperChanged() {
        Uri wallpaperUri = WallpaperUris.getUri(this).buildUpon()
                .appendPath(Integer.toString(1)).build();
        getContentResolver().notifyChange(wallpaperUri, null);
    }

    /**
     * Registers on the result uri with descendants included, so a result uri such as the base uri
     * followed by a code segment reaches onChange. The observer is created once, reused on later
     * applies, and delivers its callbacks on mHandler.
     */
    private void registerSetWallpaperObserver() {
        Uri uri = WallpaperUris.getUri(this);
        if (mSetWallpaperFinishObserver == null) {
            mSetWallpaperFinishObserver = new ContentObserver(mHandler) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    if (mSetWallpaperFinishObserver == null) {
                        return;
                    }
                    // The timeout and the registration are both dropped before the result is
                    // handled, so only the first result is processed. A later notification,
                    // including the timeout's own code 1, finds the field null and returns.
                    mHandler.removeMessages(MSG_DELAY_NOTIFY_SET_FAIL);
                    List<String> pathSegment = uri.getPathSegments();
                    // Path segment 1 carries the result code. Code 0 is a success and ends the
                    // apply here. Any other code, including the timeout's 1, falls back to
                    // retryApplyWithStream while the progress dialog stays up.
                    String thCode = pathSegment.get(1);
                    int pathCode = IoUtils.parseResult(thCode, 1);
                    unregisterSetWallpaperObserver();
                    Log.d(TAG, "resultInt = " + pathCode);
                    if (pathCode == 0) {
                        if (mIsOnlineJump)
                            StatisticsMethod.countApplyWallpaperOnlineSuccess(WallpaperDetailsActivity.this);
                        else
                            StatisticsMethod.countApplyWallpaperLocalSuccess(WallpaperDetailsActivity.this);
                        dismissSetWallpaperProgressDialog();
                        if (mToastDialog == null) {
                            mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                        }
                        mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_success).show();
                        mHoldScreenTouch = false;
                        mHoldKeyEvent = false;
                    } else {
                        retryApplyWithStream();
                    }
                }
            };
        }
        getContentResolver().registerContentObserver(uri, true, mSetWallpaperFinishObserver);
    }

    /**
     * Fallback after a failed or timed-out file apply. The progress dialog from
     * applyWallpaperFromFile stays visible while the stream apply runs on the worker thread, and
     * it is dismissed together with the result toast. If no stream can be opened, it fails at once
     * and releases input.
     */
    private void retryApplyWithStream() {
        final InputStream wallpaperInputStream = mCurItem.getWallpaperInputStream();
        if (wallpaperInputStream == null) {
            dismissSetWallpaperProgressDialog();
            mHoldScreenTouch = false;
            mHoldKeyEvent = false;
            if (mToastDialog == null) {
                mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
            }
            mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_fail).show();
        } else {
            final InputStream tableStream = mCurItem.getWallpaperInputStream();
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    int[] colorTable;
                    try {
                        colorTable = WallpaperUtils.readColorTable(tableStream);
                    } finally {
                        IoUtils.closeQuietly(tableStream);
                    }
                    try {
                        result = WallpaperUtils.applyStream(TWEnvHelp.getApplicationContext(), wallpaperInputStream,
                                colorTable);
                    } finally {
                        IoUtils.closeQuietly(wallpaperInputStream);
                        // result is copied into a final local because the nested Runnable cannot
                        // capture a variable that is reassigned.
                        final boolean finalResult = result;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissSetWallpaperProgressDialog();
                                if (finalResult) {
                                    if (mIsOnlineJump)
                                        StatisticsMethod.countApplyWallpaperOnlineSuccess(WallpaperDetailsActivity.this);
                                    else
                                        StatisticsMethod.countApplyWallpaperLocalSuccess(WallpaperDetailsActivity.this);
                                    if (mToastDialog == null)
                                        mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                                    mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_success).show();

                                } else {
                                    if (mToastDialog == null) {
                                        mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                                    }
                                    mToastDialog.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_fail).show();
                                }
                                mHoldScreenTouch = false;
                                mHoldKeyEvent = false;
                            }
                        });
                    }

                }
            });

        }
    }


    /**
     * The observer's onChange checks this nulled field, so notifications after this call are
     * ignored. Repeated calls do nothing after the first.
     */
    private void unregisterSetWallpaperObserver() {
        if (mSetWallpaperFinishObserver != null) {
            getContentResolver().unregisterContentObserver(mSetWallpaperFinishObserver);
            mSetWallpaperFinishObserver = null;
        }
    }

    /**
     * Clearing the field lets the next showSetWallpaperProgressDialog pass its assertion. A call
     * with no dialog does nothing.
     */
    private void dismissSetWallpaperProgressDialog() {
        if (mSetWallpaperProgressDialog != null) {
            mSetWallpaperProgressDialog.dismiss();
            mSetWallpaperProgressDialog = null;
        }
    }

    /**
     * Later steps override earlier ones. It first takes the status text and progress from
     * mDownloadData. State 1 then forces the apply text with style 2. A paused or retryable status
     * then sets style 1. Finally, a plain download text sets style 2. For example, no data gives
     * the download text with style 2, and status 3 gives the paused text with style 1.
     */
    private void updateDownloadBar() {
        String text = getResources().getString(ResourceIds.StringIds.tw_common_download);
        if (mDownloadData != null) {
            String statusText = getDownloadStatusText(mDownloadData);
            if (statusText != null)
                text = statusText;
            mDownloadBar.setProgress(TWDownloadHelp.getDownloadProgress(mDownloadData.currentBytes, mDownloadData.totalBytes));
        }
        if (mCurItem.getState() == 1) {
            mDownloadBar.setStyle(2);
            text = getResources().getString(ResourceIds.ActivityIds.tw_wallpaper_set);
        }
        if (isDownloadPaused())
            mDownloadBar.setStyle(1);
        if (isDownloadRetryable())
            mDownloadBar.setStyle(1);
        if (text.equals(getResources().getString(ResourceIds.StringIds.tw_common_download)))
            mDownloadBar.setStyle(2);
        mDownloadBar.setText(text);
    }

    /**
     * Maps statuses 1, 2, 3 and 5 to display text. Any other status returns null, so
     * updateDownloadBar keeps its default download text. For status 2 the text is the downloaded
     * label, a space, the progress number and a percent sign.
     */
    private String getDownloadStatusText(TWDownloadHelp.DownloadData downloadData) {
        if (downloadData.status == 1) {
            return getResources().getString(
                    ResourceIds.StringIds.tw_common_download_waiting);
        } else if (downloadData.status == 2) {
            return getResources().getString(
                    ResourceIds.StringIds.tw_common_downloaded) + " " +
                    TWDownloadHelp.getDownloadProgress(downloadData.currentBytes, downloadData.totalBytes) + "%";
        } else if (downloadData.status == 3) {
            return getResources().getString(
                    ResourceIds.ActivityIds.tw_download_paused);
        } else if (downloadData.status == 5) {
            return getResources().getString(
                    ResourceIds.ActivityIds.tw_download_try);
        }
        return null;
    }

    @Override
    protected void onResume() {
        // The preview and the local file check start here and stop in onPause, so both run only
        // while the activity is in the foreground.
        super.onResume();
        mWallpaperPreView.resume();
        TWEnvHelp.getLocalFileCheckHelp().start();
        StatisticsApi.onResume(WallpaperDetailsActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWallpaperPreView.pause();
        TWEnvHelp.getLocalFileCheckHelp().stop();
        StatisticsApi.onPause(WallpaperDetailsActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached first, so helper and preview callbacks stop reaching this
        // activity. The worker queue is cleared before its thread quits, and mWorkHandler is then
        // nulled. release pairs with the acquire in onCreate.
        super.onDestroy();
        mWallpaperPreView.setLoadingListener(null);
        mWallpaperPreView.setDataListener(null);
        mTWDownloadHelp.removeDataListener(this);
        // Pending main-thread dialogs, toasts and results are dropped, and open dialogs closed.
        mHandler.removeCallbacksAndMessages(null);
        unregisterSetWallpaperObserver();
        dismissSetWallpaperProgressDialog();
        dismissShareDialog();
        WallpaperDBHelp.getInstance().release();
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler = null;
        mWorkThread.quit();
        mWorkThread = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled without passing it to any view, which is how
        // held input is blocked.
        if(mHoldScreenTouch) {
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id2.iv_back) {
            finish();
        } else if (id == ResourceIds.Id2.iv_share) {
            shareWallpaper();
        }
    }

    /**
     * Either flag counts. Apply, share and new downloads return early while input is held.
     */
    private boolean isInputHeld() {
        return mHoldScreenTouch || mHoldKeyEvent;
    }

    /**
     * A file whose path ends in jpg is shared as it is. Any other file is first copied into the
     * share directory under a .jpg name, on the worker thread. Input stays held for a further 200
     * ms after the share or the failure toast.
     */
    private void shareWallpaper() {
        if (isInputHeld()) {
            return;
        }
        StatisticsMethod.countWallpaperShareClick(WallpaperDetailsActivity.this);
        final File shareFile = mCurItem.getShareFile();
        if (shareFile == null) {
            if (mToastDialog == null) {
                mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
            }
            mToastDialog.setMessage(ResourceIds.ActivityIds.tw_toast_share_no_data).show();
        } else {
            mHoldScreenTouch = true;
            mHoldKeyEvent = true;
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_SHARE_DIALOG, DELAY_MILLIS);
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    String path = shareFile.getAbsolutePath();
                    File file = null;
                    // Takes the last three characters of the path. For example, "a.jpg" matches,
                    // while "a.jpeg" (giving "peg") and "a.JPG" are copied.
                    String suffix = path.substring(path.length() - 3);
                    if ("jpg".equals(suffix)) {
                        file = shareFile;
                    } else {
                        file = copyFileToCache(shareFile);
                    }
                    final File finalShareFile = file;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The pending share dialog is cancelled before dismissal, so a share
                            // that finishes within 200 ms shows no loading dialog.
                            mHandler.removeMessages(MSG_SHOW_SHARE_DIALOG);
                            dismissShareDialog();
                            if (finalShareFile != null) {
                                String title = "";
                                String content = TWEnvHelp.getResources().getString(
                                        ResourceIds.ActivityIds.tw_share_wallpaper_description)
                                        + ShareUtils.getShareLink();
                                ShareUtils.shareImage(WallpaperDetailsActivity.this, title, content, finalShareFile);
                            } else {
                                if (mToastDialog == null) {
                                    mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                                }
                                mToastDialog.setMessage(ResourceIds.ActivityIds.tw_share_fail).show();
                            }
                            mHandler.postDelayed(new Runnable() {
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
    }

    private void dismissShareDialog() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    /**
     * Copies the file to the share directory as <millis>.jpg and returns it. It returns null when
     * IoUtils.copyToFile reports failure. The save time is recorded with ShareUtils whether or not
     * the copy worked.
     */
    private File copyFileToCache(File sourceFile) {
        File targetFile = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        long saveTime = System.currentTimeMillis();
        String filePath = ShareUtils.getShareDir(WallpaperDetailsActivity.this).getAbsolutePath()
                + File.separator + saveTime + ".jpg";
        if (IoUtils.copyToFile(inputStream, new File(filePath))) {
            targetFile = new File(filePath);
        }
        ShareUtils.recordShareFile(WallpaperDetailsActivity.this, saveTime);
        return targetFile;
    }

    /**
     * TWDownloadHelp calls this when its data changes. It builds the panels if that has not
     * happened yet, then refreshes the current item's data, bar and share button.
     */
    @Override
    public void onDataChange() {
        if (!mInitTitleAndFooter) {
            initTitlePanel();
            initFooterPanel();
            mInitTitleAndFooter = true;
        }
        int oldStatus = mDownloadStatus;
        TWDownloadHelp.DownloadData downloadData = mWallpaperId != null
                ? mTWDownloadHelp.getDownloadData(mWallpaperId) : null;
        updateDownloadData(downloadData);
        updateDownloadBar();
        updateShareButtonVisibility();
        // A reason toast appears only when the status changes into 5 or 3. For example, a change
        // from 2 to 3 shows one toast, while 3 followed by 3 shows none.
        if (oldStatus != mDownloadStatus && (isDownloadRetryable() || isDownloadPaused())) {
            String message = ErrorMessages.getErrorMessage(mDownloadData.reason);
            if (!TextUtils.isEmpty(message)) {
                if (mToastDialog == null) {
                    mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                }
                mToastDialog.setMessage(message).show();
            }
        }
    }

    /**
     * On a grant, performClick replays the download-bar click, which now passes the permission
     * check. A denial, or an empty result from an interrupted request, shows the permission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TW_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mDownloadBar.performClick();
                } else {
                    if (mToastDialog == null) {
                        mToastDialog = new ToastDialog(WallpaperDetailsActivity.this);
                    }
                    mToastDialog.setMessage(ResourceIds.StringIds.tw_dialog_info_permission).show();

                }
                break;
        }
    }
}
