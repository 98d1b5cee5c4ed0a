package com.ralsadex.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * This class provides background download management for applications, it
 * downloads and manages files from remote HTTP URIs.
 * <p>
 * Files to be downloaded are described using {@link DownloadManager.Request2}.
 * Request2 class has several options to control path to save the files, mime
 * type and so on. The file path where to save must be set.
 * </p>
 * <p>
 * An application can query the download status, progress and mime type from the
 * returned {@link DownloadManager.DownloadItem}.
 * </p>
 * <p>
 * The DownloadManager provides methods to enqueue, pause, resume, delete or restart a
 * download.
 * </p>
 */

public class DownloadManager {

    /**
     * Status codes 1 to 6 are stored in the status column and returned in DownloadItem.status; the
     * REASON_* codes go into the reason column.
     */
    private static final String TAG = "TDownloadManager";

    /*
    DOWNLOAD ITEM STATUS TYPE
     */
    /**
     * This download has failed; the reason column says why.
     */
    public static final int STATUS_FAILED = 1;
    /**
     * This download has started
     */
    public static final int STATUS_RUNNING = 2;
    /**
     * This download has been paused by the owning app.
     */
    public static final int STATUS_PAUSED = 3;

    /**
     * This download is waiting in the queue for an available thread to be executed.
     */
    public static final int STATUS_WAITING = 4;
    /**
     * This download has successfully completed.
     */
    public static final int STATUS_SUCCESSFUL = 5;

    /**
     * Only set by DownloadItem.readFromCursor when the row's deleted column is 1. It then replaces
     * whatever status the row holds.
     */
    public static final int STATUS_DELETED = 6;

    /*
    DOWNLOAD ITEM MESSAGES TYPE
    */
    /**
     * This download has failed for unknown reasons
     */
    public static final int REASON_UNKNOWN_ERROR = 100;
    /**
     * This download has failed because a file with the same name exists in directory
     */
    public static final int REASON_FILE_ALREADY_EXISTS = 101;
    /**
     * This download has failed because it can't be resumed
     */
    public static final int REASON_CANNOT_RESUME = 102;
    /**
     * This download has failed because of device not found (SD card is removed)
     */
    public static final int REASON_DEVICE_NOT_FOUND = 103;
    /**
     * This download has failed because of insufficient storage space
     */
    public static final int REASON_INSUFFICIENT_SPACE = 104;
    /**
     * This download has failed caused by too many http redirects
     */
    public static final int REASON_REDIRECT_LIMIT = 105;
    /**
     * This download has failed caused by unhandled HTTP redirects
     */
    public static final int REASON_UNHANDLED_REDIRECT = 106;
    /**
     * This download has failed caused by http data error
     */
    public static final int REASON_HTTP_DATA_ERROR = 107;
    /**
     * This download has failed caused by http error (Not 2xx)
     */
    public static final int REASON_HTTP_ERROR = 108;

    /**
     * This download could not be submitted to the executor
     */
    public static final int REASON_REJECTED_EXECUTION = 200;
    /**
     * This download has been paused by the owning app.
     */
    public static final int REASON_PAUSED_BY_USER = 300;
    /**
     * This download has been paused while waiting for a network
     */
    public static final int REASON_PAUSED_WAITING_NETWORK = 301;
    /**
     * This download has been paused while waiting for wifi
     */
    public static final int REASON_PAUSED_WAITING_WIFI = 302;

    /**
     * This download has been paused and will be retried later.
     */
    public static final int REASON_PAUSED_WAITING_RETRY = 303;

    /**
     * This download has been paused because the network connectivity is roaming (Mobile)
     */
    public static final int REASON_PAUSED_WAITING_ROAMING = 304;

    public static final int REASON_TOO_MANY_REDIRECTS = 305;
    public static final int REASON_UNHANDLED_HTTP_CODE = 306;
    public static final int REASON_HTTP_EXCEPTION = 307;

    /**
     * This download is queued for execution
     */
    public static final int REASON_QUEUED = 400;

    /**
     * This download has failed by a file error, not the same as REASON_FILE_ALREADY_EXISTS.
     */
    public static final int REASON_FILE_ERROR = 500;

