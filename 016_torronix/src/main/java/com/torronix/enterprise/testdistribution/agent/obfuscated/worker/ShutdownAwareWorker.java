package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;

/**
 * Passes an agent shutdown on to the delegate {@link Worker} while it runs: from {@link #start}
 * until {@link #stop()} the worker is told to shut down when the agent is.
 */
class ShutdownAwareWorker implements Worker, ShutdownController.ShutdownListener {

    private final ShutdownController shutdownController;
    private final Worker delegate;

    ShutdownAwareWorker(ShutdownController shutdownController, Worker delegate) {
        this.shutdownController = shutdownController;
        this.delegate = delegate;
    }

    @Override
    public void start(WorkerContext context) throws Exception {
        shutdownController.addListener(this);
        delegate.start(context);
    }

    @Override
    public void handle(byte[] message) throws Exception {
        delegate.handle(message);
    }

    @Override
    public void initiateShutdown(String reason) {
        delegate.initiateShutdown(reason);
    }

    @Override
    public void onShutdown(String reason) {
        initiateShutdown(reason);
    }

    @Override
    public void stop() {
        shutdownController.removeListener(this);
        delegate.stop();
    }
}
