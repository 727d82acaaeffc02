/*
 * Collects failures under the object's monitor and folds them into one TestDistributionException,
 * with the first recorded failure as the main exception and the rest attached as suppressed.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.worker.obfuscated.concurrency.Throwables;
import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

class FailureCollector {
    /**
     * Insertion order decides which failure becomes primary; adding the same unwrapped throwable
     * twice keeps a single entry.
     */
    private final Set<Throwable> failures = new LinkedHashSet<>();

    synchronized void add(Throwable failure) {
        failures.add(Throwables.unwrap(failure));
    }

    synchronized Optional<TestDistributionException> toException() {
        if (failures.isEmpty()) {
            return Optional.empty();
        } else {
            Iterator<Throwable> iterator = failures.iterator();
            Throwable firstFailure = iterator.next();
            // A first failure that already is a TestDistributionException is reused as is, so the
            // later failures are attached to that instance.
            TestDistributionException result = firstFailure instanceof TestDistributionException
                    ? (TestDistributionException) firstFailure
                    : new TestDistributionException(firstFailure);
            iterator.forEachRemaining(result::addSuppressed);
            return Optional.of(result);
        }
    }

    synchronized boolean hasNoFailures() {
        return failures.isEmpty();
    }
}
