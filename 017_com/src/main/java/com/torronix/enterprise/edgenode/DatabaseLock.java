/*
 * Wraps catalog database promises in one shared Ratpack read/write access. Promises wrapped by
 * read or readWithTimeout may run together, while a promise wrapped by write runs alone.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.time.Duration;

import ratpack.exec.Promise;
import ratpack.exec.util.ReadWriteAccess;

@Singleton
public class DatabaseLock {
    /**
     * Ratpack treats a zero default timeout as waiting with no limit.
     */
    private final ReadWriteAccess readWriteAccess = ReadWriteAccess.create(Duration.ZERO);

    <T> Promise<T> read(Promise<T> promise) {
        return promise.apply(readWriteAccess::read);
    }

    <T> Promise<T> readWithTimeout(Promise<T> promise, Duration timeout) {
        return promise.apply(p -> readWriteAccess.read(p, timeout));
    }

    public <T> Promise<T> write(Promise<T> promise) {
        return promise.apply(readWriteAccess::write);

    }
}
