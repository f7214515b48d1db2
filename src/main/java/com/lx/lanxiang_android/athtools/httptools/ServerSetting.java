package com.lx.lanxiang_android.athtools.httptools;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that points the coded server hosts at another server: when the system property
 * "lanxiang.server" holds a base URL (the stand-in server on this machine, e.g.
 * http://127.0.0.1:8080), every request funnel passes its URL through {@link #url(String)} and
 * https://host/path is sent to base/host/path. Unset, URLs go out as coded.
 */
public final class ServerSetting {
    public static final String PROPERTY = "lanxiang.server";
    private static final Pattern ABSOLUTE = Pattern.compile("^(?:https?|wss?)://([^/?#]+)(.*)$");

    private ServerSetting() {
    }

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null || url.startsWith(base)) {
            return url;
        }
        Matcher m = ABSOLUTE.matcher(url);
        if (!m.matches()) {
            return url;
        }
        String rest = m.group(2);
        return base + "/" + m.group(1) + (rest.isEmpty() ? "/" : legal(rest));
    }

    /**
     * Percent-encodes what a URL may not hold as it is (quotes, braces, spaces, non-ASCII text in
     * query values the app appends unencoded), as Android's URL stack does before sending.
     */
    static String legal(String rest) {
        StringBuilder out = new StringBuilder();
        for (byte b : rest.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || "-._~:/?#[]@!$&'()*+,;=%".indexOf(c) >= 0)) {
                out.append(c);
            } else {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return out.toString();
    }
}
