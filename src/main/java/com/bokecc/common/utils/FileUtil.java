/*
 * Static file helpers over java.io and java.nio: a copy that replaces the target, a recursive
 * delete and an existence test. Each one swallows errors rather than throwing.
 */
package com.bokecc.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File steps of the SDK's caches.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Copies the file; on failure the target is left absent and the failure logged. */
    public static void copyFile(File from, File to) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            to.delete();
            Tools.loge("FileUtil", "copy " + from + " " + e);
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so the loop runs only for
        // folders and the same call removes both kinds.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static boolean isFileExit(String dir, String name) {
        // Resolves name against dir and returns true for a file or a folder alike.
        return new File(dir, name).exists();
    }
}
