/*
 * Serves one or more stored profiler results as a single binary attachment. handle reads every
 * profileId query value, starts an asynchronous load for each, waits for all of them in parallel,
 * drops failed or empty loads, and hands the rest to the exporter; if no ids are given or nothing
 * loads, it answers not found.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Iterables2;
import com.torronix.enterprise.buildcachenode.ProfileExporter;

import io.jdev.miniprofiler.internal.ProfilerImpl;
import io.jdev.miniprofiler.ratpack.AsyncStorage;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecResult;
import ratpack.exec.Promise;
import ratpack.exec.util.ParallelBatch;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Response;
import ratpack.http.internal.HttpHeaderConstants;

@Singleton
final class ProfileDownloadHandler implements Handler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileDownloadHandler.class);

    private final AsyncStorage profiles;

    private final ProfileExporter serializer;

    @Inject
    ProfileDownloadHandler(AsyncStorage profiles, ProfileExporter serializer) {
        this.profiles = profiles;
        this.serializer = serializer;
    }

    @Override
    public void handle(Context ctx) {
        List<String> params = ctx.getRequest().getQueryParams().getAll("profileId");
        if (params.isEmpty()) {
            ctx.notFound();
            return;
        }

        // Ids are parsed eagerly while collecting, so a malformed id throws from handle before any
        // load starts.
        List<Promise<ProfilerImpl>> promiseList = params.stream()
                .map(UUID::fromString)
                .map(profiles::loadAsync)
                .collect(Collectors.toList());

        // yieldAll waits for every load and keeps failures as results instead of failing the whole
        // batch. For example, three ids where one load fails and one finds nothing send a download
        // of one profile.
        ParallelBatch
                .of(promiseList)
                .yieldAll()
                .map(execResults -> Iterables2.filterAndMap(execResults, ProfileDownloadHandler::hasProfilerValue, ExecResult::getValue))
                .then(profiles -> {
                    if (profiles.isEmpty()) {
                        ctx.notFound();
                    } else {
                        sendProfiles(ctx, profiles);
                    }
                });
    }

    /**
     * Unknown ids give a successful null value and are skipped without logging; failures are
     * logged and skipped.
     */
    private static boolean hasProfilerValue(ExecResult<?> execResult) {
        if (execResult.isSuccess()) {
            return execResult.getValue() != null;
        } else {
            LOGGER.warn("Could not load profiler for download", execResult.getThrowable());
            return false;
        }
    }

    private void sendProfiles(Context ctx, List<ProfilerImpl> results) {
        Response response = ctx.getResponse();
        response.contentType(HttpHeaderConstants.OCTET_STREAM);
        response.getHeaders().add("Content-Disposition", "attachment; filename=profiles.zip");
        response.send(serializer.exportAll(results));
    }
}
