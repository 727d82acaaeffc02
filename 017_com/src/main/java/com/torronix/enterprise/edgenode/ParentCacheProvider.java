/*
 * Fetches cache entries from a parent node, with a shared back-off. A load failure that is not an
 * invalid session puts the provider into an error state until the configured interval has passed.
 * While in that state, requests resolve to empty without contacting the parent. Load failures,
 * absent entries and zero-length entries all resolve to an empty Optional rather than an error.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.bazel.EdgeBazelConfig;

import io.netty.buffer.ByteBuf;

import jakarta.validation.constraints.NotNull;

import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.stream.Streams;

@Singleton
public class ParentCacheProvider implements ParentDataSource {

    private static final Logger logger = LoggerFactory.getLogger(ParentCacheProvider.class);

    private final Clock clock;
    private final EdgeBazelConfig config;
    private final CacheEntryLoader cacheEntryLoader;
    /**
     * A null value means no back-off. Otherwise it holds the instant until which parent fetches
     * are skipped, shared by all concurrent requests.
     */
    private final AtomicReference<Instant> errorUntil = new AtomicReference<>();

    @Inject
    ParentCacheProvider(EdgeBazelConfig config, Clock clock, CacheEntryLoader cacheEntryLoader) {
        this.config = config;
        this.clock = clock;
        this.cacheEntryLoader = cacheEntryLoader;
    }

    private boolean isInErrorState() {
        // For example, if the value is now+5s this returns true; once that instant has passed, the
        // caller that clears it to null returns false and fetches again.
        var errorStart = errorUntil.get();
        if (errorStart != null) {
            // once the back-off has passed, try to clear the error state; if another caller changed it meanwhile, stay in error
            return errorStart.isAfter(clock.instant()) || !errorUntil.compareAndSet(errorStart, null);
        }
        return false;
    }

    @Override
    public @NotNull Promise<Optional<Publisher<ByteBuf>>> getDataFromParent(@NotNull StoreKey storeKey) {
        // Deferring with flatten makes the error-state check run when the promise is subscribed,
        // not when this method is called.
        return Promise.flatten(() -> {
            if (isInErrorState()) {
                logger.debug("Not attempting to fetch {} from parent as it is in error state", storeKey.getFullKey());
                return PromiseUtils.emptyOptionalPromise();
            }

            return cacheEntryLoader.load(storeKey)
                .mapError(err -> {
                    // Invalid-session errors still resolve to empty, but they do not start or
                    // extend the back-off.
                    if (!RpcErrorException.isInvalidSession(err)) {
                        logger.error("Fetching cache entry {} failed", storeKey.getFullKey(), err);
                        var backOffUntil = clock.instant().plus(config.cacheEntryErrorBackOffInterval());
                        // Overlapping failures keep the later deadline: an existing now+30s stays
                        // when a new failure computes now+10s.
                        errorUntil.updateAndGet(currentValue -> currentValue == null ? backOffUntil : Comparisons.max(currentValue, backOffUntil));
                    }
                    return Optional.empty();
                })
                .flatMap(entry -> {
                    if (entry.isPresent()) {
                        var loadedEntry = entry.get();
                        // An entry with zero content length is reported as absent rather than as
                        // an empty body.
                        if (loadedEntry.getContentLength() == 0L) {
                            return PromiseUtils.emptyOptionalPromise();
                        }
                        // bindExec ties the body publisher's signals to the current Ratpack
                        // execution.
                        return Promise.value(Optional.of(Streams.bindExec(Streams.map(loadedEntry.getBody(), b -> b))));
                    }
                    return PromiseUtils.emptyOptionalPromise();
                });
        });
    }

}
