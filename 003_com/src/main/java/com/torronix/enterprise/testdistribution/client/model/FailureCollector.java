/*
 * Collects throwables from concurrent callers, keeping one copy of equal ones, and folds them into
 * a single BaseException: the first recorded failure becomes the result, wrapped if it is not
 * already a BaseException, and the rest are attached as suppressed in insertion order.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.failure.BaseException;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

class FailureCollector {
    private final Set<Throwable> failures = new LinkedHashSet<>();

    synchronized void record(Throwable failure) {
        failures.add(failure);
    }

    synchronized Optional<BaseException> aggregate() {
        if (failures.isEmpty()) {
            return Optional.empty();
        }
        Iterator<Throwable> iterator = failures.iterator();

        Throwable firstFailure = iterator.next();
        BaseException result = firstFailure instanceof BaseException
            ? (BaseException) firstFailure
            : new BaseException(firstFailure);

        // When the first failure is already a BaseException, the suppressed entries are added to
        // that same object, not to a copy.
        iterator.forEachRemaining(result::addSuppressed);
        return Optional.of(result);
    }

    synchronized boolean isEmpty() {
        return failures.isEmpty();
    }
}
