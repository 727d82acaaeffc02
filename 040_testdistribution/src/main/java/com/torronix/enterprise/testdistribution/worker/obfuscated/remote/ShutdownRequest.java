package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;

/**
 * Tells the build that the worker is shutting down, and why.
 */
public interface ShutdownRequest extends TestMessage {
    Class<? extends ShutdownRequest> TYPE = WorkerShutdownMessageImpl.class;

    static ShutdownRequest create(String reason) {
        return WorkerShutdownMessageImpl.of(reason);
    }

    String getReason();
}
