/*
 * Guards work against other processes through an exclusive channel lock on one file: withLock
 * takes the lock, runs the supplier and releases it. A hold counter lets nested or concurrent
 * callers in this JVM share a single FileLock, which is released only when the count drops back to
 * zero. The mutex is held only while the lock state changes, so threads in the same JVM are not
 * excluded from each other while running suppliers. The file handle stays open between uses until
 * close is called.
 */
package com.torronix.maven.common.lock;

import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.channels.FileLock;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

class SharedFileLock implements Closeable {

    /**
     * Guards changes to fileLock and randomAccessFile; it is not held while the supplier runs.
     */
    private final Lock mutex = new ReentrantLock();
    /**
     * Counts callers currently inside withLock; the file lock stays held while this is above zero.
     */
    private final AtomicLong holdCount = new AtomicLong();

    private final File lockFile;

    @Nullable
    private RandomAccessFile randomAccessFile;

    @Nullable
    private FileLock fileLock;

    SharedFileLock(final File lockFile) {
        this.lockFile = lockFile;
    }

    <T> T withLock(final Supplier<T> supplier) {
        acquire();
        try {
            return supplier.get();
        } finally {
            release();
        }
    }

    private void acquire() {
        this.mutex.lock();
        try {
            if (fileLock == null) {
                openFile();
                // FileChannel.lock blocks until no other process holds the file. Because this runs
                // under the mutex, other threads here wait on the mutex meanwhile.
                fileLock = randomAccessFile.getChannel().lock();
            }
            // The count rises only after the lock is obtained. If acquire throws, withLock never
            // reaches release, so the count is not left one too high.
            this.holdCount.incrementAndGet();
        } catch (final IOException e) {
            throw new UncheckedIOException("Could not acquire file lock for " + lockFile, e);
        } finally {
            this.mutex.unlock();
        }
    }

    private void release() {
        // The decrement happens outside the mutex, so the count is checked again under it. If the
        // count goes 1 to 0 and another thread acquires, making it 1, before the mutex is taken,
        // the check sees 1 and keeps the lock.
        final long remaining = this.holdCount.decrementAndGet();
        if (remaining == 0) {
            this.mutex.lock();
            try {
                if (this.holdCount.get() == 0 && fileLock != null) {
                    this.fileLock.release();
                    this.fileLock = null;
                }
            } catch (final IOException e) {
                throw new UncheckedIOException("Could not release file lock for " + lockFile, e);
            } finally {
                this.mutex.unlock();
            }
        }
    }

    private void openFile() {
        // The file is reopened when it was never opened or its channel was closed, for example by
        // close.
        if (randomAccessFile == null || !randomAccessFile.getChannel().isOpen()) {
            ensureFileExists();
            try {
                randomAccessFile = new RandomAccessFile(lockFile, "rw");
            } catch (final FileNotFoundException e) {
                throw new UncheckedIOException("Failed to open lock file " + lockFile, e);
            }
        }
    }

    void ensureFileExists() {
        if (!Files.isRegularFile(lockFile.toPath())) {
            try {
                Files.createFile(lockFile.toPath());
            } catch (final FileAlreadyExistsException e) {
                if (!Files.isRegularFile(lockFile.toPath())) {
                    throw new UncheckedIOException("Lock file exists but is not a regular file: " + lockFile, e);
                }
            } catch (final IOException e) {
                throw new UncheckedIOException("Could not create lock file " + lockFile, e);
            }
        }
    }

    @Nullable
    FileLock getFileLock() {
        return fileLock;
    }

    @Override
    public void close() throws IOException {
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }

}
