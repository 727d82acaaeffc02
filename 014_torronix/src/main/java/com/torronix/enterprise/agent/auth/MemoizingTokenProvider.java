/*
 * Remembers, per server address, the first outcome of asking the delegate for a token and uses it
 * to decide later calls. The first call for an address returns that outcome directly and logs a
 * failure. Later calls ask the delegate again only if the first outcome was a token, and return
 * empty once it was a failure, so a failed address stays off for the life of this object. The
 * delegate and the outcome map are transient.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.java.holder.ObjectHolder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.ServerAddress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MemoizingTokenProvider implements AccessTokenProvider, Serializable {

    private static final Logger log = LoggerFactory.getLogger(MemoizingTokenProvider.class);

    /**
     * Kept so the transient delegate can be rebuilt; deserialisation rebuilds delegate and cache.
     */
    private final Supplier<AccessTokenSource> delegateSupplier;

    transient AccessTokenSource delegate;

    private transient ConcurrentMap<ServerAddress, Either<String, Exception>> cache;

    MemoizingTokenProvider(Supplier<AccessTokenSource> delegateSupplier) {
        this.delegateSupplier = delegateSupplier;
        this.delegate = delegateSupplier.get();
        this.cache = new ConcurrentHashMap<>();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The map starts empty again here, so an address that had failed before serialisation is
        // tried afresh.
        this.delegate = delegateSupplier.get();
        this.cache = new ConcurrentHashMap<>();
    }

    @Override
    public Optional<String> resolveToken(ConnectionConfig2 connectionSpec) {
        ServerAddress address = connectionSpec.address;
        ObjectHolder<Either<String, Exception>> failureHolder = ObjectHolderFactory.create();
        // computeIfAbsent runs the lambda at most once per absent address, so the failure warning
        // is logged once and concurrent first callers share one outcome.
        Either<String, Exception> tokenEither = cache.computeIfAbsent(address, a -> {
            Either<String, Exception> result = delegate.fetchToken(connectionSpec);
            result.consume(x -> {}, v -> logFailure(address, v));
            failureHolder.set(result);
            return result;
        });
        // Set only when the result was computed by this call
        if (failureHolder.isSet()) {
            return tokenEither.toOptional();
        } else {
            // On a remembered success the delegate is asked again, so its own caching and refresh
            // decide which token is returned rather than this map.
            return tokenEither.isLeft() ? delegate.fetchToken(connectionSpec).toOptional() : Optional.empty();
        }
    }

    private static void logFailure(ServerAddress address, Exception cause) {
        log.warn("Develocity signature-based authentication failed for {} and will not be used for this build: {}", address.getUri(), describeCause(cause), cause);
    }

    private static String describeCause(Throwable cause) {
        // Joins messages along the cause chain with ": ", using the simple class name for a null
        // or empty message. For example, "timeout" whose cause is a SocketTimeoutException with no
        // message gives "timeout: SocketTimeoutException". The walk stops after 10 links or at a
        // self-referencing cause, which bounds cyclic chains.
        final StringBuilder sb = new StringBuilder();
        Throwable ex = cause;
        int counter = 0;
        while (ex != null && counter < 10) {
            String message = ex.getMessage();
            if (message == null || message.isEmpty()) {
                message = ex.getClass().getSimpleName();
            }
            if (sb.length() > 0) {
                sb.append(": ");
            }
            sb.append(message);
            if (ex.getCause() == ex) {
                break;
            }
            ex = ex.getCause();
            counter++;
        }
        return sb.toString();
    }

}
