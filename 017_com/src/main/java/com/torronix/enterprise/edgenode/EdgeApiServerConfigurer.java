/*
 * Configures the server so that edge API requests go through peer authentication, and download
 * requests also go through request size metrics.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;

@Singleton
public class EdgeApiServerConfigurer implements ServerConfigurer {

    private final PeerAuthDecorator edgePeerAuthenticator;
    private final RequestSizeMetricsDecorator payloadSizeDecorator;

    @Inject
    public EdgeApiServerConfigurer(
            PeerAuthDecorator edgePeerHttpAuthenticator,
            RequestSizeMetricsDecorator servicePayloadSizeMetricsDecorator
    ) {
        this.edgePeerAuthenticator = edgePeerHttpAuthenticator;
        this.payloadSizeDecorator = servicePayloadSizeMetricsDecorator;
    }

    @Override
    public void configure(ServerBuilder builder) {
        // The {*key} pattern captures the rest of the path after the download prefix, so every
        // download key is covered, including keys that contain slashes.
        builder.decorator(
                Route.builder().path(EdgeApiPaths.DOWNLOAD_PREFIX + "{*key}").build(),
                payloadSizeDecorator
        );
        builder.decorator(Route.builder().regex(EdgeApiPaths.PREFIX + "/*").build(), edgePeerAuthenticator);
        // In Armeria a maximum request length of 0 turns the limit off, so request bodies of any
        // size are accepted.
        builder.maxRequestLength(0);
    }
}