    /**
     * This download has been deleted.
     */
    public static final int REASON_DELETED = 600;


    /*
  * Bit flags for queryFiltered, intended to be operated together to
  * filter download IDs based on their status.
  */
    public static final int FILTER_RUNNING = 1 << 0;
    /**
     * Each FILTER_* value is a distinct bit, so several can be OR-ed into one filter. Each set bit
     * adds one status test, and queryFiltered joins those tests with OR.
     */
    public static final int FILTER_PAUSED = 1 << 1;
    public static final int FILTER_WAITING = 1 << 2;
    public static final int FILTER_SUCCESSFUL = 1 << 3;
    public static final int FILTER_FAILED = 1 << 4;

    /**
     * Holds the application context, so keeping a DownloadManager does not keep the caller's
     * activity alive.
     */
    private final Context context;
    private final Uri baseUri;

    /**
     * Enqueues a new download.
     *
     * @param request The Request to use for the download.
     * @return The ID of the new download.
     */
    public long enqueue(Request2 request) {
        // toContentValues asserts that the uri is set and the destination path is non-empty. A
        // request built without setDestinationPath therefore fails here, before anything is
        // inserted.
        ContentValues values = request.toContentValues();
        Uri downloadUri = context.getContentResolver().insert(baseUri, values);
        // The provider returns the new row's uri, and its last path segment is the row id:
        // .../download/42 gives 42. A null uri from insert throws here.
        long id = Long.parseLong(downloadUri.getLastPathSegment());
        return id;
    }

    /**
     * Marks download(s) as deleted.
     *
     * @param id The download id to be removed
     * @return The number of download requests that were removed
     */
    public int remove(long... id) {
        // Sets deleted = 1 instead of deleting the rows. Unlike pause and resume, this also
        // applies to successful downloads.
        return removeByIds(id);
    }


    /**
     * Pause download(s); successful downloads are left unchanged.
     *
     * @param id the ids of the downloads to pause
     * @return The number of download requests that were paused
     */
    public int pause(long... id) {
        // Writes control = 1. readFromCursor then reports running or waiting rows as STATUS_PAUSED
        // with REASON_PAUSED_BY_USER.
        return pauseByIds(id);
    }

    /**
     * Resume download(s); successful downloads are left unchanged.
     *
     * @param id the ids of the downloads to resume
     * @return The number of download requests that were resumed
     */
    public int resume(long... id) {
        // Writes control = 0, which clears the pause flag set by pause().
        return resumeByIds(id);
    }

    /**
     * Restart download(s).
     *
     * @param id the ids of the downloads to restart
     * @return The number of downloadIds that were restarted
     */
    public int restart(long... id) {
        // Writes control = 2. Like remove, it does not skip successful downloads.
        return restartByIds(id);
    }


    /**
     * Query downloads' info, all downloads if no id is given
     *
     * @param id The ids of the downloads to filter with multi download task
     */
    public DownloadItem[] query(long... id) {
        // With no ids the selection is empty and every row is returned, including deleted ones,
        // which are reported as STATUS_DELETED.
        return queryFiltered(null, id);
    }

