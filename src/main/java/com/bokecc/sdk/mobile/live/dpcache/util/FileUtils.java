/*
 * Recursive delete and zip unpacking for the document framework's cache folder.
 */
package com.bokecc.sdk.mobile.live.dpcache.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File steps of the document framework's cache.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(File file) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion;
        // the results of delete are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Unpacks the zip file into the folder. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(destDir, e.getName());
                String root = new File(destDir).getCanonicalPath();
                String target = out.getCanonicalPath();
                // Canonical paths reject entries that resolve outside destDir. For example, with
                // destDir /c/dp, "../x" resolves to /c/x and throws, and the entries unpacked so
                // far stay in place.
                if (!target.equals(root) && !target.startsWith(root + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    // Copies only the current entry's bytes, since ZipInputStream stops at the end
                    // of the entry; an existing file is overwritten.
                    Files.copy((InputStream) in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
