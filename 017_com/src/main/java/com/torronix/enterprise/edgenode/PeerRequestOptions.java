/*
 * Shared request options that tag peer download requests with the service name "PeerDl".
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.RequestOptions;

class PeerRequestOptions {
    static final RequestOptions PEER_DOWNLOAD_OPTIONS = RequestOptions.builder()
        .attr(EdgeNodeClientFactories.SERVICE_NAME_ATTRIBUTE, "PeerDl")
        .build();
}
