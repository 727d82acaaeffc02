/*
 * Tracks one progress logger per file path, tagged with the subscription that created it. Several
 * subscribers touching the same path share one logger, but only the creator runs actions on it and
 * completes it. runWithLogger finds or creates the entry, complete finishes one path for its
 * owner, and completeAll finishes everything an owner still holds. The map is guarded by this
 * object's lock, while logger actions and completion run outside the lock.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;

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

class FileUploadProgressLoggerRegistry {
    /**
     * Keyed by path. There is at most one entry per path, and only its owner removes it.
     */
    private final Map<Path, Entry> entries = new HashMap<>();
    private final ProgressLoggerFactory progressLoggerFactory;

    FileUploadProgressLoggerRegistry(ProgressLoggerFactory progressLoggerFactory) {
        this.progressLoggerFactory = progressLoggerFactory;
    }

    void runWithLogger(SubscriptionId owner, Path path, Class<?> loggerClass, ProgressLogger parent, BiConsumer<ProgressLogger, Boolean> action) {
        boolean created;
        Entry entry;
        synchronized (this) {
            // Checked under the same lock as computeIfAbsent, so exactly one caller sees created
            // as true for a new path.
            created = !entries.containsKey(path);
            entry = entries.computeIfAbsent(
                path,
                __ -> ImmutableEntry.of(owner, progressLoggerFactory.newOperation(loggerClass, parent))
            );
        }
        // A caller that neither created nor owns the entry is skipped silently; the owner receives
        // created as false on later calls.
        if (created || entry.getOwner().equals(owner)) {
            action.accept(entry.getProgressLogger(), created);
        }
    }

    boolean complete(SubscriptionId owner, Path path) {
        boolean completed = false;
        Entry entry;
        synchronized (this) {
            entry = entries.get(path);
            // A non-owner's call leaves the entry in place and returns false.
            if (entry != null && entry.getOwner().equals(owner)) {
                completed = true;
                entries.remove(path);
            }
        }
        if (completed) {
            entry.getProgressLogger().completed();
        }
        return completed;
    }

    void completeAll(SubscriptionId owner) {
        List<ProgressLogger> toComplete = new ArrayList<>();
        synchronized (this) {
            Iterator<Entry> iterator = entries.values().iterator();
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                if (entry.getOwner().equals(owner)) {
                    iterator.remove();
                    toComplete.add(entry.getProgressLogger());
                }
            }
        }
        // Loggers are completed only after the lock is released.
        toComplete.forEach(ProgressLogger::completed);
    }

    @Value.Immutable
    interface Entry {
        SubscriptionId getOwner();
        ProgressLogger getProgressLogger();
    }
}
