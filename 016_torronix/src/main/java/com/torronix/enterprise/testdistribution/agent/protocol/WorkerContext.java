/*
 * Value type bundling a worker's build communicator, build environment and progress listener;
 * create rejects null for any of them. withBuildCommunicator builds a new context with only the
 * communicator replaced and leaves this one unchanged.
 */
package com.torronix.enterprise.testdistribution.agent.protocol;

import com.torronix.enterprise.testdistribution.buildenv.BuildEnvironment;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkerContext {
    static WorkerContext create(BuildCommunicator buildCommunicator, BuildEnvironment buildEnvironment, WorkerProgressListener progressListener) {
        return ImmutableWorkerContext.create(buildCommunicator, buildEnvironment, progressListener);
    }

    BuildCommunicator getBuildCommunicator();

    BuildEnvironment getBuildEnvironment();

    WorkerProgressListener getProgressListener();

    default WorkerContext withBuildCommunicator(BuildCommunicator buildCommunicator) {
        return create(buildCommunicator, getBuildEnvironment(), getProgressListener());
    }
}
