/*
 * Coordinates background-time logging and reporting as a process-wide singleton. Recorded
 * background times and events become entries that tasks on a single-thread executor append to
 * AliveLog.txt. Each write drops a token into a one-slot queue, which wakes a polling worker
 * thread that otherwise wakes every ten seconds. Whenever the worker finds the timeout window
 * since startTime exceeded, it submits a report task that sends the file's contents. The first
 * background time recorded while a stored preference flag is still true also triggers a report.
 */
package com.fm.openinstall.background;

import android.content.Context;
import android.text.TextUtils;

import com.fm.openinstall.util.FileUtil;
import com.fm.openinstall.util.LogTag;
import com.fm.openinstall.util.Prefs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundManager {

    private static volatile BackgroundManager instance = null;

    /**
     * With a capacity of one, at most one wake-up token can be pending, and extra offers are
     * dropped.
     */
    private LinkedBlockingQueue messageQueue = new LinkedBlockingQueue(1);
    private LogTag logTag = LogTag.forClass(BackgroundManager.class);
    /**
     * Stays null until setTimeoutSeconds is called, which keeps hasTimedOut false.
     */
    private Long timeoutSeconds = null;
    private Monitor monitor;
    private ExecutorService executor;
    private Context context;
    private Object lock = new Object();
    private boolean firstBackground;
    private volatile boolean active = true;
    private long startTime;
    private Thread worker;

    private BackgroundManager(Context context) {
        this.context = context;
        startTime = System.currentTimeMillis();

        firstBackground = Prefs.getBoolean2(this.context, "FM_first_background", true);

        // There is one thread and at most 30 waiting tasks, so writes and reports run one at a
        // time in submission order. Any overflow goes to the reject handler, which discards it.
        executor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(30), new PoolThreadFactory(this),
                new SilentRejectHandler(this));

        // The thread is created here but only started by start(). A Thread cannot be started
        // twice, so start() must run at most once per instance.
        worker = new Thread(new QueuePollTask(this));

        monitor = new ActivityMonitor(this.context, this);
    }

    public static BackgroundManager getInstance(Context context) {
        // Uses double-checked locking on the volatile field. The context passed on the first call
        // is the one kept.
        if (instance == null) {
            synchronized (BackgroundManager.class) {
                if (instance == null) {
                    instance = new BackgroundManager(context);
                }
            }
        }

        return instance;
    }

    public static boolean isActive(BackgroundManager manager) {
        return manager.active;
    }

    public static LinkedBlockingQueue getMessageQueue(BackgroundManager manager) {
        return manager.messageQueue;
    }

    public static boolean checkTimedOut(BackgroundManager manager) {
        return manager.hasTimedOut();
    }

    public static void triggerReport(BackgroundManager manager) {
        manager.submitReportTask();
    }

    public static Context getContext(BackgroundManager manager) {
        return manager.context;
    }

    public static Object getLock(BackgroundManager manager) {
        return manager.lock;
    }

    // True once more than timeoutSeconds have passed since startTime.
    private boolean hasTimedOut() {
        if (timeoutSeconds == null) {
            return false;
        }

        long current = System.currentTimeMillis();

        // With timeoutSeconds at 30 this is 30000 ms, so the check turns true once more than 30 s
        // have elapsed.
        long timeout = 1000 * timeoutSeconds;

        return timeout < current - startTime;
    }

    private void submitReportTask() {
        ReportTask task = new ReportTask(this);

        executor.execute(task);
    }

    public void start() {
        active = true;
        worker.start();
        monitor.start();
    }

    public void stop() {
        // The poller sees the cleared flag after its current poll returns, which can take up to
        // ten seconds.
        active = false;
        monitor.stop();
    }

    public void resetAliveLog() {
        FileUtil.deleteFile(context, "AliveLog.txt");

        // Restarts the timeout window, so the poller submits no timed-out reports until the window
        // has passed again.
        startTime = System.currentTimeMillis();
    }

    public void setTimeoutSeconds(long seconds) {
        timeoutSeconds = seconds;
    }

    public void recordBackgroundTime(long time) {
        // Durations of 0 or 1 are ignored. A duration of 5 recorded at millisecond time T appends
        // "T,5;".
        if (time <= 1) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder()
                .append(currentTime)
                .append(",")
                .append(time)
                .append(";");

        writeLogAsync(sb.toString());

        // Only the first duration recorded while the stored flag is true triggers an immediate
        // report. The flag is then persisted as false, so later runs skip this step.
        if (firstBackground) {
            submitReportTask();

            Prefs.putBoolean2(context, "FM_first_background", false);

            firstBackground = false;
        }
    }

    private void writeLogAsync(String message) {
        WriteLogTask task = new WriteLogTask(this, message);

        executor.execute(task);
    }

    public void recordEvent(String event, long value) {
        // Null or empty names are ignored. Event "e" with value 3 at time T appends "e,T,3;".
        if (TextUtils.isEmpty(event)) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder()
                .append(event)
                .append(",")
                .append(currentTime)
                .append(",")
                .append(value)
                .append(";");

        writeLogAsync(sb.toString());
    }
}
