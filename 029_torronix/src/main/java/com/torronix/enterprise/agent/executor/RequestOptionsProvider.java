/*
 * Builds the workspace and execution options for one executors request, computing both again on
 * every call.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.sanitization.SanitizationListener;
import com.torronix.enterprise.testdistribution.wire.remote.request.RemoteExecutionOptions;
import com.torronix.enterprise.testdistribution.wire.remote.request.WorkspaceRequest;

class RequestOptionsProvider implements RemoteOptionsProvider {
    private final ExecutorsRequest executorsRequest;
    private final FileHasher fileHasher;
    private final SanitizationListener sanitizationListener;

    RequestOptionsProvider(ExecutorsRequest executorsRequest, FileHasher fileHasher, SanitizationListener sanitizationListener) {
        this.executorsRequest = executorsRequest;
        this.fileHasher = fileHasher;
        this.sanitizationListener = sanitizationListener;
    }

    @Override
    public WorkspaceRequest workspaceRequest() {
        // Each call rebuilds the workspace request, including hashing every input file, so
        // repeated calls repeat that work unless a caching provider wraps this one.
        return WorkspaceRequestFactory.create(executorsRequest.workspaceOptions(), fileHasher);
    }

    @Override
    public RemoteExecutionOptions executionOptions() {
        // The sanitization listener is passed along so that building the execution options can
        // report to it.
        return RemoteExecutionOptionsFactory.create(executorsRequest.remoteOptions(), sanitizationListener);
    }
}
