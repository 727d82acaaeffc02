/*
 * Adds the singleton recorder to each new Ratpack execution. Code running in that execution, such
 * as the promise timing helpers on KeyTransactionType, can then find KeyTransactionRecorder
 * through Execution.current().
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

@Singleton
final class KeyTransactionInitializer implements ExecInitializer {

    private final KeyTransactionRecorder recorder;

    @Inject
    KeyTransactionInitializer(KeyTransactionRecorder keyTransactionRecorder) {
        this.recorder = keyTransactionRecorder;
    }

    @Override
    public void init(Execution execution) {
        execution.add(KeyTransactionRecorder.class, recorder);
    }

}
