/*
 * Uploads a store entry in three steps. A gRPC call obtains a presigned upload URL and content
 * address, the entry bytes are sent to that URL over HTTP, and a second gRPC call completes the
 * upload so the controller can record it. Each step runs only when the step before succeeded. A
 * missing URL or content address, a non-success object store status, or a completion reporting not
 * stored each end in a failure StatusResult. Object store outcomes are also reported through the
 * event dispatcher, and presigned URLs go only to a separate logger suffixed .sensitive, whose
 * level is set apart from ordinary debug output.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.StringValue;
import com.google.protobuf.Timestamp;
import com.torronix.edge.edge2controller.v1.CompleteUploadRequest;
import com.torronix.edge.edge2controller.v1.StoreEntryUploadServiceGrpc;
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

/**
 * Uploads store entries to a presigned object store URL.
 */
@Singleton
class PresignedStoreEntryUploader implements EntryUploader {

    private static final Logger LOG = LoggerFactory.getLogger(PresignedStoreEntryUploader.class);
    private static final Logger SENSITIVE_LOG = LoggerFactory.getLogger(PresignedStoreEntryUploader.class.getName() + ".sensitive");

    /**
     * Future stub created once from the gRPC client and shared by both unary calls.
     */
    private final StoreEntryUploadServiceFutureStub uploadStub;
    private final StoreTransferClient fileStoreClient;
    private final EventDispatcher eventDispatcher;

    @Inject
    public PresignedStoreEntryUploader(GrpcClient grpcClient, StoreTransferClient fileStoreHttpClient, EventDispatcher appEventDispatcher) {
        this.uploadStub = grpcClient.createStub(StoreEntryUploadServiceGrpc.StoreEntryUploadServiceFutureStub.class);
        this.fileStoreClient = fileStoreHttpClient;
        this.eventDispatcher = appEventDispatcher;
    }

    /**
     * flatMapToOptional runs the object store step only when an upload context was obtained and
     * leaves an empty Optional otherwise, which the final map turns into failure. A failed object
     * store status is returned as is, keeping its HTTP status. A completion that returns
     * stored=false becomes a plain failure without a status.
     */
    @Override
    public Promise<StatusResult> upload(StoreEntry storeEntry, @Nullable String projectId) {
        LOG.debug("Starting upload for store entry '{}', projectId '{}'", storeEntry.getKey().getFullKey(), projectId);
        return fetchUploadUrl(storeEntry, projectId)
            .apply(PromiseUtils.flatMapToOptional(uploadContext ->
                uploadToObjectStore(storeEntry, uploadContext.url)
                    .flatMapIf(
                        StatusResult::isSuccess,
                        objectStoreResult -> completeUpload(storeEntry, uploadContext.contentAddress, projectId)
                            .map(stored -> stored ? StatusResult.success() : StatusResult.failure()),
                        objectStoreResult -> {
                            LOG.debug("Upload to object store failed for store entry '{}'", storeEntry.getKey().getFullKey());
                            return Promise.value(objectStoreResult);
                        }
                    )
            ))
            .map(mayBeStatus -> mayBeStatus.orElse(StatusResult.failure()));
    }

    /**
     * Sends key, project, length, content address, trust flag and source creation time, and
     * resolves to the response's stored flag.
     */
    private Promise<Boolean> completeUpload(StoreEntry readableStoreEntry, String contentAddress, @Nullable String projectId) {
        LOG.debug("Completing upload for store entry '{}', contentAddress '{}', projectId '{}'",
            readableStoreEntry.getKey().getFullKey(), contentAddress, projectId);
        var completeUploadRequest = CompleteUploadRequest.newBuilder()
            .setStoreKey(readableStoreEntry.getKey().getFullKey())
            .setProjectId(toStringValue(projectId))
            .setContentLength(readableStoreEntry.getContentLength())
            .setContentAddress(contentAddress)
            .setTrusted(readableStoreEntry.getKey().isTrusted())
            .setSourceCreatedAt(toTimestamp(readableStoreEntry.getMetadata().creationTime));
        @Nullable String entryType = readableStoreEntry.getMetadata().entryType;
        // The entry type is set only when present, so an absent type leaves the optional wrapper
        // field unset.
        if (entryType != null) {
            completeUploadRequest.setEntryType(StringValue.of(entryType));
        }
        return GrpcCalls.unaryCall(uploadStub, StoreEntryUploadServiceFutureStub::completeUpload, completeUploadRequest.build())
            .map(response -> {
                LOG.debug("Complete upload response for store entry '{}': stored={}", readableStoreEntry.getKey().getFullKey(), response.getStored());
                return response.getStored();
            });
    }

