/*
 * Gathers helpers for screen size, navigation and status bar presence and height, dp scaling, and
 * system bar styling. On API 19 and later, bar styling first tries the transparent-bar path
 * through reflection: it draws the system bar backgrounds and sets a zero colour. If that fails,
 * or on older APIs, it falls back to translucent window flags that are looked up reflectively and
 * cached in static fields. The same calls then set up tinting on a SystemBarHost. Navigation bar
 * detection combines FeatureFlags with the framework config and a system property override. The
 * status bar height is cached once computed and uses DensityUtil's density and compatDensity, so
 * DensityUtil.updateDisplayMetrics should run before it.
 */
package com.ralsadex.launcherpro.common.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsadex.mie.launcherpro.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayUtil {

	private static final String TAG = "DISPLAY_UTIL";

	/**
	 * Status bar tinted with a solid color.
	 */
	public static final int STATUS_MODE_COLOR = 0;

	/**
	 * Status bar tinted with the status bar background drawable.
	 */
	public static final int STATUS_MODE_DRAWABLE = 1;
	
	public static final int NAV_MODE_COLOR = 0;
	public static final int NAV_MODE_DRAWABLE = 1;
	
	public static final int BAR_MODE_DEFAULT = 2;
	
	/**
	 * Caches for reflectively read flag values; null until the first successful lookup.
	 */
	private static Integer translucentNavFlag = null;
	private static Integer translucentStatusFlag = null;
	
	/**
	 * -1 means not yet computed; once it is 0 or more, getStatusBarHeight returns it directly,
	 * even when it is 0.
	 */
	private static int cachedStatusBarHeight = -1;
	
	//主屏幕图标DPI
	public static int getLargeIconDensity(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int density = activityManager.getLauncherLargeIconDensity();
		return density;
	}
	
	//获取设备相对于标准分辨率的缩放比例
	public static float getScreenDensity(){
		// Reads the system resources, not an app Context, so it gives the device default density.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.density;
	}
	
	public static int getRealScreenHeight(Context context){
	    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	    try {
	        // API 14 to 16 use the hidden getRawHeight, and 17 and later use getRealSize, which
	        // counts system decoration; older APIs, or any exception, keep the metrics height.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
	            Method mGetRawH = Display.class.getMethod("getRawHeight");
	            screenHeight = (Integer) mGetRawH.invoke(display);
	        }
	        else if (Build .VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){                              
	            Point pt = new Point();
	            Display.class.getMethod("getRealSize", Point.class).invoke(display, pt);
	            screenHeight = pt.y;
	        }
	    } catch (Exception e) {
	        Log.e(TAG, e.getMessage());
	    }
	    return screenHeight;
	}

	public static int getScreenWidth(Context context) {
	  return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
	  return context.getResources().getDisplayMetrics().heightPixels;
	} 

	public static int getWindowWidth(Context context) {
	  return context.getResources().getDisplayMetrics().widthPixels;
	} 

	public static int getVisibleTop(Activity activity) {
	  Rect outRect = new Rect();
	  // The top of the visible frame, which is where the status bar ends when one is shown.
	  activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect); 
	  return outRect.top;
	} 

	public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            // The framework dimension is looked up by name; the result stays 0 when there is no
            // bar or no such resource.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

	public static boolean hasNavigationBar(Context context) {
        // True only when none of the four FeatureFlags conditions holds and the configuration
        // reports a navigation bar.
        if(!FeatureFlags.hidesNavigationBar() 
        		&& !FeatureFlags.hidesSoftKeys()
        		&& !FeatureFlags.lacksNavigationBar()
        		&& !FeatureFlags.usesHardwareKeys()
        		&& configHasNavigationBar(context)) {
            return true;
        }
       return false;
    }

    public static boolean configHasNavigationBar(Context context){

        boolean hasNavigationBar = false;

        Resources rs = context.getResources();

        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        // Starts from the framework boolean; it stays false when that resource is not defined.
        if (id > 0) hasNavigationBar = rs.getBoolean(id);

        try {

            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);

            // A system property read through the hidden SystemProperties class overrides the
            // config: "1" forces false, "0" forces true, and any other value keeps the config.
            // Reflection errors are ignored.
            String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) hasNavigationBar = false;

            else if ("0".equals(navBarOverride)) hasNavigationBar = true;

        } catch (Exception e) {}

        return hasNavigationBar;

    }
	
	public static float applyDimension(int unit, float value){
		float result = 0f;
		// Only dip is converted, using the system density plus 0.5 so a later int cast rounds:
		// 16dp at 3.0 gives 48.5. Every other unit comes back unchanged.
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_DIP:
			result = value * getScreenDensity() + 0.5f;
			break;

		default:
			result = value;
			break;
		}
		return result;
	}
	
	public static float applyScale(int unit,float value,float scale) {
		float result = 0f;
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_DIP: 
			// Same rounding as applyDimension but with the caller's scale: 10dp at scale 1.5 gives
			// 15.5.
			result = value * scale + 0.5f;
			break;
		default:
			result = value;
			break;
		}
		return result;
	}
	
	@TargetApi(19)
	public static void setTranslucentBars(Activity  act){
		// When transparent bars are supported and enabled, the layout extends behind both bars,
		// the translucent flags are cleared, bar background drawing is turned on, and both bar
		// colours are set to 0. A reflection failure silently skips the remaining steps. When
		// supported but not enabled, nothing bar-specific is applied.
		if(FeatureFlags.supportsTransparentBars()){
			if(FeatureFlags.transparentBarsEnabled){
				try {
				 	
					act.getWindow().getAttributes().systemUiVisibility |= 
							android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
							android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
	    			act.getWindow().clearFlags(  	    						
	    			android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
	    			android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    			Field  drf = android.view.WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
	    			act.getWindow().addFlags(drf.getInt(null));
	    			int colorValue = 0;
	    			
	    			Method   setStausC = android.view.Window.class.getDeclaredMethod("setStatusBarColor",int.class);
	    			Method   setNavC = android.view.Window.class.getDeclaredMethod("setNavigationBarColor",int.class);
	    			setStausC.invoke(act.getWindow(), colorValue);
	    			setNavC.invoke(act.getWindow(), colorValue);
	    			
	    		} catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException
	    				| IllegalArgumentException | InvocationTargetException e) {
	    		}
			}
		} else {
			
			act.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			act.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}       
		// Both branches end by letting the window lay out over the full screen without limits.
		act.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		act.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

	}
	
	public static final void setStatusBarStyle(SystemBarHost paramActivity, int statusType) {
		// Nothing happens for a null host, a null window or a missing decor view.
		if (paramActivity != null) {
			Window window = paramActivity.getWindow();
			if ((window != null) && (window.getDecorView() != null)) {

				if (Build.VERSION.SDK_INT >= 19) {
					try {
						window.getAttributes().systemUiVisibility |= 
								android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
								android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
						
						window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						Field field = android.view.WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
						window.addFlags(field.getInt(null));
						
						Method  m = android.view.Window.class.getDeclaredMethod("setStatusBarColor",int.class);
						m.invoke(window,0);
						
					} catch (Exception e) {
						// Also reached below API 19, so either way the window ends up with some
						// form of see-through status bar when a flag is available.
						applyStatusBarFallback(window, statusType);
					}
				} else {
					applyStatusBarFallback(window, statusType);
				}
				// Tinting is enabled on every path. statusType chooses black, the bar drawable, or
				// a cleared drawable; any other value leaves the tint source untouched.
				paramActivity.setStatusBarTintEnabled(true);
				switch (statusType) {
				case STATUS_MODE_COLOR:
					paramActivity.setStatusBarTintColor(android.graphics.Color.BLACK);
					break;
				case STATUS_MODE_DRAWABLE:
					paramActivity.setStatusBarTintResource(R.drawable.status_bar_bg);
					break;
				case BAR_MODE_DEFAULT:     
					paramActivity.setStatusBarTintDrawable(null);
					break;
				}
			} 
		}
	} 
	
	private static void applyStatusBarFallback(Window  window,int statusType) {
		// Order of preference: the translucent status flag, then a vendor transparent-background
		// flag for non-colour modes, and for colour mode a reset of system UI visibility to 0. A
		// non-colour mode with neither flag changes nothing.
		final Integer translucentStatusFlag = getTranslucentStatusFlag();
		if (translucentStatusFlag != null) {
			window.addFlags(translucentStatusFlag);
		} else if (statusType != DisplayUtil.STATUS_MODE_COLOR) {  
			final Integer systemUiFlagTransparentBackground = getTransparentBackgroundFlag(window.getDecorView());
			if (systemUiFlagTransparentBackground != null) {
				window.getDecorView().setSystemUiVisibility(systemUiFlagTransparentBackground);
			}
		} else {
			window.getDecorView().setSystemUiVisibility(0);
		}
	}
	
	public static final boolean supportsStatusBarTint(View view) {
		// True when either kind of flag can be applied by applyStatusBarFallback.
		return getTranslucentStatusFlag() != null || getTransparentBackgroundFlag(view) != null;
	}
	
    private static final Integer getTranslucentStatusFlag() {
        // While translucentFlagsEnabled is false this returns null without consulting the cache. A
        // value is cached only when the field exists and is an int.
        if(FeatureFlags.translucentFlagsEnabled) {
        	if (translucentStatusFlag != null)
                return translucentStatusFlag;
        	try {
                final Field f = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_STATUS");
                if (f.getType() == int.class){
                	translucentStatusFlag = f.getInt(null);
                	return translucentStatusFlag;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
    
    public static final Integer getTranslucentNavFlag() {
        if(FeatureFlags.translucentFlagsEnabled) {
        	if (translucentNavFlag != null)
                return translucentNavFlag;
        	try {
                final Field f = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_NAVIGATION");
                if (f.getType() == int.class){
                	translucentNavFlag = f.getInt(null);
                	return translucentNavFlag;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
    
    @SuppressWarnings("unused")
	private static final Integer getTransparentBackgroundFlag(final View view) {
        // Without a view or context there are no library names to scan.
        if ((view == null) || (view.getContext() == null)) return null;
        
        String customFeatureArgument = null;
        // Scans the system shared library names and maps known prefixes to a View field name; when
        // several match, the last one in the array wins.
        for (String feature : view.getContext().getPackageManager().getSystemSharedLibraryNames()) {
            if ("touchwiz".equals(feature)) {
                customFeatureArgument = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
            } else if (feature.startsWith("com.sonyericsson.navigationbar")) {
                customFeatureArgument = "SYSTEM_UI_FLAG_TRANSPARENT";
            } else if (feature.startsWith("com.htc.")) {
            }
        }

        try {
            if (customFeatureArgument != null) {
                // Returns null when the named field is missing, is not an int, or cannot be read.
                final Field f = View.class.getField(customFeatureArgument);
                if ((f != null) && (f.getType() == int.class)) {
                    return f.getInt(null);
                }
            }
        } catch (Exception ignored) {}
        return null;
    }
    
	/**
	 * Mirrors setStatusBarStyle for the navigation bar, with the extra flag that lays content out
	 * under the navigation area.
	 */
	public static final void setNavigationBarStyle(SystemBarHost paramActivity, int navType) {
    	if (paramActivity != null) {
    		Window window = paramActivity.getWindow();
    		if (Build.VERSION.SDK_INT >= 19) {
    			try {
    				window.getAttributes().systemUiVisibility |= 
    						android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
    						android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
    						android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    					
    				window.clearFlags(
    						android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);   

    				Field field = android.view.WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
    				window.addFlags(field.getInt(null));

    				Method m = 
    						android.view.Window.class.getDeclaredMethod("setNavigationBarColor", int.class);
    				m.invoke(window, 0);
    			} catch (Exception e) {
    				applyNavigationBarFallback(window,navType);
    			}
    		} else {
    			applyNavigationBarFallback(window,navType);
    		}
    		// Tinting is enabled on every path; navType chooses black, the bar drawable, or a
    		// cleared drawable, and other values change nothing.
    		paramActivity.setNavigationBarTintEnabled(true);
    		switch (navType) {
    		case NAV_MODE_COLOR:  
    			paramActivity.setNavigationBarTintColor(android.graphics.Color.BLACK);
    			break;
    		case NAV_MODE_DRAWABLE:
    			paramActivity.setNavigationBarTintResource(R.drawable.navigation_bar_bg);
    			break;
    		case BAR_MODE_DEFAULT:
    			paramActivity.setNavigationBarTintDrawable(null);
    			break;
    		}
    	}
    }
    
    private static void applyNavigationBarFallback(Window  window,int navType) {
		// Adds the translucent navigation flag when it can be resolved; otherwise the window is
		// left as it is.
		final Integer translucentStatusFlag = getTranslucentNavFlag();
		if (translucentStatusFlag != null) {
			window.addFlags(translucentStatusFlag);
		}
		
    
	}
    
    public static int getStatusBarHeight(Context context) {

        // A cached value of 0 or more skips all reflection on later calls.
        if(cachedStatusBarHeight >= 0){
        	return cachedStatusBarHeight;
        }

        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            // Reads the status bar dimen id from the internal R class and resolves it to pixels;
            // if this fails the cache stays -1 and falls to the 25dp default below.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (field != null && obj != null) {
            try {
                x = Integer.parseInt(field.get(obj).toString());
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }   
        // Uses 25dp as the reference height: at density 3.0 that is 75px. On a custom ROM a height
        // above 75px becomes 0. Elsewhere, a height of 0 or less or above 150px becomes 25dp,
        // scaled by compatDensity when one is set and otherwise 75px.
        int finalHeight = DensityUtil.dpToPx(25);
        if (FeatureFlags.isCustomRom(context)
                && cachedStatusBarHeight > finalHeight) {
            cachedStatusBarHeight = 0;
        } else if (cachedStatusBarHeight <= 0 || cachedStatusBarHeight > 2 * finalHeight) {
        	//未取到或取值异常时按25dp计算
        	if(DensityUtil.compatDensity != -1f){
        		cachedStatusBarHeight = (int)(25*DensityUtil.compatDensity+0.5f);
        	}else{
        		cachedStatusBarHeight = finalHeight;
        	}
        }
        return cachedStatusBarHeight;
    }
}
