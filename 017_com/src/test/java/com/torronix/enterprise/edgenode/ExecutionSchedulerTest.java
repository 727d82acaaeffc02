/*
 * Drives an ExecutionScheduler through in-memory connections whose sinks discard their bytes.
 * Agents and builds are connected through the helpers, and messages are encoded with the V2
 * protocols and fed into the connections' channels. Whatever the scheduler sends back is captured
 * by onSend hooks into per-connection lists. The tests cover matching a job request to agents by
 * capability, the status report and snapshot, releasing and reusing an agent, and offers of
 * another node's agent. Such an offer is accepted only for a known subscription with an unmet need
 * and matching capabilities. Each test connects through the helpers first, because receive and
 * receiveAgent look connections up in the agents and builds maps.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ExecutionSchedulerTest {

    /**
     * The meter registry is a field so a test can read the scheduler's counters afterwards.
     */
    private final PrometheusMeterRegistry registry = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT);
    /**
     * JUnit creates a fresh instance per test method, so each test gets its own scheduler,
     * registries and metrics.
     */
    private final ExecutionScheduler scheduler = new ExecutionScheduler(new BuildSessionRegistry(), new AgentSessionRegistry(),
        new BrokerMetrics(registry));

    @Test
    void buildGetsTheAgentsThatSatisfyItsRequirementsAndReleasedAgentsServeTheNextBuild() {
        List<AgentMessage> linux = connectAgent("linux-agent", "os=linux");
        List<AgentMessage> windows = connectAgent("windows-agent", "os=windows");
        List<JobSpec> build = connectBuild();

        SubscriptionId subscription = SubscriptionId.create("s1");
        // The request wants two agents with os=linux. Only linux-agent qualifies, so one is
        // assigned and one stays outstanding.
        receive(build, JobRequest.create(JobDescriptor.create("root", subscription), 2, Set.of("os=linux"), FileHash.of("abc123")));

        // The first message the linux agent gets is a StartWorkerCommand, and the windows agent
        // gets none.
        assertInstanceOf(StartWorkerCommand.class, linux.get(0));
        assertTrue(windows.isEmpty());
        // The build gets exactly one message, the connection of the agent assigned to it.
        AgentConnection assigned = (AgentConnection) build.get(0);
        assertEquals("linux-agent", assigned.getName());
        assertEquals(1, build.size());
        // The status push sees the job with one agent assigned and one still wanted, and both agents.
        BrokerStatusReport report = new BrokerStatusReport(List.of());
        scheduler.visit(report);
        assertEquals(1, report.builds.get(0).jobs.get(0).assignedAgents);
        assertEquals(1, report.builds.get(0).jobs.get(0).outstandingAgents);
        assertEquals(2, report.agents.size());
        // The state published to the other nodes: the subscription with its one agent, the busy and the idle agent.
        BrokerSnapshot snapshot = scheduler.getSnapshot();
        assertEquals(1, snapshot.agents().get(0).assigned());
        // Each snapshot request has a ready flag: false for the assigned linux agent and true for
        // the idle windows agent, in that order.
        assertEquals(List.of(false, true), snapshot.requests().stream().map(ConnectedAgent::ready).toList());

        // Released, the agent is stopped; once it reports idle, the next build's request gets it.
        receive(build, ReleaseAllAgentsCommand.create(subscription));
        assertInstanceOf(StopWorkerCommand.class, linux.get(1));
        // The agent must report idle before the scheduler hands it out again.
        receiveAgent("linux-agent", AgentIdleMessage.create());
        List<JobSpec> next = connectBuild();
        // The second build wants one agent with no capability, so the idle linux agent gets a
        // third message, another StartWorkerCommand.
        receive(next, JobRequest.create(JobDescriptor.create("root", SubscriptionId.create("s2")), 1, Set.of(), FileHash.of("abc123")));
        assertInstanceOf(StartWorkerCommand.class, linux.get(2));
        assertEquals(1, next.size());
    }

    @Test
    void agentOfAnotherNodeIsAcceptedOnlyForAKnownSubscriptionItSatisfies() {
        List<JobSpec> build = connectBuild();
        SubscriptionId subscription = SubscriptionId.create("s1");
        receive(build, JobRequest.create(JobDescriptor.create("root", subscription), 1, Set.of("os=linux"), FileHash.of("abc123")));
        // An offer names the build session by its connection id, taken here from the build's
        // connection.
        UUID buildSession = builds.get(build).connectionId();
        AgentCapabilitySet linux = new AgentCapabilitySet(Set.of(AgentCapability.of("os=linux")));

        // The offers are checked in turn: an unknown subscription is rejected, a windows agent is
        // incompatible, a linux agent is accepted, and a second linux agent finds no deficit.
        assertEquals(DeficitOutcome.REJECTED_UNKNOWN_SUBSCRIPTION, scheduler.offer(registration(linux, buildSession, SubscriptionId.create("other")), connection()));
        assertEquals(DeficitOutcome.REJECTED_INCOMPATIBLE,
            scheduler.offer(registration(new AgentCapabilitySet(Set.of(AgentCapability.of("os=windows"))), buildSession, subscription), connection()));
        assertEquals(DeficitOutcome.ACCEPTED, scheduler.offer(registration(linux, buildSession, subscription), connection()));
        // The accepted agent reaches the build under the registration's fixed name "lent-agent".
        assertEquals("lent-agent", ((AgentConnection) build.get(0)).getName());
        // The request wanted one agent, and the accepted offer already filled it.
        assertEquals(DeficitOutcome.REJECTED_NO_DEFICIT, scheduler.offer(registration(linux, buildSession, subscription), connection()));
    }

    @Test
    void agentOfAnotherNodeCountsAsAnOpenedAgentSession() {
        List<JobSpec> build = connectBuild();
        SubscriptionId subscription = SubscriptionId.create("s1");
        receive(build, JobRequest.create(JobDescriptor.create("root", subscription), 1, Set.of(), FileHash.of("abc123")));
        UUID buildSession = builds.get(build).connectionId();

        assertEquals(DeficitOutcome.ACCEPTED,
            scheduler.offer(registration(new AgentCapabilitySet(Set.of(AgentCapability.of("os=linux"))), buildSession, subscription), connection()));
        // No local agent was connected in this test, so the count of 1 comes from the accepted
        // offer alone.
        assertEquals(1, registry.get(BrokerMetrics.AGENT_CONNECTS_NAME).counter().count());
    }

    /**
     * Every registration uses the name "lent-agent", host "host" and a random pool.
     */
    private static AgentRegistration registration(CapabilitySet capabilities, UUID buildSession, SubscriptionId subscription) {
        return new AgentRegistration("lent-agent", "host", PoolId.random(), capabilities, new ClientVersion("1.0"), buildSession, subscription);
    }

    /**
     * agents maps an agent name to its connection. builds is keyed by list identity, because two
     * captured lists with equal contents, such as two empty ones, would collide in a HashMap.
     */
    private final Map<String, ChannelManager> agents = new HashMap<>();
    private final Map<List<JobSpec>, ChannelManager> builds = new IdentityHashMap<>();

    /**
     * Registers a connection as an agent, hooks its agent channel before sending the register
     * command so any reply is captured, and returns the list of messages sent to that agent.
     */
    private List<AgentMessage> connectAgent(String name, String capability) {
        ChannelManager connection = connection();
        scheduler.registerAgent(connection, PoolId.random());
        List<AgentMessage> sent = new ArrayList<>();
        connection.<AgentMessage>getChannel(ConnectionEvents.AGENT_CHANNEL).onSend(sent::add);
        agents.put(name, connection);
        receiveAgent(name, RegisterAgentCommand.create(name, "host", Set.of(AgentCapability.of(capability)), PoolId.random()));
        return sent;
    }

    private void receiveAgent(String name, AgentMessage message) {
        Channel2<AgentMessage> channel = agents.get(name).getChannel(ConnectionEvents.AGENT_CHANNEL);
        // The message is encoded to bytes and wrapped, so the scheduler decodes it as if it came
        // off the wire.
        channel.receive(Unpooled.wrappedBuffer(ConnectionEvents.agentMessageProtocol(ProtocolVersion2.V2).toBytes(message)));
    }

    private List<JobSpec> connectBuild() {
        ChannelManager connection = connection();
        // The build connects as a gradle plugin client, version "1.0", for user "alice", with both
        // optional values empty.
        scheduler.handleClientConnection(connection, BuildAgentDescriptorImpl.of("gradle", "plugin", "1.0"), Optional.empty(), "alice", Optional.empty());
        List<JobSpec> sent = new ArrayList<>();
        connection.<JobSpec>getChannel(ConnectionEvents.MESSAGES).onSend(sent::add);
        builds.put(sent, connection);
        return sent;
    }

    private void receive(List<JobSpec> build, JobSpec message) {
        builds.get(build).<JobSpec>getChannel(ConnectionEvents.MESSAGES)
            .receive(Unpooled.wrappedBuffer(ConnectionEvents.jobSpecProtocol(ProtocolVersion2.V2).toBytes(message)));
    }

    /**
     * Each connection gets a random UUID. Its sink releases every written buffer, ignores closes
     * and returns null pending data.
     */
    private static ChannelManager connection() {
        return new ChannelManager(UUID.randomUUID(), ProtocolVersion2.V2, new ClientVersion("test"), new ChannelSink() {
            @Override
            public void write(ByteBuf data) {
                data.release();
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }

            @Override
            public void closeWithReason(CloseReason closeReason) {
            }

            @Override
            public void forceClose() {
            }

            @Override
            public PendingDataInsights pendingData() {
                return null;
            }
        }, ByteBufAllocator.DEFAULT);
    }
}
