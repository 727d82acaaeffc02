/*
 * Wraps promises in one shared Ratpack read-write access, so read-locked work may run together
 * while write-locked work runs alone.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import java.time.Duration;

import ratpack.exec.Promise;
import ratpack.exec.util.ReadWriteAccess;

@Singleton
public class DatabaseLockManager {

    private final ReadWriteAccess access = ReadWriteAccess.create(Duration.ZERO);

    <T> Promise<T> readLocked(Promise<T> work) {
        return work.apply(access::read);
    }

    public <T> Promise<T> writeLocked(Promise<T> work) {
        return work.apply(access::write);
    }
}