    /**
     * Aggregating waits for the whole upload response before mapping. The wiretap reports the
     * outcome to the dispatcher before the status is turned into a StatusResult.
     */
    private Promise<StatusResult> uploadToObjectStore(StoreEntry storeEntry, URI uploadURI) {
        LOG.debug("Uploading store entry '{}' to object store, content length {}", storeEntry.getKey().getFullKey(), storeEntry.getContentLength());
        SENSITIVE_LOG.debug("Upload URI for store entry '{}': {}", storeEntry.getKey().getFullKey(), uploadURI);
        return Promise.toPromise(fileStoreClient.uploadToUrl(uploadURI, storeEntry).aggregate())
            .wiretap(this::handleObjectStoreResult)
            .map(aggregatedResponse -> StatusResult.of(aggregatedResponse.headers().status()));
    }

    /**
     * A 2xx status dispatches a new NodeShutdownEvent, while a 4xx/5xx status or a failed request
     * dispatches TimeoutEvent. Other statuses, such as 3xx, dispatch nothing.
     */
    private void handleObjectStoreResult(Result<AggregatedHttpResponse> resHeaders) {
        if (resHeaders.isSuccess()) {
            AggregatedHttpResponse value = resHeaders.getValue();
            if (value.status().isSuccess()) {
                eventDispatcher.dispatch(new NodeShutdownEvent()).then();
            } else if (value.status().isError()) {
                eventDispatcher.dispatch(TimeoutEvent.INSTANCE).then();
            }
        } else if (resHeaders.isError()) {
            eventDispatcher.dispatch(TimeoutEvent.INSTANCE).then();
        }
    }

    /**
     * Asks for an upload URL for the key, project, length and trust flag. mapIf gives an upload
     * context only when both wrapper fields are set, and an empty Optional otherwise.
     */
    private Promise<Optional<UploadContext>> fetchUploadUrl(StoreEntry storeEntry, @Nullable String projectId) {
        LOG.debug("Fetching upload URL for store entry '{}', projectId '{}'", storeEntry.getKey().getFullKey(), projectId);
        return GrpcCalls.unaryCall(
                uploadStub,
                StoreEntryUploadServiceFutureStub::getUploadUrl,
                UploadUrlRequest.newBuilder()
                    .setStoreKey(storeEntry.getKey().getFullKey())
                    .setProjectId(toStringValue(projectId))
                    .setContentLength(storeEntry.getContentLength())
                    .setTrusted(storeEntry.getKey().isTrusted())
                    .build()
            )
            .mapIf(
                PresignedStoreEntryUploader::hasUploadContext,
                response -> {
                    // URI.create throws IllegalArgumentException on a malformed URL, which fails
                    // the returned promise.
                    var uploadContext = new UploadContext(
                        URI.create(response.getUrl().getValue()),
                        response.getContentAddress().getValue()
                    );
                    LOG.debug("Received upload context for store entry '{}': contentAddress='{}'",
                        storeEntry.getKey().getFullKey(), uploadContext.contentAddress);
                    SENSITIVE_LOG.debug("Presigned upload URL for store entry '{}': {}",
                        storeEntry.getKey().getFullKey(), uploadContext.url);
                    return Optional.of(uploadContext);
                },
                response -> {
                    LOG.debug("No valid upload context received for store entry '{}' (missing URL or content address)",
                        storeEntry.getKey().getFullKey());
                    return Optional.empty();
                }
            );
    }

    /**
     * Checks field presence with has*, so a wrapper that is set but holds an empty value still
     * counts as present.
     */
    private static boolean hasUploadContext(UploadUrlResponse uploadUrlResponse) {
        return uploadUrlResponse.hasContentAddress() && uploadUrlResponse.hasUrl();
    }

    /**
     * Null becomes the default StringValue instance, because protobuf builder setters throw on
     * null.
     */
    private static StringValue toStringValue(@Nullable String value) {
        return value == null ? StringValue.getDefaultInstance() : StringValue.of(value);
    }

    /**
     * Splits the instant into epoch seconds and nanosecond-of-second; for example, 1.5 s after the
     * epoch becomes seconds=1, nanos=500000000. Instants before the epoch also keep non-negative
     * nanos, as Instant stores them that way.
     */
    private static Timestamp toTimestamp(Instant instant) {
        return Timestamp.newBuilder().setSeconds(instant.getEpochSecond()).setNanos(instant.getNano()).build();
    }

    /**
     * Pairs the presigned URL used for the byte upload with the content address later passed to
     * completeUpload.
     */
    record UploadContext(URI url, String contentAddress) {
    }

}
