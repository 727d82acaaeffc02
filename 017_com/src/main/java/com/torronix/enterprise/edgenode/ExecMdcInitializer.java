/*
 * Runs at the start of each Ratpack execution: it attaches a fresh ExecutionMdc and then passes it
 * to every injected MdcInitializer, so they can seed values before the first segment runs.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Set;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

@Singleton
final class ExecMdcInitializer implements ExecInitializer {

    private final Set<MdcInitializer> initializers;

    @Inject
    public ExecMdcInitializer(Set<MdcInitializer> initializers) {
        this.initializers = initializers;
    }

    @Override
    public void init(Execution execution) {
        // Attaching must come first, because the initializers write into this instance and the
        // interceptor later looks it up by execution ref.
        ExecutionMdc mdc = ExecutionMdc.attach(execution);
        initializers.forEach(initializer -> initializer.initialize(execution, mdc));
    }

}
