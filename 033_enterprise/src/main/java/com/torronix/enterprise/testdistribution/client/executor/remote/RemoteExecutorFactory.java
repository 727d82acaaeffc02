/*
 * Builds a RemoteExecutor for each connected agent. It combines the throwable mapper and file
 * hasher, which every executor shares, with the agent, listener, communicator, worker jar and
 * callbacks supplied on each call.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;

import java.util.function.Consumer;
import java.util.function.Function;

public class RemoteExecutorFactory {
    private final Function<ThrowableDescription, Throwable> throwableMapper;
    private final FileHasher fileHasher;

    public RemoteExecutorFactory(Function<ThrowableDescription, Throwable> throwableMapper, FileHasher fileHasher) {
        this.throwableMapper = throwableMapper;
        this.fileHasher = fileHasher;
    }

    RemoteExecutor createExecutor(AgentDescriptor agentDescriptor,
                                  TestExecutorListener executorListener,
                                  RemoteCommunicator agentCommunicator,
                                  WorkerJarProvider workerJar,
                                  Consumer<TestExecutor> whenExecutorReady,
                                  Consumer<RemoteExecutor> whenExecutorReleased) {
        // Each call returns a new executor. The hasher is shared, but each executor wraps it in
        // its own WorkspaceBuilder, and the callbacks receive that executor when its worker
        // reports ready or it is stopped.
        return new RemoteExecutor(
            agentDescriptor,
            executorListener,
            agentCommunicator,
            throwableMapper,
            fileHasher,
            workerJar,
            whenExecutorReady,
            whenExecutorReleased
        );
    }
}
