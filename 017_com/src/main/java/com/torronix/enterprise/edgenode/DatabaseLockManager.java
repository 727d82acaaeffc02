/*
 * Serializes catalog database access through one Ratpack ReadWriteAccess: readLocked runs promises
 * under shared read access, writeLocked under exclusive write access.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.time.Duration;

import ratpack.exec.Promise;
import ratpack.exec.util.ReadWriteAccess;

@Singleton
public class DatabaseLockManager {

    /**
     * A zero default timeout means callers wait for access indefinitely rather than timing out.
     */
    private final ReadWriteAccess accessLock = ReadWriteAccess.create(Duration.ZERO);

    <T> Promise<T> readLocked(Promise<T> work) {
        return work.apply(accessLock::read);
    }

    public <T> Promise<T> writeLocked(Promise<T> work) {
        return work.apply(accessLock::write);
    }

}
