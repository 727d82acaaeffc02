/*
 * Collects failures from concurrent callers and merges them into one exception on request. Every
 * method locks the instance. The insertion-ordered set keeps the earliest recorded failure first,
 * so takeFailure wraps that one and attaches each later one as suppressed.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.common.util.Throwables;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class FailureCollector {

    @GuardedBy("this")
    private final Set<Throwable> failures = new LinkedHashSet<>();

    synchronized void addFailure(Throwable failure) {
        // Equal throwables are stored only once.
        failures.add(Throwables.unwrap(failure));
    }

    synchronized Optional<TestAccelerationException> takeFailure() {
        if (failures.isEmpty()) {
            return Optional.empty();
        }

        Iterator<Throwable> it = failures.iterator();
        TestAccelerationException taskFailure = TestAccelerationException.wrap(it.next());
        it.forEachRemaining(taskFailure::addSuppressed);

        return Optional.of(taskFailure);
    }

    synchronized boolean hasNoFailures() {
        return failures.isEmpty();
    }

}
