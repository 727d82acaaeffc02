/*
 * Gathers failures from several threads and turns them into one exception. add stores each
 * unwrapped throwable under the object's lock. toException makes the first stored throwable the
 * main exception and attaches the rest as suppressed.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.common.exceptions.Throwables;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class FailureCollector {

    @GuardedBy("this")
    private final Set<Throwable> failures = new LinkedHashSet<>();

    synchronized void add(Throwable failure) {
        failures.add(Throwables.unwrap(failure));
    }

    synchronized Optional<TestAccelerationException> toException() {
        if (failures.isEmpty()) {
            return Optional.empty();
        }
        Iterator<Throwable> iterator = failures.iterator();
        TestAccelerationException e = TestAccelerationException.fromThrowable(iterator.next());
        iterator.forEachRemaining((Serializable & Consumer<Throwable>) e::addSuppressed);
        return Optional.of(e);
    }

    /**
     * Query whether {@link #add(Throwable)} was ever called.
     */
    synchronized boolean isEmpty() {
        return failures.isEmpty();
    }
}
