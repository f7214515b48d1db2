package com.lanberio.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The SDK's log: with several parts the first is the tag and the rest the message. Errors are also
 * appended to sdk.log in the directory given to init, which DBYHelper uploads on the next start.
 */
public class LogUtils {
    private static final String TAG = "dbytest";
    private static String logPath;

    public static void init(String path) {
        logPath = path;
    }

    public static void d(String... parts) {
        Log.d(tag(parts), message(parts));
    }

    public static void e(String... parts) {
        String message = message(parts);
        Log.e(tag(parts), message);
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        File dir = new File(logPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "sdk.log"), true)) {
            writer.write(tag(parts) + " " + message + "\n");
        } catch (IOException ignored) {
        }
    }

    private static String tag(String[] parts) {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    private static String message(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
