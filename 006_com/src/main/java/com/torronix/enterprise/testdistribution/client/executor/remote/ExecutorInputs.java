/*
 * Builds the inputs a remote executor needs from one ExecutorsRequest, and does the work again on
 * every call. The workspace description comes from WorkspaceFactory using the file hasher. The
 * fork spec comes from JavaExecSpecs, which reports exclusions to the sanitization listener. No
 * result is kept between calls.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.command.ExecSpecResult;
import com.torronix.enterprise.testdistribution.obfuscated.command.InstantSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionListener;

class ExecutorInputs implements SpecProvider {

    private final ExecutorsRequest executorsRequest;
    private final FileHasher fileHasher;
    private final ExclusionListener sanitizationListener;

    ExecutorInputs(ExecutorsRequest executorsRequest, FileHasher fileHasher, ExclusionListener sanitizationListener) {
        this.executorsRequest = executorsRequest;
        this.fileHasher = fileHasher;
        this.sanitizationListener = sanitizationListener;
    }

    @Override
    public ExecSpecResult getWorkspace() {
        return WorkspaceFactory.createWorkspace(executorsRequest.getWorkspaceOptions(), fileHasher);
    }

    @Override
    public InstantSerializer getForkSpec() {
        return JavaExecSpecs.toSpec(executorsRequest.getForkOptions(), sanitizationListener);
    }
}
