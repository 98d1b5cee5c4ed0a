package com.ralsadex.launcherpro.data.db.tables;

/**
 * Base class of the table classes, holding column types and sort orders.
 */
public class ColumnTypes {

    /**
     * These strings go into create-table SQL as written, where SQLite reads them as column
     * affinities.
     */
    public static final String TYPE_NUMERIC           = "numeric";
    public static final String TYPE_TEXT              = "text";
    public static final String TYPE_BLOB              = "blob";
    public static final String TYPE_INTEGER           = "integer";
    public static final String TYPE_NULL              = "NULL";


    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";


}
