package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ReacquireAgentCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableReacquireAgentCommand implements SubscriptionAckCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;

    private ImmutableReacquireAgentCommand() {
        this.subscriptionId = null;
    }

    private ImmutableReacquireAgentCommand(SubscriptionId subscriptionId) {
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    }

    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableReacquireAgentCommand
                && isEqualTo((ImmutableReacquireAgentCommand) another);
    }

    private boolean isEqualTo(ImmutableReacquireAgentCommand another) {
        return subscriptionId.equals(another.subscriptionId);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ReacquireAgentCommand{"
                + "subscriptionId=" + subscriptionId
                + "}";
    }

    public static SubscriptionAckCommand create(SubscriptionId subscriptionId) {
        return new ImmutableReacquireAgentCommand(subscriptionId);
    }
}
