package com.torronix.maven.common.lock;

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

/**
 * A reentrant file lock which is backed by the OS file system, but creates the {@link FileLock} only when needed.
 */
class LockFile implements Closeable {
    /**
     * Serialises changes to the channel and file lock fields between threads.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Counts nested and concurrent holders; the OS lock is released only when this reaches zero.
     */
    private final AtomicLong holdCount = new AtomicLong();
    private final File lockFile;
    private RandomAccessFile randomAccessFile;
    private FileLock fileLock;

    LockFile(File lockFile) {
        this.lockFile = lockFile;
    }

    <T> T runLocked(Supplier<T> block) {
        // Every acquire is paired with an unlock in finally, even when the block throws.
        acquire();
        try {
            return block.get();
        } finally {
            unlock();
        }
    }

    private void acquire() {
        lock.lock();
        try {
            if (fileLock == null) {
                openFile();
                // Blocks until no other process holds the lock on this file.
                fileLock = randomAccessFile.getChannel().lock();
            }
            // Counted once the lock is held, under the same lock as the release's check, so a
            // failed acquire leaves no count behind and a concurrent unlock keeps the lock.
            holdCount.incrementAndGet();
        } catch (IOException e) {
            throw new UncheckedIOException("Could not acquire file lock for " + lockFile, e);
        } finally {
            lock.unlock();
        }
    }

    private void unlock() {
        // Decremented outside the lock so that only the last holder takes the lock to release.
        long remaining = holdCount.decrementAndGet();
        if (remaining == 0) {
            lock.lock();
            try {
                // Checked again under the lock, because another thread may have acquired it after
                // the decrement.
                if (holdCount.get() == 0 && fileLock != null) {
                    fileLock.release();
                    fileLock = null;
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not release file lock for " + lockFile, e);
            } finally {
                lock.unlock();
            }
        }
    }

    private void openFile() {
        // The file is opened once and reused for later locks until close, or until an interrupted
        // lock wait closed its channel.
        if (randomAccessFile == null || !randomAccessFile.getChannel().isOpen()) {
            acquireLockFile();

            try {
                randomAccessFile = new RandomAccessFile(lockFile, "rw");
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException("Failed to open lock file " + lockFile, e);
            }
        }
    }

    void acquireLockFile() {
        // Created only when missing; an existing regular file is reused as is.
        if (!Files.isRegularFile(lockFile.toPath())) {
            try {
                Files.createFile(lockFile.toPath());
            } catch (FileAlreadyExistsException e) {
                // The path exists, possibly created concurrently, and must be a regular file
                if (!Files.isRegularFile(lockFile.toPath())) {
                    throw new UncheckedIOException("Lock file exists but is not a regular file: " + lockFile, e);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not create lock file " + lockFile, e);
            }
        }
    }

    FileLock getFileLock() {
        return fileLock;
    }

    @Override
    public void close() throws IOException {
        // Closes the file and drops it; the next acquire reopens it.
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }
}
