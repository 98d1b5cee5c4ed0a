/*
 * Chooses how the launcher's window shows the device wallpaper, either by drawing a static
 * wallpaper image itself or by making the window transparent so the system's live or paused
 * wallpaper shows through. A single shared instance, made by getInstance, loads the wallpaper
 * drawable, keeps it in static state, scales it for portrait screens, and then switches the window
 * and GL view pixel format in updateWindow. A broadcast receiver, registered on the application
 * context, posts a forced refresh whenever the system wallpaper changes. The needsRefresh flag
 * records transparent mode, and the offset and command calls only forward to the system while it
 * is set.
 */
package com.ralsadex.launcherpro.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.selnorex.engine.GLActivity;
import com.selnorex.engine.graphics.BitmapTexture;
import com.selnorex.engine.view.GLContentView;
import com.ralsadex.hawk.util.ScreenMetrics;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Wallpaper controller
 */
public class WallpaperController {

	/**
	 * Message code handled by the handler, which reapplies the window mode that needsRefresh
	 * currently holds.
	 */
	private static final int MSG_REFRESH = 2;
	private final WallpaperManager wallpaperManager;
	private Context context;
	/**
	 * Static, so the loaded wallpaper drawable outlives the instance and is cleared directly by
	 * release.
	 */
	private static Drawable sDrawable = null;
	/**
	 * True while the window should be transparent (live wallpaper, paused, or no static drawable),
	 * false while this class draws the wallpaper itself.
	 */
	private boolean needsRefresh;
	private boolean translucent = false;
	private WallpaperChangeReceiver receiver;
	/**
	 * Set when the system gave no new bitmap, so the live-wallpaper branch skips recycling a
	 * bitmap that may still be in use.
	 */
	private static boolean sWallpaperMissing = false;
	public static boolean sNativeBitmapSaved = false;
	private boolean persistent;
	private Bitmap bitmap;
	private static WallpaperController sInstance;

