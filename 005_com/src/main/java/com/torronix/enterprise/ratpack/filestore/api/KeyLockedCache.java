/*
 * Gives per-key locking around entry loads. Each key maps to a KeyLockState in a concurrent map,
 * which holds a Ratpack ReadWriteAccess, a holder count and the clock instants of acquisitions.
 * read and write count a holder, load the entry through the entry provider, and run the caller's
 * action under the shared or exclusive lock. The key is released when the promise completes, and
 * the map entry is removed once no holders remain. writeOverriding does not wait on a busy key. It
 * fails with LockAcquisitionException unless some acquisition is older than the given duration; in
 * that case the state is reset with a fresh lock.
 */
package com.torronix.enterprise.ratpack.filestore.api;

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

public class KeyLockedCache<ENTRY extends FileStoreContent> {
    private final Function<StoreKey, Promise<Optional<ENTRY>>> entryProvider;
    private final Clock clock;

    /**
     * Every change to a KeyLockState happens inside compute or computeIfPresent on this
     * ConcurrentHashMap, which run atomically per key; that is what keeps the state's
     * unsynchronized fields consistent.
     */
    final Map<StoreKey, KeyLockState> locks = new ConcurrentHashMap<>();

    @NotThreadSafe
    final class KeyLockState {

        /**
         * Count of outstanding acquisitions, kept equal to acquiredAt's size: each acquire appends
         * an instant, and each release removes the oldest one.
         */
        int holders;
        ReadWriteAccess lock;

        LinkedList<Instant> acquiredAt;

        KeyLockState(ReadWriteAccess lock) {
            this.lock = lock;
            this.acquiredAt = new LinkedList<>();
        }

        void acquire() {
            holders++;
            acquiredAt.add(clock.instant());
        }

        void release() {
            // Keeps the count from going negative, and removeFirst from failing on an empty list,
            // if releases outnumber acquires.
            if (holders > 0) {
                holders--;
                acquiredAt.removeFirst();
            }
        }

        /**
         * True if any acquisition is strictly older than now minus the duration. For example, with
         * 30s and an acquisition 45s ago, now-30s is after it, so the result is true; one exactly
         * 30s old gives false.
         */
        boolean hasHeldLongerThan(Duration forDuration) {
            return acquiredAt.stream().anyMatch(instant -> clock.instant().minus(forDuration).isAfter(instant));
        }
    }

    public KeyLockedCache(Clock clock, Function<StoreKey, Promise<Optional<ENTRY>>> entryProvider) {
        this.clock = clock;
        this.entryProvider = entryProvider;
    }

    /**
     * Creates the state on the key's first use and counts one more holder; it never refuses, so
     * callers wait on the lock itself.
     */
    private ReadWriteAccess accessFor(StoreKey storeKey) {
        return locks.compute(storeKey, (_k, lockState) -> {
            if (lockState == null) {
                lockState = new KeyLockState(ReadWriteAccess.create(Duration.ZERO));
            }
            lockState.acquire();
            return lockState;
        }).lock;
    }

    private ReadWriteAccess writeAccessFor(StoreKey storeKey, Duration lockExpiryDuration) {
        return locks.compute(storeKey, (_a, lockState) -> {
            if (lockState == null) {
                lockState = new KeyLockState(ReadWriteAccess.create(Duration.ZERO));
            }
            // A free key is simply taken. If the key is held and a holder is stale, the count is
            // reset and the lock replaced, so the new writer does not queue behind stale holders.
            // Otherwise the thrown exception leaves compute's mapping unchanged.
            if (lockState.holders == 0) {
                lockState.acquire();
            } else if (lockState.holders > 0 && lockState.hasHeldLongerThan(lockExpiryDuration)) {
                lockState.holders = 0;
                lockState.acquiredAt.clear();
                // Earlier holders keep the old lock object, which the map no longer references.
                lockState.lock = ReadWriteAccess.create(Duration.ZERO);
                lockState.acquire();
            } else {
                throw new LockAcquisitionException("Write lock acquisition failed for key: " + storeKey);
            }
            return lockState;
        }).lock;
    }

    /**
     * Releases only while the key still uses the given lock; holders of a replaced lock are no
     * longer counted. Removes the entry once the last holder leaves; the next access makes a
     * fresh lock.
     */
    private void releaseKey(StoreKey storeKey, ReadWriteAccess heldLock) {
        locks.computeIfPresent(storeKey, (_k, lockState) -> {
            if (lockState.lock != heldLock) {
                return lockState;
            }
            lockState.release();
            // Returning null removes the mapping, so size() drops by one.
            if (lockState.holders == 0) {
                lockState.lock = null;
                lockState.acquiredAt = null;
                return null;
            }
            return lockState;
        });
    }

    /**
     * The holder is counted as soon as read is called, before the returned promise runs. The
     * lookup and action run under the shared read lock, and wiretap releases the key on success or
     * failure.
     */
    public <RESULT> Promise<RESULT> read(StoreKey storeKey, Function<Optional<ENTRY>, Promise<RESULT>> actionFactory) {
        ReadWriteAccess access = accessFor(storeKey);
        return Promise.flatten(() -> entryProvider.apply(storeKey).flatMap(actionFactory::apply))
                .apply(access::read)
                .wiretap(r -> releaseKey(storeKey, access));
    }

    /**
     * Like read but under the exclusive write lock; because it uses accessFor, a busy key makes it
     * wait rather than fail.
     */
    public <RESULT> Promise<RESULT> write(StoreKey storeKey, Function<Optional<ENTRY>, Promise<RESULT>> actionFactory) {
        ReadWriteAccess access = accessFor(storeKey);
        return Promise.flatten(() -> entryProvider.apply(storeKey).flatMap(actionFactory::apply))
                .apply(access::write)
                .wiretap(r -> releaseKey(storeKey, access));
    }

    /**
     * The lock is taken inside apply, only when the promise executes, and a held, non-stale key
     * fails it with LockAcquisitionException.
     */
    public <RESULT> Promise<RESULT> writeOverriding(StoreKey storeKey, Duration expireIfHeldLongerThanDuration, Function<Optional<ENTRY>, Promise<RESULT>> actionFactory) {
        return Promise.flatten(() -> entryProvider.apply(storeKey).flatMap(actionFactory::apply))
                .apply(promise -> {
                    ReadWriteAccess access = writeAccessFor(storeKey, expireIfHeldLongerThanDuration);
                    return access.write(promise).wiretap(r -> {
                        // The key is released only when the write succeeded
                        if (r.isSuccess()) {
                            releaseKey(storeKey, access);
                        }
                    });
                });
    }

    /**
     * Number of keys currently tracked.
     */
    public long size() {
        return locks.size();
    }

    /**
     * Drops all state without releasing anything; later releaseKey calls find no entry, or a
     * different lock, and leave it alone.
     */
    public void clear() {
        locks.clear();
    }
}
