package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.RequestHeadersBuilder;

import java.net.URI;
import java.util.function.Consumer;

/**
 * Transfers payloads to the controller external URL or download/upload routes available within the node.
 */
public interface StoreTransferClient {

    /**
     * Sends a request to the node download endpoint.
     *
     * @param storeKey    store key representing the payload to download
     * @param headersSpec headers to set via the given consumer
     * @return an asynchronous download response
     */
    HttpResponse download(StoreKey storeKey, Consumer<? super RequestHeadersBuilder> headersSpec);

    /**
     * Sends a request to the controller external download endpoint.
     *
     * @param downloadUrl controller external download URL
     * @return an asynchronous download response
     */
    HttpResponse downloadFromUrl(URI downloadUrl);

    /**
     * Sends a request to the node upload endpoint.
     *
     * @param storeKey    store key identifying the payload to be uploaded
     * @param storeEntry  representing an upload payload
     * @param headersSpec headers to set via the given consumer
     * @return an asynchronous upload response
     */
    HttpResponse upload(StoreKey storeKey, StoreEntry storeEntry, Consumer<? super RequestHeadersBuilder> headersSpec);

    /**
     * Sends a request to the controller external upload endpoint.
     *
     * @param uploadUrl  controller external upload URL
     * @param storeEntry representing an upload payload
     * @return an asynchronous upload response
     */
    HttpResponse uploadToUrl(URI uploadUrl, StoreEntry storeEntry);
}
