/*
 * Runs caller work per store key under a shared read-write lock, loading the entry through the
 * supplied loader only once access is granted and releasing afterwards. Holders are counted in a
 * concurrent map, so a key has a mapping only while some call holds it; writeOverriding may
 * replace a lock held too long, and otherwise fails with LockAcquisitionException.
 */
package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedList;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.concurrent.NotThreadSafe;

import ratpack.exec.Promise;
import ratpack.exec.util.ReadWriteAccess;

public class KeyLockRegistry<ENTRY extends StoreEntry> {
    private final Function<StoreKey, Promise<Optional<ENTRY>>> entryLoader;
    final Clock clock;
    /**
     * All LockHolder changes happen inside compute or computeIfPresent, which run atomically per
     * key.
     */
    final Map<StoreKey, LockHolder> locks = new ConcurrentHashMap<>();

    public KeyLockRegistry(Clock clock,
                           Function<StoreKey, Promise<Optional<ENTRY>>> entryProvider) {
        this.clock = clock;
        this.entryLoader = entryProvider;
    }

    @NotThreadSafe
    final class LockHolder {
        int holders;
        ReadWriteAccess lock;
        LinkedList<Instant> acquisitions;

        LockHolder(ReadWriteAccess lock) {
            this.lock = lock;
            this.acquisitions = new LinkedList<>();
        }

        void acquire() {
            this.holders += 1;
            this.acquisitions.add(clock.instant());
        }

        void release() {
            if (holders > 0) {
                this.holders -= 1;
                // Drops the oldest instant, not necessarily the caller's own.
                this.acquisitions.removeFirst();
            }
        }

        /**
         * With an age of 30s and now at 100s, an acquisition at 60s is stale but one at 70s is
         * not.
         */
        boolean hasAcquisitionOlderThan(Duration overrideLockOlderThan) {
            return acquisitions.stream()
                    .anyMatch(instant -> clock.instant().minus(overrideLockOlderThan).isAfter(instant));
        }
    }

    private ReadWriteAccess readLock(StoreKey key) {
        // Never fails: a reader joins the key's current lock and bumps its count.
        return locks.compute(key, (existingKey, holder) -> {
            if (holder == null) {
                holder = new LockHolder(ReadWriteAccess.create(Duration.ZERO));
            }
            holder.acquire();
            return holder;
        }).lock;
    }

    private ReadWriteAccess writeLock(StoreKey key, Duration overrideLockOlderThan) {
        return locks.compute(key, (existingKey, holder) -> {
            if (holder == null) {
                holder = new LockHolder(ReadWriteAccess.create(Duration.ZERO));
            }
            if (holder.holders == 0) {
                holder.acquire();
            } else if (holder.holders > 0 && holder.hasAcquisitionOlderThan(overrideLockOlderThan)) {
                // Stale holders are discarded and replaced by a fresh lock
                holder.holders = 0;
                holder.acquisitions.clear();
                // Old holders keep running under the old lock, which the new one does not wait
                // for; their release is ignored since the lock no longer matches.
                holder.lock = ReadWriteAccess.create(Duration.ZERO);
                holder.acquire();
            } else {
                // Thrown inside compute, so the map is unchanged and the flattened promise fails
                // with nothing to release.
                throw new LockAcquisitionException("Write lock acquisition failed for key: " + key);
            }
            return holder;
        }).lock;
    }

    /**
     * Releases only if the key still uses the given lock; holders whose lock was replaced by an
     * override no longer count against the new lock.
     */
    private void release(StoreKey key, ReadWriteAccess lock) {
        locks.computeIfPresent(key, (existingKey, holder) -> {
            if (holder.lock != lock) {
                return holder;
            }
            holder.release();
            if (holder.holders == 0) {
                holder.lock = null;
                holder.acquisitions = null;
                // Returning null removes the mapping, so size() counts only keys in use.
                return null;
            }
            return holder;
        });
    }

    public <RESULT> Promise<RESULT> read2(StoreKey key, Function<Optional<ENTRY>, Promise<RESULT>> work) {
        return Promise.flatten(() -> {
            ReadWriteAccess lock = readLock(key);
            // wiretap fires on success and failure alike, so a failing call releases its count
            // too.
            return lock.read(loadAndApply(key, work))
                    .wiretap(result -> release(key, lock));
        });
    }

    public <RESULT> Promise<RESULT> write2(StoreKey key, Function<Optional<ENTRY>, Promise<RESULT>> work) {
        return Promise.flatten(() -> {
            // Counted like a reader, so it never fails or overrides; exclusivity comes from write
            // on the shared lock.
            ReadWriteAccess lock = readLock(key);
            return lock.write(loadAndApply(key, work))
                    .wiretap(result -> release(key, lock));
        });
    }

    public <RESULT> Promise<RESULT> writeOverriding(StoreKey key,
                                                    Duration overrideLockOlderThan,
                                                    Function<Optional<ENTRY>, Promise<RESULT>> work) {
        return Promise.flatten(() -> {
            ReadWriteAccess lock = writeLock(key, overrideLockOlderThan);
            return lock.write(loadAndApply(key, work))
                    .wiretap(result -> release(key, lock));
        });
    }

    private <RESULT> Promise<RESULT> loadAndApply(StoreKey key, Function<Optional<ENTRY>, Promise<RESULT>> work) {
        // Deferring the loader means the entry is loaded only after the lock grants access.
        return Promise.flatten(() -> entryLoader.apply(key).flatMap(work::apply));
    }

    public long size() {
        return locks.size();
    }

    public void clear() {
        // Later releases for calls still running then find no mapping and do nothing.
        locks.clear();
    }
}
