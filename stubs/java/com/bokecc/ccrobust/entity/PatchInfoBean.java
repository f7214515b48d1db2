/*
 * Stand-in (with the hot-fix hook): the package name and version a patch file declares in its
 * manifest (lines "key: value").
 */
package com.bokecc.ccrobust.entity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PatchInfoBean {
    private String sdkPackageName;
    private String sdkVersion;

    public PatchInfoBean(File manifest) throws IOException {
        for (String line : Files.readAllLines(manifest.toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if ("SdkPackageName".equals(key)) {
                sdkPackageName = value;
            } else if ("SdkVersion".equals(key)) {
                sdkVersion = value;
            }
        }
    }

    public String getSdkPackageName() {
        return sdkPackageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
