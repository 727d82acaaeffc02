/*
 * Supplies the execution spec and settings for one request by delegating to WorkspaceFactory and
 * ForkSpecFactory. Each call rebuilds its result from the request, which includes hashing input
 * files, and RemoteExecutorProvider wraps this provider in a CachingSpecProvider.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.jvmargs.ExclusionListener;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.ExecutionSettings;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.ExecutionSpec;

class WorkspaceProvider implements SpecSource {
    private final ExecutorsRequest executorsRequest;
    private final FileHashProvider fileHasher;

    /**
     * Passed to ForkSpecFactory whenever settings are built.
     */
    private final ExclusionListener sanitizationListener;


    WorkspaceProvider(ExecutorsRequest executorsRequest, FileHashProvider fileHasher, ExclusionListener sanitizationListener) {
        this.executorsRequest = executorsRequest;
        this.fileHasher = fileHasher;
        this.sanitizationListener = sanitizationListener;

    }

    @Override
    public ExecutionSpec getSpec() {
        return WorkspaceFactory.createWorkspace(executorsRequest.getWorkspace(), fileHasher);
    }

    @Override
    public ExecutionSettings getSettings() {
        return ForkSpecFactory.createForkSpec(executorsRequest.getSettings(), sanitizationListener);
    }
}
