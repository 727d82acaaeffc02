/*
 * Runs when each execution starts: creates and registers the execution's MdcContext, then passes
 * it to every bound MdcInitializer in turn, while putLocal is still allowed because no segment has
 * run yet.
 */
package com.torronix.enterprise.buildcachenode;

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
        MdcContext context = MdcContext.create(execution);
        initializers.forEach(initializer -> initializer.initialize(execution, context));
    }

}
