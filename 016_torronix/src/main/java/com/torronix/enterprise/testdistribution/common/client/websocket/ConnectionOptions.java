package com.torronix.enterprise.testdistribution.common.client.websocket;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;

import org.eclipse.jetty.websocket.api.util.WSURI;
import org.immutables.value.Value;

/**
 * WebSocket connection parameters:
 * <ul>
 *     <li>{@code serverUri} - the URI to connect to</li>
 *     <li>{@code headerContributor} - a contributor which provides the headers to set on connection attempts.</li>
 *     <li>{@code upgradeTimeout} - the timeout of the WebSocket upgrade request</li>
 * </ul>
 */

@Value.Style(allParameters = true)
@Value.Immutable
public interface ConnectionOptions {
    static ConnectionOptions create(URI serverUri, HeaderContributor headerContributor) {
        // Defaults the upgrade timeout to 20 seconds.
        return createWithTimeout(serverUri, headerContributor, Duration.ofSeconds(20));
    }
    static ConnectionOptions createWithTimeout(URI serverUri, HeaderContributor headerContributor, Duration webSocketUpgradeRequestTimeout) {
        try {
            // The URI is converted to its WebSocket form before it is stored, so getServerUri
            // returns that converted form and not the value passed in.
            return ImmutableConnectionOptions.of(WSURI.toWebsocket(serverUri), headerContributor, webSocketUpgradeRequestTimeout);
        } catch (URISyntaxException e) {
            // A URI that cannot be converted is rejected at creation time with an unchecked
            // exception instead of failing on connect.
            throw new IllegalArgumentException("Invalid serverUri", e);
        }
    }
    URI getServerUri();

    HeaderContributor getHeaderContributor();

    Duration getUpgradeTimeout();
}
