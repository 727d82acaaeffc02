/*
 * Builds a remote executor for each agent the broker assigns. Collaborators shared by all
 * executors (clock, throwable factory, options provider and the two listeners) are fixed at
 * construction. Inputs that change per assignment (connection, assignment message, registry,
 * subscription communicator) are passed to create.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.agent.protocol.message.RemoteOptions;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.permissions.Permissions;
import com.torronix.enterprise.testdistribution.client.model.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorProvider;

import java.time.Clock;

class RemoteExecutorFactory {

    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    private final RemoteOptionsProvider remoteOptionsProvider;
    private final ExecutorListener executorListener;
    private final TestExecutorProvider.ProviderListener providerListener;

    RemoteExecutorFactory(Clock clock,
                          ThrowablePlaceholder.ThrowableFactory throwableFactory,
                          RemoteOptionsProvider remoteOptionsProvider,
                          ExecutorListener executorListener,
                          TestExecutorProvider.ProviderListener providerListener) {
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.executorListener = executorListener;
        this.providerListener = providerListener;
    }

    /**
     * Asks the provider on each call; the factory keeps no copy of the options.
     */
    RemoteOptions getRemoteOptions() {
        return remoteOptionsProvider.getRemoteOptions();
    }

    /**
     * Each call opens a fresh channel on the connection, using the message's agent channel id and
     * agent permissions. The descriptor is built from the message's agent id, name and hostname.
     * The executor registers itself on that channel in its constructor, so agent messages reach it
     * from the moment this returns.
     */
    RemoteTestExecutor create(WebSocketConnection connection, AgentAssignedMessage message, ExecutorRegistry executorRegistry, SubscriptionCommunicator subscriptionCommunicator) {
        return new RemoteTestExecutor(
                AgentDescriptor.create(message.getAgentId(), message.getName(), message.getHostname()),
                connection.openChannel(message.getAgentChannelId(), Permissions.AGENT),
                remoteOptionsProvider,
                clock,
                executorListener,
                providerListener,
                executorRegistry,
                subscriptionCommunicator,
                throwableFactory);
    }
}
