/*
 * Builds one AgentSessionController per agent session, combining the clock, executor settings,
 * file-transfer listener and executor callback it holds for all sessions with each session's
 * connection, OpenSession message, registry and AgentSession. createSession turns the message's
 * agent id, name and version into an AgentDescriptor and opens the message's channel id on the
 * connection as an agent-message channel, which the new controller subscribes to in its
 * constructor.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.agent.protocol.channel.ChannelTypes;
import com.torronix.enterprise.testdistribution.agent.protocol.message.control.OpenSession;
import com.torronix.enterprise.testdistribution.client.executor.FileTransferListener;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutorSource;
import com.torronix.enterprise.testdistribution.client.model.AgentDescriptor;
import com.torronix.enterprise.testdistribution.common.transport.channel.Connection;
import com.torronix.enterprise.testdistribution.session.protocol.WorkspaceOptions;

import java.time.Clock;

class SessionControllerFactory {
    private final Clock clock;
    private final ExecutorSettings remoteOptionsProvider;
    private final FileTransferListener outputFileTransferListener;
    private final TestExecutorSource.ExecutorCallback providerListener;

    SessionControllerFactory(
            Clock clock,
            ExecutorSettings remoteOptionsProvider,
            FileTransferListener outputFileTransferListener,
            TestExecutorSource.ExecutorCallback providerListener
    ) {
        this.clock = clock;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.outputFileTransferListener = outputFileTransferListener;
        this.providerListener = providerListener;
    }

    /**
     * Returns the same workspace options that each controller sends in its OpenSessionCommand.
     */
    WorkspaceOptions getOptions() {
        return remoteOptionsProvider.getOptions();
    }

    AgentSessionController createSession(
            Connection connection,
            OpenSession message,
            ExecutorRegistry executorRegistry,
            AgentSession subscriptionCommunicator
    ) {
        // Settings, clock and listeners are shared by every controller built here; only the
        // descriptor, channel, registry and AgentSession vary per call.
        return new AgentSessionController(
                AgentDescriptor.of(
                        message.getAgentId(),
                        message.getAgentName(),
                        message.getAgentVersion()
                ),
                connection.openChannel(message.getChannelId(), ChannelTypes.AGENT_MESSAGES),
                remoteOptionsProvider,
                clock,
                outputFileTransferListener,
                providerListener,
                executorRegistry,
                subscriptionCommunicator
        );
    }
}
