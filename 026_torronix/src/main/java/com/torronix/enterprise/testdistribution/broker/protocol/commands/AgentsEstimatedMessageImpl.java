package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;

@Generated(
        from = "AgentsEstimatedMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentsEstimatedMessageImpl implements AgentsEstimatedMessage {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final int numAgents;

    private AgentsEstimatedMessageImpl() {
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
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentsEstimatedMessageImpl
                && equalTo(0, (AgentsEstimatedMessageImpl) another);
    }

    private boolean equalTo(int synthetic, AgentsEstimatedMessageImpl another) {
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
