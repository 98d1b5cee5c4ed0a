/*
 * Shows one local image picked by content URI, scaled for the screen, and applies it as the
 * wallpaper. onCreate reads the URI, starts a background HandlerThread, and decodes the bitmap
 * there; results come back to the main thread through uiHandler, which also carries delayed
 * timeout and dialog messages. While an apply is running, touchBlocked and keyBlocked swallow all
 * input. The system path calls WallpaperManager directly. The file path saves a JPEG, announces it
 * on a request URI and waits up to 20 seconds for a change on a result URI, falling back to
 * WallpaperManager on failure. onDestroy stops the worker thread after its queued work.
 */
package com.ralsadex.tw.client;

import android.app.WallpaperManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralsadex.hawk.provider.WallpaperApplyRequest;
import com.ralsadex.hawk.provider.WallpaperApplyResult;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.dialog.BaseDialog;
import com.ralsadex.tw.client.views.dialog.LoadingDialogBuilder;
import com.ralsadex.tw.client.views.dialog.ToastDialog;
import com.ralsadex.tw.core.base.FullBaseActivity;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.Assert;

import uk.co.senab.photoview.PhotoView;

public class LocalWallpaperDetailsActivity extends FullBaseActivity implements
		View.OnClickListener {
	private PhotoView photoView;
	private ImageView backButton;
	private ImageView loadingView;
	/**
	 * Set last in onDestroy; the decode callback checks it so a late result does not touch a
	 * finished activity.
	 */
	private boolean destroyed;
	private Handler uiHandler;
	private Handler workHandler;
	private HandlerThread workThread;
	private String wallpaperUri;
	private Bitmap wallpaperBitmap;
	private View downloadBar;
	private BaseDialog loadingDialog;
	private ContentObserver contentObserver;
	/**
	 * Both flags are raised together when an apply starts and cleared together when it ends, so
	 * isBusy is true for the whole run.
	 */
	private boolean touchBlocked;
	private boolean keyBlocked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLayout(ResourceIds.Layout.tw_title_local_wallpaper_details);
		setContentLayout(ResourceIds.Layout.tw_content_local_wallpaper_details);
		setHeadBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_background_wallpaper_details_color));
		setContentBgColor(ContextCompat.getColor(this, ResourceIds.Color.tw_common_bg_color));
		photoView = (PhotoView) findViewById(ResourceIds.Id2.pv_local_wallpaper_details);
		backButton = (ImageView) findViewById(ResourceIds.Id2.iv_back);
		loadingView = (ImageView) findViewById(ResourceIds.Id2.iv_loading);
		loadingView.startAnimation(AnimationUtils.loadAnimation(this, ResourceIds.Anim.tw_anim_rotate));
		IoUtils.tintImageView(backButton, getResources(), ResourceIds.Drawable2.tw_ic_back, ResourceIds.Color.tw_clickable_title_btn_white);
		backButton.setOnClickListener(this);
		readIntentUri();
	}

	/**
	 * The activity cannot work without a URI: an empty or missing extra finishes it before any
	 * thread is started, so onDestroy sees a null workThread.
	 */
	private void readIntentUri() {
		wallpaperUri = getIntent().getStringExtra("wallpaper_choose_uri");
		if (TextUtils.isEmpty(wallpaperUri)) {
			finish();
		} else {
			initHandlers();
			loadWallpaperBitmap();
		}
	}

	private void initHandlers() {
		workThread = new HandlerThread("local wallpaper details",
				Process.THREAD_PRIORITY_BACKGROUND);
		workThread.start();
		workHandler = new Handler(workThread.getLooper());
		// 1: applying timed out, 2: show the loading dialog
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					notifyWallpaperChanged();
				} else if (msg.what == 2) {
					showLoadingDialog();
				}
			}
		};
	}

	/**
	 * Decoding runs on the worker thread and the result is handed back to the main thread. The
	 * footer with the apply bar is added only once a bitmap exists, so wallpaperBitmap is never
	 * null when an apply can be clicked. A failed decode closes the activity.
	 */
	private void loadWallpaperBitmap() {
		workHandler.post(new Runnable() {
			@Override
			public void run() {
				final int orientation = queryOrientation(wallpaperUri);
				final Bitmap bitmap = decodeBitmap(Uri.parse(wallpaperUri),
						orientation);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!destroyed) {
							wallpaperBitmap = bitmap;
							if (wallpaperBitmap == null) {
								finish();
							} else {
								setFooterLayout(ResourceIds.Layout.tw_footer_local_wallpaper_details);
								downloadBar = findViewById(ResourceIds.Id2.download_bar);
								downloadBar.setOnClickListener(LocalWallpaperDetailsActivity.this);
								loadingView.clearAnimation();
								loadingView.setVisibility(View.GONE);
								photoView.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private boolean isBusy() {
		return touchBlocked || keyBlocked;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so nothing on screen reacts while an apply is in
		// progress.
		return touchBlocked || super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return keyBlocked || super.dispatchKeyEvent(event);
	}

	/**
	 * Reads the MediaStore orientation column in degrees. A null cursor, an empty result, or any
	 * error (for example a provider without that column) yields 0, which means no rotation.
	 */
	private int queryOrientation(String wallpaperUri) {
		Cursor cursor = getContentResolver().query(Uri.parse(wallpaperUri),
				null, null, null, null);
		if (cursor == null) {
			return 0;
		} else {
			try {
				if (cursor.getCount() == 0) {
					return 0;
				} else {
					cursor.moveToFirst();
					return cursor.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
				}
			} catch (Throwable e) {
				Log.w("error", "error", e);
			} finally {
				IoUtils.closeQuietly(cursor);
			}
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id2.iv_back) {
			finish();
		} else if (v.getId() == ResourceIds.Id2.download_bar) {
			onApplyClicked();
		}
	}

	private void onApplyClicked() {
		if (canApply()) {
			applySystemWallpaper();
		} else {
			saveAndApplyLocal();
		}
	}

	private void notifyWallpaperChanged() {
		Uri uri = WallpaperApplyResult.getUri(this)
				.buildUpon()
				.appendPath(Integer.toString(1))
				.build();
		getContentResolver().notifyChange(uri, null);
	}

	/**
	 * Starts only when not busy. The worker writes the bitmap to the temp file. The UI thread then
	 * registers the result observer before the request is announced, so a fast reply is not
	 * missed. A 20-second message 1 acts as a timeout. On a failed save, input and the dialog are
	 * released at once.
	 */
	private void saveAndApplyLocal() {
		if (!isBusy()) {
			touchBlocked = true;
			keyBlocked = true;
			showLoadingDialog();
			workHandler.post(new Runnable() {
				@Override
				public void run() {
					final File file = getTempFile();
					// saveBitmap refuses a file that already exists, so any leftover temp file
					// must be removed first.
					file.delete();
					final boolean success = saveBitmap(wallpaperBitmap, file);
					Log.d("LWDA", "success = " + success + ",file = "
							+ file.getAbsolutePath());
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (success) {
								registerObserver();
								workHandler.post(new Runnable() {
									@Override
									public void run() {
										Uri uri = WallpaperApplyRequest
												.getUri(LocalWallpaperDetailsActivity.this)
												.buildUpon()
												.appendPath(file.getAbsolutePath())
												.build();
										LocalTDBHelp.getSelectThemePackageName();
										getContentResolver()
												.notifyChange(uri, null);
										// If no result arrives within 20 seconds, message 1 runs
										// notifyWallpaperChanged, which wakes this same observer.
										uiHandler.sendEmptyMessageDelayed(1,
												20000L);
									}
								});
							} else {
								new ToastDialog(LocalWallpaperDetailsActivity.this)
										.setMessage(
												ResourceIds.ActivityIds.tw_wallpaper_apply_fail)
										.show();
								dismissLoadingDialog();
								touchBlocked = false;
								keyBlocked = false;
							}
						}
					});
				}
			});
		}
	}

	/**
	 * The observer is created once and reused until unregisterObserver nulls it. The true argument
	 * also delivers changes on child URIs, which is where the result code segment arrives. Its
	 * callbacks run on uiHandler, so they touch the UI flags on the main thread.
	 */
	private void registerObserver() {
		Uri uri = WallpaperApplyResult.getUri(this);
		if (contentObserver == null) {
			contentObserver = new ContentObserver(uiHandler) {
				@Override
				public void onChange(boolean selfChange, Uri uri) {
					super.onChange(selfChange, uri);
					// A null check that lets a change arriving after unregistering be ignored, so
					// the result is handled at most once.
					if (contentObserver != null) {
						// A real result cancels the pending 20-second timeout.
						uiHandler.removeMessages(1);
						getTempFile().delete();
						// The second path segment carries the result code, 0 means success
						int resultInt = IoUtils.parseResult(uri
								.getPathSegments().get(1), 1);
						Log.d("LWDA", "resultInt = " + resultInt);
						unregisterObserver();
						if (resultInt == 0) {
							new ToastDialog(LocalWallpaperDetailsActivity.this)
									.setMessage(
											ResourceIds.ActivityIds.tw_wallpaper_apply_success)
									.show();
							dismissLoadingDialog();
							touchBlocked = false;
							keyBlocked = false;
						} else {
							retrySystemWallpaper();
						}
					}
				}
			};
		}
		getContentResolver().registerContentObserver(uri, true,
				contentObserver);
	}

	private void retrySystemWallpaper() {
		setSystemWallpaper();
	}

	private void unregisterObserver() {
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
	}

	private File getTempFile() {
		return new File(TWEnvHelp.getSdkDir(),
				"/local_wallpaper_set/tmp.jpg");
	}

	/**
	 * Returns false for a null bitmap or an existing file. Otherwise it creates the parent
	 * directories and writes a JPEG at quality 95. The result is whatever compress reports, and it
	 * stays false if the stream cannot be opened.
	 */
	private boolean saveBitmap(Bitmap b, File f) {
		if (b == null || f.exists()) {
			return false;
		} else {
			boolean result = false;
			FileOutputStream fos = null;
			try {
				f.getParentFile().mkdirs();
				fos = new FileOutputStream(f);
				result = b.compress(Bitmap.CompressFormat.JPEG, 95, fos);
			} catch (FileNotFoundException e) {
				Log.v("error", "Error in writing " + f.getAbsolutePath());
			} finally {
				IoUtils.closeQuietly(fos);
			}
			return result;
		}
	}

	/**
	 * Must not be called while a dialog is already showing. Callers pair it with
	 * dismissLoadingDialog, which clears the field again.
	 */
	private void showLoadingDialog() {
		Assert.assertTrue(loadingDialog == null);
		loadingDialog = new LoadingDialogBuilder(this)
				.setIcon(ResourceIds.Drawable2.tw_ic_loading)
				.setCancelable(false)
				.setMessage(
						ResourceIds.ActivityIds.tw_dialog_wallpaper_setting)
				.create();
		loadingDialog.show();
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * The dialog is only scheduled, 200 ms later, so a fast setBitmap finishes without flashing
	 * it. The result callback removes message 2 whether or not it has fired.
	 */
	private void applySystemWallpaper() {
		if (!isBusy()) {
			uiHandler.sendEmptyMessageDelayed(2, 200L);
			touchBlocked = true;
			keyBlocked = true;
			setSystemWallpaper();
		}
	}

	private void setSystemWallpaper() {
		workHandler.post(new Runnable() {
			@Override
			public void run() {
				final WallpaperManager wm = WallpaperManager
						.getInstance(LocalWallpaperDetailsActivity.this);
				boolean success = true;
				try {
					// Runs on the worker thread. Only an IOException counts as failure; either
					// outcome ends with a toast and input unblocked.
					wm.setBitmap(wallpaperBitmap);
				} catch (IOException e) {
					Log.w("error", "error", e);
					success = false;
				}
				final boolean finalSuccess = success;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						uiHandler.removeMessages(2);
						dismissLoadingDialog();
						if (finalSuccess) {
							new ToastDialog(LocalWallpaperDetailsActivity.this)
									.setMessage(ResourceIds.ActivityIds.tw_wallpaper_apply_success)
									.show();
						} else {
							new ToastDialog(LocalWallpaperDetailsActivity.this)
									.setMessage(
											ResourceIds.ActivityIds.tw_wallpaper_apply_fail)
									.show();
						}
						touchBlocked = false;
						keyBlocked = false;
					}
				});
			}
		});
	}

	/**
	 * Returns null on missing bounds, a null stream, a failed decode or rotation, or any thrown
	 * error. The decode is sized against the screen; then the bitmap is rotated and, if still
	 * larger than the screen, scaled down. Example: screen 1080x1920, bitmap 2160x3000 gives
	 * scales 0.5 and 0.64. The larger one, 0.64, yields about 1382x1920, which still covers the
	 * screen on both axes.
	 */
	private Bitmap decodeBitmap(Uri uri, int orientation) {
		int[] bounds = BitmapUtils.readBoundsFromUri(
				TWEnvHelp.getApplicationContext(), uri);
		if (bounds == null) {
			return null;
		} else {
			int[] newBounds = new int[bounds.length];
			// Width and height are swapped for images rotated by 90 or 270 degrees
			if (orientation == 90 || orientation == 270) {
				newBounds[0] = bounds[1];
				newBounds[1] = bounds[0];
			} else {
				// Unrotated images reuse the original array rather than the fresh copy.
				newBounds = bounds;
			}
			InputStream is = null;
			Bitmap b;
			try {
				is = TWEnvHelp.getContentResolver().openInputStream(uri);
				if (is == null) {
					b = null;
				} else {
					int width = TWEnvHelp.getScreenInfo().getScreenWidth();
					int height = TWEnvHelp.getScreenInfo()
							.getScreenHeight();
					b = BitmapUtils.decodeStream(is, newBounds, width, height);
					if (b == null) {
						b = null;
					} else {
						if (orientation != 0) {
							b = rotateBitmap(b, orientation);
						}
						if (b == null) {
							b = null;
						} else {
							if (b.getWidth() > width
									|| b.getHeight() > height) {
								float scale = Math.max(
										(float) width / b.getWidth(),
										(float) height / b.getHeight());
								Bitmap scaledBitmap = BitmapUtils.scaleBitmap(
										b, scale);
								if (scaledBitmap != null
										&& scaledBitmap != b) {
									b.recycle();
									b = scaledBitmap;
								}
							}
						}
					}
				}
			} catch (Throwable e) {
				Log.w("error", "error", e);
				b = null;
				return b;
			} finally {
				IoUtils.closeQuietly(is);
			}
			return b;
		}
	}

	/**
	 * The source bitmap is recycled in every case, so callers must use only the returned bitmap. A
	 * null return means the rotation failed and no bitmap is left.
	 */
	private Bitmap rotateBitmap(Bitmap b, int rotation) {
		try {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
					b.getHeight(), m, true);
			return b2;
		} catch (Throwable t) {
			Log.w("error", "error", t);
		} finally {
			b.recycle();
		}
		return null;
	}

	public boolean canApply() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending timeout and dialog messages. The bitmap is recycled and the worker looper
		// stopped on the worker thread, after any task that is still running there.
		if (workThread != null) {
			uiHandler.removeCallbacksAndMessages(null);
			workHandler.removeCallbacksAndMessages(null);
			final Bitmap bitmap = wallpaperBitmap;
			workHandler.post(new Runnable() {
				@Override
				public void run() {
					if (bitmap != null) {
						bitmap.recycle();
					}
					workThread.quit();
				}
			});
		}
		if (wallpaperBitmap != null) {
			wallpaperBitmap = null;
		}
		destroyed = true;
	}
}
