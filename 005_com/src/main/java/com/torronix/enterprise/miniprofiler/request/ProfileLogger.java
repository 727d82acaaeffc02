/*
 * Writes a request's profile as plain text to a fixed logger category when ProfileLogFilter allows
 * it.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Profiler2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;

@Singleton
final class ProfileLogger {

    private static final Logger LOG = LoggerFactory.getLogger("com.develocity.RequestProfile");

    private final ProfileLogFilter filter;

    @Inject
    ProfileLogger(ProfileLogFilter arbiter) {
        filter = arbiter;
    }

    void logProfile(Context ctx, Profiler2 profiler) {
        if (filter.shouldLog(ctx, profiler)) {
            // The message carries the profiler id, the request path and the full text rendering on
            // the following lines, at info level.
            LOG.info("Request profile {} for {}:\n{}", profiler.getId(), ctx.getRequest().getPath(), profiler.asPlainText());
        }
    }

}
