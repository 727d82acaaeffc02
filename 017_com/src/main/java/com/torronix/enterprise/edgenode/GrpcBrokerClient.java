/*
 * Converts between the broker's status model and the Develocity gRPC messages, and makes the two
 * calls the broker needs. fetchRegistration sends an empty register request and turns an entitled
 * response into P-256 public keys keyed by their id. fetchAgentPools pushes the current status and
 * maps the pools in the response into the broker's pool configuration. Both calls go through
 * GrpcCalls.invoke on a copy of the stub that carries a fresh ten-second deadline. The static to*
 * methods do the conversion field by field in each direction.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.Timestamp;
import com.torronix.edge.edge2controller.v1.AgentPoolConfig;
import com.torronix.edge.edge2controller.v1.AgentTokenKey;
import com.torronix.edge.edge2controller.v1.BrokerStatus;
import com.torronix.edge.edge2controller.v1.BrokerStatusRequest;
import com.torronix.edge.edge2controller.v1.RegisterBrokerRequest;
import com.torronix.edge.edge2controller.v1.RegisterBrokerResponse;
import com.torronix.edge.edge2controller.v1.TestDistributionBrokerServiceGrpc.TestDistributionBrokerServiceFutureStub;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.AgentPoolsConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ratpack.exec.Promise;

/**
 * Registers the broker with Develocity and pushes its status over gRPC.
 */
@Singleton
final class GrpcBrokerClient implements BrokerControllerClient {

    /**
     * Deadline applied to every gRPC call this client makes.
     */
    static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final TestDistributionBrokerServiceFutureStub stub;

    @Inject
    GrpcBrokerClient(TestDistributionBrokerServiceFutureStub stub) {
        this.stub = stub;
    }

    @Override
    public String describe() {
        return "Develocity";
    }

    @Override
    public Promise<Optional<RegistrationResult>> fetchRegistration() {
        // Promise.flatten builds the call only when the promise runs, so the deadline counts from
        // that moment rather than from the call to fetchRegistration.
        return Promise.flatten(() -> GrpcCalls.invoke(withDeadline(), TestDistributionBrokerServiceFutureStub::register, RegisterBrokerRequest.getDefaultInstance()))
                .map(GrpcBrokerClient::toRegistration);
    }

    @Override
    public Promise<List<AgentPoolsConfig.AgentPoolConfig>> fetchAgentPools(StatusResponse status) {
        // Each status push returns the current pools in its response; they are converted in the
        // order Develocity sends them.
        return Promise.flatten(() -> GrpcCalls.invoke(withDeadline(), TestDistributionBrokerServiceFutureStub::pushStatus, BrokerStatusRequest.newBuilder()
                .setStatus(toBrokerStatus(status))
                .build()))
                .map(response -> response.getPoolsList().stream()
                        .map(GrpcBrokerClient::toPoolConfig)
                        .toList());
    }

    private TestDistributionBrokerServiceFutureStub withDeadline() {
        // withDeadlineAfter returns a new stub, so the shared stub keeps no deadline and each call
        // gets its own window.
        return stub.withDeadlineAfter(TIMEOUT.toMillis(), TimeUnit.MILLISECONDS);
    }

    private static Optional<RegistrationResult> toRegistration(RegisterBrokerResponse response) {
        // A response that is not entitled gives an empty result, and any keys it carries are
        // ignored.
        if (!response.getEntitled()) {
            return Optional.empty();
        }
        // A single key on another curve or with bad coordinates throws inside map, which fails the
        // whole registration promise.
        return Optional.of(new RegistrationResult(response.getKeysList().stream()
                // Keyed by their identifier, so the latest entry wins.
                .collect(Collectors.toMap(
                        AgentTokenKey::getKid,
                        key -> new RegistrationResult.PublicKeyEntry(key.getKid(), toPublicKey(key)),
                        (first, second) -> second))));
    }

