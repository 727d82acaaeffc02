package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;

import io.netty.buffer.ByteBuf;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands the agents connected to this broker to the builds that ask for them. A build asks on its job channel
 * (ConnectionEvents.MESSAGES) with a JobRequest: idle agents whose capabilities hold all of its requirements are
 * started (StartWorkerCommand on the agent's channel) and announced to the build (AgentConnection naming a channel
 * of the build's connection); from then on that channel and the agent's relay channel (ConnectionEvents.RELAY_CHANNEL)
 * carry the worker's frames both ways. A release stops the worker (StopWorkerCommand); the agent's idle message makes
 * it free again. A closed build stops its workers; a closed agent leaves its build's channel closed. Written from its
 * callers (BuildAgentWebSocketHandler, AgentLender, RecurringBrokerStatusPusher, ClusterStatePublisher) and the
 * messages the agent (016) and the build client (028) exchange with a broker.
 */
@Singleton
public class ExecutionScheduler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExecutionScheduler.class);

    private final BuildSessionRegistry builds;
    private final AgentSessionRegistry agentSessions;
    private final SessionEventHandler.BuildSessionHandler buildEvents;
    private final SessionEventHandler.AgentSessionHandler agentEvents;

    private final Map<ChannelManager, Build> buildsByConnection = new HashMap<>();
    private final Map<ChannelManager, Agent> agentsByConnection = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    @Inject
    public ExecutionScheduler(BuildSessionRegistry builds, AgentSessionRegistry agentSessions, BrokerMetrics metrics) {
        this.builds = builds;
        this.agentSessions = agentSessions;
        this.buildEvents = new SessionEventHandler.BuildSessionHandler(metrics);
        this.agentEvents = new SessionEventHandler.AgentSessionHandler(metrics);
    }

    private static final class Build {
        final BuildSession session;
        final UserAgent userAgent;
        final Optional<ParsedIdentifier> invocationId;
        final String userDisplayName;
        final Channel2<JobSpec> jobs;
        final Map<ChannelId, Agent> agents = new HashMap<>();
        int nextChannel = 1;

        Build(BuildSession session, UserAgent userAgent, Optional<ParsedIdentifier> invocationId, String userDisplayName, Channel2<JobSpec> jobs) {
            this.session = session;
            this.userAgent = userAgent;
            this.invocationId = invocationId;
            this.userDisplayName = userDisplayName;
            this.jobs = jobs;
        }
    }

    private static final class Agent {
        final ChannelManager connection;
        final PoolId tokenPool;
        final Channel2<AgentMessage> messages;
        final Channel2<ByteBuf> relay;
        AgentSession session;
        Build build;
        SubscriptionId subscription;
        ChannelId buildChannel;
        Instant connectedAt;
        Instant changedAt;

        Agent(ChannelManager connection, PoolId tokenPool, Channel2<AgentMessage> messages, Channel2<ByteBuf> relay) {
            this.connection = connection;
            this.tokenPool = tokenPool;
            this.messages = messages;
            this.relay = relay;
        }

        boolean isIdle() {
            return session != null && !session.isBusy();
        }
    }

    /**
     * A job request of a build, kept until the build releases all agents of its subscription; remaining is how many
     * agents it still wants.
     */
    private static final class Request {
        final Build build;
        final JobRequest job;
        final Instant startedAt = Instant.now();
        int remaining;

        Request(Build build, JobRequest job) {
            this.build = build;
            this.job = job;
            this.remaining = job.getRequestedAgents();
        }

        SubscriptionId subscription() {
            return job.getJobDescriptor().getSubscriptionId();
        }
    }

    /**
     * A build of the first protocol version: its connection is handled as any build's.
     */
    public void handleAgentConnection(ChannelManager connection, UserAgent userAgent, Optional<ParsedIdentifier> buildInvocationId, String userDisplayName, Optional<ProjectId> projectId) {
        handleClientConnection(connection, userAgent, buildInvocationId, userDisplayName, projectId);
    }

    public void handleClientConnection(ChannelManager connection, UserAgent userAgent, Optional<ParsedIdentifier> buildInvocationId, String userDisplayName, Optional<ProjectId> projectId) {
        BuildSession session = new BuildSession(connection, userAgent, userDisplayName, projectId);
        Channel2<JobSpec> jobs = connection.openChannel(ConnectionEvents.MESSAGES, ConnectionEvents::jobSpecProtocol);
        Build build = new Build(session, userAgent, buildInvocationId, userDisplayName, jobs);
        synchronized (this) {
            buildsByConnection.put(connection, build);
            builds.add(session);
        }
        jobs.onData(message -> onJobMessage(build, message));
        buildEvents.onOpened(connection, session);
        changed();
    }

    /**
     * An agent admitted with its token: it is offered to builds once it registered (RegisterAgentCommand).
     */
    public void registerAgent(ChannelManager connection, PoolId poolId) {
        Channel2<AgentMessage> messages = connection.openChannel(ConnectionEvents.AGENT_CHANNEL, ConnectionEvents::agentMessageProtocol);
        Channel2<ByteBuf> relay = connection.openByteBufChannel(ConnectionEvents.RELAY_CHANNEL);
        Agent agent = new Agent(connection, poolId, messages, relay);
        synchronized (this) {
            agentsByConnection.put(connection, agent);
        }
        messages.onData(message -> onAgentMessage(agent, message));
        relay.onData(frame -> toBuild(agent, frame));
    }

    public void closeConnection(ChannelManager connection, CloseHandler.CloseStatus status) {
        Build build;
        synchronized (this) {
            build = buildsByConnection.remove(connection);
            if (build == null) {
                return;
            }
            builds.remove(connection);
            requests.removeIf(request -> request.build == build);
            release(build, agent -> true);
        }
        buildEvents.onClosed(status, build.session);
        changed();
    }

    public void closeAgentConnection(ChannelManager connection, CloseHandler.CloseStatus status) {
        Agent agent;
        synchronized (this) {
            agent = agentsByConnection.remove(connection);
            if (agent == null) {
                return;
            }
            agentSessions.remove(connection);
            if (agent.build != null && agent.build.agents.remove(agent.buildChannel) != null) {
                agent.build.session.getConnection().getChannel(agent.buildChannel).close();
                agent.build = null;
            }
        }
        if (agent.session != null) {
            agentEvents.onClosed(status, agent.session);
        }
        changed();
    }

    /**
     * An agent that was lent to another node is back: it is free for the builds of this node again.
     */
    public void returnAgent(AgentSession session) {
        synchronized (this) {
            session.setBusy(false);
            assign();
        }
        changed();
    }

    /**
     * What an idle agent of this node is offered as to the build the target stands for, on another node
     * (AgentLender): the agent's name, host, pool, capabilities and version with the build's session and subscription.
     */
    public AgentRegistration registrationFor(AgentSession agent, BrokerAgent target) {
        return new AgentRegistration(agent.getName(), agent.getHostname(), agent.getPoolId(), new AgentCapabilitySet(agent.getCapabilities()),
            agent.getConnection().clientVersion(), target.agentId(), target.status());
    }

    /**
     * An agent of another node, offered over the relay (RelayService) on a connection of its own, to a build of this
     * node: accepted when the build's subscription still wants agents and the agent satisfies its requirements; it is
     * then started as a local agent is.
     */
    public DeficitOutcome offer(AgentRegistration registration, ChannelManager connection) {
        synchronized (this) {
            Optional<Request> request = requests.stream()
                .filter(candidate -> candidate.build.session.getId().equals(registration.agentId()) && candidate.subscription().equals(registration.status()))
                .findFirst();
            if (request.isEmpty()) {
                return DeficitOutcome.REJECTED_UNKNOWN_SUBSCRIPTION;
            }
            if (request.get().remaining <= 0) {
                return DeficitOutcome.REJECTED_NO_DEFICIT;
            }
            AgentSession session = new AgentSession(connection, registration.token(), registration.location(), registration.capabilities().getCapabilities(), registration.poolId());
            if (!satisfies(session, request.get().job.getRequirements())) {
                return DeficitOutcome.REJECTED_INCOMPATIBLE;
            }
            Agent agent = new Agent(connection, registration.poolId(), connection.openChannel(ConnectionEvents.AGENT_CHANNEL, ConnectionEvents::agentMessageProtocol),
                connection.openByteBufChannel(ConnectionEvents.RELAY_CHANNEL));
            agent.session = session;
            agent.connectedAt = Instant.now();
            agent.changedAt = agent.connectedAt;
            agentsByConnection.put(connection, agent);
            agentSessions.add(session);
            agentEvents.onOpened(connection, session);
            agent.messages.onData(message -> onAgentMessage(agent, message));
            agent.relay.onData(frame -> toBuild(agent, frame));
            start(request.get(), agent);
        }
        changed();
        return DeficitOutcome.ACCEPTED;
    }

    /**
     * The connection of the build a relayed agent works for, whose frames the relay pauses when they pile up.
     */
    public synchronized Optional<ChannelManager> channelOf(ChannelManager agentConnection) {
        return Optional.ofNullable(agentsByConnection.get(agentConnection)).map(agent -> agent.build).map(build -> build.session.getConnection());
    }

    /**
     * A relayed agent's connection ended: it leaves its build as a closed agent does.
     */
    public void release(ChannelManager agentConnection) {
        closeAgentConnection(agentConnection, CloseHandler.CloseStatus.of(true, false, OptionalInt.empty(), Optional.of("relay ended")));
    }

    /**
     * Told each time builds, requests or agents change.
     */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    private void onAgentMessage(Agent agent, AgentMessage message) {
        synchronized (this) {
            if (message instanceof RegisterAgentCommand registration) {
                PoolId pool = registration.getPoolId() == null ? agent.tokenPool : registration.getPoolId();
                agent.session = new AgentSession(agent.connection, registration.getName(), registration.getHostname(), registration.getCapabilities(), pool);
                agentSessions.add(agent.session);
                agent.connectedAt = Instant.now();
                agent.changedAt = agent.connectedAt;
                agentEvents.onOpened(agent.connection, agent.session);
            } else if (message instanceof AgentIdleMessage && agent.session != null) {
                agent.session.setBusy(false);
                agent.changedAt = Instant.now();
            } else {
                // Status messages, renewed tokens and file requests need nothing of the scheduler.
                return;
            }
            assign();
        }
        changed();
    }

    private void onJobMessage(Build build, JobSpec message) {
        synchronized (this) {
            if (message instanceof JobRequest job) {
                requests.add(new Request(build, job));
                assign();
            } else if (message instanceof ReleaseAgentCommand release) {
                release(build, agent -> agent.session.getId().equals(release.getAgentId()) && agent.subscription.equals(release.getSubscriptionId()));
            } else if (message instanceof ReleaseAllAgentsCommand release) {
                requests.removeIf(request -> request.build == build && request.subscription().equals(release.getSubscriptionId()));
                release(build, agent -> agent.subscription.equals(release.getSubscriptionId()));
            } else {
                return;
            }
        }
        changed();
    }

    private static boolean satisfies(AgentSession agent, Set<String> requirements) {
        return agent.getCapabilities().stream().map(AgentCapability::asString).collect(Collectors.toSet()).containsAll(requirements);
    }

    /**
     * Hands idle agents to the requests in the order they came.
     */
    private void assign() {
        for (Request request : requests) {
            for (Agent agent : agentsByConnection.values()) {
                if (request.remaining > 0 && agent.isIdle() && satisfies(agent.session, request.job.getRequirements())) {
                    start(request, agent);
                }
            }
        }
    }

    private void start(Request request, Agent agent) {
        Build build = request.build;
        ChannelManager buildConnection = build.session.getConnection();
        agent.session.setBusy(true);
        agent.changedAt = Instant.now();
        agent.build = build;
        agent.subscription = request.subscription();
        agent.buildChannel = ChannelId.of(build.nextChannel++);
        build.agents.put(agent.buildChannel, agent);
        request.remaining--;
        buildConnection.openByteBufChannel(agent.buildChannel).onData(frame -> toAgent(agent, frame));
        LOGGER.info("Agent {} assigned to {}", agent.session.getName(), build.session.getDescription());
        agent.messages.send(StartWorkerCommand.create(
            request.job.getWorkerJarHash(),
            request.job.getJobDescriptor(),
            agent.connection.protocolVersion(),
            build.userAgent,
            build.invocationId.map(ParsedIdentifier::value).orElse(null)));
        PoolId pool = agent.session.getPoolId();
        build.jobs.send(AgentConnection.create(agent.subscription, agent.session.getId(), agent.buildChannel, agent.session.getName(),
            agent.session.getHostname(), buildConnection.protocolVersion(), pool == null ? null : pool.getValue()));
    }

    /**
     * Stops the workers of the build's agents that match; each agent is free again once it reports idle.
     */
    private void release(Build build, Predicate<Agent> which) {
        build.agents.values().removeIf(agent -> {
            if (!which.test(agent)) {
                return false;
            }
            build.session.getConnection().getChannel(agent.buildChannel).close();
            agent.build = null;
            agent.messages.send(StopWorkerCommand.instance());
            return true;
        });
    }

    /**
     * Adds the builds with their jobs and the registered agents of this broker to the report.
     */
    public synchronized void visit(BrokerStatusReport report) {
        List<AgentSession> registered = agentsByConnection.values().stream().filter(agent -> agent.session != null).map(agent -> agent.session).toList();
        for (Build build : buildsByConnection.values()) {
            List<StatusResponse.JobStatus> jobs = new ArrayList<>();
            for (Request request : requests) {
                if (request.build == build) {
                    Set<String> requirements = request.job.getRequirements();
                    int assigned = (int) build.agents.values().stream().filter(agent -> agent.subscription.equals(request.subscription())).count();
                    int compatible = (int) registered.stream().filter(agent -> satisfies(agent, requirements)).count();
                    jobs.add(new StatusResponse.JobStatus(request.job.getJobDescriptor().toLabel(), request.startedAt, assigned, request.remaining,
                        request.job.getRequestedAgents(), request.job.getRequestedAgents(), compatible, compatible,
                        requirements.stream().map(BuildRequirement::of).collect(Collectors.toSet())));
                }
            }
            UserAgent userAgent = build.userAgent;
            report.builds.add(new StatusResponse.BuildStatus(userAgent.getBuildTool(), userAgent.getClientId(), userAgent.getVersion(), build.userDisplayName, jobs));
        }
        for (Agent agent : agentsByConnection.values()) {
            if (agent.session != null) {
                // An idle agent's state change has no description.
                String state = agent.build == null ? null : "assigned to " + agent.build.session.getDescription();
                report.agents.add(new StatusResponse.AgentStatus(agent.connectedAt, agent.session.getHostname(), agent.session.getName(),
                    agent.connection.clientVersion().version(), agent.session.getPoolId(), agent.session.getCapabilities(),
                    new StatusResponse.AgentStatus.StateChange(agent.changedAt, state)));
            }
        }
    }

    /**
     * What ClusterStatePublisher tells the other nodes of the Edge: each job request as a subscription (the build's
     * session and subscription, its agents asked for, as in visit, and assigned; no pool named), each registered agent
     * (ready while idle) and the status summary visit gives. The node is left unset: the publisher names this one.
     */
    public synchronized BrokerSnapshot getSnapshot() {
        List<BrokerAgent> subscriptions = requests.stream()
            .map(request -> new BrokerAgent(null, request.build.session.getId(), request.subscription(), request.job.getRequestedAgents(),
                request.job.getRequestedAgents(), (int) request.build.agents.values().stream().filter(agent -> agent.subscription.equals(request.subscription())).count(),
                Set.of(), request.job.getRequirements().stream().map(BuildRequirement::of).collect(Collectors.toSet())))
            .toList();
        List<ConnectedAgent> agents = agentsByConnection.values().stream()
            .filter(agent -> agent.session != null)
            .map(agent -> new ConnectedAgent(null, agent.session.getName(), agent.session.getPoolId(), new AgentCapabilitySet(agent.session.getCapabilities()), agent.isIdle()))
            .toList();
        BrokerStatusReport report = new BrokerStatusReport(List.of());
        visit(report);
        return new BrokerSnapshot(subscriptions, agents, new BrokerSnapshot.Summary(report.builds, report.agents));
    }

    private void toBuild(Agent agent, ByteBuf frame) {
        Build build;
        ChannelId channel;
        synchronized (this) {
            build = agent.build;
            channel = agent.buildChannel;
        }
        // A frame of an agent no build holds is dropped. Sending takes a reference of its own: the frame stays
        // its receiver's.
        if (build != null) {
            build.session.getConnection().<ByteBuf>getChannel(channel).send(frame.retain());
        }
    }

    private void toAgent(Agent agent, ByteBuf frame) {
        agent.relay.send(frame.retain());
    }

    private void changed() {
        listeners.forEach(Runnable::run);
    }
}
