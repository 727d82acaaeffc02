package com.torronix.maven.scan.extension.test.listener.junit4;

import com.torronix.nullability.Nullable;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.runner.Description;

/**
 * Tracks the open runs of one Description. A start opens a new run; a failure belongs to the
 * latest open run, or opens one if the test never started; a finish closes the latest open run.
 */
final class DescriptionFailureTracker {

    private final Deque<DescriptionWithFailures> open = new ArrayDeque<>();
    private int runs;

    DescriptionFailureTracker(Description description) {
    }

    DescriptionWithFailures forStart(Description description, @Nullable Throwable failure) {
        DescriptionWithFailures run = new DescriptionWithFailures(description, ++runs);
        open.push(run);
        return run;
    }

    DescriptionWithFailures forFailure(Description description, Throwable failure) {
        DescriptionWithFailures run = open.peek();
        return run == null ? forStart(description, failure) : run;
    }

    DescriptionWithFailures forFinish(Description description) {
        DescriptionWithFailures run = open.poll();
        return run == null ? new DescriptionWithFailures(description, ++runs) : run;
    }

    boolean isComplete() {
        return open.isEmpty();
    }

}
