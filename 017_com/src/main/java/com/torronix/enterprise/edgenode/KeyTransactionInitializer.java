/*
 * Puts the shared KeyTransactionRecorder into every Ratpack execution as it starts, so
 * KeyTransactionType.timeOutcome can find it through Execution.current().
 */
package com.torronix.enterprise.edgenode;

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
