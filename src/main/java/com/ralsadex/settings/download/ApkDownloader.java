/*
 * Downloads an APK through DownloadStateTracker, using the URI string as the tracker key, and
 * installs it once its MD5 matches the expected value. The download id, key, file path and MD5 are
 * stored in SettingInfo on start, so a later instance can re-register the same download in its
 * constructor and resume tracking it. Callers should call setListener and setSavedMd5 before
 * startDownload, because onStarted stores whatever savedMd5 holds at that moment. Status callbacks
 * arrive on the main looper. verifyFile and onHistoryStatus are called from the tracker's worker
 * thread.
 */
package com.ralsadex.settings.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.digest.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ApkDownloader {
	private static final String LOG_TAG = "HiLauncher";
	private Context context;
	private DownloadStateTracker stateTracker;
	/**
	 * Key, id, MD5 and path restored from SettingInfo describe the download left by an earlier
	 * instance.
	 */
	private String savedKey;
	private long savedDownloadId;
	private String savedMd5;
	ProgressListener listener;
	private static final String ROOT_DIR_KEY = "root_dir_name";
	private String apkPath;
	private String apkFileName;
	private String cachedFilePath;

	public ApkDownloader(Context context) {
		this.context = context.getApplicationContext();
		stateTracker = new DownloadStateTracker(this.context);
		String key = SettingInfo.getDownloadKey();
		long downloadId = SettingInfo.getDownloadId();
		// State is restored only when both a key and a positive id were saved; otherwise the
		// tracker starts with an empty id map.
		if (key != null && downloadId > 0) {
			savedKey = key;
			savedDownloadId = downloadId;
			cachedFilePath = SettingInfo.getFilePath();
			savedMd5 = SettingInfo.getMd5();
			stateTracker.registerId(savedKey, savedDownloadId);
		}

		stateTracker.setListener(new DownloadStateTracker.StateListener() {

			@Override
			public void onStarted(String key, long id) {
				SettingInfo.setDownloadId(id);
				SettingInfo.setDownloadKey(key);
				// apkPath was set by startDownload just before enqueueing, so the path stored here
				// is the file the new request writes to.
				SettingInfo.setFilePath(apkPath);
				SettingInfo.setMd5(savedMd5);
				savedDownloadId = id;
				if (listener != null) {
					listener.onStarted(id);
				}
			}

			@Override
			public void onProgress(String key, long id, long currentBytes, long totalBytes) {
				if (listener != null) {
					listener.onProgress(currentBytes, totalBytes);
				}
				System.out.println("downloadId: "+ id +"  currentBytes： " + currentBytes);
			}

			@Override
			public void onStatusChanged(String key, long id, int status, int reason) {
				// Status 5 is always reported through onComplete. The file is installed only if a
				// fresh query and MD5 check in isDownloadComplete also pass. Every other status
				// reported here, including those sent by pause or remove, goes to onFailed.
				if (status == 5) {
					if (listener != null) {
						listener.onComplete();
					}
					if (isDownloadComplete()) {
						installApk();
					}
				} else {
					if (listener != null) {
						listener.onFailed();
					}
				}
			}

			@Override
			public boolean onHistoryStatus(String key, long id, int historyStatus) {
				boolean directlyStart = false;
				// Only a history entry with status 5 is checked against the stored file. Any other
				// status, or a failed check, returns false, which makes the tracker enqueue a new
				// download.
				if (historyStatus == 5) {
					directlyStart = verifyFile(id, key);
				}

				if (!directlyStart) {
					// The listener is detached before returning false.
					stateTracker.removeListener(this);
				}
				return directlyStart;
			}

			@Override
			public boolean verifyFile(long id, String localPath) {
				boolean correctFile = false;
				// The check ignores localPath and reads the file at the path stored in
				// SettingInfo, and only for the saved download id; other ids always fail.
				if (id == savedDownloadId) {
					apkPath = SettingInfo.getFilePath();

					FileInputStream fis = null;
					if (!TextUtils.isEmpty(apkPath)) {
						File apkFile = new File(apkPath);

						try {
							if (apkFile.exists()) {
								fis = new FileInputStream(apkFile);
								correctFile = Md5Utils.md5Hex(fis).equals(savedMd5);
							}
						} catch (IOException e) {
							// A read error counts as a failed check; the finally block still
							// closes the stream.
							return correctFile;
						} finally {
							if (fis != null) {
								try {
									fis.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				}

				return correctFile;
			}
		});

	}

	private boolean isDownloadComplete() {
		boolean isComplete = false;
		long downloadId = SettingInfo.getDownloadId();
		if (downloadId > 0) {
			// The expected MD5 is reloaded from SettingInfo, so the check uses the value stored
			// when the download started.
			savedMd5 = SettingInfo.getMd5();
			com.ralsadex.download.DownloadManager downloadManager = new com.ralsadex.download.DownloadManager(
					context);
			com.ralsadex.download.DownloadManager.DownloadItem[] response = downloadManager
					.query(downloadId);

			try {
				if (response != null) {
					if ((response.length > 0)
							&& (response[0].status == 5)) {
						// apkPath is replaced with the path the download manager reports, which
						// installApk then uses.
						apkPath = response[0].localFilepath;
						File apkFile = new File(apkPath);
						if (apkFile.exists()) {
							try (FileInputStream fis = new FileInputStream(apkFile)) {
								isComplete = Md5Utils.md5Hex(fis).equals(savedMd5);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isComplete;
	}

	private void installApk() {
		Intent intent = new Intent();
		// NEW_TASK is needed because context is the application context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void startDownload(Uri uri) {
		DownloadManager.Request2 request = new DownloadManager.Request2(uri);
		// The destination path must be set before enqueue so that onStarted can store it.
		apkPath = createDownloadPath(".apk");
		request.setDestinationPath(apkPath);
		stateTracker.enqueue(uri.toString(), request);
	}

	private String createDownloadPath(String extension) {
		String downloadDir = null;
		String dir = null;
		// A path stored from an earlier download is reused as the destination. Otherwise a new
		// file named after the current time is placed under the external storage root, so a
		// meta-data value of data and a time of 123 give <external>/data/HiLauncher/123.apk.
		if (!TextUtils.isEmpty(cachedFilePath)) {
			dir = cachedFilePath;
		} else {
			downloadDir = readMetaData(context, ROOT_DIR_KEY) + File.separator
					+ "HiLauncher";

			// Create root dir.
			File root = new File(Environment.getExternalStorageDirectory(),
					downloadDir);
			// If the directory neither exists nor can be created, the method returns null.
			if (root.exists() || root.mkdirs()) {

				// Create name.
				File file = new File(Environment.getExternalStorageDirectory(),
						downloadDir + File.separator
								+ System.currentTimeMillis() + extension);
				dir = file.getAbsolutePath();
				Log.d("aac", "size = " + getAvailableSpace(dir));
			}
		}

		return dir;
	}

	public static String readMetaData(Context context, String key) {
		// Any lookup failure leaves the empty string as the result.
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (Exception ex) {
		}

		return value;
	}

	public long getAvailableSpace(String path) {
		long space = -1L;

		// Returns -1 for an empty path or on any error. Otherwise it returns the available blocks
		// times the block size of the file system holding the path, so 1000 free blocks of 4096
		// bytes give 4,096,000.
		if (!TextUtils.isEmpty(path)) {
			try {
				File file = new File(path);
				// For a file path, the parent directory is measured, since StatFs needs an
				// existing location and the target file may not exist yet.
				if (!file.isDirectory()) {
					file = file.getParentFile();
				}

				StatFs stat = new StatFs(file.getAbsolutePath());
				long avail = 0;
				// The long-returning StatFs methods exist only from API 18; the int versions are
				// used below that.
				if (Build.VERSION.SDK_INT >= 18) {
					avail = stat.getAvailableBlocksLong();
					space = stat.getBlockSizeLong();
				} else {
					avail = stat.getAvailableBlocks();
					space = stat.getBlockSize();
				}
				space *= avail;
			} catch (Exception e) {
				Log.e("aac", "Fail to access external storage:" + e);
			}
		}

		return space;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public interface ProgressListener {
		void onStarted(long id);

		void onProgress(long currentBytes, long totalBytes);

		void onComplete();

		void onFailed();
	}

	public void setSavedMd5(String md5) {
		savedMd5 = md5;
	}
}
