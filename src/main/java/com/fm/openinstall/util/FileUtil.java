/*
 * Small helpers over the app's private files directory (read a whole file as one string, append
 * text, delete) plus URL-safe Base64 decoding and a host check. Every IO or decode failure is
 * swallowed, so callers get an empty string or simply no effect, never an exception.
 */
package com.fm.openinstall.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {
    /**
     * Returns an empty string when the file is missing or unreadable. Line breaks are dropped,
     * which suits the ";" separated log.
     */
    public static String readFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();

        // Names resolve inside getFilesDir(), so a name with '/' reaches a subfolder.
        File cacheFile = new File(context.getFilesDir(), fileName);

        if (!cacheFile.exists()) {
            return sb.toString();
        }

        FileReader reader = null;
        BufferedReader bufferedReader = null;

        try {
            reader = new FileReader(cacheFile);
            bufferedReader = new BufferedReader(reader);

            String value = null;

            // readLine strips terminators: a file holding "a;" and "b;" on two lines gives "a;b;".
            // If reading fails midway, the lines read so far are still returned.
            while ((value = bufferedReader.readLine()) != null) {
                sb.append(value);
            }
        } catch (IOException e) {

        } finally {
            // Closing the reader first leaves the BufferedReader close as a no-op.
            try {
                if (reader != null) {
                    reader.close();
                }

                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e1) {

            }
        }

        return sb.toString();
    }

    public static String decodeBase64(String s) {
        try {
            // URL_SAFE expects '-' and '_' instead of '+' and '/'. Any decode error gives an empty
            // string.
            byte[] bytes = Base64.decode(s, Base64.URL_SAFE);
            // Malformed UTF-8 bytes become replacement characters rather than an error.
            return new String(bytes, Charset.forName("UTF-8"));
        } catch (Exception ignored) {
        }
        // Reached only when decoding or the conversion threw.
        return "";
    }

    public static boolean isValidHost(String host) {
        // Matches the bare domain or any subdomain, case-insensitive; an empty host gives false.
        Pattern pattern = Pattern.compile("^(.+\\.)?(openinstall\\.io|openlink\\.cc)$",
                Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(host);

        // The ^ and $ anchors make find() cover the whole host; any prefix must end in a dot, so a
        // name that merely ends with the domain text, with no dot before it, fails.
        return matcher.find();
    }

    public static void appendFile(Context context, String fileName, String content) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            File file = new File(context.getFilesDir(), fileName);

            if (!file.exists()) {
                // For a plain name the parent is getFilesDir(); mkdirs also creates any subfolders
                // named in fileName.
                file.getParentFile().mkdirs();

                file.createNewFile();
            }

            // Append mode keeps earlier entries.
            fileWriter = new FileWriter(file, true);

            bufferedWriter = new BufferedWriter(fileWriter);

            bufferedWriter.write(content);

            // Flushing inside the try means a write error is still caught there.
            bufferedWriter.flush();
        } catch (IOException e) {

        } finally {

            try {
                // Closing the BufferedWriter also closes the FileWriter, so the second close has
                // nothing left to do.
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }

                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {

            }
        }
    }

    public static void deleteFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);

        // A failed delete is silent.
        if (file.exists()) {
            file.delete();
        }
    }
}
