/*
 * Runs blocks under two locks: LockFile's OS-level file lock excludes other processes, and an
 * in-process read-write lock orders threads. LockFile counts nested holders and releases the OS
 * lock only when the last one leaves. As a result, read-locked blocks from several threads of one
 * process may overlap, while write-locked blocks exclude every other block in the process.
 */
package com.torronix.maven.common.lock;

import com.torronix.maven.common.logging.LeveledLog;
import com.torronix.maven.common.logging.LoggingLifecycleParticipant;
import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Supplier;

/**
 * A {@link ReadWriteLock} whose lock operations also hold a lock on a file.
 */
public class CrossProcessLock implements Closeable {

    private static final LeveledLog LOG = LoggingLifecycleParticipant.getLogger(CrossProcessLock.class);

    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    private final LockFile fileLock;

    public CrossProcessLock(File lockFile) {
        this.fileLock = new LockFile(lockFile);
    }

    public void runExclusively(Runnable block) {
        // Despite the name, this takes the read lock, so other read-locked blocks in this process
        // may run at the same time.
        runWithLock(readWriteLock.readLock(), asVoidSupplier(block));
    }

    /**
     * Nullable because the result is whatever the supplier returns.
     */
    @Nullable
    public <T> T runExclusively(Supplier<T> block) {
        return runWithLock(readWriteLock.readLock(), block);
    }

    public void runExclusivelyForWrite(Runnable block) {
        runWithLock(readWriteLock.writeLock(), asVoidSupplier(block));
    }

    private <T> T runWithLock(Lock lock, Supplier<T> block) {
        // The file lock is taken first and the in-process lock second; they are released in
        // reverse order, and both are released even if the block throws.
        return fileLock.runLocked(() -> {
            lock.lock();
            try {
                return block.get();
            } finally {
                lock.unlock();
            }
        });
    }

    @Override
    public void close() {
        // Only the lock file is closed here; an IOException is logged rather than thrown.
        try {
            fileLock.close();
        } catch (IOException e) {
            LOG.error("Failed to close file lock", e);
        }
    }

    private static Supplier<Void> asVoidSupplier(Runnable block) {
        // Wrapping the Runnable as a Supplier that returns null lets the void variants share
        // runWithLock.
        return () -> {
            block.run();
            return null;
        };
    }

}