    /**
     * Query downloads filtered by ids and status flags
     *
     * @param filter task status flag such like FILTER_RUNNING, or null for no status filter
     * @param id     The ids of the downloads to filter with multi download task
     * @return the matching downloads
     */
    public DownloadItem[] queryFiltered(Integer filter, long... id) {
        // The clauses collected here are joined with AND. An empty list gives an empty selection,
        // which matches all rows.
        List<String> whereClauses = new ArrayList<String>();
        String[] whereArgs = null;
        if (id != null && id.length > 0) {
            whereClauses.add(idSelection(id));
            // There is one "?" per id, bound in the same order that idSelection emits the
            // placeholders.
            whereArgs = idsAsStrings(id);
        }
        if (filter != null) {
            // Status values are written into the SQL as literals rather than bound arguments, so
            // whereArgs only ever holds ids.
            List<String> filterParts = new ArrayList<String>();
            if ((filter & FILTER_RUNNING) != 0) {
                filterParts.add(statusClause("=", STATUS_RUNNING));
            }
            if ((filter & FILTER_PAUSED) != 0) {
                filterParts.add(statusClause("=", STATUS_PAUSED));
            }
            if ((filter & FILTER_WAITING) != 0) {
                filterParts.add(statusClause("=", STATUS_WAITING));
            }
            if ((filter & FILTER_SUCCESSFUL) != 0) {
                filterParts.add(statusClause("=", STATUS_SUCCESSFUL));
            }
            if ((filter & FILTER_FAILED) != 0) {
                filterParts.add(statusClause("=", STATUS_FAILED));
            }
            // FILTER_RUNNING | FILTER_SUCCESSFUL gives "(status='2' OR status='5')".
            whereClauses.add(filterParts.isEmpty() ? ""
                    : "(" + joinClauses(" OR ", filterParts) + ")");
        }
        String where = joinClauses(" AND ", whereClauses);
        Cursor cursor = context.getContentResolver().query(baseUri, null, where, whereArgs, null);
        // The array is sized from getCount, and each cursor row fills one slot in order.
        DownloadItem[] res = new DownloadItem[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem();
            // readFromCursor logs and swallows read errors, so an item may come back with only
            // some fields set.
            item.readFromCursor(cursor);
            res[i] = item;
            i++;
        }
        cursor.close();
        return res;
    }

    /**
     * Concatenate to make something like "status='2'"
     *
     * @param statusCode one of the status code as STATUS_XXX
     * @return a String of the wrapped statusCode
     */
    private String statusClause(String operator, int statusCode) {
        // statusClause("=", 2) gives "status='2'". The operator is inserted without surrounding
        // spaces.
        return "status" + operator + "'" + statusCode + "'";
    }

