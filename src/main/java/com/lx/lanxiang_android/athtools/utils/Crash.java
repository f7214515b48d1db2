/*
 * Installs itself once as the default handler for uncaught exceptions and remembers the handler it
 * replaced. On a crash it writes the stack trace to a file named by time in the app's files
 * directory, then passes the crash on to that earlier handler.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception's stack trace to files/crash/crash-<time>.txt, then hands it on to
 * the handler that was there before.
 */
public class Crash implements Thread.UncaughtExceptionHandler {
    private static final Crash INSTANCE = new Crash();
    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    public static Crash getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        dir = new File(context.getFilesDir(), "crash");
        // Calling init twice does not set previous to this handler, which would make it call
        // itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Every failure here is caught, including a null dir when init never ran, so the
            // previous handler is still called.
            dir.mkdirs();
            // The name is precise to the second, using the yyyyMMdd-HHmmss pattern.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
                throwable.printStackTrace(out);
            }
        } catch (Exception e) {
            Log.e("Crash", "crash log not written", e);
        }
        // previous is null when no handler was set before init.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
