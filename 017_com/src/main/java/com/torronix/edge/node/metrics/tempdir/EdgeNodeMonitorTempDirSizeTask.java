/*
 * Recurring service that keeps a cached total size of the files under a temporary directory. On
 * each run, unless the cancellation token is set, it walks the directory tree on a blocking
 * thread. It then replaces the volatile value that getCurrentSize returns. Runs repeat at the
 * interval given to the constructor.
 */
package com.torronix.edge.node.metrics.tempdir;

import com.google.common.io.Files;
import com.torronix.enterprise.edgenode.CancellationToken;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.StreamSupport;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;

public class EdgeNodeMonitorTempDirSizeTask extends IntervalRecurringService {

    private final Path tempDirPath;
    private final Duration updateInterval;
    private final CancellationToken cancellationToken;

    /**
     * The field is volatile so readers on other threads see the latest measurement. Reads made
     * before the first walk finishes return zero.
     */
    private volatile StorageSize currentSize = StorageSize.ZERO;

    public EdgeNodeMonitorTempDirSizeTask(
        Path tempDirPath, Duration updateInterval, ExecController execController, CancellationToken cancellationToken
    ) {
        super(EdgeNodeMonitorTempDirSizeTask.class.getSimpleName(), execController, RecurringService.StartMode.INLINE);
        this.tempDirPath = tempDirPath;
        this.updateInterval = updateInterval;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public void execute() throws Exception {
        if (cancellationToken.isCancelled()) {
            return;
        }
        // Calling then() is what starts the blocking walk; the size is replaced only when the walk
        // finishes.
        Blocking.op(() -> {
            currentSize = StorageSize.ofBytes(measureSize());
        }).then();
    }

    @Override
    public Duration interval() {
        return updateInterval;
    }

    /**
     * Sums the lengths of regular files found breadth-first from the root, and directories add
     * nothing. For example, files of 10 and 30 bytes in nested folders give 40.
     */
    long measureSize() {
        return StreamSupport.stream(Files.fileTraverser().breadthFirst(tempDirPath.toFile()).spliterator(), false)
            .filter(File::isFile)
            .mapToLong(File::length)
            .sum();
    }

    public StorageSize getCurrentSize() {
        return currentSize;
    }
}
