/*
 * Builds an AgentExecutor for each agent that the broker reports as connected. All executors from
 * one factory share the clock, the options provider and both listeners held here. The registry and
 * lease are supplied per call.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.OutputFileTransferListener;
import com.torronix.enterprise.testdistribution.common.protocol.channel.ChannelType;
import com.torronix.enterprise.testdistribution.common.protocol.message.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.AgentConnectedMessage;
import com.torronix.enterprise.testdistribution.transport.channel.api.ChannelConnection;
import com.torronix.enterprise.testdistribution.transport.channel.api.MessageChannel;
import com.torronix.enterprise.testdistribution.wire.remote.request.WorkspaceRequest;

import java.time.Clock;

class AgentExecutorFactory {
    private final Clock clock;
    private final RemoteOptionsProvider remoteOptionsProvider;
    private final OutputFileTransferListener outputFileTransferListener;
    private final ExecutorProvider.Listener providerListener;

    AgentExecutorFactory(
        Clock clock,
        RemoteOptionsProvider remoteOptionsProvider,
        OutputFileTransferListener outputFileTransferListener,
        ExecutorProvider.Listener providerListener
    ) {
        this.clock = clock;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.outputFileTransferListener = outputFileTransferListener;
        this.providerListener = providerListener;
    }

    /**
     * Each call asks the options provider again, so whether the request is rebuilt or reused
     * depends on the provider given to this factory.
     */
    WorkspaceRequest requestOptions() {
        return remoteOptionsProvider.workspaceRequest();
    }

    /**
     * The agent id, host name and version from the connect message form the descriptor. An
     * AGENT-type channel is opened on the connection under the message's channel id. The new
     * executor subscribes itself to that channel while it is being built but is not registered
     * here, so the caller must register it.
     */
    AgentExecutor create(ChannelConnection connection, AgentConnectedMessage workerMessage, AgentExecutorRegistry executorRegistry, AgentLease subscriptionCommunicator) {
        AgentDescriptor agentDescriptor = AgentDescriptor.of(workerMessage.agentId(), workerMessage.hostName(), workerMessage.version());
        MessageChannel<AgentMessage> agentChannel = connection.openChannel(workerMessage.channelId(), ChannelType.AGENT);
        return new AgentExecutor(
            agentDescriptor,
            agentChannel,
            remoteOptionsProvider,
            clock,
            outputFileTransferListener,
            providerListener,
            executorRegistry,
            subscriptionCommunicator
        );
    }
}
