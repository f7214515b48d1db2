package com.lx.lanxiang_android.athtools.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Function:用gson解析有时会报错，在此类中捕获处理
 */

public class GsonTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Wraps every type's adapter so a parse error yields null for that value instead of failing
     * the whole document.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        //这里可以自定义一个TypeAdapter
        return new TypeAdapter<T>() {
            //对不用的JsonToken的判断处理
            private void consumeAll(JsonReader reader) throws IOException {
                if (!reader.hasNext())
                    return;
                JsonToken peek = reader.peek();
                if (peek == JsonToken.STRING) {
                    reader.nextString();
                } else if (peek == JsonToken.BEGIN_ARRAY) {
                    reader.beginArray();
                    consumeAll(reader);
                    reader.endArray();
                } else if (peek == JsonToken.BEGIN_OBJECT) {
                    reader.beginObject();
                    consumeAll(reader);
                    reader.endObject();
                } else if (peek == JsonToken.END_ARRAY) {
                    reader.endArray();
                } else if (peek == JsonToken.END_OBJECT) {
                    reader.endObject();
                } else if (peek == JsonToken.NUMBER) {
                    // Numbers are read as strings so any size or format is skipped without a
                    // conversion error.
                    reader.nextString();
                } else if (peek == JsonToken.BOOLEAN) {
                    reader.nextBoolean();
                } else if (peek == JsonToken.NAME) {
                    reader.nextName();
                    consumeAll(reader);
                } else if (peek == JsonToken.NULL) {
                    reader.nextNull();
                }
            }

            //对Gson解析时的异常处理
            @Override
            public T read(JsonReader reader) throws IOException {
                T t;
                try {
                    t = delegate.read(reader);
                } catch (Throwable e) {
                    // Catches Throwable, so even runtime errors during binding become null.
                    consumeAll(reader);
                    t = null;
                }
                return t;
            }

            @Override
            public void write(JsonWriter writer, T value) throws IOException {
                // Writing is delegated unchanged; only reading is lenient.
                delegate.write(writer, value);
            }
        };
    }
}
