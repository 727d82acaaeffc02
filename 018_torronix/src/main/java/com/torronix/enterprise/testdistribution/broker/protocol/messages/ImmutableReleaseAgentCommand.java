package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import org.immutables.value.Generated;

@Generated(from = "ReleaseAgentCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableReleaseAgentCommand implements ReleaseAgentCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(value = 3, annexed = true)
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
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableReleaseAgentCommand
                && isEqualTo((ImmutableReleaseAgentCommand) another);
    }

    private boolean isEqualTo(ImmutableReleaseAgentCommand another) {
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

    public static ReleaseAgentCommand create(
            SubscriptionId subscriptionId,
            UUID agentId,
            boolean isForced) {
        return new ImmutableReleaseAgentCommand(subscriptionId, agentId, isForced);
    }
}
