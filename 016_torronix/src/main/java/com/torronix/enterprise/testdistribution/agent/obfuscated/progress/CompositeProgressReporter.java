/*
 * Fans each progress call out to every delegate in the order given to the constructor. The same
 * supplier is passed on, so each delegate decides whether and when to evaluate it.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.progress;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Supplier;

public class CompositeProgressReporter implements ProgressReporter {

    private final Collection<ProgressReporter> delegates;

    public CompositeProgressReporter(ProgressReporter... delegates) {
        this.delegates = Arrays.asList(delegates);
    }

    @Override
    public void report(Supplier<String> message) {
        delegates.forEach(reporter -> reporter.report(message));
    }

    @Override
    public void onWorkerProgress(Supplier<String> progress) {
        delegates.forEach(reporter -> reporter.onWorkerProgress(progress));
    }
}
