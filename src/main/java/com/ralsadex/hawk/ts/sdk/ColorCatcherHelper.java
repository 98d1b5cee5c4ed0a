/*
 * Bridges this SDK to an external theme content provider. The constructor registers three content
 * observers on provider URIs, and each change is forwarded to a single ColorChangeListener.
 * getIconByClassName and openProviderStream pull per-activity icon bytes and a raw resource stream
 * on demand. The Context kept here serves every resolver call, and the Handler decides which
 * thread the observer callbacks run on. Callbacks that arrive while no listener is set are
 * dropped, and release unregisters the observers when the helper is no longer needed.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Color catcher helper to query data from Color catcher
 */

class ColorCatcherHelper {

    private static final String TAG = "ColorCatcherHelper";

    /**
     * Root provider URI: openProviderStream opens it directly as a stream, and the URIs below
     * extend it with one path segment.
     */
    private static final String BASE_URI = "content://com.tct.colorcatcher.provider.ColorCatcherProvider";

    /**
     * The observers are kept in fields so unregisterObservers can hand the same instances back to
     * the resolver; each field is nulled once unregistered.
     */
    private ContentObserver themeObserver;
    private ContentObserver resetObserver;
    private ContentObserver iconObserver;

    private Context context;

    interface ColorChangeListener {
        void onThemeChanged();      //主题切换
        void onResetTheme();//主题重置
        void onIconChanged();       //图标切换
    }

    /**
     * Read on every observer callback; while it is null, notifications are ignored rather than
     * queued.
     */
    private ColorChangeListener listener;

    void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Registration happens here, so the observers are live as soon as the object exists, even
     * before setListener is called.
     */
    ColorCatcherHelper(Context context, Handler handler) {
        this.context = context;
        registerObservers(handler);
    }

    private static final String THEME_URI = "content://com.tct.colorcatcher.provider.ColorCatcherProvider/theme";
    private static final String RESET_THEME_URI = "content://com.tct.colorcatcher.provider.ColorCatcherProvider/reset_current_theme";
    private static final String CURRENT_ICON_URI = "content://com.tct.colorcatcher.provider.ColorCatcherProvider/current_theme_app_icon";
    private static final String ICON_CHANGE_URI = "content://com.tct.colorcatcher.provider.ColorCatcherProvider/app_icon_change";

    /**
     * 监听color catcher数据变化：切换主题，重置主题，切换图标
     * 注册失败时提示检查color catcher版本（需为2.0）
     */
    private void registerObservers(Handler handler) {
        // Each observer only forwards onChange to the matching listener method; the selfChange
        // flag is not used.
        themeObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                if (listener != null) {
                    listener.onThemeChanged();
                }
            }
        };

        resetObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                if (listener != null) {
                    listener.onResetTheme();
                }
            }
        };

        iconObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                if (listener != null) {
                    listener.onIconChanged();
                }
            }
        };

        try {
            // notifyForDescendants is true, so changes under any sub-path of these URIs also fire;
            // CURRENT_ICON_URI is only queried, never observed.
            context.getContentResolver().registerContentObserver(Uri.parse(THEME_URI), true, themeObserver);
            context.getContentResolver().registerContentObserver(Uri.parse(RESET_THEME_URI), true, resetObserver);
            context.getContentResolver().registerContentObserver(Uri.parse(ICON_CHANGE_URI), true, iconObserver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "register theme change observer fail,error is " + e.toString());
            Toast.makeText(context, "Register theme change observer fail, please check the version of color catcher,make sure the version is v2.0",
                    Toast.LENGTH_LONG ).show();
        }
    }

    /**
     * The null checks make a second call a no-op, because every field is already null by then.
     */
    private void unregisterObservers() {
        if (themeObserver != null) {
            context.getContentResolver().unregisterContentObserver(themeObserver);
            themeObserver = null;
        }

        if (resetObserver != null) {
            context.getContentResolver().unregisterContentObserver(resetObserver);
            resetObserver = null;
        }

        if (iconObserver != null) {
            context.getContentResolver().unregisterContentObserver(iconObserver);
            iconObserver = null;
        }
    }

    /**
     * 根据类名，查询指定应用在本次主题中对应的图标
     * @param className - 指定的类名
     * @return Bitmap, 本次主题对应指定类的图标
     */
    Bitmap getIconByClassName(String className) {

        Log.d(TAG, "getIconByClassName: className is " + className);

        Cursor cursor = null;
        Bitmap bitamp = null;
        try {
            // The class name travels as the only selectionArgs entry with a null selection, so how
            // it is matched is decided by the provider.
            cursor = context.getContentResolver().query(Uri.parse(CURRENT_ICON_URI), null, null, new String[]{className}, null);
            // Only the first row is read; a null or empty cursor leaves the result null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null blob makes bytes.length throw, which the catch below turns into null;
                // undecodable bytes make decodeByteArray return null. Either way the caller
                // receives null.
                int index = cursor.getColumnIndex("icon_data");
                byte[] bytes = cursor.getBlob(index);
                bitamp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Log.d(TAG, "getIconByClassName return normal");
            }else{
                Log.d(TAG, "getIconByClassName: cursor is null");
            }
        } catch (Exception e) {
            // Any exception is logged and becomes a null result, and the finally block still
            // closes the cursor.
            Log.d(TAG, "getIconByClassName error: exception is " + e.toString());
            return bitamp;

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitamp;
    }

    /**
     * 获取Color catcher的主题资源数据
     */
    InputStream openProviderStream() {
        // Returns null when the root URI cannot be opened; the caller must check for null and
        // close any stream it receives.
        Uri uri = Uri.parse(BASE_URI);
        InputStream is = null;
        try {
           is = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return is;
    }

    /**
     * 资源释放
     */
    void release() {
        // Observers are registered only in the constructor, so after this call the helper delivers
        // no more change notifications.
        unregisterObservers();
        listener = null;
    }

}
