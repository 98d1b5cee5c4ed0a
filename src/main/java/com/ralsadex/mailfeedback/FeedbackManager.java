package com.ralsadex.mailfeedback;

import android.content.Context;
import android.util.Log;

import com.ralsadex.mie.launcher.basehttp.NetworkHelper;
import com.ralsadex.settings.network.RequestParams;
import com.ralsadex.settings.network.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports uncaught exceptions to the feedback server. A crash is written down at once and passed on
 * to the handler that was there before; the report, a feedback message whose description is the
 * stack trace, is sent at the next start (FeedbackInitializer).
 */
public class FeedbackManager implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "FeedbackManager";
    private static final String REPORT_FILE = "crash_report.txt";
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call installs the handler.
     */
    public synchronized void init(Context context) {
        boolean installed = this.context != null;
        this.context = context.getApplicationContext();
        if (!installed) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try (FileOutputStream out = new FileOutputStream(reportFile())) {
            out.write(Log.getStackTraceString(ex).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "crash not kept", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    /**
     * Sends the kept crash report, if there is one, on the calling thread and drops it once the
     * server has taken it.
     */
    void sendPendingReport() {
        File file = reportFile();
        if (!file.isFile()) {
            return;
        }
        try {
            String stack = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            HashMap<String, String> params = RequestParams.buildFeedbackParams(context, true, false, stack, "");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
            NetworkHelper.getInstance().init(context);
            ReportSender.post(params, new URL(NetworkHelper.serverUrl(ServerUrls.FEEDBACK_URL)));
            file.delete();
        } catch (Exception e) {
            Log.w(TAG, "crash report not sent", e);
        }
    }

    private File reportFile() {
        return new File(context.getFilesDir(), REPORT_FILE);
    }
}
