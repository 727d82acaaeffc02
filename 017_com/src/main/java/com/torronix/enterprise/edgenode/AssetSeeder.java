package com.torronix.enterprise.edgenode;

import static java.util.concurrent.CompletableFuture.completedFuture;

import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.stream.StreamMessages;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Publishes an uploaded artifact to Develocity and, once it is there, keeps a copy locally.
 *
 * The contract runs Develocity-first: Develocity's answer is the outcome, whatever the
 * local store does afterwards. A successful publish is therefore answered successfully even
 * if the local copy could not be stored; an absent copy is fetched on demand. A failed
 * publish stores nothing: the local store must never hold an artifact Develocity does not have.
 */
class AssetSeeder {

    private static final Logger LOG = LoggerFactory.getLogger(AssetSeeder.class);

    private final AssetUploadClient assetClient;
    private final AssetDiskCache diskCache;
    private final AssetMetrics metrics;
    private final Path tempFolder;
    /**
     * Shared by exception failures and status failures. Their keys differ, so each kind is
     * throttled on its own.
     */
    private final LogThrottle failureLogLimiter = LogThrottle.create();

    AssetSeeder(AssetUploadClient client, AssetDiskCache diskCache, AssetMetrics metrics, Path tempFolder) {
        this.assetClient = client;
        this.diskCache = diskCache;
        this.metrics = metrics;
        this.tempFolder = tempFolder;
    }

    /**
     * Spools the body to a temp file, hands that file to Develocity, and - only on success -
     * promotes it into the local store.
     */
    CompletableFuture<HttpStatus> seed(ServiceRequestContext ctx, HttpRequest request, AssetKey key,
                                       String extension, long contentLength) {
        Path temp;
        try {
            // The name is opaque: no field of the request can reach a filesystem path.
            temp = tempFolder.resolve("upload-" + UUID.randomUUID());
        } catch (RuntimeException e) {
            // resolve can throw InvalidPathException, a RuntimeException. The request is answered
            // 500 and no temp file exists to clean up.
            LOG.error("Could not name a temp file for the upload of {}/{}", key.type(), key.version(), e);
            return completedFuture(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        // Every terminal outcome converges on the final block, so the temp file is always
        // removed.
        return writeBody(ctx, request, temp)
            .thenCompose(ignored -> assetClient.upload(key, temp, contentLength)
                .thenApply(status -> finishSeed(key, extension, temp, status)))
            .exceptionally(e -> {
                failureLogLimiter.log(LogThrottle.describe(e),
                    () -> LOG.warn("Seeding {}/{} failed", key.type(), key.version(), e),
                    suppressed -> LOG.warn("The same seeding failure recurred {} more times since the last report", suppressed));
                metrics.recordFailedUpstream();
                return HttpStatus.BAD_GATEWAY;
            })
            .whenComplete((result, error) -> deleteTempFile(temp));
    }

    /**
     * Writes the data frames of the body to a file, using the request's event loop and
     * blocking task executor.
     */
    private CompletableFuture<Void> writeBody(ServiceRequestContext ctx, HttpRequest request, Path temp) {
        // Only data frames go to the file; trailing headers in the stream are dropped.
        return StreamMessages.writeTo(request.filter(HttpData.class::isInstance).map(HttpData.class::cast), temp,
            ctx.eventLoop(), ctx.blockingTaskExecutor());
    }

    /** Counts the outcome and, on success only, promotes the temp file into the local store. */
    private HttpStatus finishSeed(AssetKey key, String extension, Path temp, HttpStatus status) {
        // A refusal is returned as is, so the build sees Develocity's own answer.
        if (!status.isSuccess()) {
            logRejection(key, status);
            // Client errors and other failures are counted apart.
            if (status.isClientError()) {
                metrics.recordRefused();
            } else {
                metrics.recordFailedUpstream();
            }
            return status;
        }
        try {
            // Reached only once Develocity holds the artifact, so a local entry is never one
            // Develocity does not. A failure here cannot turn the answer into a failed publish.
            diskCache.link(key, extension, temp);
            metrics.recordAccepted(key.type());
            LOG.info("Seeded {}/{} and stored it locally", key.type(), key.version());
        } catch (IOException e) {
            LOG.warn("Published {}/{} but could not promote it locally; it will be fetched on demand", key.type(), key.version(), e);
        }
        // 200 whatever 2xx Develocity gave, and even when the local store failed.
        return HttpStatus.OK;
    }

    /**
     * Logs why the artifact was not published.
     *
     * Client errors are logged one line each. Everything else is throttled by status, so an
     * underlying failure that hits every upload does not turn into one warning per upload.
     */
    private void logRejection(AssetKey key, HttpStatus status) {
        if (HttpStatus.CONFLICT.equals(status)) {
            LOG.info("Not seeding {}/{}: that version is already published, and seeding is write-once", key.type(), key.version());
        } else if (HttpStatus.BAD_REQUEST.equals(status)) {
            LOG.info("Not seeding {}/{}: Develocity does not recognise the asset type", key.type(), key.version());
        } else if (HttpStatus.NOT_FOUND.equals(status)) {
            LOG.info("Not seeding {}/{}: asset seeding is not enabled on Develocity", key.type(), key.version());
        } else if (status.isClientError()) {
            LOG.info("Not seeding {}/{}: Develocity refused it with {}", key.type(), key.version(), status);
        } else {
            // The key carries the code, e.g. "dv-503", so 502s and 503s are throttled separately.
            failureLogLimiter.log("dv-" + status.code(),
                () -> LOG.warn("Seeding {}/{} failed: Develocity answered {}", key.type(), key.version(), status),
                suppressed -> LOG.warn("Develocity answered {} for {} more seeding attempts since the last report", status, suppressed));
        }
    }

    private static void deleteTempFile(Path temp) {
        try {
            Files.deleteIfExists(temp);
        } catch (IOException e) {
            // Only the file name is logged. Failing to delete is logged at debug and does not
            // change the answer.
            LOG.debug("Could not delete the upload temp file {}", temp.getFileName(), e);
        }
    }

}
