/*
 * Handles both client and server errors for RPC routes. Status-code client errors are sent bare,
 * with no body. A thrown RpcServerException or RpcException is rendered as its ErrorResponse and
 * logged only at debug level. Any other throwable becomes a SERVER_ERROR response and is logged at
 * error level at most once per maxPerSessionErrorLogFrequency for each session token; the last log
 * time per token is kept in a Caffeine cache.
 */
package com.torronix.enterprise.app.rpc.server;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.handling.Context;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse.ErrorType;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;

@Singleton
public final class RpcErrorHandler implements ClientErrorHandler, ServerErrorHandler {

    private static final Logger LOG = LoggerFactory.getLogger(RpcErrorHandler.class);
    private static final String DEFAULT_SESSION_KEY = "default";

    private final Clock clock;
    private final RpcServerConfig config;
    /**
     * Maps a session key to the instant it last produced an error log; entries only serve the
     * throttle and may be evicted once they are stale.
     */
    private final Cache<String, Instant> errorLogCache;

    @Inject
    RpcErrorHandler(Clock clock, RpcServerConfig serverConfig) {
        this.clock = clock;
        // With the default 5 minute interval, entries expire 10 minutes after being written, which
        // outlasts the window that isRecentlyLogged checks.
        this.errorLogCache = Caffeine.newBuilder()
            .expireAfterWrite(serverConfig.maxPerSessionErrorLogFrequency().toMillis() * 2, TimeUnit.MILLISECONDS)
            .build();
        this.config = serverConfig;
    }

    @Override
    public void error(Context context, int statusCode) {
        context.getResponse().status(statusCode).send();
    }

    @Override
    public void error(Context ctx, Throwable throwable) {
        toRpcError(throwable).ifPresentOrElse(
            response -> {
                LOG.debug("RPC error response", throwable);

                ctx.render(response);
            },
            () -> {
                // Requests without a SessionToken in the registry share the "default" key, so
                // anonymous failures are throttled together.
                String sessionKey = sessionKey(ctx);
                Instant now = clock.instant();
                if (!isRecentlyLogged(sessionKey, now)) {
                    LOG.error("RPC endpoint error", throwable);
                    errorLogCache.put(sessionKey, now);
                }

                // The message is throwable.toString(), i.e. the exception class name followed by
                // its message.
                ctx.render(ErrorResponse.create(ErrorType.SERVER_ERROR, throwable.toString()));
            }
        );
    }

    private static Optional<ErrorResponse> toRpcError(Throwable throwable) {
        // RpcServerException is checked first, so it always maps to INVALID_REQUEST with its own
        // message.
        if (throwable instanceof RpcServerException) {
            return Optional.of(ErrorResponse.create(ErrorType.INVALID_REQUEST, throwable.getMessage()));
        }

        if (throwable instanceof RpcException) {
            return Optional.of(((RpcException) throwable).details);
        }

        return Optional.empty();
    }

    private boolean isRecentlyLogged(String sessionKey, Instant now) {
        Instant lastLogged = errorLogCache.getIfPresent(sessionKey);
        // Example: logged at t=0 with a 5 minute interval, an error at t=4 min is suppressed, but
        // one at exactly t=5 min is logged, because isBefore is false on the boundary.
        return lastLogged != null &&
            now.isBefore(lastLogged.plus(config.maxPerSessionErrorLogFrequency()));
    }

    private static String sessionKey(Context context) {
        return context.getRequest().maybeGet(SessionToken.class).map(token -> token.key).orElse(DEFAULT_SESSION_KEY);
    }
}
