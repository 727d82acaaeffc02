/*
 * Defines the payloads of the status/v1 endpoint as immutable JSON models. A StatusResponse is a
 * snapshot of builds with their jobs, connected agents and per-pool metrics, and an
 * AgentPoolsConfig lists each pool's id, display name, capabilities, size bounds and project
 * access. The types nest: StatusResponse holds lists of BuildStatus, AgentStatus and PoolMetrics,
 * and each BuildStatus holds JobStatus entries. The javax.validation annotations state the limits
 * but take effect only when a Bean Validation validator runs over an instance, because the
 * constructors store their arguments as given.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.broker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.time.Instant;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;
import javax.validation.constraints.PositiveOrZero;

public final class StatusEndpoint extends BrokerEndpoint<StatusEndpoint.StatusResponse, StatusEndpoint.AgentPoolsConfig> {

    /**
     * Package-private like the register endpoint, so only this package can create it.
     */
    StatusEndpoint() {
        super("status/v1");
    }

    @KeepProperties
    public static final class StatusResponse {

        @KeepProperties
        public static final class BuildStatus {

            @NotNull public final String buildTool;
            @NotNull public final String clientId;
            @NotNull public final String version;
            @NotNull public final String userDisplayName;
            /**
             * The list reference is stored as passed, so later changes made through the caller's
             * list show through this field.
             */
            @NotNull public final List<@NotNull JobStatus> jobs;

            public BuildStatus(String buildTool, String clientId, String version, String userDisplayName, List<@NotNull JobStatus> jobs) {
                this.buildTool = buildTool;
                this.clientId = clientId;
                this.version = version;
                this.userDisplayName = userDisplayName;
                this.jobs = jobs;
            }

            /**
             * Prints jobs through List.toString, which calls each JobStatus.toString in turn.
             */
            @Override
            public String toString() {
                return "BuildStatus{" +
                    "buildTool='" + buildTool + '\'' +
                    ", clientId='" + clientId + '\'' +
                    ", version='" + version + '\'' +
                    ", userDisplayName='" + userDisplayName + '\'' +
                    ", jobs=" + jobs +
                    '}';
            }
        }

        /**
         * Every count is a plain int stored as given; the only limits are the per-field sign
         * constraints, and no count is checked against another.
         */
        @KeepProperties
        public static final class JobStatus {

            @NotNull public final String label;
            @NotNull public final Instant startedAt;
            @PositiveOrZero public final int assignedAgents;
            @PositiveOrZero public final int outstandingAgents;
            @Positive public final int requestedAgents;
            @PositiveOrZero public final int desiredAgents;
            @PositiveOrZero public final int compatibleAgents;
            @PositiveOrZero public final int connectedCompatibleAgents;
            @NotNull public final Set<@NotNull BuildRequirement> requirements;

            public JobStatus(String label, Instant startedAt, int assignedAgents, int outstandingAgents, int requestedAgents, int desiredAgents, int compatibleAgents, int connectedCompatibleAgents, Set<BuildRequirement> requirements) {
                this.label = label;
                this.startedAt = startedAt;
                this.assignedAgents = assignedAgents;
                this.outstandingAgents = outstandingAgents;
                this.requestedAgents = requestedAgents;
                this.desiredAgents = desiredAgents;
                this.compatibleAgents = compatibleAgents;
                this.connectedCompatibleAgents = connectedCompatibleAgents;
                this.requirements = requirements;
            }

            @Override
            public String toString() {
                return "JobStatus{" +
                    "label='" + label + '\'' +
                    ", startedAt=" + startedAt +
                    ", assignedAgents=" + assignedAgents +
                    ", outstandingAgents=" + outstandingAgents +
                    ", requestedAgents=" + requestedAgents +
                    ", desiredAgents=" + desiredAgents +
                    ", compatibleAgents=" + compatibleAgents +
                    ", requirements=" + requirements +
                    '}';
            }
        }

        /**
         * One connected agent; whether it is idle is not stored but derived from
         * latestStateChange.
         */
        @KeepProperties
        public static final class AgentStatus {

            @KeepProperties
            public static final class StateChange {

                @NotNull public final Instant at;
                /**
                 * A null description is the case isIdle reports as idle.
                 */
                @Nullable public final String description;

                public StateChange(Instant at, @Nullable String description) {
                    this.at = at;
                    this.description = description;
                }
            }

           @NotNull public final Instant connectedAt;
           @NotNull public final String hostname;
           @NotNull public final String name;
           @NotNull public final String version;
           /**
            * May be null, in which case toString prints poolId='null'.
            */
           @Nullable public final PoolId poolId;
           @NotNull public final Set<@NotNull AgentCapability> capabilities;
           /**
            * Must be present because isIdle dereferences it; a null here makes isIdle throw a
            * NullPointerException.
            */
           @NotNull public final StateChange latestStateChange;

            public AgentStatus(Instant connectedAt, String hostname, String name, String version, @Nullable PoolId poolId, Set<AgentCapability> capabilities, StateChange latestStateChange) {
                this.connectedAt = connectedAt;
                this.hostname = hostname;
                this.name = name;
                this.version = version;
                this.poolId = poolId;
                this.capabilities = capabilities;
                this.latestStateChange = latestStateChange;
            }

            @Override
            public String toString() {
                return "AgentStatus{" +
                    "connectedAt=" + connectedAt +
                    ", hostname='" + hostname + '\'' +
                    ", name='" + name + '\'' +
                    ", version='" + version + '\'' +
                    ", poolId='" + poolId + '\'' +
                    ", capabilities=" + capabilities +
                    ", latestStateChange=" + latestStateChange +
                    '}';
            }

            @JsonIgnore
            public boolean isIdle() {
                return latestStateChange.description == null;
            }
        }

        /**
         * Per-pool counts next to the pool id; each count carries only a non-negative constraint.
         */
        @KeepProperties
        public static final class PoolMetrics {
            @NotNull public final PoolId poolId;
            @PositiveOrZero public final int connectedAgents;
            @PositiveOrZero public final int idleAgents;
            @PositiveOrZero public final int desiredAgents;
            @PositiveOrZero public final int uncappedDesiredAgents;
            @PositiveOrZero public final int matchingJobs;

            public PoolMetrics(PoolId poolId, int connectedAgents, int idleAgents, int desiredAgents, int uncappedDesiredAgents, int matchingJobs) {
                this.poolId = poolId;
                this.connectedAgents = connectedAgents;
                this.idleAgents = idleAgents;
                this.desiredAgents = desiredAgents;
                this.uncappedDesiredAgents = uncappedDesiredAgents;
                this.matchingJobs = matchingJobs;
            }

            @Override
            public String toString() {
                // Unlike the other toString methods, this one dereferences poolId through
                // getValue, so it relies on the @NotNull poolId being present.
                return "PoolMetrics{" +
                    "poolId='" + poolId.getValue() + '\'' +
                    ", connectedAgents=" + connectedAgents +
                    ", idleAgents=" + idleAgents +
                    ", desiredAgents=" + desiredAgents +
                    ", uncappedDesiredAgents=" + uncappedDesiredAgents +
                    ", matchingJobs=" + matchingJobs +
                    '}';
            }
        }

        /**
         * Each list is required but may be empty, and the constructor keeps the references it is
         * given.
         */
        @NotNull public final List<@NotNull BuildStatus> builds;
        @NotNull public final List<@NotNull AgentStatus> agents;
        @NotNull public final List<@NotNull PoolMetrics> poolMetrics;

        public StatusResponse(List<BuildStatus> builds, List<AgentStatus> agents, List<PoolMetrics> poolMetrics) {
            this.builds = builds;
            this.agents = agents;
            this.poolMetrics = poolMetrics;
        }
    }

    @KeepProperties
    public static final class AgentPoolsConfig {

        @KeepProperties
        public static final class AgentPoolConfig {
            @NotNull public final PoolId id;

            @NotBlank public final String displayName;

            @NotEmpty public final Set<@NotBlank AgentCapability> capabilities;

            @PositiveOrZero public final int minSize;

            @PositiveOrZero public final int maxSize;

            /**
             * Stored independently of projectIds; nothing in this class makes one depend on the
             * other.
             */
            public final boolean restrictAccessToProjectGroups;

            @NotNull public final Set<@NotNull ProjectId> projectIds;

            /**
             * A pool without project restriction (no projectIds sent) is open to every project.
             */
            @JsonCreator
            public AgentPoolConfig(PoolId id, String displayName, Set<@NotNull AgentCapability> capabilities, int minSize, int maxSize, boolean restrictAccessToProjectGroups, @Nullable Set<ProjectId> projectIds) {
                this.id = id;
                this.displayName = displayName;
                this.capabilities = capabilities;
                this.minSize = minSize;
                this.maxSize = maxSize;
                this.restrictAccessToProjectGroups = restrictAccessToProjectGroups;
                // A null projectIds becomes the immutable empty Set.of(), so the field is never
                // null even when the JSON leaves it out; a set that is passed in is kept as it is.
                this.projectIds = projectIds == null ? Set.of() : projectIds;
            }

            @Override
            public String toString() {
                return "AgentPoolConfig{" +
                    "id='" + id + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", capabilities=" + capabilities +
                    ", minSize=" + minSize +
                    ", maxSize=" + maxSize +
                    '}';
            }
        }

        @NotNull public final List<@NotNull AgentPoolConfig> agentPools;

        /**
         * The list is kept as given; validation rejects null but allows an empty list.
         */
        @JsonCreator
        public AgentPoolsConfig(List<AgentPoolConfig> agentPools) {
            this.agentPools = agentPools;
        }
    }
}
