/*
 * Treats a request as trusted local only when its directly connected peer is a loopback address
 * and the management API token header matches the injected token. The loopback check runs first
 * and short-circuits the token check.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.InetSocketAddress;

import ratpack.handling.Context;

@Singleton
final class LoopbackTokenDetector implements TrustedLocalDetector {

    private final ManagementApiToken token;

    @Inject
    LoopbackTokenDetector(ManagementApiToken token) {
        this.token = token;
    }

    @Override
    public boolean isTrustedLocalRequest(Context context) {
        return isLoopback(context) && hasValidToken(context);
    }

    private static boolean isLoopback(Context context) {
        // Reads the channel's remote address, the directly connected peer, rather than any
        // forwarding header. The cast assumes an IP socket address.
        return ((InetSocketAddress) context.getDirectChannelAccess().getChannel().remoteAddress()).getAddress().isLoopbackAddress();
    }

    private boolean hasValidToken(Context context) {
        String header = context.getRequest().getHeaders().get("X-Develocity-Management-Api-Token");
        return token.matches(header);
    }
}
