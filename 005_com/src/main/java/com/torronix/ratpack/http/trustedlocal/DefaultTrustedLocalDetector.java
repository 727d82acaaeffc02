/*
 * Classifies a request as trusted-local only when it arrives over a loopback connection and
 * carries, in the token header, the value held by the shared TokenHolder. The loopback check runs
 * first, so the header is read only for loopback peers.
 */
package com.torronix.ratpack.http.trustedlocal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.InetSocketAddress;

import ratpack.handling.Context;

@Singleton
final class DefaultTrustedLocalDetector implements TrustedLocalDetector {
    private final TokenHolder tokenHolder;

    @Inject
    DefaultTrustedLocalDetector(TokenHolder token) {
        tokenHolder = token;
    }

    @Override
    public boolean isTrustedLocalRequest(Context context) {
        return isFromLoopback(context) && hasValidToken(context);
    }

    private static boolean isFromLoopback(Context context) {
        InetSocketAddress remoteAddress = (InetSocketAddress) context.getDirectChannelAccess().getChannel().remoteAddress();
        return remoteAddress.getAddress().isLoopbackAddress();
    }

    private boolean hasValidToken(Context context) {
        String token = context.getRequest().getHeaders().get(TrustedLocalRequestFeature.TOKEN_HEADER);
        // A missing header short-circuits to false before the comparison, which runs in constant
        // time so timing does not reveal how much of the token matched.
        return token != null && tokenHolder.tokenGenerator.constantTimeEquals(token);
    }
}
