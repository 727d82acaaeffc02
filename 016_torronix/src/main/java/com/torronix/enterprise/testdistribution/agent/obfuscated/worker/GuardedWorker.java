/*
 * Wraps a Worker so the build communicator it receives at start becomes unusable once stop is
 * called. start replaces the context's communicator with a GuardedCommunicator that checks a
 * stopped flag before each call. stop stops the delegate first and only then sets that flag.
 * handle and initiateShutdown pass straight through.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.nullability.Nullable;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Guards the {@link BuildCommunicator} handed to the delegate {@link Worker} so that the wrapped communicator
 * can't be used after {@link #stop()} is called.
 */
class GuardedWorker implements Worker {

    private final Worker delegate;

    @Nullable
    private GuardedCommunicator guardedCommunicator;

    GuardedWorker(Worker delegate) {
        this.delegate = delegate;
    }

    @Override
    public void start(WorkerContext context) throws Exception {
        // Each start creates a new guard, so stop marks only the latest one.
        guardedCommunicator = new GuardedCommunicator(context.getBuildCommunicator());
        delegate.start(context.withBuildCommunicator(guardedCommunicator));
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
    public void stop() {
        // The delegate is stopped before the guard is set, so it can still use the communicator
        // while stopping. If start never ran, there is no guard to mark.
        delegate.stop();
        if (guardedCommunicator != null) {
            guardedCommunicator.markStopped();
        }
    }

    private static final class GuardedCommunicator implements BuildCommunicator {

        private final BuildCommunicator delegate;
        private boolean stopped;

        private GuardedCommunicator(BuildCommunicator delegate) {
            this.delegate = delegate;
        }

        @Override
        public CompletableFuture<?> requestFiles(List<FileRequest> request) {
            checkNotStopped();
            return delegate.requestFiles(request);
        }

        @Override
        public void sendFile(Path file, String targetPath) {
            checkNotStopped();
            delegate.sendFile(file, targetPath);
        }

        @Override
        public void sendMessage(byte[] messageBytes) {
            checkNotStopped();
            delegate.sendMessage(messageBytes);
        }

        /**
         * All three communicator methods call this first, so after stop they throw
         * IllegalStateException without reaching the delegate.
         */
        private void checkNotStopped() {
            if (stopped) {
                throw new IllegalStateException("Can't use the BuildCommunicator after the worker was stopped");
            }
        }

        void markStopped() {
            stopped = true;
        }

    }

}
