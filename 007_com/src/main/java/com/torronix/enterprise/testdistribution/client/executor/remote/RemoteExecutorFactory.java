/*
 * Builds a RemoteExecutor for each agent the broker assigns. The clock, option source and
 * listeners are fixed when the factory is built, while the connection, registry and subscription
 * communicator are passed in for each agent. The agent descriptor and channel come from the
 * assignment message, so one factory can create executors for many agents.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider.ExecutorEventListener;
import com.torronix.enterprise.testdistribution.client.executor.FileTransferListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.Connection;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.channel.ChannelType;
import com.torronix.enterprise.testdistribution.obfuscated.request.RequiredFiles;

import java.time.Clock;

class RemoteExecutorFactory {

    private final Clock clock;
    private final ExecutorSource remoteOptionsProvider;
    private final FileTransferListener outputTransferListener;
    private final ExecutorEventListener providerListener;

    RemoteExecutorFactory(
        Clock clock,
        ExecutorSource remoteOptionsProvider,
        FileTransferListener outputFileTransferListener,
        ExecutorEventListener providerListener
    ) {
        this.clock = clock;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.outputTransferListener = outputFileTransferListener;
        this.providerListener = providerListener;
    }

    /**
     * Delegates to the option source on each call; nothing is cached here.
     */
    RequiredFiles createRequestOptions() {
        return remoteOptionsProvider.requiredFiles();
    }

    /**
     * Opens an AGENT-type channel on the connection using the channel id from the assignment
     * message. The new executor subscribes to that channel in its constructor. Its descriptor is
     * built from the message's agent id, name and hostname, and that agent id later becomes its
     * registry key.
     */
    RemoteExecutor createExecutor(Connection connection, AgentAssignedMessage message, ExecutorRegistry executorRegistry, SubscriptionCommunicator subscriptionCommunicator) {
        return new RemoteExecutor(
            AgentDescriptor.of(message.getAgentId(), message.getName(), message.getHostname()),
            connection.openChannel(message.getAgentChannelId(), ChannelType.AGENT),
            remoteOptionsProvider,
            clock,
            outputTransferListener,
            providerListener,
            executorRegistry,
            subscriptionCommunicator);
    }

}
