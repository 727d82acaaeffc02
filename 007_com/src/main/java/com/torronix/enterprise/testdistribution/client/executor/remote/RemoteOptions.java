/*
 * Derives the remote options from one ExecutorsRequest. Required files are built from its
 * workspace options with the file hasher, and the fork specification from its fork options with
 * the sanitization listener. Neither result is cached, so each call rebuilds it.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.request.ForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.request.RequiredFiles;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionListener;

class RemoteOptions implements ExecutorSource {

    private final ExecutorsRequest executorsRequest;
    private final FileHasher fileHasher;
    private final ExclusionListener sanitizationListener;

    RemoteOptions(ExecutorsRequest executorsRequest, FileHasher fileHasher, ExclusionListener sanitizationListener) {
        this.executorsRequest = executorsRequest;
        this.fileHasher = fileHasher;
        this.sanitizationListener = sanitizationListener;
    }

    @Override
    public RequiredFiles requiredFiles() {
        // Each call checks file existence and hashes the surviving files again.
        return RemoteRequestBuilder.buildRequest(executorsRequest.getWorkspaceOptions(), fileHasher);
    }

    @Override
    public ForkSpec forkSpec() {
        return ForkSpecFactory.create(executorsRequest.getForkOptions(), sanitizationListener);
    }
}
