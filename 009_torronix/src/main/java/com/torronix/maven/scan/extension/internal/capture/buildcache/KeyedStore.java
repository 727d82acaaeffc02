/*
 * Base for the per-kind stores. It maps each mojo execution ID to one value that the subclass
 * factory makes from an operation key. A value must be created once and removed once for each ID.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

abstract class KeyedStore<T> {
    private final Map<MojoExecutionId, T> values = new HashMap<>();
    private final Function<OperationKey, T> factory;

    T createValue(MojoExecutionId mojoExecutionId, OperationKey operationKey) {
        T value = factory.apply(operationKey);
        // put runs before the check. On a duplicate ID the new value therefore replaces the old
        // one in the map, even though the call then throws.
        T previous = values.put(mojoExecutionId, value);
        if (previous != null) {
            throw new IllegalStateException(String.format("There is already a value stored for '%s'.", mojoExecutionId));
        }
        return value;
    }

    /**
     * Removing an ID twice, or removing one that was never created, throws.
     */
    T removeValue(MojoExecutionId mojoExecutionId) {
        T previous = values.remove(mojoExecutionId);
        if (previous == null) {
            throw new IllegalStateException(String.format("There was no value stored for '%s'.", mojoExecutionId));
        }
        return previous;
    }

    KeyedStore(Function<OperationKey, T> factory) {
        this.factory = factory;
    }
}
