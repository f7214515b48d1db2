/*
 * Replaces Glide's GlideUrl-to-InputStream loader with a wrapper. The factory builds Glide's own
 * HttpGlideUrlLoader, and the wrapper hands it a new GlideUrl whose address has been through
 * ServerSetting.url. Fetching, caching and options stay with Glide's loader.
 */
package com.lx.lanxiang_android.athtools.httptools;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide's web pictures go through the server setting like every other request: each URL is
 * passed through ServerSetting.url before Glide's own HTTP loader fetches it. Registered in the
 * manifest (meta-data with the value "GlideModule").
 */
public class ServerSettingGlideModule implements GlideModule {
    /**
     * No builder options are changed; only the loader registered below matters.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, unlike append or prepend, removes the other loaders registered for this model
        // and data pair, so every web picture takes this path.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            // One factory for the life of this registration, and teardown is passed on to it.
            private final HttpGlideUrlLoader.Factory http = new HttpGlideUrlLoader.Factory();

            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // Built from the same MultiModelLoaderFactory Glide passes in, so the inner loader
                // is set up exactly as Glide's default one.
                final ModelLoader<GlideUrl, InputStream> loader = http.build(factory);
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // The new GlideUrl's cache key is the rewritten address, so the same
                        // picture loaded with and without the property set gets two separate cache
                        // entries.
                        return loader.buildLoadData(new GlideUrl(ServerSetting.url(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        // Claims every GlideUrl, so none falls through to another loader.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
                http.teardown();
            }
        });
    }
}
