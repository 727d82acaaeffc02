/*
 * Turns an executors request into the two executor settings. One is a workspace snapshot built
 * from the request's workspace options with file hashes. The other is fork options built from the
 * request's fork options and the sanitization listener. Each getter builds a new value on every
 * call, and RemoteExecutorProvider wraps this class in CachedExecutorSettings.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.sanitization.SanitizationListener;
import com.torronix.enterprise.testdistribution.session.protocol.ForkOptions;
import com.torronix.enterprise.testdistribution.session.protocol.model.WorkspaceSnapshot;

class ExecutorInputs implements ExecutorSettings {

    private final ExecutorsRequest executorsRequest;
    private final FileHasher fileHasher;
    private final SanitizationListener sanitizationListener;

    ExecutorInputs(ExecutorsRequest executorsRequest, FileHasher fileHasher, SanitizationListener sanitizationListener) {
        this.executorsRequest = executorsRequest;
        this.fileHasher = fileHasher;
        this.sanitizationListener = sanitizationListener;
    }

    /**
     * Delegates to WorkspaceSnapshotBuilder, which checks the file system and hashes the files
     * again on each call.
     */
    @Override
    public WorkspaceSnapshot getSettings() {
        return WorkspaceSnapshotBuilder.create(
            executorsRequest.getWorkspaceOptions(),
            fileHasher
        );
    }

    @Override
    public ForkOptions getOptions() {
        return ExecutorRequestFactory.createExecutorRequest(executorsRequest.getForkOptions(), sanitizationListener);
    }

}
