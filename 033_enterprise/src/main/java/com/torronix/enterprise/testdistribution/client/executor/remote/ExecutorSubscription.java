/*
 * Tracks the remote executors handed out under one subscription and reports their lifecycle back
 * to its owner. Executors are added as they are created and removed when released, and removal
 * fires the release callback. cancel fires the cancellation callback and forgets every executor.
 * Failures are passed to each tracked executor, and a failure of the whole subscription is also
 * reported to the provider listener.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.executor.Subscription;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class ExecutorSubscription implements Subscription {
    /**
     * Concurrent set, because executors are added, removed and iterated for failures without a
     * shared lock.
     */
    private final Set<RemoteExecutor> executors = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final String id;
    private final TestExecutorListener executorListener;
    private final TestExecutorProvider.ProviderListener providerListener;
    private final Consumer<ExecutorSubscription> whenSubscriptionCancelled;
    private final BiConsumer<ExecutorSubscription, RemoteExecutor> whenExecutorReleased;

    ExecutorSubscription(
        String id,
        TestExecutorListener executorListener,
        TestExecutorProvider.ProviderListener providerListener,
        Consumer<ExecutorSubscription> whenSubscriptionCancelled,
        BiConsumer<ExecutorSubscription, RemoteExecutor> whenExecutorReleased
    ) {
        this.id = id;
        this.executorListener = executorListener;
        this.providerListener = providerListener;
        this.whenSubscriptionCancelled = whenSubscriptionCancelled;
        this.whenExecutorReleased = whenExecutorReleased;
    }

    String getId() {
        return id;
    }

    Consumer<TestExecutor> getProviderCallback() {
        // Executors reported as ready go straight to the provider listener's onExecutorStarted.
        return providerListener::onExecutorStarted;
    }

    void removeExecutor(RemoteExecutor remoteExecutor) {
        // The callback fires only if the executor was still tracked. Releasing the same executor
        // twice notifies once, and releasing it after cancel has cleared the set does not notify
        // at all.
        if (executors.remove(remoteExecutor)) {
            whenExecutorReleased.accept(this, remoteExecutor);
        }
    }

    void addExecutor(RemoteExecutor executor) {
        executors.add(executor);
    }

    @Override
    public void cancel() {
        whenSubscriptionCancelled.accept(this);
        executors.clear();
    }

    void failAgent(UUID agentId, Throwable cause) {
        executors.forEach(executor -> executor.failForAgent(agentId, cause));
    }

    void fail(Throwable cause) {
        executors.forEach(executor -> executor.fail(cause));
        providerListener.onError(cause);
    }

    public TestExecutorListener getExecutorListener() {
        return executorListener;
    }
}
