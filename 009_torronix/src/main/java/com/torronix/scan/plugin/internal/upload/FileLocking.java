/*
 * Provides two file-coordination helpers. withFileLock runs an action while holding an exclusive
 * non-blocking lock, and reports an unobtainable lock as an empty result rather than waiting.
 * retryUntilPresent polls an operation until it yields a value or a timeout elapses, so it can be
 * combined with withFileLock to wait for a lock.
 */
package com.torronix.scan.plugin.internal.upload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.time.Duration;
import java.util.Optional;

public final class FileLocking {

    /**
     * Opening with "rw" creates the file if needed; when it cannot be opened, the result is empty.
     * tryLock returns null when another process holds the lock. The action must not return null,
     * because Optional.of would throw. The lock is released before the channel and the file close.
     */
    public static <O> Optional<O> withFileLock(File file, FileChannelAction<FileChannel, O> action) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            try (FileChannel channel = raf.getChannel()) {
                FileLock fileLock = channel.tryLock();
                if (fileLock == null) {
                    return Optional.empty();
                }
                try {
                    return Optional.of(action.execute(channel));
                } finally {
                    fileLock.release();
                }
            }
        } catch (FileNotFoundException e) {
            return Optional.empty();
        }
    }

    /**
     * The operation always runs at least once, and elapsed time is measured after each sleep. With
     * a timeout of 1s and a retry of 300ms, ignoring run time, attempts happen at 0, 300, 600, 900
     * and 1200ms; the check at 1200ms stops the loop. The wait can therefore exceed the timeout by
     * up to one retry interval plus one attempt.
     */
    public static <O> Optional<O> retryUntilPresent(Duration timeout, Duration retry, OptionalOperation<O> operation) throws InterruptedException, IOException {
        long start = System.nanoTime();
        Duration waitingFor = Duration.ZERO;
        Optional<O> opt = operation.execute();
        while (!opt.isPresent() && waitingFor.compareTo(timeout) < 0) {
            Thread.sleep(retry.toMillis());
            waitingFor = Duration.ofNanos(System.nanoTime() - start);
            opt = operation.execute();
        }
        return opt;
    }

    public interface FileChannelAction<I, O> {
        O execute(I channel) throws IOException;
    }

    public interface OptionalOperation<O> {
        Optional<O> execute() throws IOException;
    }
}
