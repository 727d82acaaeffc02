/*
 * Chooses between a local and a remote executor provider, asking the local one first, and builds a
 * FallbackExecutor whose order follows the request's remote preference.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.Optional;
import java.util.function.Supplier;

import com.torronix.enterprise.testdistribution.obfuscated.resource.ResourceClosers;

public class LocalRemoteSelector implements ExecutorSelector {
    private final ExecutorProvider localProvider;
    private final ExecutorProvider remoteProvider;

    public LocalRemoteSelector(ExecutorProvider localTestExecutorProvider, ExecutorProvider remoteTestExecutorProvider) {
        this.localProvider = localTestExecutorProvider;
        this.remoteProvider = remoteTestExecutorProvider;
    }

    @Override
    public ExecutorSelector.Selection select(ExecutorsRequest executorsRequest) {
        boolean local = localProvider.accepts(executorsRequest);
        // Remote is asked only when local refuses, so a local match leaves it empty and
        // Selection.isAvailable never reaches its throw.
        Optional<Boolean> remote = Optional.ofNullable(local ? null : Boolean.valueOf(remoteProvider.accepts(executorsRequest)));
        return Selection.of(local, remote);
    }

    @Override
    public FallbackExecutor createExecutor(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ExecutorProvider.Listener listener) {
        Supplier<Executable> localSupplier = () -> localProvider.create(executorsRequest, executorListener, listener);
        // The remote executable is always created immediately, while the local one sits in a
        // supplier until it is needed.
        Executable remote = remoteProvider.create(executorsRequest, executorListener, listener);
        if (executorsRequest.isRemoteExecutionPreferred()) {
            // When remote is preferred, the local executable is created only if activate is later
            // called on the result.
            return new FallbackExecutor(remote, localSupplier);
        } else {
            return new FallbackExecutor(localSupplier.get(), remote);
        }
    }

    @Override
    public void close() {
        ResourceClosers.closeAll(localProvider, remoteProvider);
    }
}
