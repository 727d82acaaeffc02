/*
 * JSON renderer that records each Jackson render as a "JSON render" step on the current profiler.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.jdev.miniprofiler.ProfilerProvider;

import ratpack.handling.Context;
import ratpack.jackson.JsonRender;
import ratpack.jackson.internal.JsonRenderer;
import ratpack.util.Exceptions;

@Singleton
public final class ProfilerJsonRenderer extends JsonRenderer {

    private final ProfilerProvider profilerProvider;

    @Inject
    public ProfilerJsonRenderer(ProfilerProvider profilerProvider) {
        this.profilerProvider = profilerProvider;
    }

    @Override
    public void render(Context context, JsonRender object) {
        this.profilerProvider.getCurrent().step("JSON render", () -> {
            // Exceptions.uncheck rethrows checked exceptions from super.render as unchecked, so
            // they can escape the step callback.
            Exceptions.uncheck(() -> {
                super.render(context, object);
            });
        });
    }
}