    private static ECPublicKey toPublicKey(AgentTokenKey key) {
        // Only P-256 is accepted; its standard parameters are then loaded under the JCA name
        // secp256r1.
        if (!"P-256".equals(key.getCrv())) {
            throw new IllegalArgumentException("Develocity sent agent token key " + key.getKid() + " " +
                    "on the unsupported curve " + key.getCrv());
        }
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec("secp256r1"));
            ECParameterSpec ecParameterSpec = parameters.getParameterSpec(ECParameterSpec.class);
            // Signum 1 reads the coordinate bytes as an unsigned magnitude, so a first byte with
            // its high bit set still gives a positive number.
            ECPoint point = new ECPoint(
                    new BigInteger(1, key.getX().toByteArray()),
                    new BigInteger(1, key.getY().toByteArray()));
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            // A point the provider rejects raises a GeneralSecurityException, which is rethrown
            // below as IllegalArgumentException with the key id.
            return (ECPublicKey) keyFactory.generatePublic(new ECPublicKeySpec(point, ecParameterSpec));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Develocity sent the invalid agent token key " + key.getKid(), e);
        }
    }

    private static BrokerStatus toBrokerStatus(StatusResponse status) {
        // Builds, agents and pool metrics keep the order of the status lists.
        return BrokerStatus.newBuilder()
                .addAllBuilds(status.builds.stream().map(GrpcBrokerClient::toBuildStatus).toList())
                .addAllAgents(status.agents.stream().map(GrpcBrokerClient::toAgentStatus).toList())
                .addAllPoolMetrics(status.poolMetrics.stream().map(GrpcBrokerClient::toPoolMetrics).toList())
                .build();
    }

    private static BrokerStatus.BuildStatus toBuildStatus(StatusResponse.BuildStatus build) {
        return BrokerStatus.BuildStatus.newBuilder()
                .setBuildTool(build.buildTool)
                .setClientId(build.clientId)
                .setVersion(build.version)
                .setUserDisplayName(build.userDisplayName)
                .addAllJobs(build.jobs.stream().map(GrpcBrokerClient::toJobStatus).toList())
                .build();
    }

    private static BrokerStatus.JobStatus toJobStatus(StatusResponse.JobStatus job) {
        // Requirements are sent as sorted strings, so the same set gives the same list on every
        // push.
        return BrokerStatus.JobStatus.newBuilder()
                .setLabel(job.label)
                .setStartedAt(toTimestamp(job.startedAt))
                .setAssignedAgents(job.assignedAgents)
                .setOutstandingAgents(job.outstandingAgents)
                .setRequestedAgents(job.requestedAgents)
                .setDesiredAgents(job.desiredAgents)
                .setCompatibleAgents(job.compatibleAgents)
                .setConnectedCompatibleAgents(job.connectedCompatibleAgents)
                .addAllRequirements(job.requirements.stream().map(BuildRequirement::asString).sorted().toList())
                .build();
    }

    private static BrokerStatus.AgentStatus toAgentStatus(StatusResponse.AgentStatus agent) {
        // Capabilities are sorted the same way, for a stable order between pushes.
        BrokerStatus.AgentStatus.Builder status = BrokerStatus.AgentStatus.newBuilder()
                .setConnectedAt(toTimestamp(agent.connectedAt))
                .setHostname(agent.hostname)
                .setName(agent.name)
                .setVersion(agent.version)
                .addAllCapabilities(agent.capabilities.stream().map(AgentCapability::asString).sorted().toList())
                .setStateChangedAt(toTimestamp(agent.latestStateChange.at));
        // Protobuf setters throw on null, so the pool id and the state description are set only
        // when present and otherwise keep their proto defaults.
        if (agent.poolId != null) {
            status.setPoolId(agent.poolId.getValue());
        }
        if (agent.latestStateChange.description != null) {
            status.setStateDescription(agent.latestStateChange.description);
        }
        return status.build();
    }

    private static BrokerStatus.PoolMetrics toPoolMetrics(StatusResponse.PoolMetrics metrics) {
        // The pool id is read without a null check, so every metrics entry must carry one.
        return BrokerStatus.PoolMetrics.newBuilder()
                .setPoolId(metrics.poolId.getValue())
                .setConnectedAgents(metrics.connectedAgents)
                .setIdleAgents(metrics.idleAgents)
                .setDesiredAgents(metrics.desiredAgents)
                .setUncappedDesiredAgents(metrics.uncappedDesiredAgents)
                .setMatchingJobs(metrics.matchingJobs)
                .build();
    }

    private static Timestamp toTimestamp(Instant instant) {
        // Instant keeps nanos between 0 and 999,999,999 with seconds rounded down, the same split
        // Timestamp uses; half a second before the epoch gives seconds -1 and nanos 500000000.
        return Timestamp.newBuilder().setSeconds(instant.getEpochSecond()).setNanos(instant.getNano()).build();
    }

    private static AgentPoolsConfig.AgentPoolConfig toPoolConfig(AgentPoolConfig pool) {
        // Capabilities and project ids are collected into sets, so duplicates sent by Develocity
        // collapse into one entry.
        return new AgentPoolsConfig.AgentPoolConfig(
                PoolId.of(pool.getId()),
                pool.getDisplayName(),
                pool.getCapabilitiesList().stream()
                        .map(AgentCapability::of)
                        .collect(Collectors.toSet()),
                pool.getMinSize(),
                pool.getMaxSize(),
                pool.getRestrictAccessToProjectGroups(),
                pool.getProjectIdsList().stream()
                        .map(ProjectId::fromString)
                        .collect(Collectors.toSet()));
    }
}
