/*
 * Singleton that installs itself as the process-wide default uncaught-exception handler and chains
 * to the handler that was set before it. On a crash, while the static enabled flag is true, it
 * builds a FlatBuffers ItemRecord and gives it to CrashReporter. The record uses the version name
 * as key, the version code as kind, the message as value and the stack trace as extra. It then
 * tells StatisticsManager the app is exiting and either delegates to the previous handler or kills
 * the process.
 */
package com.ralsadex.sysinfo;

import android.content.Context;
import android.util.Log;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ralsadex.buildinfo.schema.ItemRecord;
import com.ralsadex.statistics.StatisticsManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();
    public static boolean enabled = true;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context context;

    private CrashHandler() {
        // The previous handler is captured when INSTANCE is created, before init replaces it. This
        // lets the chain go to the earlier handler instead of looping back to this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        // The handler is installed only once init runs; the application context is what
        // collectCrashInfo later reads version data from.
        context = ctx.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private FlatBufferBuilder collectCrashInfo(Throwable ex) {
        // All strings are created before startItemRecord, because FlatBuffers does not allow
        // creating objects while a table is being built.
        FlatBufferBuilder item = new FlatBufferBuilder(0);
        int keyOffset = item.createString(DeviceInfo.getVersionName(context));
        // shortValue keeps only the low 16 bits, so version code 70000 is stored as 4464.
        short keyCode = Integer.valueOf(DeviceInfo.getVersionCode(context)).shortValue();
        int value = item.createString(ex.getMessage() != null ? ex.getMessage() : "");
        int extra = item.createString(Log.getStackTraceString(ex));
        ItemRecord.startItemRecord(item);
        ItemRecord.addId(item, System.currentTimeMillis());
        ItemRecord.addKey(item, keyOffset);
        ItemRecord.addKind(item, keyCode);
        ItemRecord.addValue(item, value);
        ItemRecord.addExtra(item, extra);
        item.finish(ItemRecord.endItemRecord(item));

        return item;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (enabled) {
            FlatBufferBuilder crashRecord = collectCrashInfo(ex);
            CrashReporter.getInstance().saveCrash(crashRecord, context);

            Logger.info("保存异常信息");
        }

        // 关闭应用程序
        StatisticsManager.getInstance().onAppExit(null);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


}
