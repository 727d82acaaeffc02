/*
 * Holds a read-only flag tied to the lifecycle. The flag is false until start, true while started
 * and false again after stop, and one singleton instance shares it.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import com.torronix.enterprise.ratpack.filestore.api.Lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

@Singleton
public class ReadOnlyFlag implements Lifecycle {

    private final AtomicBoolean readOnly = new AtomicBoolean(false);

    @Override
    public void start() {
        readOnly.set(true);
    }

    @Override
    public void stop() {
        readOnly.set(false);
    }

    public boolean isReadOnly() {
        return readOnly.get();
    }

}
