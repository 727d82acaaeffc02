/*
 * Immutable bundle of scheduling options: whether execution is enabled, local and remote executor
 * limits, the remote preference, the preferred maximum duration, the wait timeout, build
 * requirements and the partition size used when there is no history. Nullable limits mean unset,
 * and readers supply their own fallback. For example, the partition planner falls back to 5
 * seconds when the preferred maximum duration is unset or not positive.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;
import java.util.function.Consumer;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
public interface ExecutionSettings {
    /**
     * Positional factory. The requirements iterable is stored as a Set, so duplicate requirements
     * collapse to one.
     */
    static ExecutionSettings of(boolean enabled,
                                @Nullable Integer maxPartitionsPerRemoteSession,
                                int maxLocalExecutors,
                                @Nullable Integer maxRemoteExecutors,
                                boolean remoteExecutionPreferred,
                                @Nullable Duration preferredMaxDuration,
                                Duration waitTimeout,
                                Iterable<BuildRequirement> requirements,
                                @Nullable Integer unknownHistoryPartitionSize
    ) {
        return ImmutableExecutionSettings.of(
            enabled,
            maxPartitionsPerRemoteSession,
            maxLocalExecutors,
            maxRemoteExecutors,
            remoteExecutionPreferred,
            preferredMaxDuration,
            waitTimeout,
            requirements,
            unknownHistoryPartitionSize);
    }

    boolean isEnabled();

    @Nullable
    Integer getMaxPartitionsPerRemoteSession();

    int getMaxLocalExecutors();

    @Nullable
    Integer getMaxRemoteExecutors();

    boolean isRemoteExecutionPreferred();

    @Nullable
    Duration getPreferredMaxDuration();

    Duration getWaitTimeout();

    Set<BuildRequirement> getRequirements();

    @Nullable
    Integer getUnknownHistoryPartitionSize();

    /**
     * Returns a modified copy. The builder starts from every current value, the consumer overrides
     * some of them, and build creates a new instance; this instance stays unchanged.
     */
    default ExecutionSettings configure(Consumer<ImmutableExecutionSettings.Builder> updates) {
        ImmutableExecutionSettings.Builder builder = ImmutableExecutionSettings.builder().from(this);
        updates.accept(builder);
        return builder.build();
    }
}
