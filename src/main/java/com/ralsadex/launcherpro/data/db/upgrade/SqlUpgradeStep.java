/*
 * Base for database upgrade steps: subclasses implement upgrade and call the two helpers to change
 * a table's columns. Both helpers first ask columnExists, which queries the table for just that
 * column and treats any failure as absent. Dropping a missing column or adding an existing one
 * therefore does nothing, and a step can run again. Each change runs in its own transaction that
 * commits only after every statement in it succeeded; a failure rolls it back.
 */
package com.ralsadex.launcherpro.data.db.upgrade;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selnorex.engine.util.Log;

public abstract class SqlUpgradeStep {

    public abstract boolean upgrade(SQLiteDatabase db);

    /**
     * 将保留的字段复制到临时表后替换原表，以删除指定字段
     */
    public void dropColumn(SQLiteDatabase db, String tableName, String columnToDelete, String allColumns) {
        Log.i("sjh2", "dropColumnToTable");

        if (!columnExists(db, tableName, columnToDelete)) {
            return;
        }

        db.beginTransaction();
        try {
            // allColumns goes straight into the select, so it must name exactly the columns to
            // keep; any column left out, not only columnToDelete, is lost when the old table is
            // dropped.
            db.execSQL("create table temp as select " + allColumns + " from " + tableName);
            db.execSQL("drop table " + tableName);
            db.execSQL("alter table temp rename to " + tableName);
            db.setTransactionSuccessful();
        } catch(SQLException e) {
            Log.e("sjh2", "SQLException : "+e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 检查字段是否存在
     */
    private boolean columnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        try {
            // If the column is missing, SQLite rejects the projection and the query throws, which
            // the catch turns into false; a missing table ends the same way.
            cursor = db.query(table, new String[] { column }, null, null, null, null, null);
            return cursor != null && cursor.getColumnIndex(column) >= 0;
        } catch (Exception e) {
            Log.i("DatabaseHelper", "isExistColumnInTable has exception");
            e.printStackTrace();
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    public void addColumn(SQLiteDatabase db, String table, String column, String type, String defaultVale) {
        if (!columnExists(db, table, column)) {//不存在执行添加新字段
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE " + table + " ADD " + column + " " + type);
                if(defaultVale != null) {//添加新字段时 设置字段默认值
                    // Only a type written exactly as "text" gets quotes: default abc becomes 'abc'
                    // for type text, while 5 stays 5 for type integer, and "TEXT" would be left
                    // unquoted.
                    String valString = (type.equals("text")) ? "'" + defaultVale + "'" : defaultVale;
                    db.execSQL("update " + table + " set " + column + " = " + valString );
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

    }

}
