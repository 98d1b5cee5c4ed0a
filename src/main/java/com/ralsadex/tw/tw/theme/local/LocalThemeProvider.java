/*
 * Exposes the local theme catalogue as a content provider backed by one SQLite table,
 * theme_content, in the local_theme database. onCreate registers two URI shapes: the whole table
 * (code 1) and a single row by _id (code 2). query, update and delete scope their SQL by that
 * match, insert accepts only the table URI, and each write notifies observers of the URI. The
 * nested database helper creates the table and seeds it with the built-in theme read from the
 * launcher package's assets. openAssetFile streams one entry of a theme zip through a pipe,
 * remembering which ZipFile backs each stream so the pipe writer can close it once the copy ends.
 */
package com.ralsadex.tw.tw.theme.local;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.ThemeManifest;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LocalThemeProvider extends ContentProvider implements ContentProvider.PipeDataWriter {

    private ThemeDatabaseHelper dbHelper;

    /**
     * Maps "themes" to 1 and "themes/#" to 2; every operation rejects any other URI with
     * IllegalArgumentException.
     */
    private UriMatcher uriMatcher;

    /**
     * Zip file behind each stream handed to the pipe writer, keyed by the stream object. Entries
     * are added in openAssetFile and removed by either the writer or the error path. Access is
     * guarded by streamLock because openPipeHelper runs the writer on another thread.
     */
    private HashMap<InputStream, ZipFile> streamZipFiles = new HashMap<InputStream, ZipFile>();

    private final Object streamLock = new Object();

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        final String authority = ThemeContentUris.getAuthority(getContext());
        uriMatcher.addURI(authority, "themes", 1);
        uriMatcher.addURI(authority, "themes/#", 2);

        // The database is not opened here; the helper opens it on the first read or write, and
        // seeds it if it is being created.
        dbHelper = new ThemeDatabaseHelper(getContext());

        return true;
    }

    @Override
    public @Nullable
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables("theme_content");
                qb.setProjectionMap(ThemeContentUris.ThemeColumns.PROJECTION_MAP);
                break;
            case 2:
                qb.setTables("theme_content");
                qb.setProjectionMap(ThemeContentUris.ThemeColumns.PROJECTION_MAP);
                // For a single-row URI, the numeric segment after "themes" restricts the query to
                // that _id on top of any selection the caller passes, so themes/7 adds _id = 7.
                qb.appendWhere("_id = " + uri.getPathSegments().get(
                        1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String orderBy;
        // An empty sort order becomes null, so SQLite applies no ORDER BY.
        if (!TextUtils.isEmpty(sortOrder)) {
            orderBy = sortOrder;
        } else {
            orderBy = null;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // An optional limit query parameter, such as themes?limit=10, caps the number of rows;
        // without it the value is null and all rows are returned.
        String limit = uri.getQueryParameter("limit");
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy, limit);

        // Registers the cursor for changes on this URI, so the notifyChange calls in insert,
        // update and delete tell open cursors to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public @Nullable
    String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/vnd.provider.theme_content";
                break;
            case 2:
                type = "vnd.android.cursor.item/vnd.provider.theme_content";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return type;
    }

    @Override
    public @Nullable
    Uri insert(Uri uri, ContentValues initialValues) {
        ContentValues values;

        if (initialValues != null) {
            // Copies the caller's values so the insert never alters the map passed in.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        switch (uriMatcher.match(uri)) {
            case 1: {
                Uri contentUri = ThemeContentUris.getContentUri(getContext());
                String table = "theme_content";

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                long rowId = db.insert(table, null, values);

                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields
                // the item URI that observers are notified of; otherwise an SQLException is
                // raised.
                if (rowId > 0) {
                    Uri itemUri = ContentUris.withAppendedId(contentUri, rowId);
                    getContext().getContentResolver().notifyChange(itemUri, null);
                    return itemUri;
                }

                throw new SQLException("Failed to insert row into " + contentUri);
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = db.delete("theme_content", where, whereArgs);
                break;
            case 2:
                // The _id from the URI is ANDed with the caller's clause in parentheses, so an OR
                // inside the clause cannot widen the match. For example, themes/5 with
                // "theme_id=?" deletes with "_id = 5 AND (theme_id=?)".
                String newWhere = "_id = "
                        + uri.getPathSegments().get(1);

                if (where != null) {
                    newWhere = newWhere + " AND (" + where + ")";
                }

                count = db.delete("theme_content", newWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;

        String idWhere;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = db.update("theme_content", values, where,
                        whereArgs);
                break;
            case 2:
                // Same scoping as delete: the URI's _id always applies, and any caller clause is
                // ANDed in parentheses.
                idWhere = "_id = "
                        + uri.getPathSegments().get(1);
                if (where == null) {
                    count = db.update("theme_content", values, idWhere,
                            whereArgs);
                } else {
                    count = db.update("theme_content", values, idWhere
                            + " AND (" + where + ")", whereArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Creates the schema and the default row only when the database file does not exist yet.
     */
    static class ThemeDatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "local_theme";

        /**
         * onUpgrade does nothing, so raising this number alone leaves existing tables and rows
         * unchanged.
         */
        private static final int DATABASE_VERSION = 1;

        final Context context;

        ThemeDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ThemeContentUris.ThemeColumns.CREATE_TABLE);
            insertDefaultTheme(db);
        }

        // Registers the theme bundled in the launcher package's assets.
        private void insertDefaultTheme(final SQLiteDatabase db) {
            Context mieContext = IoUtils.getPackageContext(context,
                    "com.ralsadex.mie.launcherpro");
            // If the launcher package is absent, or its manifest cannot be opened or parsed, no
            // default row is inserted and the table starts empty.
            if (mieContext != null) {
                ContentValues values = new ContentValues();

                final AssetManager am = mieContext.getAssets();
                ThemeManifest manifest = null;
                InputStream in = null;
                try {
                    in = am.open("theme/ThemeManifest.xml");
                    manifest = ThemeManifest.parse(in);
                } catch (IOException e) {
                    Log.w("LocalThemeProvider", e);
                } finally {
                    IoUtils.closeSilently(in);
                }

                Log.d("LocalThemeProvider", "themeManifest = " + manifest);

                if (manifest != null) {
                    // The app_internal marker and theme_id "0" identify this row as the built-in
                    // theme, whose images LocalThemeItem reads from the launcher package's assets
                    // instead of a zip file.
                    values.put("filePath", "app_internal");
                    values.put("name_cn", manifest.nameCn);
                    values.put("name_en", manifest.nameEn);
                    values.put("author_cn", manifest.authorCn);
                    values.put("author_en", manifest.authorEn);
                    values.put("description_cn", manifest.summaryCn);
                    values.put("description_en", manifest.summaryEn);
                    values.put("version", manifest.version);
                    values.put("version_name", manifest.versionName);
                    values.put("package_name", mieContext.getPackageName());
                    values.put("local_thumb_uri", manifest.thumbUri);
                    // All preview URIs are stored as one joined string in local_preview_uri.
                    values.put("local_preview_uri",
                            IoUtils.join(manifest.previewUrls));
                    values.put("theme_id", "0");
                    values.put("theme_size", 0);
                    values.put("create_time", manifest.updateTime);
                    // create_time comes from the manifest, while add_time records when this row
                    // was inserted.
                    values.put("add_time", System.currentTimeMillis());

                    String table = "theme_content";
                    db.insert(table, null, values);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    /**
     * Opens the zip at path segment 1 and its entry at segment 2, then returns the read end of a
     * pipe that a background writer fills with the entry's bytes. Callers therefore get a stream
     * of unknown length, not a seekable file.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // path segment 1 is the zip file path, segment 2 the entry inside it
        List<String> segments = uri.getPathSegments();
        final String fullPath = segments.get(1);
        final String entryPath = segments.get(2);

        InputStream is = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(fullPath);
            final ZipEntry entry = zipFile.getEntry(entryPath);
            if (entry != null) {
                is = zipFile.getInputStream(entry);
            }
            // A missing entry throws FileNotFoundException; because that is an IOException, it
            // lands in the catch below, which closes the zip file.
            if (is == null) {
                throw new FileNotFoundException("Unable to open " + uri);
            }

            // The stream-to-zip link must be stored before openPipeHelper starts the writer,
            // because the writer removes it and closes the zip as soon as the copy ends.
            synchronized (streamLock) {
                streamZipFiles.put(is, zipFile);
            }
            final ParcelFileDescriptor pfd = openPipeHelper(uri, null, null, is, this);
            return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            // On failure the link is dropped here and both the stream and the zip are closed,
            // since no writer will do it.
            synchronized (streamLock) {
                streamZipFiles.remove(is);
            }
            IoUtils.closeSilently(is);
            IoUtils.closeSilently(zipFile);
            throw new FileNotFoundException("Unable to open " + uri);
        }
    }

    @Override
    public void writeDataToPipe(ParcelFileDescriptor output, Uri uri, String mimeType, Bundle opts,
            Object args) {
        // args is the InputStream that openAssetFile passed to openPipeHelper.
        transferStreamToPipe(output, uri, mimeType, opts, (InputStream)args);
    }

    /**
     * Copies the stream into the pipe in 8 KB chunks until read returns -1; a null stream writes
     * nothing.
     */
    public void transferStreamToPipe(ParcelFileDescriptor output, Uri uri, String mimeType, Bundle opts,
            InputStream is) {
        if (is != null) {
            final byte[] buffer = new byte[8192];
            int n;
            FileOutputStream fos = new FileOutputStream(output.getFileDescriptor());
            try {
                while ((n = is.read(buffer)) >= 0) {
                    fos.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A read or write failure is only logged, and the cleanup in finally still runs.
                Log.w("LocalThemeProvider", "Failed transferring", e);
            } finally {
                // Closing the output stream closes the pipe's write end, so the reader sees end of
                // file. The zip is closed after its entry stream, and only by whoever removes its
                // map entry under the lock.
                IoUtils.closeSilently(is);
                IoUtils.closeSilently(fos);
                ZipFile zipFile;
                synchronized (streamLock) {
                    zipFile = streamZipFiles.remove(is);
                }
                IoUtils.closeSilently(zipFile);
            }
        }
    }
}
