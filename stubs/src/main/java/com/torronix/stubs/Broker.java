// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 016 AgentSession, CacheBackedBuildCommunicator and
// JettyWebSocketClient; the messages and codecs are the project's own (016 SerializerRegistry).
package com.torronix.stubs;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentInfo;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.BuildAgentDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.RequiredFilesStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentRequirementsMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ClientRegistrationMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ReleaseAgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.UnsubscribeMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelIdSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.SerializerRegistry;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The test-distribution broker. Agents connect to distribution-broker/agent/{version} with the
 * bearer token their registration got, builds to distribution-broker/build/{tool}/{name}/{version}
 * with an access key made here (X-User-Access-Key). Each binary message is a varint channel id and
 * a Kryo message. Channel 0 carries the agent protocol (agents) or the broker protocol (builds). An
 * AcquireAgentsCommand gets idle agents whose capabilities hold all of its requirements: the agent
 * is sent a StartWorkerCommand, the build an AgentAssignedMessage naming a channel of its own; from
 * then on, what the build sends on that channel goes to the agent's worker channel (1) and back.
 * Files an agent reports missing are offered (DownloadInputFileFromBrokerCommand) once the
 * {@link FileStore} holds them; one it lacks is asked of the agent's build with an upload token
 * (ClientRegistrationMessage, the builds' UploadInputFileToBrokerCommand). A release or unsubscribe stops the worker; the agent's idle message
 * makes it free again.
 */
final class Broker {

    private static final ProtocolVersion VERSION = ProtocolVersion.V2;
    private static final ChannelId BROKER_CHANNEL = ChannelId.of(0);
    private static final ChannelIdSerializer CHANNELS = ChannelIdSerializer.forVersion(VERSION);
    private static final Protocol<AgentMessage> AGENT_PROTOCOL = SerializerRegistry.agentSerializer(VERSION);
    private static final Protocol<Message> BUILD_PROTOCOL = SerializerRegistry.messageSerializer(VERSION);

    private final AccessKeys accessKeys;
    private final AgentRegistration registration;
    private final FileStore files;
    private final List<Agent> agents = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();

    Broker(AccessKeys accessKeys, AgentRegistration registration, FileStore files) {
        this.accessKeys = accessKeys;
        this.registration = registration;
        this.files = files;
    }

    class Connection {
        final BrokerFront.Peer peer;

        Connection(BrokerFront.Peer peer) {
            this.peer = peer;
        }
    }

    final class Agent extends Connection {
        final UUID id = UUID.randomUUID();
        AgentInfo info;
        boolean idle;
        Build build;
        SubscriptionId subscription;
        ChannelId channel;

        Agent(BrokerFront.Peer peer) {
            super(peer);
        }
    }

    final class Build extends Connection {
        final BuildAgentDescriptor descriptor;
        final Map<ChannelId, Agent> agents = new HashMap<>();
        int nextChannel = 1;

        Build(BrokerFront.Peer peer, BuildAgentDescriptor descriptor) {
            super(peer);
            this.descriptor = descriptor;
        }
    }

    /** An acquire command that still wants agents. */
    private static final class Request {
        final Build build;
        final AcquireAgentsCommand command;
        int remaining;

        Request(Build build, AcquireAgentsCommand command) {
            this.build = build;
            this.command = command;
            this.remaining = command.getRequestedAgents();
        }
    }

    /** Why an upgrade to this path is refused, or null when it is accepted. */
    String refusal(String path, Map<String, String> headers) {
        if (path.startsWith("/distribution-broker/agent/")) {
            String authorization = headers.getOrDefault("authorization", "");
            return authorization.startsWith("Bearer ") && registration.isToken(authorization.substring(7))
                ? null : "The agent token was not issued by this server.";
        }
        if (path.matches("/distribution-broker/build/[^/]+/[^/]+/[^/]+")) {
            String key = headers.get("x-user-access-key");
            return key == null ? "A build must send an access key made by this server."
                : accessKeys.isIssued(new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8))
                ? null : "The access key was not issued by this server.";
        }
        return "No such broker endpoint.";
    }

    synchronized Connection open(String path, BrokerFront.Peer peer) {
        if (path.startsWith("/distribution-broker/agent/")) {
            Agent agent = new Agent(peer);
            agents.add(agent);
            return agent;
        }
        String[] parts = path.split("/");
        return new Build(peer, BuildAgentDescriptor.create(parts[3], parts[4], parts[5]));
    }

    void received(Connection connection, byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ChannelId channel = CHANNELS.readChannelId(buffer);
        if (connection instanceof Agent agent) {
            if (channel.equals(BROKER_CHANNEL)) {
                onAgentMessage(agent, AGENT_PROTOCOL.parse(buffer));
            } else {
                Build build;
                ChannelId buildChannel;
                synchronized (this) {
                    build = agent.build;
                    buildChannel = agent.channel;
                }
                if (build != null) {
                    build.peer.sendBinary(withChannel(buildChannel, buffer));
                }
            }
        } else if (channel.equals(BROKER_CHANNEL)) {
            onBuildMessage((Build) connection, BUILD_PROTOCOL.parse(buffer));
        } else {
            Agent agent;
            synchronized (this) {
                agent = ((Build) connection).agents.get(channel);
            }
            if (agent != null) {
                agent.peer.sendBinary(withChannel(SerializerRegistry.ONE_ID, buffer));
            }
        }
    }

    private synchronized void onAgentMessage(Agent agent, AgentMessage message) {
        if (message instanceof AgentInfo info) {
            agent.info = info;
            agent.idle = true;
            System.out.println("Test distribution agent '" + info.getName() + "' connected");
            assign();
        } else if (message instanceof AgentIdleMessage) {
            agent.idle = true;
            assign();
        } else if (message instanceof RequiredFilesStatus status) {
            status.getMissingFiles().forEach(hash -> {
                boolean stored = files.whenStored(hash,
                    () -> send(agent, BROKER_CHANNEL, AGENT_PROTOCOL, DownloadInputFileFromBrokerCommand.create(hash)));
                if (!stored && agent.build != null) {
                    send(agent.build, BROKER_CHANNEL, BUILD_PROTOCOL, ClientRegistrationMessage.create(agent.subscription, hash, files.uploadToken()));
                }
            });
        }
        // status messages and renewed tokens need no answer
    }

    private synchronized void onBuildMessage(Build build, Message message) {
        if (message instanceof AgentRequirementsMessage estimate) {
            long matching = agents.stream().filter(a -> a.info != null && matches(a, estimate.getRequirements())).count();
            send(build, BROKER_CHANNEL, BUILD_PROTOCOL,
                AgentsEstimatedMessage.create(estimate.getSubscriptionId(), (int) Math.min(estimate.getMaxAgents(), matching)));
        } else if (message instanceof AcquireAgentsCommand acquire) {
            requests.add(new Request(build, acquire));
            assign();
        } else if (message instanceof ReleaseAgentMessage release) {
            release(build, a -> a.id.equals(release.getAgentId()) && a.subscription.equals(release.getSubscriptionId()));
        } else if (message instanceof UnsubscribeMessage unsubscribe) {
            requests.removeIf(r -> r.build == build && r.command.getJobDescriptor().getSubscriptionId().equals(unsubscribe.getSubscriptionId()));
            release(build, a -> a.subscription.equals(unsubscribe.getSubscriptionId()));
        }
    }

    private static boolean matches(Agent agent, Set<String> requirements) {
        Set<String> capabilities = agent.info.getCapabilities().stream().map(AgentCapability::asString).collect(Collectors.toSet());
        return capabilities.containsAll(requirements);
    }

    /** Hands idle agents to the requests in the order they came. */
    private void assign() {
        for (Request request : requests) {
            for (Agent agent : agents) {
                if (request.remaining > 0 && agent.idle && agent.info != null && matches(agent, request.command.getRequirements())) {
                    Build build = request.build;
                    agent.idle = false;
                    agent.build = build;
                    agent.subscription = request.command.getJobDescriptor().getSubscriptionId();
                    agent.channel = ChannelId.of(build.nextChannel++);
                    build.agents.put(agent.channel, agent);
                    request.remaining--;
                    System.out.println("Test distribution agent '" + agent.info.getName() + "' assigned to a build");
                    send(agent, BROKER_CHANNEL, AGENT_PROTOCOL,
                        StartWorkerCommand.create(request.command.getWorkerJarHash(), request.command.getJobDescriptor(), VERSION, build.descriptor));
                    send(build, BROKER_CHANNEL, BUILD_PROTOCOL, AgentAssignedMessage.create(agent.subscription, agent.id, agent.channel,
                        agent.info.getName(), agent.info.getHostname(), VERSION, agent.info.getPoolId() == null ? null : agent.info.getPoolId().getValue()));
                }
            }
        }
        requests.removeIf(r -> r.remaining == 0);
    }

    private void release(Build build, Predicate<Agent> which) {
        build.agents.values().removeIf(agent -> {
            if (!which.test(agent)) {
                return false;
            }
            agent.build = null;
            send(agent, BROKER_CHANNEL, AGENT_PROTOCOL, StopWorkerCommand.create());
            return true;
        });
    }

    /** A lost agent is reported to the build it worked for; a lost build stops its workers. */
    synchronized void closed(Connection connection) {
        if (connection instanceof Agent agent) {
            agents.remove(agent);
            if (agent.build != null && agent.build.agents.remove(agent.channel) != null) {
                send(agent.build, BROKER_CHANNEL, BUILD_PROTOCOL,
                    AgentDisconnectedMessage.create(agent.subscription, agent.id, agent.info.getName(), agent.info.getHostname()));
            }
        } else if (connection != null) {
            Build build = (Build) connection;
            requests.removeIf(r -> r.build == build);
            release(build, a -> true);
        }
    }

    private static <T> void send(Connection to, ChannelId channel, Protocol<T> protocol, T message) {
        to.peer.sendBinary(bytes(protocol.writeTo(message, CHANNELS.toBytes(channel))));
    }

    private static byte[] withChannel(ChannelId channel, ByteBuffer message) {
        ByteBuffer prefix = CHANNELS.toBytes(channel);
        return ByteBuffer.allocate(prefix.remaining() + message.remaining()).put(prefix).put(message).array();
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
