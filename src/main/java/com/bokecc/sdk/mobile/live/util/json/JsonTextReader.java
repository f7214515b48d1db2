package com.bokecc.sdk.mobile.live.util.json;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a whole JSON text.
 */
public class JsonTextReader {
    private final Reader reader;

    public JsonTextReader(Reader reader) {
        this.reader = reader;
    }

    /** All the text, trimmed; the reader is closed. */
    public String readAll() throws IOException {
        StringBuilder sb = new StringBuilder();
        try (Reader in = reader) {
            char[] buf = new char[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
        }
        return sb.toString().trim();
    }

    public String readText() throws IOException {
        return readAll();
    }
}
