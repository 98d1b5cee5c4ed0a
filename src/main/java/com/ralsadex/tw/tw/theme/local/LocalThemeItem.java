/*
 * Represents one locally installed theme, loaded from a row of the theme content provider either
 * by querying on a theme id or from a cursor the caller has already positioned. loadFromCursor
 * fills every field, choosing the _cn or _en name, description and author columns by the current
 * language, and updateContent later merges a fresh row into the same object. requestImage maps an
 * image type to a thumbnail or preview URI and returns a ThumbnailLoader job, which decodes the
 * image either from the launcher package's assets or from an entry in the theme's zip file. delete
 * removes both the file and its provider row.
 */
package com.ralsadex.tw.tw.theme.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.gallery3d.util.ThreadPool;
import com.android.gallery3d.util.UpdateHelper;
import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.PermissionUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.ThemeTitleHelper;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.api.LanguageHelper;
import com.ralsadex.tw.tw.theme.ThemeItem;

import java.io.File;

public class LocalThemeItem extends ThemeItem {
    private String mThemeId;

    private String mName;

    private int mVersion;

    private String mThumbnailUrl;

    private String mPackageName;

    private int mSize;

    /**
     * Raw local_preview_uri value; pickImageUri splits it to choose one preview.
     */
    private String mImages;

    private String mDescription;

    /**
     * Path of the theme's zip file, or the marker app_internal for the built-in theme whose images
     * are read from the launcher package's assets.
     */
    private String mLocalFilePath;

    private String mAuthor;

