/*
 * Periodically walks the temporary directory and caches the total length of its regular files, so
 * that gauges can read the size without touching the disk. IntervalRecurringService calls execute
 * at the interval returned by interval(). Each run moves the walk to a blocking thread and
 * publishes the result into a volatile field. Once the token is cancelled, runs do nothing and the
 * last value stays.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.io.Files;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.StreamSupport;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;

/**
 * Computes the size of the temporary directory on disk.
 */
public class TempDirSizeMonitor extends IntervalRecurringService {

    private final Path tempDirPath;
    private final Duration updateInterval;
    private final CancellationToken2 cancellationToken;
    /**
     * Volatile so that gauge threads see the latest write from the blocking thread. It stays ZERO
     * until the first scan completes.
     */
    private volatile StorageSize currentSize = StorageSize.ZERO;

    public TempDirSizeMonitor(
        Path tempDirPath,
        Duration updateInterval,
        ExecController execController,
        CancellationToken2 cancellationToken
    ) {
        super(TempDirSizeMonitor.class.getSimpleName(), execController, RecurringService.StartMode.INLINE);
        this.tempDirPath = tempDirPath;
        this.updateInterval = updateInterval;
        this.cancellationToken = cancellationToken;
    }

    @Override
    protected void execute() throws Exception {
        if (cancellationToken.isCancelled()) {
            return;
        }
        // Blocking.op keeps the file walk off the compute thread. Ratpack operations are lazy, so
        // then() is what actually starts it.
        Blocking.op(() -> currentSize = StorageSize.ofBytes(computeTempDirSize()))
            .then();
    }

    @Override
    protected Duration interval() {
        return updateInterval;
    }

    long computeTempDirSize() {
        // Visits every descendant breadth-first, drops directories and sums file lengths. Example:
        // a.tmp of 3 bytes plus sub/b.tmp of 5 bytes gives 8. A file deleted during the walk
        // contributes 0, since File.length returns 0 for a missing file.
        return StreamSupport.stream(Files.fileTraverser().breadthFirst(tempDirPath.toFile()).spliterator(), false)
            .filter(File::isFile)
            .mapToLong(File::length)
            .sum();
    }

    /**
     * The value can lag the disk by up to one interval plus the time the scan takes.
     */
    public StorageSize getCurrentSize() {
        return currentSize;
    }
}
