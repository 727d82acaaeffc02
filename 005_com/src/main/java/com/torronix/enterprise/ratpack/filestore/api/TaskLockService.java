package com.torronix.enterprise.ratpack.filestore.api;

import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;

/**
 * A service that takes part in the embedded node maintenance task locking.
 *
 * @see #taskLockName
 */
public interface TaskLockService extends ServiceDependencies {

    /**
     * The name of the lock used for embedded node maintenance tasks.
     */
    String taskLockName = "embedded-node-maintenance-task-lock";

    /**
     * Declares a start order only; it cannot make FileStoreLifecycle depend on an implementation,
     * since implementations always point at it, never the reverse.
     */
    @Override
    default void define(ServiceDependenciesSpec spec) throws Exception {
        // Every implementation other than FileStoreLifecycle itself starts after FileStoreLifecycle
        if (!(this instanceof FileStoreLifecycle)) {
            // The instanceof guard is needed because without it FileStoreLifecycle would be
            // declared as depending on itself.
            spec.dependsOn(this.getClass(), FileStoreLifecycle.class);
        }
    }
}
