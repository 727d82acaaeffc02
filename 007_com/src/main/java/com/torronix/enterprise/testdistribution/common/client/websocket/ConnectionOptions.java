/*
 * Immutable settings for one WebSocket connection: the target ws or wss URI and the
 * HeaderContributor that adds upgrade request headers.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.util.WSURI;

import java.net.URI;
import java.net.URISyntaxException;

import org.immutables.value.Value;

@Value.Immutable
public interface ConnectionOptions {

    static ConnectionOptions create(URI serverUri, HeaderContributor headerContributor) {
        try {
            return ImmutableConnectionOptions.of(WSURI.toWebsocket(serverUri), headerContributor);
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid serverUri", e);
        }
    }

    URI webSocketUri();

    HeaderContributor headerContributor();
}
