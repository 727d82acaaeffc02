/*
 * Handles client and server errors for RPC endpoints in Ratpack. A client error sends only its
 * status code. A thrown RPC exception type is rendered as its ErrorResponse and logged at debug
 * level. Any other throwable is rendered as a SERVER_ERROR carrying the throwable's toString. It
 * is logged at error level at most once per session token within the configured interval, and the
 * time of the last log for each token is kept in a Caffeine cache.
 */
package com.torronix.enterprise.app.rpc.server;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.handling.Context;

@Singleton
public final class RpcErrorHandler implements ClientErrorHandler, ServerErrorHandler {

    private static final Logger logger = LoggerFactory.getLogger(RpcErrorHandler.class);
    private static final String defaultSessionKey = "default";

    private final Clock clock;
    private final RpcServerConfig serverConfig;
    private final Cache<String, Instant> errorLogCache;

    @Inject
    RpcErrorHandler(Clock clock, RpcServerConfig serverConfig) {
        this.clock = clock;
        // Entries expire after twice the log interval, so an entry outlives the window that
        // isRecentlyLogged checks; with the default 5 minutes, entries live 10 minutes.
        this.errorLogCache = Caffeine.newBuilder()
            .expireAfterWrite(
                serverConfig.maxPerSessionErrorLogFrequency().toMillis() * 2,
                TimeUnit.MILLISECONDS
            )
            .build();
        this.serverConfig = serverConfig;
    }

    @Override
    public void error(Context context, int statusCode) {
        context.getResponse().status(statusCode).send();
    }

    @Override
    public void error(Context ctx, Throwable throwable) {
        toErrorResponse(throwable).ifPresentOrElse(errorResponse -> {
            logger.debug("RPC error response", throwable);
            ctx.render(errorResponse);
        }, () -> {
            final var sessionKey = sessionKeyOf(ctx);
            final var now = clock.instant();
            // Logs when the session has no entry or its last log is at least the interval old.
            // With 5 minutes, errors at 0:00 and 4:59 produce one log, and a third error at 5:00
            // logs again. Suppressed errors do not refresh the timestamp.
            if (!isRecentlyLogged(sessionKey, now)) {
                logger.error("RPC endpoint error", throwable);
                errorLogCache.put(sessionKey, now);
            }
            ctx.render(ErrorResponse.create(ErrorResponse.ErrorType.SERVER_ERROR, throwable.toString()));
        });
    }

    private static Optional<ErrorResponse> toErrorResponse(Throwable throwable) {
        // RpcServerException maps to INVALID_REQUEST using its message; the other two types carry
        // a prebuilt ErrorResponse.
        if (throwable instanceof RpcServerException) {
            return Optional.of(ErrorResponse.create(ErrorResponse.ErrorType.INVALID_REQUEST, throwable.getMessage()));
        } else if (throwable instanceof RpcException rpcException) {
            return Optional.of(rpcException.error);
        } else if (throwable instanceof RpcErrorException rpcErrorException) {
            return Optional.of(rpcErrorException.error);
        } else {
            return Optional.empty();
        }
    }

    private boolean isRecentlyLogged(String sessionKey, java.time.Instant now) {
        final var lastLogged = errorLogCache.getIfPresent(sessionKey);
        return lastLogged != null && now.isBefore(lastLogged.plus(serverConfig.maxPerSessionErrorLogFrequency()));
    }

    private static String sessionKeyOf(Context context) {
        // Requests without a SessionToken in the registry all share the "default" key, and
        // therefore one log throttle.
        return context.getRequest().maybeGet(SessionToken.class).map(it -> it.value).orElse(defaultSessionKey);
    }
}