	private WeakReference<Activity> activityRef;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    updateWindow(needsRefresh);
                    break;
            }
        }
    };

    private WallpaperController(Activity activity) {
    	this.context = activity;
        wallpaperManager = WallpaperManager.getInstance(activity);
        activityRef = new WeakReference<Activity>(activity);

        // The reflective setPersistent(false) call is only attempted on API 14 and above;
        // persistent is then reset so it means "paused" from here on.
        persistent = Build.VERSION.SDK_INT >= 14;
        if (persistent) {
            setPersistent(activity, false);
        }
        persistent = false;
    }
	
    public static synchronized WallpaperController getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new WallpaperController(activity);
        }

        return sInstance;
    }

    /**
     * Clears static and instance references so that getInstance builds a new controller; with
     * handler nulled, loadWallpaper on the old object does nothing.
     */
    public static void release() {
        if (sInstance != null) {
            WallpaperController instance = sInstance;
            sDrawable = null;
            sInstance.bitmap = null;
            sInstance.receiver = null;
            sInstance.activityRef = null;
            sInstance.handler = null;
            sInstance = null;
        }
    }
    
    /**
     * Looks the method up reflectively on the activity's runtime class; any failure, including a
     * missing method, is only logged.
     */
    private void setPersistent(Activity activity, boolean persistent) {
        try {
            if (activity != null) {
                Method m;
                m = activity.getClass().getMethod("setPersistent", boolean.class);
                m.invoke(activity, persistent);
            }
        } catch (Throwable t) {
            Log.i("wallpaperControler", "setPersistent" + t.getMessage());
        }
    }

	public void registerReceiver2(Context paramContext) {
		if (paramContext != null) {
			this.receiver = new WallpaperChangeReceiver(this);
			IntentFilter localIntentFilter = new IntentFilter(
					Intent.ACTION_WALLPAPER_CHANGED);
			// Registered on the application context, so unregisterReceiver2 must use a context
			// with the same application context.
			paramContext.getApplicationContext().registerReceiver(
					this.receiver, localIntentFilter);
		}
	}

	public void unregisterReceiver2(Context paramContext) {
		if ((paramContext == null) || (this.receiver == null))
			return;
		try {
			paramContext.getApplicationContext()
					.unregisterReceiver(this.receiver);
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	public void setTranslucent(boolean paramBoolean) {
		this.translucent = paramBoolean;
	}
	public void setDrawable(Context paramContext, BitmapDrawable paramDrawable) {
		sDrawable = paramDrawable;
	}

    /**
     * Does nothing once release has nulled activityRef.
     */
    public void refresh(boolean force) {
        if (activityRef != null) {
            loadWallpaper(force);
        }
    }

    private void clearWallpaper(boolean force) {
        sDrawable = null;
        needsRefresh = true;
		updateWindow(needsRefresh);
    }

    /**
     * Treats the wallpaper as live when paused or when getWallpaperInfo exists and returns
     * non-null; in that case it drops the static drawable and goes transparent. Otherwise it
     * reloads the drawable when forced or empty, then scales it and updates the window.
     */
    private void loadWallpaper(boolean force) {
        if (handler != null) {
			boolean needUpdateWindow = false;
            Object info;
            boolean res = true;
            try {
                Method m;
                m = wallpaperManager.getClass().getMethod("getWallpaperInfo");
                info = m.invoke(wallpaperManager);
                // res becomes false only when the reflective call succeeded, so a missing method
                // counts as "not live".
                res = false;
            } catch (Throwable t) {
                info = null;
            }
            // paused or a live wallpaper is set: drop the static wallpaper
			boolean isLiveWallpaper = persistent || (!res && info != null);

			if (isLiveWallpaper) {
				if (bitmap != null && !sWallpaperMissing && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				sDrawable = null;
				needsRefresh = true;
			} else {
					if (force || sDrawable == null) {
						try {
							Bitmap bitmap = this.bitmap;
							sDrawable = wallpaperManager.peekDrawable();
							if (sDrawable == null) {
								sWallpaperMissing = true;
							} else {
								sWallpaperMissing = false;
							}
							// A null peekDrawable result makes this call throw; the generic catch
							// then leaves needUpdateWindow false, and needsRefresh ends up true
							// below.
							this.bitmap = ((BitmapDrawable) sDrawable).getBitmap();
							if (isSupportedDevice()) {
								// When the bitmap changed, the old copy is freed from native
								// memory and the new one is stored there; once stored, the Java
								// bitmap is recycled, and sNativeBitmapSaved records which copy
								// holds the pixels.
								if (bitmap != this.bitmap && bitmap != null) {
									if (this.bitmap.isRecycled()) {
										sNativeBitmapSaved = true;
									} else {
										BitmapTexture.releaseBitmapNativeMemory(bitmap);
										if (BitmapTexture.saveBitmapToNativeMemory(this.bitmap, false)) {
											this.bitmap.recycle();
											sNativeBitmapSaved = true;
										} else {
											sNativeBitmapSaved = false;
										}
									}
								}
							}
							// Same bitmap as before means nothing new was loaded, so it is flagged
							// missing to protect it from later recycling; a different old bitmap
							// is recycled here.
							if (bitmap == this.bitmap) {
								sWallpaperMissing = true;
							} else if (bitmap != this.bitmap && bitmap != null){
								bitmap.recycle();
							}
							needUpdateWindow = true;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							sDrawable = null;
						} catch (Exception e) {
							e.fillInStackTrace();
						}
					} else {
						needUpdateWindow = false;
					}
					// Transparent mode is kept only when no drawable could be obtained.
					needsRefresh = false;
					if (sDrawable == null) {
						needsRefresh = true;
					}
			}
			if (needUpdateWindow && sDrawable != null) {
				sDrawable = scaleWallpaper(sDrawable);
			}
			updateWindow(needsRefresh);
		}
	}

	/**
	 * Portrait only: scales the drawable up by the larger of the two screen ratios so it covers
	 * the screen. For example, 1000x1000 on a 1080x1920 screen gives factors 1.08 and 1.92, so
	 * 1920x1920. Drawables already at least screen size, or a failed scale, return unchanged.
	 */
	private Drawable scaleWallpaper(Drawable drawable) {
        if (activityRef != null) {
      	 Activity launcher	 = activityRef.get();
         if (launcher != null) {
            int orientation = launcher.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // choose the max limit to fill screen
                final int drawableW = drawable.getIntrinsicWidth();
                final int drawableH = drawable.getIntrinsicHeight();
                
                final ScreenMetrics screenMetrics = new ScreenMetrics(LauncherApplication.getInstance().getApplicationContext());
                final int screenShortW = screenMetrics.getShortSide();
                final int screenLongH = screenMetrics.getLongSide();                    
                if (drawableW < screenShortW || drawableH < screenLongH) {
                    final float hFactor = (float) screenShortW / (float) drawableW;
                    final float vFactor = (float) screenLongH / (float)drawableH;
                    final float scaleFactor = hFactor > vFactor ? hFactor : vFactor;
                    final int drawableDesiredW =  (int)(scaleFactor * (float) drawableW);
                    final int drawableDesiredH =  (int)(scaleFactor * (float) drawableH);
                    
                    try {
                        drawable = BitmapUtil.scaleDrawable(drawable, drawableDesiredW, drawableDesiredH, launcher.getResources(), bitmap);
                    } catch(OutOfMemoryError err) {
                        err.printStackTrace();
                        // keep the original drawable
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
         }
        }
        return drawable;
    }
	
	/**
	 * With remove false the GL view and window go opaque (RGBA_8888 if translucent, else RGB_565)
	 * and draw the wallpaper themselves. With remove true the window becomes transparent so the
	 * system wallpaper shows. Both paths send the same dispatcher message.
	 */
	private void updateWindow(boolean remove) {
		if(activityRef != null) {
			final GLActivity launcher = (GLActivity) activityRef.get();
			if(launcher != null){
				GLContentView glView = launcher.getGlContentView();
				if(glView != null) {
					Window window = launcher.getWindow();
					if (!remove) {
						glView.changePixelFormat(translucent);
						window.setBackgroundDrawable(null);
						if (translucent) {
							window.setFormat(PixelFormat.RGBA_8888);
						} else {
							window.setFormat(PixelFormat.RGB_565);
						}
						MessageDispatcher.getInstance().send(-1, 1, 10, null);
					} else {
						glView.changePixelFormat(true);
						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						window.setFormat(PixelFormat.TRANSPARENT);
						MessageDispatcher.getInstance().send(-1, 1, 10, null);
					}
				}
			}
		}
	}
    
	public void sendCommand(View paramView, String action, int x, int y, int z, Bundle extras) {
		// Only forwards in transparent mode, where the system draws the wallpaper; reflection
		// failures are swallowed.
		if (needsRefresh && paramView != null) {
			try {
                Method m;
                m = wallpaperManager.getClass().getMethod(
                        "sendWallpaperCommand", IBinder.class, String.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class);
                m.invoke(wallpaperManager, paramView.getWindowToken(), action, x, y, z, extras);
			} catch (Exception e) {
			}
		}
	}

	public void onWorkspaceScroll(View paramView, int paramInt1, int paramInt2, int paramInt3) {
		if (needsRefresh && paramView != null) {
			try {
                Method m = wallpaperManager.getClass().getMethod(
                        "setWallpaperOffsetSteps", Float.TYPE, Float.TYPE);
                // Offset step is one page of paramInt1 pages; for example, 5 pages gives 0.25. The
                // x offset is paramInt2/paramInt3, so 540 of 2160 also gives 0.25.
                m.invoke(wallpaperManager, 1.0F / (paramInt1 - 1), 0);

                wallpaperManager.setWallpaperOffsets(paramView.getWindowToken(), (float) paramInt2 / paramInt3, 0.0F);
			} catch (Exception e) {
			}
		}
	}
    
    /**
     * Pausing forces transparent mode on the forced refresh; unpausing reloads the static
     * drawable.
     */
    public void setPaused(boolean paused) {
        persistent = paused;
        refresh(true);
    }
    
    public Drawable getBackground() {
    	return sDrawable;
    }

    public boolean isDirty() {
        return needsRefresh;
    }
	
	private static class WallpaperChangeReceiver extends BroadcastReceiver {
		
		private WeakReference<WallpaperController> controller;

        WallpaperChangeReceiver(WallpaperController controller) {
			this.controller = new WeakReference<WallpaperController>(controller);
		}

		/**
		 * Holds the controller weakly so the application-wide registration does not keep it alive;
		 * the refresh is posted to the handler instead of running inside onReceive.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if(controller != null){
				final WallpaperController wallpaper = controller.get();
				if (wallpaper != null && wallpaper.handler != null) {
					wallpaper.handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							wallpaper.refresh(true);
						}
					}, 0);
				}
			}
		}
	}
    
    /**
     * False only for one specific Build.PRODUCT and Build.VERSION.RELEASE pair, where the
     * native-memory bitmap handling is skipped.
     */
    private boolean isSupportedDevice() {
        return !Build.PRODUCT.equalsIgnoreCase("omni_maguro") || !Build.VERSION.RELEASE.equalsIgnoreCase("4.4.2");
    }

    /**
     * Drops only the singleton pointer and context; the old object's receiver and handler stay as
     * they were.
     */
    public void clearReferences() {
        context = null;
        sInstance = null;
    }
}
