/*
 * Route table for profiling: ProfileRequestHandler runs for every request in this chain. Paths
 * under /miniprofiler are declared unauthenticated, GET download goes to ProfileDownloadHandler,
 * and everything else falls through to the MiniProfiler handler chain.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.Profiler2;

import com.torronix.endpoint.auth.AuthDeclaration;

import io.jdev.miniprofiler.ratpack.MiniProfilerHandlerChain;

import ratpack.func.Action;
import ratpack.handling.Chain;

public final class MiniProfilerRoutes implements Action<Chain> {

    private final Profiler2 profiler;

    @Inject
    MiniProfilerRoutes(Profiler2 profiler) {
        this.profiler = profiler;
    }

    @Override
    public void execute(Chain chain) throws Exception {
        chain.all(ProfileRequestHandler.class)
                .prefix("miniprofiler", ps -> ps
                        .all(AuthDeclaration.UNAUTHENTICATED.handler())
                        .get("download", ProfileDownloadHandler.class)
                        .insert(MiniProfilerHandlerChain.class)
                );
    }

}
