/*
 * Reads the property at every call, so a change takes effect on the next request without a
 * restart. url first screens out cases it leaves unchanged, then splits scheme and host from the
 * rest with one pattern. It joins base, host and the encoded rest; canonical encodes byte by byte
 * over UTF-8.
 */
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
    /**
     * Group 1 is the host part up to the first slash, ? or # (any port included), and group 2 is
     * everything after it; only http, https, ws and wss match.
     */
    private static final Pattern ABSOLUTE = Pattern.compile("^(?:https?|wss?)://([^/?#]+)(.*)$");

    private ServerSetting() {
    }

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        // A URL that already starts with base comes back unchanged, so passing a URL through twice
        // gives the same result as once.
        if (base == null || base.isEmpty() || url == null || url.startsWith(base)) {
            return url;
        }
        // Matched on the trimmed text, so leading blanks don't block the match. A relative URL or
        // any other scheme is returned as given, untrimmed.
        Matcher m = ABSOLUTE.matcher(url.trim());
        if (!m.matches()) {
            return url;
        }
        String rest = m.group(2);
        return base + "/" + m.group(1) + (rest.isEmpty() ? "/" : canonical(rest));
    }

    /**
     * As Android's HTTP stack takes a URL it is handed: without surrounding blanks, with spaces,
     * non-ASCII text (a Chinese nickname or search word), quotes, angle brackets and braces (a JSON
     * value) percent-encoded. The JVM's would send them raw and break the request line.
     */
    private static String canonical(String rest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : rest.getBytes(StandardCharsets.UTF_8)) {
            // Java bytes are signed, so the mask lifts the UTF-8 bytes of non-ASCII text from
            // negative values into 128–255.
            int c = b & 0xff;
            // Example: a space (0x20) becomes %20, and é (bytes C3 A9) becomes %C3%A9. '%' itself
            // passes through, so already-encoded text isn't encoded twice.
            if (c <= 0x20 || c >= 0x7f || "\"'<>{}|\\^`".indexOf(c) >= 0) {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
