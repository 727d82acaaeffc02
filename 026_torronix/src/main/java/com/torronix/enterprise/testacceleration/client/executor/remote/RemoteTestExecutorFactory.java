/*
 * Builds RemoteTestExecutor instances for agents that the broker assigns, and holds the settings
 * shared by every executor. For each assignment it makes an agent descriptor from the message,
 * picks the wire protocol matching the agent's protocol version and opens a channel with that
 * channel id. It then passes the channel together with the shared clock, spec source, listeners
 * and failure factory to the new executor.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.descriptors.AgentDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.agent.protocol.message.AgentSpec;
import com.torronix.enterprise.testdistribution.broker.protocol.version.ProtocolVersions;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.wire.Protocol;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;

import java.time.Clock;

class RemoteTestExecutorFactory {

    private final Clock clock;
    private final DiscoveryFailure.Factory throwableFactory;
    private final SpecSource optionsProvider;
    /**
     * Passed to the executor as both its context and its agent listener. The constructor's
     * intersection bound compiles only if ExecutionListener is both kinds.
     */
    private final ExecutionListener executorListener;
    private final ExecutorProvider.Listener providerListener;

    RemoteTestExecutorFactory(
        Clock clock,
        DiscoveryFailure.Factory throwableFactory,
        SpecSource remoteOptionsProvider,
        ExecutionListener executorListener,
        ExecutorProvider.Listener providerListener
    ) {
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.optionsProvider = remoteOptionsProvider;
        this.executorListener = executorListener;
        this.providerListener = providerListener;
    }

    /**
     * Exposes the agent spec from the same source whose spec each executor sends when it opens a
     * session.
     */
    AgentSpec getSpec() {
        return this.optionsProvider.getSpec();
    }

    RemoteTestExecutor createExecutor(
        WebSocketConnection connection,
        AgentAssignedMessage message,
        ExecutorRegistry executorRegistry,
        AgentLease communicator
    ) {
        AgentDescriptor descriptor = AgentDescriptor.create(
            message.getAgentId(),
            message.getName(),
            message.getHostname()
        );
        // The protocol is resolved once here, and the supplier below always returns this same
        // instance.
        Protocol protocol = ProtocolVersions.protocolFor(message.getProtocolVersion());
        // Each assigned agent gets its own channel on the shared connection, keyed by the channel
        // id from the assignment message.
        WebSocketChannel channel = connection.openChannel(
            message.getAgentChannelId(), () -> protocol
        );
        // The registry and lease are passed per call, so executors built by one factory may use
        // different ones.
        return new RemoteTestExecutor(
            descriptor,
            channel,
            this.optionsProvider,
            this.clock,
            this.executorListener,
            this.providerListener,
            executorRegistry,
            communicator,
            this.throwableFactory
        );
    }
}
