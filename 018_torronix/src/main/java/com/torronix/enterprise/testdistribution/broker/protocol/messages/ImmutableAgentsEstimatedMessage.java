package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.model.values.SubscriptionId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "AgentsEstimatedMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableAgentsEstimatedMessage implements AgentsEstimatedMessage {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final int numAgents;

    private ImmutableAgentsEstimatedMessage() {
        this.subscriptionId = null;
        this.numAgents = 0;
    }

    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public int getNumAgents() {
        return numAgents;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAgentsEstimatedMessage
                && isEqualTo((ImmutableAgentsEstimatedMessage) another);
    }

    private boolean isEqualTo(ImmutableAgentsEstimatedMessage another) {
        return subscriptionId.equals(another.subscriptionId)
                && numAgents == another.numAgents;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + numAgents;
        return h;
    }

    @Override
    public String toString() {
        return "AgentsEstimatedMessage{"
                + "subscriptionId=" + subscriptionId
                + ", numAgents=" + numAgents
                + "}";
    }

}
