/*
 * Holds the node's configuration model in memory, loads it once at startup with retries, and
 * applies updates to it. A single-slot throttle serialises the load and every update, so changes
 * never interleave. Readers use getConfigPromise, which waits until the first load succeeds and
 * then yields the latest model. Alternatively, findConfig answers at once and is empty before
 * loading.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.Promised;
import ratpack.exec.util.retry.AttemptRetryPolicy;
import ratpack.exec.util.retry.IndexedDelay;
import ratpack.func.Function;
import ratpack.util.Exceptions;

@Singleton
final class NodeConfigHolder {

    private static final Logger LOG = LoggerFactory.getLogger(NodeConfigHolder.class);

    private final ConfigFileStore configDao;
    private final AtomicReference<NodeConfigurationFileModel_5> modelRef = new AtomicReference<>();
    /**
     * Completed with the reference rather than the model, so later waiters see updates made after
     * loading. It fails permanently if loading gives up.
     */
    private final Promised<AtomicReference<NodeConfigurationFileModel_5>> modelPromise = new Promised<>();
    private final AtomicBoolean retryCancelled = new AtomicBoolean();

    private final Throttle throttle = Throttle.ofSize(1);

    private volatile boolean initialised;

    @Nullable
    private Sized retryState;

    @Inject
    NodeConfigHolder(ConfigFileStore configDao) {
        this.configDao = configDao;
    }

    /**
     * May be called only once; a second call yields a failed promise with IllegalStateException.
     * The with operation runs before the model is published, so a failure there also triggers a
     * retry.
     */
    Promise<NodeConfigurationFileModel_5> load(Function<? super NodeConfigurationFileModel_5, Operation> with) {
        return Promise.flatten(() -> {
            if (initialised) {
                throw new IllegalStateException("already initialised");
            }
            initialised = true;

            return configDao.load()
                .nextOp(with)
                .next(model -> {
                    modelRef.set(model);
                    modelPromise.success(modelRef);
                })
                .retryIf(
                    e -> !retryCancelled.get(),
                    retryPolicy(),
                    (integer, e) -> {
                        retryState = BuildableValue.build(Sized.class, builder -> builder.setRetries(integer.intValue()));
                        LOG.error("Failed to load configuration on attempt # {}", integer, e);
                    })
                .next(model -> retryState = null)
                .mapError(e -> {
                    LOG.error("Failed to load node config", e);
                    IllegalStateException wrapped = new IllegalStateException("failed to load node config", e);
                    modelPromise.error(wrapped);
                    throw Exceptions.toException(wrapped);
                });
        }).throttled(throttle);
    }

    void cancelRetry() {
        this.retryCancelled.set(true);
    }

    boolean isLoaded() {
        return modelRef.get() != null;
    }

    Promise<NodeConfigurationFileModel_5> updateConfig(
        java.util.function.Function<NodeConfigurationFileModel_5, NodeConfigurationFileModel_5> update,
        java.util.function.Function<NodeConfigurationFileModel_5, Operation> onCommit,
        boolean persistConfig
    ) {
        return Promise.flatten(() ->
            getConfigPromise()
                .map(update::apply)
                .nextOpIf(m -> persistConfig, configDao::save)
                .next(modelRef::set)
                .nextOp(onCommit::apply)
        ).throttled(throttle);
    }

    Promise<NodeConfigurationFileModel_5> getConfigPromise() {
        return modelPromise.promise().map(AtomicReference::get);
    }

    Optional<NodeConfigurationFileModel_5> findConfig() {
        return Optional.ofNullable(modelRef.get());
    }

    private static AttemptRetryPolicy retryPolicy() {
        Backoff2 backoff = Backoff2.exponential(Duration.ofSeconds(3), Duration.ofMillis(100));
        // Up to 100 attempts, with delays taken from the exponential backoff indexed by attempt
        // number.
        return Exceptions.uncheck(() -> AttemptRetryPolicy.of(spec -> spec
            .maxAttempts(100)
            .delay(IndexedDelay.of(backoff::calculate))));
    }

    Optional<Sized> findRetryState() {
        return Optional.ofNullable(retryState);
    }
}
