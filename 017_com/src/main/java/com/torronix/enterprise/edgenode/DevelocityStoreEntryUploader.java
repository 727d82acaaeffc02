/*
 * Uploads one store entry through the store transfer client and turns the reply into a
 * StatusResult. upload builds the request headers in a callback and buffers the whole response. It
 * then passes the outcome to handleUploadResult, which dispatches a connectivity event, and
 * finally maps the HTTP status. A transport failure skips the mapping step and fails the returned
 * promise, but handleUploadResult still sees it first.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Result;

@Singleton
class DevelocityStoreEntryUploader implements EntryUploader {
    private static final Logger LOGGER = LoggerFactory.getLogger(DevelocityStoreEntryUploader.class);

    private final EdgeNodeIdentityLoader edgeNodeIdentityLoader;
    private final EdgeNodeSessionState sessionState;
    private final StoreTransferClient storeTransferClient;
    private final EventDispatcher eventDispatcher;

    @Inject
    public DevelocityStoreEntryUploader(EdgeNodeIdentityLoader edgeNodeIdentityProvider,
                                        EdgeNodeSessionState edgeSessionProvider,
                                        StoreTransferClient fileStoreHttpClient,
                                        EventDispatcher appEventDispatcher) {
        this.edgeNodeIdentityLoader = edgeNodeIdentityProvider;
        this.sessionState = edgeSessionProvider;
        this.storeTransferClient = fileStoreHttpClient;
        this.eventDispatcher = appEventDispatcher;
    }

    @Override
    public Promise<StatusResult> upload(StoreEntry storeEntry, @Nullable String projectId) {

        LOGGER.debug("Uploading store entry '{}' to Develocity, projectId '{}'", storeEntry.getKey().getFullKey(), projectId);

        return Promise.toPromise(storeTransferClient.upload(storeEntry.getKey(), storeEntry, headers ->
                    {
                        headers.add("X-Edge-Node-Key", edgeNodeIdentityLoader.getId());
                        headers.add("X-Internal-Trust-Class", TrustHeaders.toHeaderValue(storeEntry.getKey().isTrusted()));
                        sessionState.getGrpcSessionToken().ifPresent(s ->
                            headers.add("X-Edge-Node-Session-Token", s)
                        );

                        if (projectId != null) {
                            headers.add(Headers2.PROJECT_ID_HEADER_NAME, projectId);
                        }

                        String entryType = storeEntry.getMetadata().entryType;
                        if (entryType != null) {
                            headers.add("X-Entry-Type", entryType);
                        }

                        headers.add("X-Entry-Created-At", storeEntry.getMetadata().creationTime.toString());
                    }
                ).aggregate()
            )
            .wiretap(this::handleUploadResult)
            .map(response -> {
                HttpStatus status = response.headers().status();
                LOGGER.debug("Upload response for store entry '{}': status={}", storeEntry.getKey().getFullKey(), status);
                return StatusResult.of(status);
            });
    }

    /**
     * Chooses the event from the outcome: a 2xx response dispatches CancelEvent, and a 4xx or 5xx
     * response or a failed request dispatches RetryEvent. Any other status, such as a 3xx,
     * dispatches nothing. Each dispatch is started with then(), and its outcome does not change
     * the upload's result.
     */
    private void handleUploadResult(Result<AggregatedHttpResponse> aggregatedHttpResponseResult) {
        if (aggregatedHttpResponseResult.isSuccess()) {
            AggregatedHttpResponse value = aggregatedHttpResponseResult.getValue();
            if (value.status().isSuccess()) {
                eventDispatcher.dispatch(CancelEvent.INSTANCE).then();
            }
            else if (value.status().isError()) {
                eventDispatcher.dispatch(RetryEvent.INSTANCE).then();
            }
        }
        else if (aggregatedHttpResponseResult.isError()) {
            eventDispatcher.dispatch(RetryEvent.INSTANCE).then();
        }
    }

}
