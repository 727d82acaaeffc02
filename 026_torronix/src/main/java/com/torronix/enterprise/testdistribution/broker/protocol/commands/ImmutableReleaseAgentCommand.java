package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from="ReleaseAgentCommand", generator="Immutables")
@Immutable
final class ImmutableReleaseAgentCommand implements ReleaseAgentCommand {
    @TaggedFieldSerializer.Tag(value=1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(value=2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(value=3)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=true)
    private final boolean isForced;

    private ImmutableReleaseAgentCommand() {
        this.subscriptionId = null;
        this.agentId = null;
        this.isForced = false;
    }
    private ImmutableReleaseAgentCommand(
            SubscriptionId subscriptionId,
            UUID agentId,
            boolean isForced) {
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.agentId = Objects.requireNonNull(agentId, "agentId");
        this.isForced = isForced;
    }
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableReleaseAgentCommand
            && fieldsEqual(0, (ImmutableReleaseAgentCommand) another);
    }
    private boolean fieldsEqual(int synthetic, ImmutableReleaseAgentCommand another) {
        return subscriptionId.equals(another.subscriptionId)
            && agentId.equals(another.agentId)
            && isForced == another.isForced;
    }
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + agentId.hashCode();
        h += (h << 5) + Boolean.hashCode(isForced);
        return h;
    }
    @Override
    public String toString() {
        return "ReleaseAgentCommand{"
            + "subscriptionId=" + subscriptionId
            + ", agentId=" + agentId
            + ", isForced=" + isForced
        + "}";
    }
    public static ReleaseAgentCommand of(SubscriptionId subscriptionId, UUID agentId, boolean isForced) {
        return new ImmutableReleaseAgentCommand(subscriptionId, agentId, isForced);
    }
}
