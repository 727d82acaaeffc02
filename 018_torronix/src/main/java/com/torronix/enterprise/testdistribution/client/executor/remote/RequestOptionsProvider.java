/*
 * Supplies the workspace and fork descriptors for a request by converting the request's options on
 * every call. Nothing is kept between calls, so each getWorkspace call runs WorkspaceConverter
 * again, which checks file existence and hashes the required files again.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.agent.protocol.model.ForkOptionsDescriptor;
import com.torronix.enterprise.testdistribution.agent.protocol.model.WorkspaceDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.jvmargs.SanitizationListener;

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
    public WorkspaceDescriptor getWorkspace() {
        return WorkspaceConverter.convert(executorsRequest.workspaceOptions(), fileHasher);
    }

    @Override
    public ForkOptionsDescriptor getForkOptions() {
        // The sanitization listener is passed to the fork-options conversion.
        return ForkOptionsConverter.convert(executorsRequest.forkOptions(), sanitizationListener);
    }
}
