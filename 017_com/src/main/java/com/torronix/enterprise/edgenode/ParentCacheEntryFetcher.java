/*
 * Fetches cache entries from the parent node through CacheEntryLoader and turns every outcome into
 * an optional byte stream. A failed load that is not an invalid-session error opens a back-off
 * window in errorUntil, which all callers of this singleton share. While the window is open,
 * requests return empty without contacting the parent. A failed load does not propagate: failures,
 * missing entries and zero-length entries all resolve to an empty Optional.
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
public class ParentCacheEntryFetcher implements ParentDataSource  {

    private static final Logger LOG = LoggerFactory.getLogger(ParentCacheEntryFetcher.class);

    private final Clock clock;
    private final EdgeBazelConfig config;
    private final CacheEntryLoader cacheEntryLoader;

    /**
     * Null means no back-off; otherwise it holds the instant before which parent fetches are
     * skipped.
     */
    private final AtomicReference<Instant> errorUntil = new AtomicReference<>();

    @Inject
    ParentCacheEntryFetcher(
        EdgeBazelConfig config,
        Clock clock,
        CacheEntryLoader cacheEntryLoader
     ) {
        this.config = config;
        this.clock = clock;
        this.cacheEntryLoader = cacheEntryLoader;
    }

    private boolean isInErrorBackoff() {
        return Optional.ofNullable(errorUntil.get())
            .map(until -> until.isAfter(clock.instant()) || !errorUntil.compareAndSet(until, null))
        .orElse(false);
    }

    @NotNull
    @Override
    public Promise<Optional<Publisher<ByteBuf>>> getDataFromParent(@NotNull StoreKey key) {
        // Wrapping in flatten makes the back-off check run when the promise executes, not when
        // this method is called.
        return Promise.flatten(() -> {
            if (isInErrorBackoff()) {
                LOG.debug("Not attempting to fetch {} from parent as it is in error state", key.getFullKey());
                return PromiseUtils.emptyOptionalPromise();
            }

            return cacheEntryLoader.load(key)
                .mapError(error -> {
                    if (!RpcErrorException.isInvalidSession(error)) {
                        LOG.error("Fetching cache entry {} failed", key.getFullKey(), error);
                        var until = clock.instant().plus(config.cacheEntryErrorBackOffInterval());
                        // Keeps the later deadline, so an overlapping failure never shortens a
                        // window that is already set.
                        errorUntil.updateAndGet(current -> current == null ? until : Comparisons.max(current, until));
                    }
                    return Optional.empty();
                })
                .flatMap(maybeRawStream -> {
                    if (maybeRawStream.isPresent()) {
                        var rawStream = maybeRawStream.get();
                        if (rawStream.getContentLength() == 0) {
                            return PromiseUtils.emptyOptionalPromise();
                        } else {
                            return Promise.value(Optional.of(Streams.bindExec(Streams.map(rawStream.getBody(), buf -> buf))));
                        }
                    } else {
                        return PromiseUtils.emptyOptionalPromise();
                    }
                });
        });
    }
}
