package com.bokecc.sdk.mobile.live.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads large JSON arrays one element at a time, so a replay's data files need not fit in memory
 * as text.
 */
public final class JsonStream {
    private static final Gson GSON = new Gson();

    /** Receives each element of the array. */
    public interface CallBack<T> {
        void onNext(T item);
    }

    private JsonStream() {
    }

    public static Reader getFileReader(String path) throws FileNotFoundException {
        return new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
    }

    public static Reader getStringReader(String text) {
        return new StringReader(text);
    }

    /**
     * Hands each element of the JSON array in reader to the callback as a T; closes the reader.
     * A read or syntax failure throws Gson's unchecked exceptions.
     */
    public static <T> void analysisArray(Reader reader, Class<T> type, CallBack<T> callBack) {
        try (JsonReader json = new JsonReader(reader)) {
            json.beginArray();
            while (json.hasNext()) {
                T item = GSON.fromJson(json, type);
                callBack.onNext(item);
            }
            json.endArray();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
