/*
 * Saves and loads the statistics FlatBuffers as whole files under files/statistics: one crash
 * record, the report with its history copies, and the update events. Every public method is
 * synchronized on the single instance, so reads and writes within this process don't interleave. A
 * save replaces the whole file with the builder's finished bytes. A load wraps the file's bytes,
 * or gives null when the file is missing or unreadable. Save and load errors are only logged, so
 * callers learn of a failed save by nothing and of a failed load by null.
 */
package com.ralsadex.sysinfo;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ralsadex.buildinfo.schema.ItemRecord;
import com.ralsadex.buildinfo.schema.RootTable;
import com.ralsadex.statistics.schema.event.EventBatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Keeps the statistics FlatBuffers in files (the app's files/statistics): the last crash, the
 * report (and, for a session that ran past midnight, a history copy named by its start time) and
 * the update events.
 */
public class CrashReporter {
    private static final String DIR = "statistics";
    private static final String EXCEPTION = "exception";
    private static final String REPORT = "report";
    /**
     * History files are named history_ followed by the reportTime passed to saveHistory, e.g.
     * history_1000 for 1000.
     */
    private static final String HISTORY_PREFIX = "history_";
    private static final String UPDATE_EVENTS = "update_events";
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void saveCrash(FlatBufferBuilder builder, Context context) {
        write(context, EXCEPTION, builder);
    }

    public synchronized ItemRecord loadException(Context context) {
        ByteBuffer bytes = read(context, EXCEPTION);
        return bytes == null ? null : ItemRecord.getRootAsItemRecord(bytes);
    }

    public synchronized void removeException(Context context) {
        // The delete result isn't checked; removing a missing file has no effect.
        file(context, EXCEPTION).delete();
    }

    public synchronized void saveStatistics(FlatBufferBuilder builder, Context context) {
        write(context, REPORT, builder);
    }

    public synchronized void saveHistory(FlatBufferBuilder builder, Context context, long reportTime) {
        write(context, HISTORY_PREFIX + reportTime, builder);
    }

    /**
     * Each saved report holds all records not yet sent, so the newest (by date) of the report and
     * the history copies is returned; null when none is kept.
     */
    public synchronized RootTable loadReportItem(Context context) {
        RootTable newest = null;
        for (String name : names(context)) {
            if (name.equals(REPORT) || name.startsWith(HISTORY_PREFIX)) {
                ByteBuffer bytes = read(context, name);
                RootTable table = bytes == null ? null : RootTable.getRootAsRootTable(bytes);
                // Compares by the date field in the table, not by file time; on a tie the first
                // one listed wins, and File.list follows no set order.
                if (table != null && (newest == null || table.date() > newest.date())) {
                    newest = table;
                }
            }
        }
        return newest;
    }

    /**
     * Deletes the report and every history copy, leaving the crash and update-event files in
     * place.
     */
    public synchronized void clearStatistics(Context context) {
        for (String name : names(context)) {
            if (name.equals(REPORT) || name.startsWith(HISTORY_PREFIX)) {
                file(context, name).delete();
            }
        }
    }

    public synchronized EventBatch loadUpdateEvents(Context context) {
        ByteBuffer bytes = read(context, UPDATE_EVENTS);
        return bytes == null ? null : EventBatch.getRootAsEventBatch(bytes);
    }

    public synchronized void saveUpdateEvents(FlatBufferBuilder builder, Context context) {
        write(context, UPDATE_EVENTS, builder);
    }

    public synchronized void clearUpdateEvents(Context context) {
        file(context, UPDATE_EVENTS).delete();
    }

    private static File file(Context context, String name) {
        return new File(new File(context.getFilesDir(), DIR), name);
    }

    private static String[] names(Context context) {
        // list gives null when the directory doesn't exist yet, which is read as no files.
        String[] names = new File(context.getFilesDir(), DIR).list();
        return names == null ? new String[0] : names;
    }

    private static void write(Context context, String name, FlatBufferBuilder builder) {
        File file = file(context, name);
        // Creates files/statistics on the first write; later failures surface as the IOException
        // below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // sizedByteArray copies the bytes from the builder's current start, so the builder
            // must already be finished.
            out.write(builder.sizedByteArray());
        } catch (IOException e) {
            Logger.error("can't save " + name + ": " + e);
        }
    }

    private static ByteBuffer read(Context context, String name) {
        File file = file(context, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            // The wrapped buffer starts at position 0, where getRootAs… reads the root offset.
            return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            Logger.error("can't read " + name + ": " + e);
            return null;
        }
    }
}
