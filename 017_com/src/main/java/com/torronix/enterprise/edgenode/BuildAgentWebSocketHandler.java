/*
 * Builds the handlers for three kinds of websocket connection: agent, client and broker. Each
 * handler gets the per-connection Ratpack registry when the connection opens and a close status
 * when it ends. Every handler is wrapped so the aliveness monitor watches the connection between
 * those two events. Agent and client handlers read the user agent, an optional invocation id, an
 * optional project id and a display name from the registry, hand them to the scheduler, and then
 * subscribe the connection to historical times. The broker handler registers the connection under
 * the pool id of its token and schedules an expiry, which is cancelled again on close.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;
import com.torronix.enterprise.testdistribution.broker.websockets.ConnectionAlivenessMonitor;

import java.time.Clock;
import java.util.Optional;
import java.util.function.Predicate;

import ratpack.exec.ExecController;
import ratpack.registry.Registry;

@Singleton
public final class BuildAgentWebSocketHandler {
    final ExecutionScheduler broker;
    private final HistoricalTimesResponder historicalTimeHandler;
    final ConnectionAlivenessMonitor alivenessMonitor;
    final ConnectionValidityScheduler connectionHandler;

    @Inject
    BuildAgentWebSocketHandler(
            ExecutionScheduler broker,
            HistoricalTimesResponder historicalExecutionTimeHandler,
            ConnectionAlivenessMonitor alivenessMonitor,
            TokenVerifier agentTokenVerifier,
            ExecController execController,
            Clock clock
    ) {
        this.broker = broker;
        this.historicalTimeHandler = historicalExecutionTimeHandler;
        this.alivenessMonitor = alivenessMonitor;
        // The validity scheduler is built here from the ExecController's executor, the token
        // verifier and the clock rather than injected. Because the class is a singleton, this one
        // instance serves every broker connection.
        this.connectionHandler = new ConnectionValidityScheduler(execController.getExecutor(), agentTokenVerifier, clock);
    }

    /**
     * Routes opened connections to handleAgentConnection. Closing goes through
     * AgentConnectionHandler.handleClose, so it reaches broker.closeConnection.
     */
    public CloseHandler agentHandler() {
        return withConnectionTracking(
                new AgentConnectionHandler(broker, historicalTimeHandler) {
                    @Override
                    void handleConnection(
                            ChannelManager connection,
                            UserAgent buildAgentDescriptor,
                            Optional<ParsedIdentifier> buildInvocationId,
                            String userDisplayName,
                            Optional<ProjectId> projectId) {
                        broker.handleAgentConnection(
                                connection,
                                buildAgentDescriptor,
                                buildInvocationId,
                                userDisplayName,
                                projectId);
                    }
                });
    }

    /**
     * Identical to agentHandler except that opened connections go to handleClientConnection.
     */
    public CloseHandler clientHandler() {
        return withConnectionTracking(
                new AgentConnectionHandler(broker, historicalTimeHandler) {
                    @Override
                    void handleConnection(
                            ChannelManager connection,
                            UserAgent buildAgentDescriptor,
                            Optional<ParsedIdentifier> buildInvocationId,
                            String userDisplayName,
                            Optional<ProjectId> projectId) {
                        broker.handleClientConnection(
                                connection,
                                buildAgentDescriptor,
                                buildInvocationId,
                                userDisplayName,
                                projectId);
                    }
                });
    }

    /**
     * Unlike the agent and client handlers, this one neither reads the user agent nor subscribes
     * to historical times. Closing calls closeAgentConnection, not closeConnection.
     */
    public CloseHandler brokerHandler() {
        return withConnectionTracking(new CloseHandler() {
            @Override
            public void handleRegistry(Registry registry, ChannelManager connection) {
                // Registry.get throws when no TokenValidity is bound, so this handler requires the
                // registry to carry one.
                TokenValidity tokenValidity = registry.get(TokenValidity.class);
                broker.registerAgent(connection, tokenValidity.poolId());
                // Expiry is scheduled only after the scheduler knows the connection.
                connectionHandler.scheduleExpiry(connection, tokenValidity);
            }

            @Override
            public void handleClose(ChannelManager connection, CloseHandler.CloseStatus status) {
                // Steps run in reverse of handleRegistry: the expiry is cancelled first, then the
                // scheduler is told the connection closed.
                connectionHandler.cancelExpiry(connection);
                broker.closeAgentConnection(connection, status);
            }
        });
    }

    // Registers the connection with the aliveness monitor for as long as it is open
    private CloseHandler withConnectionTracking(CloseHandler handler) {
        // The monitor registers the connection only after the inner handleRegistry returns, so if
        // that call throws the connection is never monitored. On close the connection is
        // unregistered before the inner handler runs.
        return new CloseHandler() {
            @Override
            public void handleRegistry(Registry registry, ChannelManager connection) {
                handler.handleRegistry(registry, connection);
                alivenessMonitor.registerConnection(connection);
            }

            @Override
            public void handleClose(ChannelManager connection, CloseHandler.CloseStatus status) {
                alivenessMonitor.unregisterConnection(connection);
                handler.handleClose(connection, status);
            }
        };
    }

    /**
     * Holds the shared open and close logic for agent and client connections; subclasses only
     * choose which scheduler method receives the parsed values.
     */
    abstract static class AgentConnectionHandler implements CloseHandler {
        protected final ExecutionScheduler broker;
        private final HistoricalTimesResponder historicalTimeHandler;

        AgentConnectionHandler(ExecutionScheduler broker, HistoricalTimesResponder historicalTimeHandler) {
            this.broker = broker;
            this.historicalTimeHandler = historicalTimeHandler;
        }

        @Override
        public void handleRegistry(Registry registry, ChannelManager connection) {
            // With no ProjectDisplayName in the registry the name passed on is "Anonymous".
            Optional<ProjectDisplayName> displayName = registry.maybeGet(ProjectDisplayName.class);

            // UserAgent is mandatory; the other three values are optional.
            UserAgent buildAgentDescriptor = registry.get(UserAgent.class);
            Optional<ParsedIdentifier> buildInvocationId = registry.maybeGet(ParsedIdentifier.class);
            // An anonymous ProjectIdentifier is dropped and yields an empty Optional, as does a
            // missing one. Otherwise its string form is parsed into the broker's ProjectId type.
            Optional<ProjectId> projectId = registry.maybeGet(ProjectIdentifier.class).filter(Predicate.not(ProjectIdentifier::isAnonymous)).map(ProjectIdentifier::asString).map(ProjectId::fromString);
            handleConnection(
                    connection,
                    buildAgentDescriptor,
                    buildInvocationId,
                    displayName.map(ProjectDisplayName::name).orElse("Anonymous"),
                    projectId);

            // The subscription happens after handleConnection, so the scheduler has seen the
            // connection first.
            historicalTimeHandler.subscribe(connection);
        }

        abstract void handleConnection(
                ChannelManager connection,
                UserAgent buildAgentDescriptor,
                Optional<ParsedIdentifier> buildInvocationId,
                String userDisplayName,
                Optional<ProjectId> projectId);

        @Override
        public void handleClose(ChannelManager connection, CloseHandler.CloseStatus status) {
            broker.closeConnection(connection, status);
        }
    }
}
