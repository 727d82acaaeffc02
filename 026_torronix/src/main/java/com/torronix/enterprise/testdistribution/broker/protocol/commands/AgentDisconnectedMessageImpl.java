package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;

@Generated(
        from = "AgentDisconnectedMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentDisconnectedMessageImpl implements AgentDisconnectedMessage {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
    private final String name;
    @TaggedFieldSerializer.Tag(4)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=4, annexed=false)
    private final String hostname;

    private AgentDisconnectedMessageImpl() {
        this.subscriptionId = null;
        this.agentId = null;
        this.name = null;
        this.hostname = null;
    }

    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public UUID getAgentId() {
        return agentId;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentDisconnectedMessageImpl
                && equalTo(0, (AgentDisconnectedMessageImpl) another);
    }

    private boolean equalTo(int synthetic, AgentDisconnectedMessageImpl another) {
        return subscriptionId.equals(another.subscriptionId)
                && agentId.equals(another.agentId)
                && name.equals(another.name)
                && hostname.equals(another.hostname);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + agentId.hashCode();
        h += (h << 5) + name.hashCode();
        h += (h << 5) + hostname.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "AgentDisconnectedMessage{"
                + "subscriptionId=" + subscriptionId
                + ", agentId=" + agentId
                + ", name=" + name
                + ", hostname=" + hostname
                + "}";
    }
}
