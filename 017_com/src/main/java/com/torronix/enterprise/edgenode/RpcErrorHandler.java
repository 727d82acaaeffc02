/*
 * Renders RPC failures for Ratpack: client errors send only the status code, while thrown errors
 * become an ErrorResponse. The three RPC exception types map to their own response and are logged
 * at debug level; any other throwable is rendered as SERVER_ERROR with its toString and logged at
 * error level, throttled per session. The throttle keeps each session's last log instant in an
 * expiring cache.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.server.RpcServerConfig;
import com.torronix.enterprise.edgenode.ErrorResponse.ErrorType;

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

    private static final Logger LOG = LoggerFactory.getLogger(RpcErrorHandler.class);
    /**
     * Key used when the request carries no SessionToken, so all such requests share one throttle
     * entry.
     */
    private static final String DEFAULT_SESSION_KEY = "default";

    private final Clock clock;
    private final RpcServerConfig serverConfig;
    private final Cache<String, Instant> errorLogCache;

    @Inject
    RpcErrorHandler(Clock clock, RpcServerConfig serverConfig) {
        this.clock = clock;
        // entries expire after two times `maxPerSessionErrorLogFrequency`
        this.errorLogCache = Caffeine
            .newBuilder()
            .expireAfterWrite(2 * serverConfig.maxPerSessionErrorLogFrequency().toMillis(), TimeUnit.MILLISECONDS)
            .build();
        this.serverConfig = serverConfig;
    }

    @Override
    public void error(Context ctx, int statusCode) {
        ctx.getResponse().status(statusCode).send();
    }

    @Override
    public void error(Context ctx, Throwable error) {
        toErrorResponse(error)
            .ifPresentOrElse(
                errorResponse -> {
                    LOG.debug("RPC error response", error);
                    ctx.render(errorResponse);
                },
                () -> {
                    String sessionKey = sessionKeyOf(ctx);
                    Instant now = clock.instant();

                    // Example: with a frequency of 10s, an error logged at t=0 suppresses further
                    // logs for that session until t=10s; the entry expires at t=20s, so it is
                    // still present for the whole window.
                    if (!isRecentlyLogged(sessionKey, now)) {
                        LOG.error("RPC endpoint error", error);
                        // Only logged errors update the timestamp, so the window runs from the
                        // last logged error, not the last suppressed one.
                        errorLogCache.put(sessionKey, now);
                    }
                    ctx.render(ErrorResponse.create(ErrorType.SERVER_ERROR, error.toString()));
                }
            );
    }

    /**
     * Empty for any other throwable, which sends the caller down the throttled SERVER_ERROR path.
     */
    private static Optional<ErrorResponse> toErrorResponse(Throwable error) {
        if (error instanceof InvalidRequestException) {
            return Optional.of(ErrorResponse.create(ErrorType.INVALID_REQUEST, error.getMessage()));
        } else if (error instanceof RpcErrorResponseException) {
            return Optional.of(((RpcErrorResponseException) error).response);
        } else if (error instanceof RpcFailureException) {
            return Optional.of(((RpcFailureException) error).response);
        }
        return Optional.empty();
    }

    private boolean isRecentlyLogged(String sessionKey, Instant now) {
        Instant lastLogged = errorLogCache.getIfPresent(sessionKey);
        // An error exactly at lastLogged plus the frequency is not before it, so it is logged
        // again.
        return lastLogged != null && now.isBefore(lastLogged.plus(serverConfig.maxPerSessionErrorLogFrequency()));
    }

    private static String sessionKeyOf(Context ctx) {
        return ctx.getRequest()
            .maybeGet(SessionToken.class)
            .map(token -> token.sessionId)
            .orElse(DEFAULT_SESSION_KEY);
    }

}
