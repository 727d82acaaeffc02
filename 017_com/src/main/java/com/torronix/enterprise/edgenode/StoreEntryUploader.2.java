/*
 * Uploads a store entry in three steps: a gRPC getUploadUrl call asks the controller for a
 * presigned URL and a content address, the entry bytes are PUT to that URL in the object store,
 * and a gRPC completeUpload call reports the stored entry with its metadata. upload chains the
 * steps so that each one runs only after the previous one succeeded. A missing upload target ends
 * in failure, a failed PUT returns the PUT's own outcome, and completion succeeds only when the
 * controller reports the entry as stored. Upload URLs are written only to a separate sensitive
 * logger.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.StringValue;
import com.google.protobuf.Timestamp;
import com.torronix.edge.edge2controller.v1.CompleteUploadRequest;
import com.torronix.edge.edge2controller.v1.StoreEntryUploadServiceGrpc.StoreEntryUploadServiceFutureStub;
import com.torronix.edge.edge2controller.v1.UploadUrlRequest;
import com.torronix.edge.edge2controller.v1.UploadUrlResponse;
import com.linecorp.armeria.common.AggregatedHttpResponse;

import java.net.URI;
import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Result;

@Singleton
class StoreEntryUploader implements StoreEntryUploadPort {

    private static final Logger LOG = LoggerFactory.getLogger(StoreEntryUploader.class);
    /**
     * A separate logger name lets the presigned URLs be enabled or silenced independently of the
     * ordinary debug output.
     */
    private static final Logger sensitiveLog = LoggerFactory.getLogger(StoreEntryUploader.class.getName() + ".sensitive");

    private final StoreEntryUploadServiceFutureStub storeEntryUploadStub;

    private final FileStoreHttpClient fileStoreHttpClient;
    private final EventDispatcher appEventDispatcher;

    @Inject
    public StoreEntryUploader(
        GrpcClient grpcClient,
        FileStoreHttpClient fileStoreHttpClient,
        EventDispatcher appEventDispatcher) {

        this.storeEntryUploadStub = grpcClient.stubFor(StoreEntryUploadServiceFutureStub.class);
        this.fileStoreHttpClient = fileStoreHttpClient;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public Promise<UploadOutcome> upload(StoreEntry storeEntry, @Nullable String projectId) {
        LOG.debug("Starting upload for store entry '{}', projectId '{}'", storeEntry.getStoreKey().getKey(), projectId);
        // presentOrEmpty runs the upload only when a target was returned; an empty result is
        // turned into a failure by the final map.
        return fetchUploadUrl(storeEntry, projectId)
            .apply(OptionalPromises.presentOrEmpty(uploadTarget ->
                uploadToObjectStore(storeEntry, uploadTarget.uri())
                    .flatMapIf(UploadOutcome::isSuccessful,
                        (UploadOutcome outcome) -> completeUpload(storeEntry, uploadTarget.contentAddress(), projectId)
                            .map(stored -> {
                                return stored ? UploadOutcome.success() : UploadOutcome.failure();
                            }),
                        outcome -> {
                            LOG.debug("Upload to object store failed for store entry '{}'", storeEntry.getStoreKey().getKey());
                            return Promise.value(outcome);
                        })))
            .map(optional -> optional.orElse(UploadOutcome.failure()));
    }

    /**
     * Reports an uploaded entry to the controller and resolves to the stored flag from its answer.
     */
    private Promise<Boolean> completeUpload(StoreEntry readableStoreEntry, String contentAddress, @Nullable String projectId) {
        LOG.debug("Completing upload for store entry '{}', contentAddress '{}', projectId '{}'",
            readableStoreEntry.getStoreKey().getKey(), contentAddress, projectId);
        var requestBuilder = CompleteUploadRequest.newBuilder()
            .setStoreKey(readableStoreEntry.getStoreKey().getKey())
            .setProjectId(toStringValue(projectId))
            .setContentLength(readableStoreEntry.getSize())
            .setContentAddress(contentAddress)
            .setTrusted(readableStoreEntry.getStoreKey().isTrusted())
            .setSourceCreatedAt(toTimestamp(readableStoreEntry.getMetadata().creationTime));

        // The entry type and identity are set only when they are present, leaving those request
        // fields unset otherwise.
        var entryType = readableStoreEntry.getMetadata().entryType;
        if (entryType != null) {
            requestBuilder.setEntryType(StringValue.of(entryType));
        }
        EntryIdentityHeaders.formatOrEmpty(readableStoreEntry.getMetadata().identity)
            .ifPresent(requestBuilder::setIdentity);

        return GrpcCalls.invoke(
                storeEntryUploadStub,
                StoreEntryUploadServiceFutureStub::completeUpload,
                requestBuilder.build())
            .map(completeUploadResponse -> {
                LOG.debug("Complete upload response for store entry '{}': stored={}",
                    readableStoreEntry.getStoreKey().getKey(), completeUploadResponse.getStored());
                return completeUploadResponse.getStored();
            });
    }

    private Promise<UploadOutcome> uploadToObjectStore(StoreEntry storeEntry, URI uploadURI) {
        LOG.debug("Uploading store entry '{}' to object store, content length {}",
            storeEntry.getStoreKey().getKey(), storeEntry.getSize());
        sensitiveLog.debug("Upload URI for store entry '{}': {}", storeEntry.getStoreKey().getKey(), uploadURI);
        // aggregate waits for the whole response, so the outcome and the event reflect the final
        // status of the PUT.
        return Promise.toPromise(fileStoreHttpClient.put(uploadURI, storeEntry).aggregate())
            .wiretap(this::handleObjectStoreResult)
            .map(response -> UploadOutcome.fromStatus(response.headers().status()));
    }

    /**
     * A status that is neither success nor error, such as a redirect, publishes no upload event.
     */
    private void handleObjectStoreResult(Result<AggregatedHttpResponse> resHeaders) {
        if (resHeaders.isSuccess()) {
            var value = resHeaders.getValue();
            if (value.status().isSuccess()) {
                appEventDispatcher.publish(new ObjectStoreUploadSucceeded())
                    .then();
            } else if (value.status().isError()) {
                appEventDispatcher.publish(ObjectStoreUploadFailed.INSTANCE)
                    .then();
            }
        } else if (resHeaders.isError()) {
            appEventDispatcher.publish(ObjectStoreUploadFailed.INSTANCE)
                .then();
        }
    }

    /**
     * Resolves to an upload target only when the response has both a URL and a content address; a
     * response missing either one gives an empty Optional, which upload treats as a failure.
     */
    private Promise<Optional<UploadTarget>> fetchUploadUrl(StoreEntry storeEntry, @Nullable String projectId) {
        LOG.debug("Fetching upload URL for store entry '{}', projectId '{}'", storeEntry.getStoreKey().getKey(), projectId);
        return GrpcCalls.invoke(
                storeEntryUploadStub,
                StoreEntryUploadServiceFutureStub::getUploadUrl,
                UploadUrlRequest.newBuilder()
                    .setStoreKey(storeEntry.getStoreKey().getKey())
                    .setProjectId(toStringValue(projectId))
                    .setContentLength(storeEntry.getSize())
                    .setTrusted(storeEntry.getStoreKey().isTrusted())
                    .build())
            .mapIf(StoreEntryUploader::hasUploadTarget,
                uploadUrlResponse -> {
                    var uploadTarget = new UploadTarget(
                        URI.create(uploadUrlResponse.getUrl().getValue()),
                        uploadUrlResponse.getContentAddress().getValue());
                    LOG.debug("Received upload context for store entry '{}': contentAddress='{}'",
                        storeEntry.getStoreKey().getKey(), uploadTarget.contentAddress());
                    sensitiveLog.debug("Presigned upload URL for store entry '{}': {}",
                        storeEntry.getStoreKey().getKey(), uploadTarget.uri());
                    return Optional.of(uploadTarget);
                },
                uploadUrlResponse -> {
                    LOG.debug("No valid upload context received for store entry '{}' (missing URL or content address)",
                        storeEntry.getStoreKey().getKey());
                    return Optional.empty();
                });
    }

    private static boolean hasUploadTarget(UploadUrlResponse uploadUrlResponse) {
        return uploadUrlResponse.hasContentAddress() && uploadUrlResponse.hasUrl();
    }

    record UploadTarget(URI uri, String contentAddress) {
    }

    /**
     * Protobuf setters reject null, so a missing project id is sent as the default StringValue
     * instead.
     */
    private static StringValue toStringValue(@Nullable String value) {
        return value == null ? StringValue.getDefaultInstance() : StringValue.of(value);
    }

    /**
     * Splits the instant into whole seconds and the nanosecond remainder; for example, 1.5 s after
     * the epoch becomes seconds 1 and nanos 500000000.
     */
    private static Timestamp toTimestamp(Instant instant) {
        return Timestamp.newBuilder()
            .setSeconds(instant.getEpochSecond())
            .setNanos(instant.getNano())
            .build();
    }
}
