/*
 * Helpers that run an action while holding an exclusive, non-blocking file lock, and that poll an
 * operation until it yields a value or a time limit passes.
 */
package com.torronix.scan.plugin.internal.publish;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.time.Duration;
import java.util.Optional;

public final class LockedOperations {

    public static <O> Optional<O> withFileLock(File file, ChannelAction<FileChannel, O> op) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            try (FileChannel channel = raf.getChannel()) {
                // tryLock returns null when another program holds the lock, so the caller gets
                // empty instead of waiting.
                FileLock lock = channel.tryLock();
                if (lock == null) {
                    return Optional.empty();
                }

                try {
                    // The action must not return null, since Optional.of rejects it.
                    return Optional.of(op.execute(channel));
                } finally {
                    lock.release();
                }
            }
        } catch (FileNotFoundException e) {
            // the lock file could not be opened
            return Optional.empty();
        }
    }

    public static <O> Optional<O> retryUntilPresent(Duration maxWait, Duration waitInterval, RetryableOperation<O> op) throws InterruptedException, IOException {
        long start = System.nanoTime();
        Duration waited = Duration.ZERO;

        Optional<O> result = op.execute();
        // The operation runs at least once, and the time spent in it counts toward maxWait; with a
        // 1 s maxWait, a 200 ms interval and an instant operation, it runs up to six times.
        while (!result.isPresent() && waited.compareTo(maxWait) < 0) {
            Thread.sleep(waitInterval.toMillis());
            waited = Duration.ofNanos(System.nanoTime() - start);
            result = op.execute();
        }

        return result;
    }

    public interface ChannelAction<I, O> {

        O execute(I channel) throws IOException;

    }

    public interface RetryableOperation<O> {

        Optional<O> execute() throws IOException;

    }

}
