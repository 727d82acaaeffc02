/*
 * Receives progress as a Supplier, so a listener can defer building the text.
 */
package com.torronix.enterprise.testdistribution.agent.protocol;

import java.util.function.Supplier;

public interface WorkerProgressListener {
    void onWorkerProgress(Supplier<String> message);
}
