/*
 * Per-request handler that starts profiling when any of the three profiling features is enabled.
 * For the UI and download features it keeps results and advertises the profile id in a response
 * header, and for the logging feature it logs the finished profile when the response closes. It
 * always passes control on with ctx.next().
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Profiler2;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
final class ProfileRequestHandler implements Handler {

    private final Profiler2 profiler;

    private final ProfileRequestFeature profileRequestFeature;

    private final DownloadRequestProfileFeature downloadRequestProfileFeature;

    private final LogRequestProfileFeature logRequestProfileFeature;

    private final ProfileLogger logProfileRequestLogger;

    @Inject
    ProfileRequestHandler(
        Profiler2 profiler,
        ProfileRequestFeature profileRequestFeature,
        DownloadRequestProfileFeature downloadRequestProfileFeature,
        LogRequestProfileFeature logRequestProfileFeature,
        ProfileLogger logProfileRequestLogger) {
        this.profiler = profiler;
        this.profileRequestFeature = profileRequestFeature;
        this.downloadRequestProfileFeature = downloadRequestProfileFeature;
        this.logRequestProfileFeature = logRequestProfileFeature;
        this.logProfileRequestLogger = logProfileRequestLogger;
    }

    @Override
    public void handle(Context ctx) {
        // Computed once so the close callback and the header branch see the same value for this
        // request.
        boolean anyEnabled = profileRequestFeature.isEnabled() || downloadRequestProfileFeature.isEnabled();
        if (anyEnabled || logRequestProfileFeature.isEnabled()) {
            profiler.startProfiling();
        }

        if (logRequestProfileFeature.isEnabled()) {
            profiler.enableLogging();
            Profiler2 requestProfiler = profiler.current();
            ctx.onClose((outcome) -> {
                // stop receives true only when neither the UI nor the download feature is enabled;
                // for example, logging alone gives stop(true).
                requestProfiler.stop(!anyEnabled);
                logProfileRequestLogger.logProfile(ctx, requestProfiler);
            });
        }

        if (anyEnabled) {
            profiler.retainResults();
            // The header value is a JSON array holding one id, for example ["abc"] for id abc.
            ctx.getResponse().getHeaders().add("X-MiniProfiler-Ids", "[\"" + profiler.getId() + "\"]");
        }

        ctx.next();
    }

}
