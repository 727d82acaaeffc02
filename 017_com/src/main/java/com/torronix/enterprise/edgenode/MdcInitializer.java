/*
 * Hook run for each execution before it starts, to seed that execution's MDC; instances join a
 * Guice set injected into ExecMdcInitializer.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import ratpack.exec.Execution;

public interface MdcInitializer {

    void initialize(Execution execution, ExecutionMdc execMdc);


    /**
     * Lets any module add a ready-made instance to that set.
     */
    static void addInitializer(Binder binder, MdcInitializer initializer) {
        Multibinder.newSetBinder(binder, MdcInitializer.class).addBinding().toInstance(initializer);
    }

}
