package com.ralsadex.download;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

final class DownloadContract {

    private static void addColumn(HashMap<String, String> projectionMap, String columnName) {
        projectionMap.put(columnName, columnName);
    }

    /**
     * Schema entry for Downloads table
     */
    static final class Downloads implements BaseColumns {

        /**
         * Appended to the package name, so each app gets its own provider authority and download
         * table uri.
         */
        private static String AUTHORITY_SUFFIX = ".download.provider.AUTHORITY";

        /**
         * The projectionMap of this database table
         */
        static final HashMap<String, String> projectionMap = new HashMap<String, String>();

        static {
            // Lists the columns of the downloads table, with each name mapped to itself.
            addColumn(projectionMap, _ID);
            addColumn(projectionMap, "uri");
            addColumn(projectionMap, "status");
            addColumn(projectionMap, "total_bytes");
            addColumn(projectionMap, "current_bytes");
            addColumn(projectionMap, "mime_type");
            addColumn(projectionMap, "title");
            addColumn(projectionMap, "local_filepath");
            addColumn(projectionMap, "deleted");
            addColumn(projectionMap, "description");
            addColumn(projectionMap, "lastmod");
            addColumn(projectionMap, "allowed_network_types");
            addColumn(projectionMap, "control");
            addColumn(projectionMap, "reason");
        }

        /**
         * The "Content authority" is the package name + AUTHORITY_SUFFIX.
         *
         * @param context Caller context to get package authority from
         * @return Authority string
         */
        static String getPackageAuthority(Context context) {
            // Package "com.example.app" gives the authority
            // "com.example.app.download.provider.AUTHORITY".
            return context.getPackageName() + AUTHORITY_SUFFIX;
        }

        /**
         * The content:// style URL for this table.
         *
         * @param context Caller context to get contentUri from
         * @return Downloads Table Uri, content://&lt;authority&gt;/download
         */
        static Uri getContentUri(Context context) {
            String uriString = "content://" + getPackageAuthority(context);
            return Uri.parse(uriString + "/download");
        }

        /**
         * SQL statement to create the downloads table.
         */
        static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS downloads ("
                + "_id INTEGER PRIMARY KEY, "
                + "uri TEXT, "
                + "description TEXT, "
                + "status INTEGER, "
                + "total_bytes INTEGER, "
                + "current_bytes INTEGER, "
                + "mime_type TEXT, "
                + "title TEXT, "
                + "deleted BOOLEAN NOT NULL DEFAULT 0, "
                + "allowed_network_types INTEGER NOT NULL DEFAULT 0, "
                + "control INTEGER, "
                + "reason INTEGER, "
                + "lastmod BIGINT, "
                + "local_filepath TEXT"
                + ");";

    }

}
