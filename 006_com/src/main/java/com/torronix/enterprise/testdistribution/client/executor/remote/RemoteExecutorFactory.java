/*
 * Builds a RemoteTestExecutor for an agent that has just been assigned, and passes the execution
 * spec from its SpecProvider through to callers. The factory holds the clock, throwable factory,
 * spec provider and both listeners, and every executor it creates shares them. createExecutor adds
 * the per-agent pieces. These are a descriptor made from the assignment's id, name and hostname,
 * and a WebSocket channel opened on the given connection under the assignment's channel id. The
 * channel uses the message protocol chosen for the assignment's protocol version.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider.Listener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.message.Message;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.command.ExecSpecResult;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.AgentDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ProtocolFactory;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol;

import java.time.Clock;

class RemoteExecutorFactory {

    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    private final SpecProvider remoteOptionsProvider;
    private final ExecutorListener executorListener;
    private final Listener providerListener;

    RemoteExecutorFactory(
            Clock clock,
            ThrowablePlaceholder.ThrowableFactory throwableFactory,
            SpecProvider remoteOptionsProvider,
            ExecutorListener executorListener,
            Listener providerListener
    ) {
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.executorListener = executorListener;
        this.providerListener = providerListener;
    }

    /**
     * Asks the spec provider on every call; nothing is cached here, so each caller sees the
     * provider's current spec.
     */
    ExecSpecResult getServerConfig() {
        return remoteOptionsProvider.getExecSpec();
    }

    RemoteTestExecutor createExecutor(
            WebSocketConnection connection,
            AgentAssignedMessage message,
            AgentRegistry executorRegistry,
            ExecutorAcquisition subscriptionCommunicator
    ) {
        final AgentDescriptor agentDescriptor = AgentDescriptor.create(
                message.getAgentId(), message.getName(), message.getHostname()
        );

        // The protocol is resolved once, before the channel is opened, so the supplier handed to
        // openChannel returns this same instance each time it is invoked.
        final MessageProtocol<Message> agentBuildProtocol = ProtocolFactory.forVersion(
                message.getProtocolVersion()
        );

        final WebSocketChannel<Message> channel = connection.openChannel(
                message.getAgentChannelId(), () -> agentBuildProtocol
        );

        // The executor registers itself as a listener on the channel inside its constructor, so
        // agent messages on this channel reach it from the moment it is built.
        return new RemoteTestExecutor(
                agentDescriptor,
                channel,
                remoteOptionsProvider,
                clock,
                executorListener,
                providerListener,
                executorRegistry,
                subscriptionCommunicator,
                throwableFactory
        );
    }
}