    /**
     * Looks up the rows whose theme_id equals themeId and reads the first match; a row with that
     * id must exist for loadFromCursor to read valid columns, and the cursor is closed in finally
     * even if loading throws.
     */
    public LocalThemeItem(TWPath path, String themeId) {
        super(path);

        final Context application = TWEnvHelp.getApplicationContext();
        final ContentResolver resolver = TWEnvHelp.getContentResolver();
        // Package of the currently selected theme, compared with this theme's package to set
        // mState.
        final String usingPackageName = LocalTDBHelp.getSelectThemePackageName();

        final Uri uri = ThemeContentUris.getContentUri(application);
        final Cursor cursor = resolver.query(uri, null, "theme_id=?",
                new String[] { themeId }, null);
        try {
            // A fresh cursor sits before the first row, so one move positions it on the first
            // match.
            cursor.moveToNext();
            loadFromCursor(usingPackageName, cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the item from a row the caller has already positioned; the caller keeps ownership of
     * the cursor and must close it.
     */
    public LocalThemeItem(String usingPackageName, TWPath path, Cursor cursor) {
        super(path);
        loadFromCursor(usingPackageName, cursor);
    }

    /**
     * Columns are read by name, so the cursor's projection must include every column named here.
     */
    private void loadFromCursor(String usingPackageName, Cursor cursor) {
        mThemeId = cursor.getString(cursor.getColumnIndex("theme_id"));
        // Only the exact language tag zh_CN selects the _cn columns; any other language, including
        // other Chinese variants, reads the _en columns.
        boolean isCn = isChina();
        mName = isCn ? cursor.getString(cursor.getColumnIndex("name_cn"))
                : cursor.getString(cursor.getColumnIndex("name_en"));
        mVersion = cursor.getInt(cursor.getColumnIndex("version"));
        mThumbnailUrl = cursor.getString(cursor.getColumnIndex("local_thumb_uri"));
        mPackageName = cursor.getString(cursor.getColumnIndex("package_name"));
        mSize = cursor.getInt(cursor.getColumnIndex("theme_size"));
        mImages = cursor.getString(cursor.getColumnIndex("local_preview_uri"));
        mDescription = isCn ? cursor.getString(cursor.getColumnIndex("description_cn"))
                : cursor.getString(cursor.getColumnIndex("description_en"));
        mLocalFilePath = cursor.getString(cursor.getColumnIndex("filePath"));
        mAuthor = isCn ? cursor.getString(cursor.getColumnIndex("author_cn"))
                : cursor.getString(cursor.getColumnIndex("author_en"));
        // 18 marks the currently selected theme, 2 any other local theme
        mState = CharsetUtils.contentEquals(mPackageName, usingPackageName) ? 18 : 2;
    }

    public static boolean isChina() {
        return LanguageHelper.getLanguage().equals("zh_CN");
    }

    /**
     * Merges a newer row for the same theme into this object. Each field goes through
     * UpdateHelper, which returns the new value and notes whether it differs from the old one. The
     * data version advances only if at least one field changed, so anything comparing versions
     * reloads only on a real change. For example, selecting this theme flips mState from 2 to 18,
     * and that change alone is enough to bump the version.
     */
    public void updateContent(String usingPackageName, Cursor cursor) {
        UpdateHelper merger = new UpdateHelper();
        mThemeId = merger.update(mThemeId, cursor.getString(cursor.getColumnIndex("theme_id")));
        boolean isCn = isChina();
        String name_cn = isCn ? cursor.getString(cursor.getColumnIndex("name_cn"))
                : cursor.getString(cursor.getColumnIndex("name_en"));
        mName = merger.update(mName, name_cn);
        mVersion = merger.update(mVersion, cursor.getInt(cursor.getColumnIndex("version")));
        mThumbnailUrl = merger.update(mThumbnailUrl,
                cursor.getString(cursor.getColumnIndex("local_thumb_uri")));
        mPackageName = merger.update(mPackageName,
                cursor.getString(cursor.getColumnIndex("package_name")));
        mSize = merger.update(mSize, cursor.getInt(cursor.getColumnIndex("theme_size")));
        mImages = merger.update(mImages,
                cursor.getString(cursor.getColumnIndex("local_preview_uri")));
        String description = isCn ? cursor.getString(cursor.getColumnIndex("description_cn"))
                : cursor.getString(cursor.getColumnIndex("description_en"));
        mDescription = merger.update(mDescription, description);
        mLocalFilePath = merger.update(mLocalFilePath,
                cursor.getString(cursor.getColumnIndex("filePath")));
        String author = isCn ? cursor.getString(cursor.getColumnIndex("author_cn"))
                : cursor.getString(cursor.getColumnIndex("author_en"));
        mAuthor = merger.update(mAuthor, author);
        int state = CharsetUtils.contentEquals(mPackageName, usingPackageName) ? 18 : 2;
        mState = merger.update(mState, state);

        if (merger.isUpdated()) {
            mDataVersion = nextVersionNumber();
        }
    }

    /**
     * Type 1 requests the thumbnail and types 3 to 6 request a preview. The same type is handed to
     * the loader, where 1 picks thumbnail dimensions and any other value picks the screen size.
     */
    @Override
    public ThreadPool.Job<Bitmap> requestImage(int type) {
        String uri = pickImageUri(type, mThumbnailUrl, mImages);
        return new ThumbnailLoader(mLocalFilePath, uri, type);
    }

    /**
     * Supplies the decode step for one theme image; the constructor passes the zip path, the
     * chosen URI and the type to the LocalThemeCacheRequest base.
     */
    public static class ThumbnailLoader extends LocalThemeCacheRequest {

        public ThumbnailLoader(String filePath, String uri, int theme) {
            super(TWEnvHelp.getApplicationContext(), filePath, uri, theme);
        }

        @Override
        public Bitmap createBitmap(ThreadPool.JobContext jobContext, String filePath, String entry, int theme) {
            Bitmap bitmap = null;
            // Returns null without decoding when the zip file is missing, the phone-state
            // permission is not granted, or the job was cancelled. The app_internal marker skips
            // the file check because it names no real file.
            if (("app_internal".equals(filePath) || new File(filePath).exists())
                    && PermissionUtils.checkPhoneStatePermission(TWEnvHelp.getApplicationContext())
                    && !jobContext.isCancelled()) {
                int targetWidth;
                int targetHeight;
                // Decode target: the thumbnail dimension resources for type 1, otherwise the full
                // screen width and height.
                if (theme == 1) {
                    targetWidth = TWEnvHelp.getResources().getDimensionPixelSize(
                            ResourceIds.Dimen.tw_theme_thumbnail_width);
                    targetHeight = TWEnvHelp.getResources().getDimensionPixelSize(
                            ResourceIds.Dimen.tw_theme_thumbnail_height);
                } else {
                    targetWidth = TWEnvHelp.getScreenInfo().getScreenWidth();
                    targetHeight = TWEnvHelp.getScreenInfo().getScreenHeight();
                }
                Bitmap bitmapOriginal;
                if ("app_internal".equals(filePath)) {
                    // built-in theme: images are read from the launcher package's assets
                    Context context = IoUtils.getPackageContext(TWEnvHelp.getApplicationContext(),
                            "com.ralsadex.mie.launcherpro");
                    if (context != null) {
                        // Drops the first seven characters of the entry URI and uses the rest as
                        // an asset path inside the launcher package; if that package is not found,
                        // no bitmap is produced.
                        bitmapOriginal = BitmapUtils.decodeAsset(
                                context,
                                entry.substring(7, entry.length()),
                                targetWidth,
                                targetHeight);
                    } else {
                        bitmapOriginal = null;
                    }
                } else {
                    // Regular themes decode the image straight from the named entry inside the
                    // theme's zip file.
                    bitmapOriginal = BitmapUtils.decodeZipEntry(
                            filePath, entry, targetWidth, targetHeight);
                }
                // Both sides must fit for the decoded image to be kept as is. Otherwise it is
                // center-cropped: a 1080x1920 preview against a 540x960 target goes to
                // scaleCenterCrop, and so does a 1080x900 image, because its width alone exceeds
                // the target.
                if (bitmapOriginal != null) {
                    bitmap = bitmapOriginal.getWidth() <= targetWidth
                            && bitmapOriginal.getHeight() <= targetHeight ? bitmapOriginal : BitmapUtils
                            .scaleCenterCrop(bitmapOriginal, targetWidth, targetHeight);
                }
            }

            return bitmap;
        }
    }

    /**
     * Deletes the theme file first, then the provider row matching mThemeId. The file deletion
     * result is not checked, so the row is removed even if the file remains.
     */
    @Override
    public void delete() {
        File target = new File(mLocalFilePath);
        target.delete();

        ContentResolver resolver = TWEnvHelp.getContentResolver();
        Context application = TWEnvHelp.getApplicationContext();
        resolver.delete(ThemeContentUris.getContentUri(application), "theme_id=?",
                new String[] { String.valueOf(mThemeId) });
    }

    /**
     * Collapses an image type into two classes: 1 stays 1, and 2 to 6 become 2. Any other value
     * throws a RuntimeException.
     */
    public static int getType(int type) {
        final int result;
        switch (type) {
            case 1:
                result = 1;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                result = 2;
                break;
            default:
                throw new RuntimeException("invalid type = " + type);
        }

        return result;
    }

    // images holds the preview URIs separated by ';'
    private static String pickImageUri(int type, String thumbnailUrl, String images) {
        String imageUri;
        // Type 1 returns the thumbnail directly, and types 3 to 6 take previews 0 to 3. For
        // example, type 5 on "a;b;c;d" yields "c", while a list with too few entries throws
        // ArrayIndexOutOfBoundsException. Type 2 has no case here and throws an Error.
        switch (type) {
            case 1:
                return thumbnailUrl;
            case 3:
                imageUri = images.split(";")[0];
                break;
            case 4:
                imageUri = images.split(";")[1];
                break;
            case 5:
                imageUri = images.split(";")[2];
                break;
            case 6:
                imageUri = images.split(";")[3];
                break;
            default:
                throw new Error("invalid type = " + type);
        }
        return imageUri;
    }

    @Override
    public String getTitle() {
        // Falls back to the localized name from the row; when an id is present, ThemeTitleHelper
        // derives the title from the name and id.
        String title = mName;
        if (mThemeId != null) {
            title = ThemeTitleHelper.getTitle(mName, mThemeId, TWEnvHelp.getApplicationContext());
        }
        return title;
    }

    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public String getThemeId() {
        return mThemeId;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }
}
