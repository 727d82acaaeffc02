/*
 * Shares file-transfer progress loggers among subscriptions, keyed by file path. The first
 * subscription to start an operation for a path owns it. Only the owner can drive or complete that
 * logger afterwards. Map access is synchronized, while logger calls run outside the lock.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.immutables.value.Value;

class ProgressOperationTracker {

    /**
     * One entry per path; an entry stays until its owner completes it or all of that owner's
     * entries are completed.
     */
    private final Map<Path, TrackedOperation> operations = new HashMap<>();
    private final ProgressLoggerFactory       loggerFactory;

    ProgressOperationTracker(ProgressLoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

    /**
     * A new key creates a child progress operation under parentLogger, owned by the caller, and
     * runs the action with true. An existing key runs the action only for its owner, with false.
     * Example: A starts p (action with true), B starts p (nothing), A starts p again (action with
     * false).
     */
    void startOperation(SubscriptionId owner, Path key, Class<?> category, ProgressLogger parentLogger, BiConsumer<ProgressLogger, Boolean> action) {
        final boolean isNew;
        final TrackedOperation operation;
        // The presence check and the insertion share one lock, so two threads cannot both see the
        // same key as new.
        synchronized (this) {
            isNew = !operations.containsKey(key);
            operation = operations.computeIfAbsent(key, k -> FileUploadProgressEntry.of(
                owner,
                loggerFactory.newOperation(category, parentLogger)
            ));
        }
        if (isNew || operation.owner().equals(owner)) {
            action.accept(operation.logger(), isNew);
        }
    }

    /**
     * Removes and completes the entry only when the caller owns it; it returns false and leaves
     * the entry in place for an unknown key or a different owner.
     */
    boolean completeOperation(SubscriptionId owner, Path key) {
        TrackedOperation operation;
        boolean completed = false;
        synchronized (this) {
            operation = operations.get(key);
            if (operation != null && operation.owner().equals(owner)) {
                completed = true;
                operations.remove(key);
            }
        }
        if (completed) {
            operation.logger().completed();
        }
        return completed;
    }

    /**
     * Entries are collected and removed under the lock, and their loggers are completed after the
     * lock is released.
     */
    void completeAllOperations(SubscriptionId owner) {
        List<ProgressLogger> loggers = new ArrayList<>();
        synchronized (this) {
            for (Iterator<TrackedOperation> it = operations.values().iterator(); it.hasNext(); ) {
                TrackedOperation operation = it.next();
                if (operation.owner().equals(owner)) {
                    it.remove();
                    loggers.add(operation.logger());
                }
            }
        }
        loggers.forEach(ProgressLogger::completed);
    }

    /**
     * Pairs an owner with its progress logger; owner equality decides who may update or complete
     * the operation.
     */
    @Value.Immutable
    interface TrackedOperation {
        SubscriptionId owner();
        ProgressLogger logger();
    }
}
