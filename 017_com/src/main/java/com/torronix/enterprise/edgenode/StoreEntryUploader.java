/*
 * Uploads a store entry to the parent over HTTP and turns the response status into an
 * UploadResult. Headers are built from the entry's key and metadata and from the node's identity
 * and session state. After the response is aggregated, an event reporting success or failure is
 * dispatched, then the status is mapped.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.AggregatedHttpResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Result;

@Singleton
class StoreEntryUploader implements EntryUploader {

    private static final Logger LOG = LoggerFactory.getLogger(StoreEntryUploader.class);

    private final EdgeNodeIdentityLoader edgeNodeIdentityProvider;
    private final EdgeNodeSessionState edgeSessionProvider;
    private final FileStoreHttpClient fileStoreHttpClient;
    private final EventDispatcher appEventDispatcher;

    @Inject
    public StoreEntryUploader(
        EdgeNodeIdentityLoader edgeNodeIdentityProvider,
        EdgeNodeSessionState edgeSessionProvider,
        FileStoreHttpClient fileStoreHttpClient,
        EventDispatcher appEventDispatcher
    ) {
        this.edgeNodeIdentityProvider = edgeNodeIdentityProvider;
        this.edgeSessionProvider = edgeSessionProvider;
        this.fileStoreHttpClient = fileStoreHttpClient;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public Promise<UploadResult> upload(StoreEntry storeEntry, @Nullable String projectId) {
        LOG.debug("Uploading store entry '{}' to Develocity, projectId '{}'", storeEntry.getStoreKey().toDisplayString(), projectId);
        return Promise.toPromise(fileStoreHttpClient
            .put(
                storeEntry.getStoreKey(),
                storeEntry,
                headers -> {
                    headers.add("X-Edge-Node-Key", edgeNodeIdentityProvider.getId());
                    // The trust class header is derived from the store key's trust level.
                    headers.add("X-Internal-Trust-Class", TrustClassHeaders.toHeaderValue(storeEntry.getStoreKey().trustLevel()));

                    // The session token header is left out when no gRPC session token is present.
                    edgeSessionProvider.getGrpcSessionToken().ifPresent(token ->
                        headers.add("X-Edge-Node-Session-Token", token));

                    // A null projectId sends no project header.
                    if (projectId != null) {
                        headers.add(EdgeHeaders.PROJECT_ID, projectId);
                    }
                    // Include entry type header if present
                    String entryType = storeEntry.getMetadata().entryType;
                    // Entries without an entry type send no type header.
                    if (entryType != null) {
                        headers.add("X-Entry-Type", entryType);
                    }
                    // The identity header is added only when encoding yields a value.
                    IdentityHeaders.encode(storeEntry.getMetadata().identity)
                        .ifPresent(id -> headers.add("X-Entry-Identity", id));

                    headers.add("X-Entry-Created-At", storeEntry.getMetadata().creationTime.toString());
                }
            ).aggregate())
            .wiretap(this::handleUploadResult)
            .map(response -> {
                var status = response.headers().status();
                LOG.debug("Upload response for store entry '{}': status={}", storeEntry.getStoreKey().toDisplayString(), status);
                // Reached only for a received response; a failed request stays a promise error and
                // is not mapped here.
                return UploadResult.fromStatus(status);
            });
    }

    /**
     * Statuses that are neither success nor error, such as redirects, dispatch no event.
     */
    private void handleUploadResult(Result<AggregatedHttpResponse> result) {
        if (result.isSuccess()) {
            AggregatedHttpResponse value = result.getValue();
            if (value.status().isSuccess()) {
                // then() subscribes to the dispatch promise; its outcome is ignored and does not
                // affect the upload result.
                this.appEventDispatcher.dispatch(UploadSucceededEvent.INSTANCE).then();
            } else if (value.status().isError()) {
                this.appEventDispatcher.dispatch(UploadFailedEvent.INSTANCE).then();
            }
        } else if (result.isError()) {
            // A request that failed before any response, such as a connection error, is reported
            // as an upload failure.
            this.appEventDispatcher.dispatch(UploadFailedEvent.INSTANCE).then();
        }
    }

}
