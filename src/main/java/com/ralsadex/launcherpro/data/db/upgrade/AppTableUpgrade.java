package com.ralsadex.launcherpro.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

/**
 * @字段删除步骤：
 * 1.创建临时表temp(并将原表中有的字段插入到临时表中)
 * 2.删除原有表 drop table app
 * 3.将临时表重命名为原有表名 alter table temp rename to app
 *
 */
public class  AppTableUpgrade extends SqlUpgradeStep {


    /**
     * dropColumn copies only the listed columns, so the list must name every column to keep; both
     * helpers do nothing when their change is already there.
     */
    @Override
    public boolean upgrade(SQLiteDatabase db) {
        //删除字段 version_name
        dropColumn(db, "app", "version_name",
                "id, package_name, class_name, intent, install_date_time, launch_count, is_hide, is_system, state, title, img_path, is_new_install");
        //新增字段 version_code
        addColumn(db, "app", "version_code", "text", null);

        //创建应用使用记录表
        db.execSQL("create table app_use_record (package_name text, class_name text, start_time numeric, start_times numeric)");
        return true;
    }
}
