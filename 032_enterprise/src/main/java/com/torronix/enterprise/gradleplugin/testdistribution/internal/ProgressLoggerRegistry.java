package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import com.torronix.enterprise.testdistribution.obfuscated.ids.IdentityPaths;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.immutables.value.Value;

/**
 * Tracks a logger for each {@link Path path} within an operation, allowing the same logger to be reused when a path is
 * processed multiple times.
 */
class ProgressLoggerRegistry {

    private final Map<Path, ProgressEntry> entries = new HashMap<>();
    private final ProgressLoggerFactory loggerFactory;

    ProgressLoggerRegistry(ProgressLoggerFactory progressLoggerFactory) {
        this.loggerFactory = progressLoggerFactory;
    }

    void runWithLogger(
        IdentityPaths owner,
        Path path,
        Class<?> loggerName,
        ProgressLogger parent,
        BiConsumer<ProgressLogger, Boolean> action
    ) {
        boolean newLogger;
        ProgressEntry entry;
        synchronized (this) {
            // Checked under the same lock as computeIfAbsent, so exactly one caller sees newLogger
            // as true for a given path.
            newLogger = !entries.containsKey(path);
            entry = entries.computeIfAbsent(path, p -> FileUploadProgressLoggerEntry.of(owner, loggerFactory.newOperation(loggerName, parent)));
        }
        // Only use the logger if it was just created or is still owned by the given owner.
        if (newLogger || entry.owner().equals(owner)) {
            action.accept(entry.logger(), newLogger);
        }
    }

    /**
     * Returns false when the path is unknown or held by another owner, and in that case the logger
     * is left running.
     */
    boolean completeEntry(IdentityPaths owner, Path path) {
        boolean completed = false;
        ProgressEntry entry;
        synchronized (this) {
            // Only complete the logger if the given owner still owns it.
            entry = entries.get(path);
            if (entry != null && entry.owner().equals(owner)) {
                completed = true;
                entries.remove(path);
            }
        }
        if (completed) {
            entry.logger().completed();
        }
        return completed;
    }

    void completeAllFor(IdentityPaths owner) {
        // Loggers are collected under the lock and completed after it is released.
        List<ProgressLogger> entries = new ArrayList<>();
        synchronized (this) {
            Iterator<ProgressEntry> iter = this.entries.values().iterator();
            while (iter.hasNext()) {
                ProgressEntry entry = iter.next();
                if (entry.owner().equals(owner)) {
                    iter.remove();
                    entries.add(entry.logger());
                }
            }
        }
        entries.forEach(ProgressLogger::completed);
    }

    @Value.Immutable
    interface ProgressEntry {

        IdentityPaths owner();

        ProgressLogger logger();
    }
}
