/*
 * Builds an AgentTestSession for each agent assignment from the broker, combining data from the
 * assignment with collaborators fixed at construction. createSession turns the assignment's id,
 * name and attributes into an AgentDescriptor, parses its encoded identity, opens a channel on the
 * given connection for the assignment's channel id, and passes the shared clock, failure factory,
 * options provider and listeners to the new session. Because the session registers itself on the
 * channel in its constructor, it can receive agent messages as soon as createSession returns.
 */
package com.torronix.enterprise.testacceleration.client.broker;

import com.torronix.enterprise.testacceleration.client.execution.ExecutorEvents;
import com.torronix.enterprise.testacceleration.client.execution.ProviderRegistry;
import com.torronix.enterprise.testacceleration.client.model.AgentDescriptor;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.RemoteOptions;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.assignment.AgentAssignment;
import com.torronix.enterprise.testdistribution.broker.protocol.identity.Identities;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.data.ChannelIdentity;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;

import java.time.Clock;

/**
 * Creates and configures {@link AgentTestSession}.
 * All issued sessions share the same remote options provider.
 */
class AgentTestSessionFactory {

    private final Clock clock;
    private final FailureMessage.FailureFactory throwableFactory;
    private final RemoteOptionsProvider remoteOptionsProvider;

    /**
     * Passed to each session as both its output-file listener and its shutdown listener.
     */
    private final ExecutorEvents executorListener;

    private final ProviderRegistry.ProviderListener providerListener;

    AgentTestSessionFactory(Clock clock, FailureMessage.FailureFactory throwableFactory, RemoteOptionsProvider remoteOptionsProvider,
                            ExecutorEvents executorListener, ProviderRegistry.ProviderListener providerListener) {

        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.executorListener = executorListener;
        this.providerListener = providerListener;
    }

    /**
     * Returns the same options that each session sends in its OpenSession command.
     */
    RemoteOptions getBrokerOptions() {
        return remoteOptionsProvider.getOptions();
    }

    /**
     * Each call opens a new channel; the registry and communicator come from the caller, and every
     * other collaborator is shared across sessions.
     */
    AgentTestSession createSession(WebSocketConnection connection,
                                   AgentAssignment message,
                                   ExecutorRegistry executorRegistry,
                                   SubscriptionCommunicator subscriptionCommunicator) {

        AgentDescriptor executor = AgentDescriptor.of(message.getAgentId(), message.getAgentName(),
            message.getAgentAttributes());

        ChannelIdentity identity = Identities.parse(message.getEncodedIdentity());
        // The identity is parsed before the channel is opened, and the supplier returns that same
        // instance on every call.
        MessageChannel channel = connection.openChannel(message.getChannelId(), () -> identity);

        return new AgentTestSession(executor, channel, remoteOptionsProvider, clock, executorListener, providerListener,
            executorRegistry, subscriptionCommunicator, throwableFactory);
    }
}
