/*
 * Holds the node configuration model: it loads it once through ConfigFileStore with retries, then
 * lets callers read, await or update it. Loading and updates pass through one throttle of size
 * one, so they run one at a time. A successful load stores the model and completes modelPromise,
 * which releases every awaitModel caller; a load that finally fails completes it with an error
 * instead. stopRetrying makes the next failed attempt final, and lastFailure tracks the attempt
 * number of the latest failure until a load succeeds.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.enterprise.edgenode.Backoff2;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigFileStore;
import com.torronix.enterprise.edgenode.Sized;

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

/**
 * This component captures the configuration loading logic. It is responsible for
 *  - loading the node configuration
 *  - publishing and synchronising access to the node configuration.
 */
@Singleton
final class ConfigHolder {

    private static final Logger logger = LoggerFactory.getLogger(ConfigHolder.class);

    private final ConfigFileStore configDao;
    private final AtomicReference<NodeConfigurationFileModel_5> model = new AtomicReference<>();
    /**
     * Completed once with the model reference itself, so awaitModel yields whatever model is
     * current when it resumes, including later updates.
     */
    private final Promised<AtomicReference<NodeConfigurationFileModel_5>> modelPromise = new Promised<>();
    private final AtomicBoolean stopRequested = new AtomicBoolean();
    private final Throttle throttle = Throttle.ofSize(1);
    /**
     * Set on the first loadConfig call, before loading starts, so a second call fails even after a
     * failed load.
     */
    private volatile boolean initialised;
    @Nullable
    private Sized lastFailure;

    @Inject
    ConfigHolder(ConfigFileStore configDao) {
        this.configDao = configDao;
    }

    /**
     * The with operation runs on the loaded model before it is published; if it fails, the attempt
     * fails and the config is loaded again, just as for a load failure.
     */
    Promise<NodeConfigurationFileModel_5> loadConfig(Function<? super NodeConfigurationFileModel_5, Operation> with) {
        return Promise.flatten(() -> {
                if (initialised) {
                    throw new IllegalStateException("already initialised");
                }
                initialised = true;
                return configDao.load()
                    .nextOp(with)
                    .next(loaded -> {
                        model.set(loaded);
                        modelPromise.success(model);
                    })
                    .retryIf(
                        attempt -> !stopRequested.get(),
                        retryPolicy(),
                        (attempt, t) -> {
                            // Replaced on every failed attempt, so it holds the number of the
                            // latest attempt.
                            lastFailure = BuildableValue.build(Sized.class, builder -> builder.setRetries(attempt));
                            logger.error("Failed to load configuration on attempt # {}", attempt, t);
                        }
                    )
                    .next(loaded -> lastFailure = null)
                    .mapError(t -> {
                        logger.error("Failed to load node config", t);
                        IllegalStateException ex = new IllegalStateException("failed to load node config", t);
                        modelPromise.error(ex);
                        throw Exceptions.toException(ex);
                    });
            })
            .throttled(throttle);
    }

    void stopRetrying() {
        stopRequested.set(true);
    }

    boolean isLoaded() {
        return this.model.get() != null;
    }

    /**
     * Waits for the loaded model, applies update, saves the result when persistConfig is true,
     * then publishes it and runs onCommit. A failed save stops the chain before model::set, so the
     * stored model changes only after a successful save, and an update after a failed load fails.
     */
    Promise<NodeConfigurationFileModel_5> updateConfig(
        java.util.function.Function<NodeConfigurationFileModel_5, NodeConfigurationFileModel_5> update,
        java.util.function.Function<NodeConfigurationFileModel_5, Operation> onCommit,
        boolean persistConfig
    ) {
        return Promise
            .flatten(() -> awaitModel()
                .map(update::apply)
                .nextOpIf(updated -> persistConfig, configDao::save)
                .next(model::set)
                .nextOp(onCommit::apply)
            )
            .throttled(throttle);
    }

    Promise<NodeConfigurationFileModel_5> awaitModel() {
        return modelPromise.promise().map(AtomicReference::get);
    }

    Optional<NodeConfigurationFileModel_5> getModel() {
        return Optional.ofNullable(model.get());
    }

    private static AttemptRetryPolicy retryPolicy() {
        // The delay for each attempt index comes from Backoff2.calculate, and at most 100 attempts
        // are made.
        Backoff2 delay = Backoff2.exponential(Duration.ofSeconds(3), Duration.ofMillis(100));
        return Exceptions.uncheck(() -> AttemptRetryPolicy.of(b -> b
            .maxAttempts(100)
            .delay(IndexedDelay.of(delay::calculate))));
    }

    Optional<Sized> getLastFailure() {
        return Optional.ofNullable(lastFailure);
    }
}
