/*
 * Gathers failures from concurrent callers under the instance lock and merges them into one
 * TestDistributionException. Each failure is unwrapped before it is stored; the first stored
 * failure becomes the reported exception and all later ones are added to it as suppressed.
 * Insertion order is kept, and equal unwrapped failures are stored only once.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.obfuscated.errors.ExceptionTranslator;
import com.torronix.enterprise.testdistribution.obfuscated.exceptions.ExceptionUnwrapper;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class FailureCollector {
    /**
     * LinkedHashSet keeps the order in which failures were first added, so the first failure
     * recorded leads the result.
     */
    @GuardedBy("this")
    private final Set<Throwable> failures = new LinkedHashSet<>();

    synchronized void add(Throwable failure) {
        failures.add(ExceptionUnwrapper.unwrap(failure));
    }

    /**
     * For failures A, B and C, A is converted and B and C are attached to it as suppressed
     * exceptions.
     */
    synchronized Optional<TestDistributionException> takeFailure() {
        if (failures.isEmpty()) {
            return Optional.empty();
        }

        Iterator<Throwable> iterator = failures.iterator();
        Throwable firstFailure = iterator.next();
        TestDistributionException result = toTestDistributionException(firstFailure);
        iterator.forEachRemaining(result::addSuppressed);
        return Optional.of(result);
    }

    /**
     * An existing TestDistributionException is returned as is; an instance of exactly
     * RuntimeException, not a subclass, is translated; any other throwable becomes the cause of a
     * new exception.
     */
    private static TestDistributionException toTestDistributionException(Throwable throwable) {
        if (throwable instanceof TestDistributionException) {
            return (TestDistributionException) throwable;
        }

        if (throwable.getClass() == RuntimeException.class) {
            return ExceptionTranslator.translate(throwable, TestDistributionException::new);
        }

        return new TestDistributionException(throwable);
    }

    synchronized boolean hasNoFailures() {
        return failures.isEmpty();
    }
}