    /**
     * Join the input clauses with the operator, such like " AND "
     */
    private String joinClauses(String operator, Iterable<String> args) {
        // Empty input gives an empty string, and a single clause is returned without the operator.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String clause : args) {
            if (!first) {
                sb.append(operator);
            }
            first = false;
            sb.append(clause);
        }
        return sb.toString();
    }

    /**
     * Updates a bunch of download's associated information using the ids,
     * skipping successful downloads.
     *
     * @param ids           The ids of the downloads to update.
     * @param updateContent Values of the column definition as well as
     *                      the corresponding new values for every download.
     */
    private int updateByIds(ContentValues updateContent, long... ids) {
        // An empty id list throws rather than updating every row.
        if (ids == null || ids.length == 0)
            throw new IllegalArgumentException("input param 'ids' can't be null");
        if (ids.length == 1) {
            // Single id: the row is addressed through its child uri, and the successful status is
            // passed as a bound argument, so successful rows are left unchanged.
            return context.getContentResolver().update(
                    ContentUris.withAppendedId(baseUri,
                            ids[0]), updateContent,
                    "status != ?",
                    new String[]{Integer.toString(STATUS_SUCCESSFUL)});
        } else {
            // Several ids: only the ids are placeholders, and the successful status is a literal
            // in the selection. idsAsStrings(ids) therefore supplies exactly one argument per "?".
            return context.getContentResolver().update(baseUri, updateContent,
                    idSelectionExcludingSuccessful(ids), idsAsStrings(ids));
        }
    }

    /**
     * Same id handling as updateByIds, but without the status test, so successful downloads are
     * updated too. Used by remove and restart.
     */
    private int updateDeletedByIds(ContentValues updateContent, long... ids) {
        if (ids == null || ids.length == 0)
            throw new IllegalArgumentException("input param 'ids' can't be null");
        if (ids.length == 1) {
            return context.getContentResolver().update(
                    ContentUris.withAppendedId(baseUri,
                            ids[0]), updateContent,
                    null, null);
        } else {
            return context.getContentResolver().update(baseUri, updateContent,
                    idSelection(ids), idsAsStrings(ids));
        }
    }

    /**
     * Pause download(s) by ids
     *
     * @param ids the downloads to be paused
     * @return count of the item paused
     */
    private int pauseByIds(long... ids) {
        ContentValues values = new ContentValues();
        values.put("control", 1);
        return updateByIds(values, ids);
    }


    /**
     * Resume download(s) by ids
     *
     * @param ids the downloads to be resumed
     * @return count of the item resumed
     */
    private int resumeByIds(long... ids) {
        ContentValues values = new ContentValues();
        values.put("control", 0);
        return updateByIds(values, ids);
    }


    /**
     * Restart download(s) by ids
     *
     * @param ids the ids of the download(s) to restart
     * @return count of the item restarted
     */
    private int restartByIds(long... ids) {
        ContentValues values = new ContentValues();
        values.put("control", 2);
        return updateDeletedByIds(values, ids);
    }

    /**
     * Remove download by ids
     *
     * @param ids the ids of the download(s) to delete
     * @return count of the item deleted
     */
    private int removeByIds(long... ids) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        return updateDeletedByIds(values, ids);
    }



    /**
     * Describes a download of a remote HTTP URI
     */
    public static class Request2 {

        /**
         * Bit flag for {@link #setAllowedNetworkTypes} for mobile networks.
         */
        public static final int NETWORK_MOBILE = 1 << 0;

        /**
         * Bit flag for {@link #setAllowedNetworkTypes} for wifi.
         */
        public static final int NETWORK_WIFI = 1 << 1;

        private Uri uri;
        private CharSequence title;
        private String mimeType;
        private CharSequence description;
        private String destinationPath;
        /**
         * ~0 is -1, which DownloadInfo.networkStateForType treats as allowing every network type,
         * including types other than mobile and wifi.
         */
        private int allowedNetworkTypes = ~0; // default to all network types allowed

        /**
         * @param uri the HTTP URI to download, must use "http" and "https" scheme and not null
         */
        public Request2(Uri uri) {
            if (uri == null) {
                throw new NullPointerException();
            }

            String scheme = uri.getScheme();
            // The comparison is case-sensitive, so a scheme written as "HTTP" is rejected.
            if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }

            this.uri = uri;
        }

        /**
         * Restrict the types of networks over which this download may proceed.
         * By default, all network types are allowed.
         *
         * @param flags any combination of the NETWORK_* bit flags.
         * @return it self
         */
        public Request2 setAllowedNetworkTypes(int flags) {
            // The flags are not checked. A value of 0 allows no network type, so DownloadInfo
            // reports TYPE_DISALLOWED_BY_REQUESTOR on every connection.
            allowedNetworkTypes = flags;
            return this;
        }


        /**
         * Set the local file path for the downloaded file. Required.
         */
        public Request2 setDestinationPath(String destinationPath) {
            this.destinationPath = destinationPath;
            return this;
        }


        /**
         * Set the title of this download.
         *
         * @return this object
         */
        public Request2 setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set a description of this download.
         *
         * @return this object
         */
        public Request2 setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * Set the MIME content type of this download.
         *
         * @return this object
         */
        public Request2 setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Builds the row that enqueue inserts. junit Assert throws AssertionFailedError when the
         * uri is null or the destination path is null or empty.
         */
        ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            Assert.assertTrue(uri != null);
            Assert.assertTrue(!TextUtils.isEmpty(destinationPath));
            values.put("uri", uri.toString());
            values.put("local_filepath", destinationPath);
            // Null optional fields are left out of the values, so those columns are not written on
            // insert.
            putIfNotNull(values, "title", title);
            putIfNotNull(values, "mime_type", mimeType);
            putIfNotNull(values, "description", description);
            // Always written, so rows from enqueue never rely on the column's NOT NULL DEFAULT 0.
            values.put("allowed_network_types", allowedNetworkTypes);
            return values;
        }

        /**
         * Puts the object's string form into the values if it isn't null.
         *
         * @param values the ContentValues to put into
         * @param name   the name of the column
         * @param obj    the object of the column
         */
        private void putIfNotNull(ContentValues values, String name, Object obj) {
            if (obj != null) {
                values.put(name, obj.toString());
            }
        }
    }

    /**
     * The detailed information about a download, as returned by the query methods.
     */
    public static class DownloadItem {
        public long id;
        public String uri;
        public int status;
        public String mimeType;
        public long totalBytes;
        public long currentBytes;
        public String title;
        public String description;
        public String localFilepath;
        public int reason;

        @Override
        public String toString() {
            return "mId = " + id
                    + ",mStatus = " + status
                    + ",mReason,= " + reason
                    + ",mTotalBytes = " + totalBytes
                    + ",mCurrentBytes = " + currentBytes;
        }

        /**
         * Any exception is logged, and the fields not yet read keep their previous values.
         */
        void readFromCursor(Cursor cursor) {
            try {
                id = cursor.getLong(cursor.getColumnIndex(DownloadContract.Downloads._ID));
                uri = cursor.getString(cursor.getColumnIndex("uri"));
                status = cursor.getInt(cursor.getColumnIndex("status"));
                reason = cursor.getInt(cursor.getColumnIndex("reason"));
                mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                currentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                description = cursor.getString(cursor.getColumnIndex("description"));
                localFilepath = cursor.getString(cursor.getColumnIndex("local_filepath"));
                int control = cursor.getInt(cursor.getColumnIndex("control"));

                if ((status == STATUS_RUNNING || status == STATUS_WAITING)
                        && control == 1) {
                    // A paused request is only recorded in the control column,
                    // so report it as paused here.
                    status = STATUS_PAUSED;
                    reason = REASON_PAUSED_BY_USER;
                }
                // Checked after the pause mapping, so a deleted row reports STATUS_DELETED even
                // when it is also paused.
                int flag = cursor.getInt(cursor.getColumnIndex("deleted"));
                if (flag == 1) {
                    this.status = STATUS_DELETED;
                    reason = REASON_DELETED;
                }
            } catch (Exception e) {
                Log.w(TAG, "error", e);
            }

        }
    }

    /**
     * Converts the given ids to strings, for use as selection arguments.
     *
     * @param ids The download ids to be used.
     * @return String An array of stringified ids from the given
     * set.
     */
    static String[] idsAsStrings(long[] ids) {
        // Kept in the order of ids, so element i binds to the i-th placeholder.
        String[] newIds = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            newIds[i] = Long.toString(ids[i]);
        }
        return newIds;
    }


    /**
     * Convenience function for creating a SQL where clause
     * identifying all downloads with the given ids, basically multiple OR
     * together. Generate like that "(_id = ? OR _id = ? )", with question marks meaning
     * the supplied arguments
     *
     * @param ids The download ids to be used.
     * @return String The corresponding 'where' clause
     */
    static String idSelection(long[] ids) {
        // Ids {3, 7} give "(_id = ? OR _id = ? )". An empty array gives "()".
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append(DownloadContract.Downloads._ID);
            whereClause.append(" = ? ");
        }
        whereClause.append(")");
        return whereClause.toString();
    }

    /**
     * Like {@link #idSelection(long[])}, but also excluding successful downloads.
     *
     * @param ids The download ids to be used.
     * @return String The corresponding 'where' clause
     */
    static String idSelectionExcludingSuccessful(long[] ids) {
        // Ids {3, 7} give "(_id = ? OR _id = ? ) and (status != 5)". Only the ids are
        // placeholders.
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append(DownloadContract.Downloads._ID);
            whereClause.append(" = ? ");
        }
        whereClause.append(")");
        whereClause.append(" and ");
        whereClause.append("(");
        whereClause.append("status");
        whereClause.append(" != ");
        whereClause.append(Integer.toString(STATUS_SUCCESSFUL));
        whereClause.append(")");
        return whereClause.toString();
    }

    /**
     * Init DownloadManager context
     */
    public DownloadManager(Context appContext) {
        baseUri = DownloadContract.Downloads.getContentUri(appContext);
        context = appContext.getApplicationContext();
    }

    /**
     * Get the DownloadManager's version code.
     */
    public static int getVersion() {
        return 4;
    }

    /**
     * Get the DownloadManager's version name.
     */
    public static String getVersionName() {
        return "1.0.4.release";
    }

    /**
     * Convenience helper for build the content provider uri which DownloadManager can use to
     * write download status to.
     * @param context context instance to obtain the package name of the caller.
     * @return a uri to the download content provider.
     */
    public static Uri getBaseUri(Context context) {
        // Same uri that the instance methods use; it depends only on the package name.
        return DownloadContract.Downloads.getContentUri(context);
    }

    /**
     * start service from DownloadManager convenience
     * @param context context instance to start the service from.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, com.ralsadex.download.TDownloadService.class));
    }
}
