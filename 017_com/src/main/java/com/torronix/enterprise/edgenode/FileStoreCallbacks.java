/*
 * Optional store hooks whose defaults do nothing and pass operations through unchanged; NOOP
 * overrides none of them.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.func.Function;

public interface FileStoreCallbacks {

    FileStoreCallbacks NOOP = new FileStoreCallbacks() {};

    default void onCountChanged(int count) { }

    default Function<Operation, Operation> wrapOperation() { return op -> op; }

    default void onDuration(Duration duration) { }
}
