/*
 * Stores text in the app's private files directory, one record per line. Every write strips
 * newlines from the text and ends it with one, so reading line by line returns each record whole.
 * saveDataToFile always replaces the file; writeJson appends when asked.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Answers kept in the app's files directory, one JSON text per line. */
public class CacheUtils {
    public static void saveDataToFile(Context context, String data, String fileName) {
        // Overwrites the file with this single line.
        write(context, data, fileName, false);
    }

    /** Keeps json under name, after what is there when append is set. */
    public static void writeJson(Context context, String json, String name, boolean append) {
        write(context, json, name, append);
    }

    /** The lines kept under name; empty when there are none. */
    public static List<String> readJson(Context context, String name) {
        List<String> lines = new ArrayList<>();
        File file = new File(context.getFilesDir(), name);
        // A file never written gives an empty list rather than an error.
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Blank lines are skipped, so an empty write never reads back as a record.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // On a read error the lines already read are still returned.
            e.printStackTrace();
        }
        return lines;
    }

    private static void write(Context context, String text, String name, boolean append) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name), append)) {
            // Only \n is removed, so a \r stays in the text; e.g. "{"a":1}" followed by a newline
            // is written as "{"a":1}" plus one newline.
            out.write((text.replace("\n", "") + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
