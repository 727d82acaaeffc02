/*
 * Set of keys stored only as 64-bit hashes of their mapped bytes, guarded by a read-write lock so
 * lookups can run in parallel while changes are exclusive. Each key is hashed before the lock is
 * taken, so the lock covers only the hash-set access. Because only hashes are kept, two keys whose
 * hashes collide count as the same entry.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Simple thread-safe HashSet for hashed keys of any kind.
 */
public final class HashedKeySet<T> implements KeySet<T> {

    /**
     * Not final because clear swaps in a fresh set. Every read and write of this field happens
     * under the lock.
     */
    private LongOpenHashSet hashes;
    private final HashFunction hashFunction;
    private final Function<T, byte[]> keyMapper;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();

    public HashedKeySet(Function<T, byte[]> hashKeyMapper) {
        this.keyMapper = hashKeyMapper;
        this.hashes = new LongOpenHashSet();
        // goodFastHash may pick a different function in each process, so these hashes are only
        // comparable within one running JVM.
        this.hashFunction = Hashing.goodFastHash(64);
    }

    @Override
    public boolean contains(T entryKey) {
        final long hashKey = hashKey(entryKey);
        return readLocked(() -> hashes.contains(hashKey));
    }

    @Override
    public void add(T entryKey) {
        final long hashKey = hashKey(entryKey);
        writeLocked(() -> hashes.add(hashKey));
    }

    @Override
    public void addAll(List<T> entries) {
        // All keys are hashed up front, so a key mapper that throws leaves the set unchanged.
        final long[] hashedKeys = entries.stream().mapToLong(this::hashKey).toArray();
        writeLocked(() -> hashes.addAll(LongArrayList.wrap(hashedKeys)));
    }

    @Override
    public boolean remove(T entryKey) {
        final long hashKey = hashKey(entryKey);
        return writeLocked(() -> hashes.remove(hashKey));
    }

    @Override
    public void clear() {
        // Replacing the set rather than emptying it also drops the old table along with its
        // capacity.
        writeLocked(() -> hashes = new LongOpenHashSet());
    }

    private long hashKey(T entryKey) {
        return hashFunction.newHasher().putBytes(keyMapper.apply(entryKey))
                .hash().asLong();
    }

    private <R> R readLocked(Supplier<R> supplier) {
        readLock.lock();
        try {
            return supplier.get();
        } finally {
            readLock.unlock();
        }
    }

    private <R> R writeLocked(Supplier<R> supplier) {
        writeLock.lock();
        try {
            return supplier.get();
        } finally {
            writeLock.unlock();
        }
    }

    private void writeLockedRun(Runnable action) {
        writeLock.lock();
        try {
            action.run();
        } finally {
            writeLock.unlock();
        }
    }

}
