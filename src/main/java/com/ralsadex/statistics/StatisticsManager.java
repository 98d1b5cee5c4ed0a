/*
 * Collects page visits, custom events and stored crash records for an Android app into one static
 * FlatBuffer builder, saves the finished table through CrashReporter, and later turns a saved
 * table into JSON for upload. Work posted through postMessage or postEmptyMessage runs in order on
 * one HandlerThread, which StatisticsCallback routes to the handler method for each message code.
 * onResume decides whether a new session has begun; it then uploads the saved report per session
 * or per period, or rebuilds the builder from that report. onPause writes the pending page visits
 * as session records, finishes the root table with updateHeader and saves it. The builder and the
 * offset lists must change together, because offsets are only meaningful inside the builder that
 * produced them; dataFull stops collection once the buffer reaches maxDataSize.
 */
package com.ralsadex.statistics;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ralsadex.statistics.location.DeviceInfo;
import com.ralsadex.statistics.model.EventData;
import com.ralsadex.statistics.model.PageVisit;
import com.ralsadex.statistics.net.HttpUploader;
import com.ralsadex.buildinfo.schema.ItemRecord;
import com.ralsadex.buildinfo.schema.NodeRecord;
import com.ralsadex.buildinfo.schema.RootTable;
import com.ralsadex.buildinfo.schema.SessionRecord;
import com.ralsadex.buildinfo.schema.StatRecord;
import com.ralsadex.statistics.schema.event.EventBatch;
import com.ralsadex.statistics.schema.event.EventItem;
import com.ralsadex.sysinfo.CrashHandler;
import com.ralsadex.sysinfo.CrashReporter;
import com.ralsadex.statistics.sysinfo.DeviceUtils;
import com.ralsadex.sysinfo.Logger;
import com.ralsadex.sysinfo.NetworkUtils;
import com.ralsadex.sysinfo.PrefsHelper;
import com.ralsadex.sysinfo.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {
    /**
     * Message codes for postMessage; StatisticsCallback handles codes 0 to 7, and any other code,
     * including MSG_REPORT and MSG_DEBUG_LIMIT, reaches its default branch.
     */
    public static final int MSG_PAGE_START = 0;
    public static final int MSG_PAGE_END = 1;
    public static final int MSG_EVENT = 2;
    public static final int MSG_RESUME = 3;
    public static final int MSG_PAUSE = 4;
    public static final int MSG_EXIT = 5;
    public static final int MSG_SAVE_UPDATE = 6;
    public static final int MSG_CLEAR = 7;
    public static final int MSG_REPORT = 8;
    public static final int MSG_DEBUG_LIMIT = 999;

    /**
     * Created when the class loads, so the handler thread is already running before any context is
     * attached.
     */
    private static StatisticsManager instance = new StatisticsManager();
    /**
     * Application context shared by the static helpers; attachContext, onResume and onPause set
     * it, and while it is null the load, save and remove helpers only log.
     */
    private static Context appContext;

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Limit in bytes checked against buffer capacity (500 * 1024 = 512000); onResume replaces it
     * from PrefsUtil on every resume.
     */
    private static int maxDataSize = 500 * 1024;// 保存文件的最大值，默认500k
    public static boolean autoTrace = true;// 默认自动捕捉Activity页面
    /**
     * Zero means sessionReport uploads at each new session; any other value means periodicReport
     * uploads once at least this many milliseconds have passed since the stored last report time.
     */
    public static long reportPeriod = 0;// 上传周期

    private String sessionKey = "";
    private String reportKey = "";
    private int counter;
    /**
     * Set by onPause; onResume measures the session timeout gap from it, and it becomes the end
     * time of the current session node.
     */
    private long lastPauseTime;
    /**
     * Start of the current session, set only when onResume detects a new session; it is the node
     * start time and decides between saveStatistics and saveHistory.
     */
    private long reportTime = 0;
    /**
     * Grows only while Logger.enabled is true and is never trimmed; getLog returns its text.
     */
    private StringBuffer debugLog;

    /**
     * Pairs resume with pause: onResume refuses to run twice without a pause, and onPause does
     * nothing unless it is true.
     */
    private boolean resumed = false;
    // 当前页面信息
    private PageVisit currentPage;

    // pageIds保存当前Session的所有页面信息index
    private List<Integer> pageIds = new ArrayList<Integer>();
    // sessionIds保存所有Session
    private List<Integer> sessionIds = new ArrayList<Integer>();
    // eventIds保存所有自定义事件
    private List<Integer> eventIds = new ArrayList<Integer>();
    // exceptionIds保存所有异常信息
    private List<Integer> exceptionIds = new ArrayList<Integer>();
    // 临时保存Pages
    private List<Integer> pageRecordIds = new ArrayList<Integer>();

    // 尚未写入缓冲区的页面信息
    private ArrayList<PageVisit> pageVisits = new ArrayList<>();

    /**
     * Shared builder that every recorded item is written into; resetBuffers replaces it at the
     * same time as it clears the offset lists, because an offset is only valid for the builder
     * that created it.
     */
    private static FlatBufferBuilder dataBuffer = new FlatBufferBuilder(0);
    /**
     * Set by onResume at the start of a new session and cleared by the next onPause, which then
     * opens a new session node instead of rebuilding the last one.
     */
    private static boolean reportPending = false;
    /**
     * Once true, page and event recording stop and onResume no longer starts pages; only
     * resetBuffers sets it back to false.
     */
    private static boolean dataFull = false;
    /**
     * True only while onAppExit runs, so that onPause closes page visits left open with the pause
     * time instead of logging an error.
     */
    private static boolean appAborting = false;

    /**
     * The handler must exist before any message is posted, so it is created here.
     */
    private StatisticsManager() {
        initHandler();
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * Messages are handled by StatisticsCallback on this thread's looper, one at a time, in the
     * order they were posted.
     */
    private void initHandler() {
        handlerThread = new HandlerThread("statisticHandler",
                Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(),
                new StatisticsCallback(this));
    }

    /**
     * Builds a new thread and handler if the thread was never started or has stopped, so posting
     * still works after the looper has quit.
     */
    private void ensureHandlerAlive() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            initHandler();
        }
    }

    // 这里添加分发，根据消息值分发消息进行处理
    public void postMessage(int what, Object obj) {
        // obj must have the type that StatisticsCallback casts it to for this code: a String for
        // page start and end, an EventData for events and update events, and a Context for resume,
        // pause and exit.
        ensureHandlerAlive();

        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    /**
     * The message carries a null obj; for example MSG_EXIT posted this way reaches onPause with a
     * null context, which then uses the page name "error".
     */
    public void postEmptyMessage(int what) {
        ensureHandlerAlive();
        handler.sendEmptyMessage(what);
    }

    /**
     * A null context is ignored; otherwise the application context is stored and the crash handler
     * is initialised with the context as passed.
     */
    public static void attachContext(Context context) {
        if (context == null) {
            return;
        }

        appContext = context.getApplicationContext();

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(context);
    }

    /**
     * Only queues a visit in memory; nothing goes into the builder until onPause turns the queued
     * visits into records.
     */
    private void onPageStart(String pageName) {
        if (dataFull) {
            Logger.warn("统计数据已到达上限值，将不在统计信息");
            return;
        } else {
            Logger.warn("进入页面:" + pageName);
        }

        long startTime = System.currentTimeMillis();
        PageVisit pageVisit = new PageVisit(pageName);
        pageVisit.setStartTime(startTime);
        // 记录PageStart产生的Page
        pageVisits.add(pageVisit);
    }

    /**
     * The leave is logged even when dataFull stops the update.
     */
    private void onPageEnd(String pageName) {
        Logger.info("离开页面:" + pageName);
        if (dataFull) {
            Logger.warn("统计数据已到达上限值，将不在统计信息");
            return;
        }

        // 查找最后一个同名且尚未结束的页面
        PageVisit currentPage = null;
        // Every match overwrites the previous one, so the last open visit with this name is the
        // one closed; if page A was started twice without an end, the second start is ended here.
        for (PageVisit pVisit : pageVisits) {
            if (pVisit.getName().equals(pageName)
                    && pVisit.getEndTime() == -8099484176161439744L) {
                currentPage = pVisit;
            }
        }

        // With no open visit of that name nothing changes; the visit list is left as it is.
        if (currentPage == null) {
            Logger.error(pageName + ":未执行onPageStart，却执行了onPageEnd");
        } else {
            currentPage.setEndTime(System.currentTimeMillis());
        }
    }

    /**
     * Unlike pages, events go straight into the builder; obj must be an EventData, or the cast
     * throws on the handler thread.
     */
    private void recordEvent(Object obj) {

        if (dataFull) {
            return;
        }
        EventData eventData = (EventData) obj;

        // Parameters are stored as a JSON array text; an event with no parameters stores an empty
        // string, which toJson later skips when it builds the "i" field.
        int infoName = 0;
        if (eventData.getParams() != null) {
            String param = mapToJsonArray(eventData.getParams()).toString();
            Logger.debug("event params：" + param);
            infoName = dataBuffer.createString(param);
        } else
            infoName = dataBuffer.createString("");
        int name = dataBuffer.createString(eventData.getName());
        // The offset waits in eventIds until the next updateHeader adds it to the stats vector of
        // the root table.
        int offset = StatRecord.createStatRecord(dataBuffer, eventData.getTime(),
                eventData.getDuration(), name, infoName, eventData.getType());
        eventIds.add(offset);
    }

    /**
     * Turns each map entry into an object with "k" and "v"; {"a":"1"} becomes [{"k":"a","v":"1"}],
     * in the map's iteration order, and an entry whose put fails is left out.
     */
    private JSONArray mapToJsonArray(Map<String, String> events) {
        JSONArray array = new JSONArray();

        for (Map.Entry<String, String> entry : events.entrySet()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("k", entry.getKey());
                obj.put("v", entry.getValue());

                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * A new session begins when the gap since the last pause is longer than the session timeout;
     * with a 30000 ms timeout, a resume 20 s after a pause continues the same session and skips
     * all reporting.
     */
    private void onResume(Context context) {

        // Context and size limit are refreshed on every resume, even when the duplicate check
        // below returns early.
        appContext = context.getApplicationContext();
        maxDataSize = PrefsUtil.getMaxDataSize(appContext);

        // A second resume without a pause returns before any session work, so the session start
        // and page start are not recorded twice.
        if (resumed) {
            Logger.error(context.getClass().getSimpleName()
                    + ": didn't call onPause");
            return;
        }

        long time = System.currentTimeMillis() - lastPauseTime;
        // A gap since the last pause longer than the session timeout starts a new session. On the
        // first resume in a process it is still 0, so the gap equals the current epoch time.
        if (time > PrefsUtil.getSessionTimeout(appContext)) {
            // 新的Session到来，检测内存是否可以使用
            reportTime = System.currentTimeMillis();

            // On the first resume lastPauseTime is 0, which is never the same day as now, so the
            // offset lists are cleared here as well.
            if (!TimeUtils.isSameDay(reportTime, lastPauseTime)) {
                // 若此时日期刚好交替
                resetBuffers();
            }

            // Set before the reports run, so the next onPause starts a new session node whatever
            // the upload outcome.
            reportPending = true;
            // 尝试获取需要上传的统计信息
            RootTable reportItem = getReportItem();
            // The saved table can be null; when it exists and its buffer has already reached
            // maxDataSize, dataFull is set, so the report methods below skip rebuilding the
            // builder from it.
            if (reportItem == null) {
                Logger.debug("ReportItem is null");
            } else {
                Logger.debug("ReportItem is not null");
                if (reportItem.getByteBuffer().capacity() >= maxDataSize) {
                    dataFull = true;
                }
            }

            // 判断是否第一次安装应用，首次安装时上传空log
            if (PrefsHelper.getBoolean(appContext, "firstInstall", true)) {
                Logger.info("First time to install,ready to send empty log");
                // A null report becomes JSON with empty arrays and only the device part; the flag
                // is cleared only after a successful send, so a failed send is retried at the next
                // new session.
                if (sendReport(null)) {
                    // 发送成功,保存状态
                    PrefsHelper.putBoolean(appContext, "firstInstall", false);
                }
            }

            // sessionReport acts only when reportPeriod is zero and periodicReport only when it is
            // not, so exactly one of the two does any work on a new session.
            sessionReport(reportItem);
            periodicReport(reportItem);
        }

        // When the data is full, resumed stays false, and the matching onPause returns at its own
        // dataFull check.
        if (dataFull) {
            Logger.warn("the data is full,stop collecting data");
        } else {
            Logger.info("mAutoTrace:" + autoTrace + "----"
                    + PrefsHelper.prefsName);
            if (autoTrace) {
                // The page is named by the simple class name of the context, the same name onPause
                // passes to onPageEnd.
                onPageStart(context.getClass().getSimpleName());
            }
            resumed = true;// 已经执行过
        }
    }

    /**
     * Clears the stored statistics and stored update events; it runs after every successful upload
     * and on MSG_CLEAR, and does nothing without a context.
     */
    private void flushPendingData() {
        if (appContext != null) {
            CrashReporter.getInstance().clearStatistics(appContext);
            CrashReporter.getInstance().clearUpdateEvents(appContext);
        }
    }

    /**
     * Synchronized on the instance, and onAppExit calls it while already holding the same lock,
     * which is allowed because Java monitors are reentrant.
     */
    synchronized final void onPause(Context context) {
        if (dataFull) {
            resumed = false;
            Logger.warn("the data is full,stop collecting data");
            return;
        }

        // A null context happens when onAppExit is posted without a context; pages are then
        // reported under the name "error".
        String pageName = "error";
        if (context != null) {
            appContext = context.getApplicationContext();
            pageName = context.getClass().getSimpleName();
        } else {
            Logger.warn("app aborts,ready to save data");
        }

        // 未执行onResume或执行多次onPause
        if (!resumed) {
            // Returns before touching lastPauseTime, so a stray pause leaves the session timing
            // unchanged.
            Logger.error(pageName + ":didn't call onResume");
            return;
        }

        // This time ends the session node and closes any visit left open while the app is exiting.
        lastPauseTime = System.currentTimeMillis();

        if (autoTrace) {
            onPageEnd(pageName);
        }

        // Every queued visit is written, including ones never ended; outside an exit their end
        // time keeps the value that onPageEnd checks for.
        for (PageVisit pVisit : pageVisits) {
            Logger.debug("pageName：" + pVisit.getName());
            // 未执行onPageEnd
            if (pVisit.getEndTime() == -8099484176161439744L) {
                if (appAborting) {
                    pVisit.setEndTime(lastPauseTime);
                    Logger.info(pVisit.getName() + ":app aborts,ready to save data");
                } else {
                    Logger.error(pVisit.getName() + ":didn't call onPageEnd");
                }
            }
            int pageName1 = dataBuffer.createString(pVisit.getName());
            int offset = SessionRecord.createSessionRecord(dataBuffer,
                    pageName1, pVisit.getStartTime(), pVisit.getEndTime());
            pageRecordIds.add(offset);
        }

        // Cleared so the next pause does not write the same visits again.
        pageVisits.clear();

        // In a new session the node holds only the pages from this pause; the page offsets are
        // moved from pageRecordIds into pageIds.
        if (reportPending) {
            // 新Session开始时，重新建立页面列表
            pageIds.clear();
            pageIds.addAll(pageRecordIds);
            pageRecordIds.clear();

            // 上传完log之后，添加Session信息
            int childrenName = NodeRecord.createChildrenVector(dataBuffer,
                    toIntArray(pageIds));
            int offset = NodeRecord.createNodeRecord(dataBuffer, reportTime,
                    lastPauseTime, childrenName);
            sessionIds.add(offset);
            reportPending = false;
        } else {
            // 在未上传log的情况下添加Page信息
            // 移除之前未加入pageList的Session,因为后续还要添加
            if (sessionIds.size() > 0) {
                // Within one session the node written at the previous pause is dropped and rebuilt
                // with every page so far; for example, pauses with pages a then b leave a single
                // node holding a and b, not two nodes.
                sessionIds.remove(sessionIds.size() - 1);
            }
            pageIds.addAll(pageRecordIds);
            Logger.debug("vtables：" + pageIds.toString());
            pageRecordIds.clear();

            int childrenName = NodeRecord.createChildrenVector(dataBuffer,
                    toIntArray(pageIds));
            int offset = NodeRecord.createNodeRecord(dataBuffer, reportTime,
                    lastPauseTime, childrenName);
            sessionIds.add(offset);
        }

        // ------------------保存Exception信息-------------------
        ItemRecord itemRecord = getPendingItem();
        // At most one stored exception is copied per pause, and removeHistory then deletes it from
        // storage so it is not copied again.
        if (itemRecord != null) {
            // Every string is created before createItemRecord for the same reason as the children
            // vector: objects cannot be nested while a table is being built.
            int key = dataBuffer.createString(itemRecord.key());// 保存key类型
            short type = itemRecord.type();// 保存报错类型
            int version = dataBuffer.createString(itemRecord.version());// 保存报错版本号
            int stack = dataBuffer.createString(itemRecord.stack());// 保存报错栈
            int offset = ItemRecord.createItemRecord(dataBuffer,
                    itemRecord.time(), type, key, version, stack);
            exceptionIds.add(offset);
            removeHistory();
        }
        // The root table is finished again at every pause, so the saved bytes always hold the
        // latest complete table over all current lists.
        updateHeader();
        // A session that crosses midnight is saved as history under its start time; otherwise the
        // current statistics file is overwritten.
        if (TimeUtils.isSameDay(reportTime, lastPauseTime)) {
            saveStatistics(dataBuffer, appContext);
        } else {
            saveHistory(dataBuffer, appContext, reportTime);
        }

        // 如果当前内存大于设置时，则禁止再写入
        if (dataBuffer.dataBuffer().capacity() >= maxDataSize) {
            dataFull = true;
            dataBuffer = new FlatBufferBuilder(0);
        }

        resumed = false;
    }

    /**
     * appAborting lasts only for this call, so onPause ends any open page with the pause time; if
     * no resume is active, nothing is saved.
     */
    public synchronized void onAppExit(Context context) {
        appAborting = true;
        if (resumed) {
            // 退出时即使没有调用onPause，依然保存当前数据
            onPause(context);
        }
        appAborting = false;
    }

    /**
     * The checks run in order and the first one that fails logs and returns false; it returns true
     * only when the upload itself reports success.
     */
    public boolean sendReport(RootTable rootTable) {
        boolean ret = false;
        if (!isAppKeyValid()) {
            Logger.error("appKey is null or appKey is wrong,check your config");
        } else if (!PrefsUtil.isReportEnabled(appContext)) {
            Logger.info("report is disabled");
        } else if (PrefsUtil.isDiagnosticCheckEnabled(appContext) && !isDiagnosticAllowed()) {
            Logger.info("diagnostic denied");
        } else if (!NetworkUtils.isConnected(appContext)) {
            Logger.debug("net disable");
        } else if (PrefsUtil.isWifiOnly(appContext)
                && !NetworkUtils.isWifi(appContext)) {
            Logger.debug("wifi only");
        } else {
            Logger.debug("net enable");
            long t = System.currentTimeMillis();
            String str = toJson(rootTable);
            Logger.info("json 转换耗时：" + (System.currentTimeMillis() - t) + "ms");
            Logger.debug("data length:" + str.toString().length()
                    + "\ncontent：" + str.toString());
            // toJson returns an empty string when conversion fails, and in that case nothing is
            // uploaded and the result stays false.
            if (!TextUtils.isEmpty(str)) {
                ret = HttpUploader.post(appContext, str.toString(), 70000,
                        70000);
                logResult(ret);
                Logger.debug("report result:" + ret);
            }

        }
        return ret;

    }

    /**
     * Adds one summary line per JSON conversion, with length, sessions, pages, events and
     * exceptions, but only while logging is enabled.
     */
    private void logStats(int sessionLength, int sessionSize, int pageSize,
                          int eventSize, int exceptionsSize) {
        if (!Logger.enabled) {
            return;
        }

        debugLog = debugLog == null ? new StringBuffer() : debugLog;
        debugLog.append("\n");
        debugLog.append("time:");
        debugLog.append(TimeUtils.getCurrentTime());
        debugLog.append(",\t");
        debugLog.append("Length:");
        debugLog.append(sessionLength);
        debugLog.append("\n");
        debugLog.append("session:");
        debugLog.append(sessionSize);
        debugLog.append(",\t");
        debugLog.append("pages:");
        debugLog.append(pageSize);
        debugLog.append(",\t");
        debugLog.append("events:");
        debugLog.append(eventSize);
        debugLog.append(",\t");
        debugLog.append("ex:");
        debugLog.append(exceptionsSize);
    }

    /**
     * Records each upload outcome after the stats line from the same conversion.
     */
    private void logResult(boolean msg) {
        if (!Logger.enabled) {
            return;
        }

        debugLog = debugLog == null ? new StringBuffer() : debugLog;
        debugLog.append("\n");
        debugLog.append("result:");
        debugLog.append(msg);
    }

    /**
     * Returns an empty string when logging was disabled or nothing has been logged yet.
     */
    public String getLog() {
        return debugLog == null ? "" : debugLog.toString();
    }

    /*
     * 保存历史数据
     */
    private static void saveHistory(FlatBufferBuilder builder, Context context,
                                    long reportTime) {
        // Storage is delegated to CrashReporter and keyed by the session start time passed in;
        // without a context it only logs.
        if (context == null) {
            Logger.info("fetchStatisticsResult,context is null");
        } else {
            Logger.debug("ready to save data to history file");
            CrashReporter.getInstance().saveHistory(builder, context, reportTime);
        }
    }

    /**
     * Saves the finished builder as the current statistics; without a context it only logs.
     */
    private static void saveStatistics(FlatBufferBuilder builder, Context context) {
        if (context == null) {
            Logger.info("fetchStatisticsResult,context is null");
        } else {
            CrashReporter.getInstance().saveStatistics(builder, context);
        }
    }

    /**
     * 读取保存的统计数据
     *
     * @return 返回统计数据报文
     */
    private static RootTable getReportItem() {
        // Can return null; onResume and the report methods treat null as meaning there is nothing
        // saved.
        RootTable rootTable;
        if (appContext == null) {
            Logger.info("fetchStatisticsResult,context is null");
            rootTable = null;
        } else {
            rootTable = CrashReporter.getInstance().loadReportItem(appContext);
        }
        return rootTable;
    }

    /**
     * 读取保存的异常信息
     *
     * @return 返回异常信息
     */
    private static ItemRecord getPendingItem() {
        // Returns the stored exception waiting to be copied into the builder, or null when there
        // is no context.
        ItemRecord itemRecord;
        if (appContext == null) {
            Logger.info("fetchStatisticsResult,context is null");
            itemRecord = null;
        } else {
            itemRecord = CrashReporter.getInstance().loadException(appContext);
        }
        return itemRecord;
    }

    /**
     * 移除已读取的异常信息
     */
    private static void removeHistory() {
        // Called only after the stored exception has been copied, so the same item is not written
        // at the next pause.
        if (appContext == null) {
            Logger.info("fetchStatisticsResult,context is null");
        } else {
            CrashReporter.getInstance().removeException(appContext);
        }
    }

    /**
     * A null list gives null and an empty list gives a zero-length array, which makes an empty
     * FlatBuffers vector.
     */
    private int[] toIntArray(List<Integer> list) {
        if (list == null) {
            return null;
        }
        int[] ret = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = list.get(i);
        }
        Logger.debug("List sizes：" + ret.length);
        return ret;
    }

    /**
     * 将rootTable 转化为json报文
     *
     * @param rootTable
     * @return
     */
    public String toJson(RootTable rootTable) {
        // Produces the upload object with "se" sessions, "ex" exceptions, "ev" events and "us"
        // device data; a null table gives empty arrays plus the device part.
        JSONObject data = new JSONObject();
        JSONArray sessions = new JSONArray();
        JSONArray exceptions = new JSONArray();
        JSONArray flatEvents = new JSONArray();
        String ret = "";
        if (rootTable == null) {
            try {
                data.put("se", sessions);
                data.put("ex", exceptions);
                data.put("ev", flatEvents);
                JSONObject commonData = new JSONObject();
                DeviceInfo.getInstance().initCommonPart(appContext,
                        commonData);

                data.put("us", commonData);
                ret = data.toString();
                Logger.debug("empty content：" + ret);
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }

        try {

            // "date" appears only when a table exists, so the empty first-install payload has no
            // date.
            data.put("date", rootTable.date());

            // Sessions-数据
            int sessionsSize = rootTable.nodesLength();

            // Counts pages across all sessions for the statistics line logged at the end.
            int pagesCount = 0;
            for (int i = 0; i < sessionsSize; i++) {
                Logger.debug("Sessions长度：" + rootTable.nodesLength());
                JSONObject session = new JSONObject();
                session.put("s", rootTable.nodes(i).startTime());
                session.put("e", rootTable.nodes(i).endTime());

                JSONArray pages = new JSONArray();
                for (int j = 0; j < rootTable.nodes(i).childrenLength(); j++) {
                    pagesCount++;
                    JSONObject page = new JSONObject();
                    page.put("n", rootTable.nodes(i).children(j).name());
                    page.put("s", rootTable.nodes(i).children(j).startTime());
                    page.put("e", rootTable.nodes(i).children(j).endTime());
                    pages.put(page);
                }

                session.put("pg", pages);
                sessions.put(session);
                Logger.debug("Session次数：" + (i + 1));
                Logger.debug("Session内容：" + session.toString());
            }
            data.put("se", sessions);

            // exceptions-数据
            int exceptionSize = rootTable.itemsLength();
            // Each exception maps to "m" version, "c" stack, "vc" type, "vn" key and "t" time.
            for (int i = 0; i < exceptionSize; i++) {
                JSONObject item = new JSONObject();

                item.put("m", rootTable.items(i).version());
                item.put("c", rootTable.items(i).stack());
                item.put("vc", rootTable.items(i).type());
                item.put("vn", rootTable.items(i).key());
                item.put("t", rootTable.items(i).time());

                exceptions.put(item);
            }
            data.put("ex", exceptions);

            // flatEvents-数据
            int eventSize = rootTable.statsLength();
            for (int i = 0; i < eventSize; i++) {
                JSONObject item = new JSONObject();
                item.put("t", rootTable.stats(i).time());
                item.put("d", rootTable.stats(i).duration());// event duration
                item.put("c", rootTable.stats(i).key());// key
                item.put("m", rootTable.stats(i).type());
                String infoStr = rootTable.stats(i).info();
                // Non-empty info must be JSON array text such as mapToJsonArray produces; any
                // other text throws, and the whole conversion then returns an empty string.
                if (!"".equals(infoStr)) {
                    JSONArray infos = new JSONArray(infoStr);
                    item.put("i", infos);// event information
                }

                flatEvents.put(item);
            }

            // Stored update events join the same "ev" array and the event count; they carry "n"
            // with a count where stats carry "d".
            EventBatch eventBatch = CrashReporter.getInstance().loadUpdateEvents(appContext);
            if (eventBatch != null) {
                for (int i = 0; i < eventBatch.eventsLength(); i++) {
                    eventSize++;
                    JSONObject item = new JSONObject();
                    item.put("t", eventBatch.events(i).time());
                    item.put("c", eventBatch.events(i).key());// key
                    item.put("n", eventBatch.events(i).count());
                    item.put("m", eventBatch.events(i).type());
                    String infoStr = eventBatch.events(i).info();
                    if (!TextUtils.isEmpty(infoStr)) {
                        JSONArray infos = new JSONArray(infoStr);
                        item.put("i", infos);// event information
                    }
                    flatEvents.put(item);
                }
            }

            data.put("ev", flatEvents);

            // User Common part
            JSONObject user = new JSONObject();
            DeviceInfo.getInstance().initCommonPart(appContext, user);
            data.put("us", user);

            ret = data.toString();
            Logger.info("Flat convert to json:" + ret);
            logStats(ret.length(), sessionsSize, pagesCount, eventSize,
                    exceptionSize);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("Flat convert to json error:" + e.toString());
            return "";
        }
        return ret;
    }

    /**
     * 恢复上一次上传报文中的Sessions
     *
     * @param builder
     * @param rootTable
     */
    private void recoverSessions(FlatBufferBuilder builder, RootTable rootTable) {
        // Copies the saved sessions into the new builder, creating the strings and the children
        // vector again, because offsets from the saved buffer mean nothing in a new builder; a
        // null inside one session skips only that session.
        int sessionSize = rootTable.nodesLength();
        for (int i = 0; i < sessionSize; i++) {
            try {

                NodeRecord session = rootTable.nodes(i);
                List<Integer> pageList = new ArrayList<Integer>();
                for (int j = 0; j < session.childrenLength(); j++) {
                    SessionRecord page = session.children(j);

                    int pageOffset = SessionRecord.createSessionRecord(
                            builder, builder.createString(page.name()), page.startTime(),
                            page.endTime());
                    pageList.add(pageOffset);
                }

                int pageIdOffset = NodeRecord.createChildrenVector(builder,
                        toIntArray(pageList)); // create page list offset

                int sessionOffset = NodeRecord.createNodeRecord(builder,
                        session.startTime(), session.endTime(), pageIdOffset);
                sessionIds.add(sessionOffset);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every saved event into the builder and appends its offset to eventIds; an event that
     * throws a NullPointerException is skipped on its own.
     */
    private void recoverEvents(FlatBufferBuilder builder, RootTable rootTable) {
        int eventSize = rootTable.statsLength();
        for (int i = 0; i < eventSize; i++) {
            StatRecord flatEvent = rootTable.stats(i);
            try {
                int key = builder.createString(flatEvent.key());
                int infoOffset = builder.createString(flatEvent.info());
                short type = flatEvent.type();
                int offset = StatRecord.createStatRecord(builder,
                        flatEvent.time(), flatEvent.duration(), key, infoOffset, type);
                eventIds.add(offset);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The key of each restored exception is replaced with the current device key instead of being
     * copied from the saved record.
     */
    private void recoverExceptions(FlatBufferBuilder builder, RootTable rootTable) {
        int exceptSize = rootTable.itemsLength();

        for (int i = 0; i < exceptSize; i++) {
            try {
                ItemRecord item = rootTable.items(i);
                int key = builder.createString(DeviceUtils.getDeviceKey(appContext));
                short type = item.type();
                int version = builder.createString(item.version());
                int stack = builder.createString(item.stack());
                int offset = ItemRecord.createItemRecord(builder,
                        item.time(), type, key, version, stack);
                exceptionIds.add(offset);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers run resetBuffers first, so the lists start empty and hold only restored offsets, in
     * the order sessions, events, exceptions.
     */
    private void recoverAll(FlatBufferBuilder builder, RootTable rootTable) {
        if (rootTable == null || builder == null) {
            return;
        }

        Logger.info("recoverReportItem");

        // 恢复Sessions
        recoverSessions(builder, rootTable);
        // 恢复FlatEvents
        recoverEvents(builder, rootTable);
        // 恢复Exceptions
        recoverExceptions(builder, rootTable);
    }

    /**
     * pageRecordIds and pageVisits are left as they are. The builder, the offset lists and the
     * full flag are reset.
     */
    private void resetBuffers() {
        // New data after a reset starts in an empty builder, with empty lists and collection
        // turned back on.
        dataBuffer = new FlatBufferBuilder(0);
        sessionIds.clear();
        pageIds.clear();
        eventIds.clear();
        exceptionIds.clear();
        dataFull = false;
    }

    /**
     * Only keys of exactly 6 or 10 characters pass; for example, an 8-character key fails, and so
     * does a missing or empty one.
     */
    private boolean isAppKeyValid() {
        boolean isLegal = false;

        if (!TextUtils.isEmpty(DeviceInfo.getInstance()
                .getAppKey(appContext))) {
            int appKeyLength = DeviceInfo.getInstance()
                    .getAppKey(appContext).length();
            isLegal = appKeyLength == 6 || appKeyLength == 10;
        }

        return isLegal;
    }

    /**
     * Returns true when external storage is not mounted or when the marker file did not exist and
     * creation was attempted; it returns false only when the file already exists.
     */
    private boolean tryCreateInstallMarker() {
        boolean isFirstInstall = true;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "Android";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, ".install");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.warn(e.toString());
                }
            } else {
                isFirstInstall = false;
            }
        }

        return isFirstInstall;
    }

    /**
     * All three vectors are created before startRootTable, because the builder cannot nest
     * objects; version is stamped with the current time and finish makes the table the root.
     */
    private void updateHeader() {
        int sessionName = RootTable.createNodesVector(dataBuffer,
                toIntArray(sessionIds));
        int flatEventName = RootTable.createStatsVector(dataBuffer,
                toIntArray(eventIds));
        int exceptionName = RootTable.createItemsVector(dataBuffer,
                toIntArray(exceptionIds));

        RootTable.startRootTable(dataBuffer);
        RootTable.addNodes(dataBuffer, sessionName);
        RootTable.addStats(dataBuffer, flatEventName);
        RootTable.addItems(dataBuffer, exceptionName);
        RootTable.addVersion(dataBuffer, System.currentTimeMillis());
        int nameOffset = RootTable.endRootTable(dataBuffer);
        dataBuffer.finish(nameOffset);
    }

    /**
     * Before API 17 the check passes, because Settings.Global is not available there; otherwise an
     * absent setting reads as 2 and passes, while 0 or any negative value denies.
     */
    private boolean isDiagnosticAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }

        int value = Settings.Global.getInt(appContext.getContentResolver(),
                "def.diagnostic.on", 2);
        Logger.info("diagnostic code:" + value);
        return value > 0;
    }

    /**
     * With a period of 86400000 and the last report 20 hours ago, nothing is sent and the builder
     * is rebuilt from the saved report; the first time ever, the stored time is 0, so the gap
     * equals the current epoch time and the check passes.
     */
    private void periodicReport(RootTable report) {
        if (reportPeriod == 0) {
            Logger.info("period is zero");
            return;
        }

        long lastReportTime = PrefsUtil.getLastReportTime(appContext);
        if (lastReportTime == 0) {
            PrefsUtil.setLastReportTime(appContext, System.currentTimeMillis());
            Logger.info("set lastTime:" + System.currentTimeMillis());
        }
        if (Math.abs(System.currentTimeMillis() - lastReportTime) >= reportPeriod) {
            Logger.info("period report");
            ReportSender.getInstance().init(appContext);
            // With no saved report, it returns before the reset and recovery below, so the builder
            // keeps what it held.
            if (report == null) {
                Logger.info("reportItem is null");
                return;
            }

            // After a successful send, the stored data and the builder are both cleared and the
            // report time is recorded, so the same data is not sent again.
            if (sendReport(report)) {
                flushPendingData();
                resetBuffers();
                PrefsUtil.setLastReportTime(appContext, System.currentTimeMillis());
                return;
            }
        }

        // On a failed send or when no report is due, the builder is refilled from the saved report
        // so that new data is added to what was already saved.
        if (dataFull) {
            Logger.warn("the data is full,stop collecting data");
        } else {
            resetBuffers();
            recoverAll(dataBuffer, report);
        }
    }

    /**
     * Runs only when reportPeriod is zero and uploads the saved report at each new session, using
     * the same success and recovery steps as periodicReport.
     */
    private void sessionReport(RootTable report) {
        Logger.info("period:" + reportPeriod + "ms");
        if (reportPeriod == 0) {
            if (report != null) {
                Logger.info("session report");
                ReportSender.getInstance().init(appContext);
                if (sendReport(report)) {
                    flushPendingData();
                    resetBuffers();
                    return;
                }
            }

            if (dataFull) {
                Logger.warn("the data is full,stop collecting data");
            } else {
                resetBuffers();
                recoverAll(dataBuffer, report);
            }
        }
    }

    /**
     * Rewrites the stored update batch in a fresh builder, separate from dataBuffer and ignoring
     * dataFull; for example, stored {a:3, b:1} plus event a becomes {b:1, a:4} with a new time,
     * and a name not stored before starts at count 1.
     */
    private void saveUpdateEvent(Object obj) {
        EventData eventData = (EventData) obj;
        int key = 1;
        EventBatch eventBatch = CrashReporter.getInstance().loadUpdateEvents(appContext);
        FlatBufferBuilder builder = new FlatBufferBuilder(0);
        List<Integer> offsetList = new ArrayList<>();
        if (eventBatch != null) {
            for (int i = 0; i < eventBatch.eventsLength(); i++) {
                EventItem item = eventBatch.events(i);
                int keyValue = item.count();
                String keyName = eventBatch.events(i).key();

                // A same-name entry is left out of the copy, so each name appears only once in the
                // batch.
                if (eventData.getName().equals(keyName)) {
                    // 同名事件累加计数，旧记录不再保留
                    key = keyValue + 1;
                } else {
                    int name = builder.createString(keyName);
                    int itemName = builder.createString(item.info());

                    int offset = EventItem.createEventItem(builder,
                            item.time(), item.type(), keyValue, name, itemName);
                    offsetList.add(offset);
                }
            }
        }

        int keyName = builder.createString(eventData.getName());
        int itemName = builder.createString(eventData.getParams() != null
                ? mapToJsonArray(eventData.getParams()).toString() : "");
        int itemOffset = EventItem.createEventItem(builder,
                System.currentTimeMillis(), eventData.getType(), key, keyName,
                itemName);
        offsetList.add(itemOffset);

        // The events vector is created before the batch table starts, for the same no-nesting rule
        // as the other tables.
        int listOffset = EventBatch.createEventsVector(builder,
                toIntArray(offsetList));
        EventBatch.startEventBatch(builder);
        EventBatch.addEvents(builder, listOffset);
        int nameOffset = EventItem.endEventItem(builder);
        builder.finish(nameOffset);

        // Replaces the stored batch, and toJson reads it back later through loadUpdateEvents.
        CrashReporter.getInstance().saveUpdateEvents(builder, appContext);
        Logger.info("SAVE UPDATE EVENT");
    }

    /**
     * Runs each posted message on the handler thread, through the handler method its what names.
     */
    static class StatisticsCallback implements Handler.Callback {
        /**
         * Holds the manager so each message reaches the same instance.
         */
        private final StatisticsManager manager;

        StatisticsCallback(StatisticsManager manager) {
            this.manager = manager;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Each case casts obj without checking it, and returning false for unknown codes lets
            // Handler pass the message on to its own handleMessage.
            switch (msg.what) {
                case MSG_PAGE_START:
                    manager.onPageStart((String) msg.obj);
                    return true;
                case MSG_PAGE_END:
                    manager.onPageEnd((String) msg.obj);
                    return true;
                case MSG_EVENT:
                    manager.recordEvent(msg.obj);
                    return true;
                case MSG_RESUME:
                    manager.onResume((Context) msg.obj);
                    return true;
                case MSG_PAUSE:
                    manager.onPause((Context) msg.obj);
                    return true;
                case MSG_EXIT:
                    manager.onAppExit((Context) msg.obj);
                    return true;
                case MSG_SAVE_UPDATE:
                    manager.saveUpdateEvent(msg.obj);
                    return true;
                case MSG_CLEAR:
                    manager.flushPendingData();
                    return true;
                default:
                    return false;
            }
        }
    }
}
