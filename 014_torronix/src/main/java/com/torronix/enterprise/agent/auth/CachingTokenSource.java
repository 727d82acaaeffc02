/*
 * Caches access tokens per server address, each valid for a TTL taken from the mTLS settings or
 * else MtlsScope.DEFAULT_TOKEN_TTL. fetchToken runs inside ConcurrentHashMap.compute, so for one
 * address the expiry check, the delegate fetch and the store happen atomically, and concurrent
 * callers for that address wait instead of fetching twice. A failed refresh keeps serving the
 * expired token. A failure with nothing cached leaves the lambda as WrappedException and is
 * returned as the right side.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.HttpTransport;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.mtls.MtlsConfig;
import com.torronix.scan.agent.mtls.MtlsScope;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CachingTokenSource implements AccessTokenSource {
    private static final Logger log = LoggerFactory.getLogger(CachingTokenSource.class);

    private final TimeSource clock;
    private final AccessTokenSource delegate;
    /**
     * Entries are never removed. An expired token stays until a refresh succeeds, which is what
     * lets a failed refresh fall back to it.
     */
    private final ConcurrentMap<ServerAddress, CachedToken> cache = new ConcurrentHashMap<>();

    CachingTokenSource(TimeSource clock, AccessTokenSource delegate) {
        this.clock = clock;
        this.delegate = delegate;
    }

    @Override
    public Either<String, Exception> fetchToken(ConnectionConfig2 connectionSpec) {
        final ServerAddress address = connectionSpec.address;
        final Duration tokenTtl = connectionSpec.settings.mtlsConfig.map(MtlsConfig::getTokenTtl).orElse(MtlsScope.DEFAULT_TOKEN_TTL);
        // now is read once before compute, so expiry is judged against the time the call began.
        // The new expiry in createToken is taken after the delegate returns.
        Instant now = clock.instant();
        try {
            CachedToken cached = cache.compute(address, (a, t) -> {
                if (t != null && !t.isExpiredAt(now)) {
                    log.debug("Using cached short-lived access token for {} with expiry at {}", address.getUri(), t.expiry);
                    return t;
                }

                if (t != null) {
                    log.debug("Cached short-lived access token for {} has expired at {}, refreshing", a, t.expiry);
                }

                return delegate.fetchToken(connectionSpec).fold(token -> {
                    CachedToken newToken = createToken(token, tokenTtl);
                    log.debug("Caching short-lived access token for {} with expiry at {}", address.getUri(), newToken.expiry);
                    return newToken;
                }, error -> {
                    if (t != null) {
                        log.debug("Refresh of short-lived access token for {} failed; continuing with last obtained token", address.getUri(), error);
                        return t;
                    }

                    // An exception thrown from the remapping function leaves the map unchanged, so
                    // nothing is stored for this address and the next call asks the delegate
                    // again.
                    throw new WrappedException(error);
                });
            });
            return Either.left(cached.token);
        } catch (WrappedException e) {
            // The cause is the Exception given to the WrappedException constructor, unwrapped back
            // into the right side.
            return Either.right((Exception) e.getCause());
        }
    }

    private static final class WrappedException extends RuntimeException {
        WrappedException(Exception cause) {
            super(cause);
        }
    }

    private CachedToken createToken(String value, Duration tokenTtl) {
        // Expiry counts from when the token arrived: with a 300-second TTL, a token stored at
        // epoch second 1000 expires at 1300.
        Instant expiry = clock.instant().plus(tokenTtl);
        return new CachedToken(value, expiry);
    }

    private static final class CachedToken {
        final String token;
        final Instant expiry;

        CachedToken(String token, Instant expiry) {
            this.token = token;
            this.expiry = expiry;
        }

        boolean isExpiredAt(Instant now) {
            // A token counts as expired at exactly its expiry instant: expiry 1300 and now 1300
            // gives true.
            return !now.isBefore(expiry);
        }
    }

    static CachingTokenSource create(TimeSource clock) {
        HttpTransport client = new HttpTransport();
        SignatureTokenSource delegate = new SignatureTokenSource(clock, client);
        return new CachingTokenSource(clock, delegate);
    }

}
