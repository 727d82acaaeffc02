/*
 * Immutable set of execution settings, built either all at once through create or step by step
 * through the generated builder. The nullable attributes may be left unset, while requirements are
 * exposed as a Set. Changed variants are derived with modify rather than altered in place.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;

import java.time.Duration;
import java.util.Set;
import java.util.function.Consumer;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
public interface ExecutionConfig2 {

    static ExecutionConfig2 create(boolean enabled,
                                   @Nullable Integer maxPartitionsPerRemoteSession,
                                   int maxLocalExecutors,
                                   @Nullable Integer maxRemoteExecutors,
                                   boolean remoteExecutionPreferred,
                                   @Nullable Duration preferredMaxDuration,
                                   Duration waitTimeout,
                                   Iterable<BuildRequirement> requirements,
                                   @Nullable Integer unknownHistoryPartitionSize) {
        return ImmutableExecutionConfig2.of(enabled, maxPartitionsPerRemoteSession, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, preferredMaxDuration, waitTimeout, requirements, unknownHistoryPartitionSize);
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
     * Derives a changed copy: the builder is first filled with every attribute of this instance,
     * the consumer then overwrites only what it sets, and build returns a new object while this
     * one stays as it was. For example, modify(b -> b.maxLocalExecutors(2)) keeps every other
     * setting.
     */
    default ExecutionConfig2 modify(Consumer<ImmutableExecutionConfig2.Builder> updates) {
        ImmutableExecutionConfig2.Builder builder = ImmutableExecutionConfig2.builder().from(this);
        updates.accept(builder);
        return builder.build();
    }
}
