package com.torronix.enterprise.testdistribution.agent.obfuscated.progress;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;

import java.util.function.Supplier;

/**
 * Receives progress as suppliers, so each implementation decides whether to build the text.
 */
public interface ProgressReporter extends WorkerProgressListener {

    /**
     * Reports some type of captured progress.
     *
     * @param reporter The supplier of the progress message
     */
    void report(Supplier<String> reporter);
}
