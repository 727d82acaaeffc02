package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import java.util.Objects;

import org.gradle.internal.logging.progress.ProgressLogger;

/**
 * Immutable value of {@link ProgressOperationTracker.TrackedOperation} (the form the value-type
 * generator gives it; no part holds the generated class): the owning subscription and its logger.
 */
final class ImmutableTrackedOperation implements ProgressOperationTracker.TrackedOperation {

    private final SubscriptionId owner;
    private final ProgressLogger logger;

    private ImmutableTrackedOperation(SubscriptionId owner, ProgressLogger logger) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.logger = Objects.requireNonNull(logger, "logger");
    }

    static ImmutableTrackedOperation of(SubscriptionId owner, ProgressLogger logger) {
        return new ImmutableTrackedOperation(owner, logger);
    }

    @Override
    public SubscriptionId owner() {
        return owner;
    }

    @Override
    public ProgressLogger logger() {
        return logger;
    }

}
