package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.model.values.SubscriptionId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import org.immutables.value.Generated;

@Generated(from = "AgentDisconnectedMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableAgentDisconnectedMessage implements AgentDisconnectedMessage {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final String name;
    @TaggedFieldSerializer.Tag(value = 4, annexed = false)
    private final String hostname;

    private ImmutableAgentDisconnectedMessage() {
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
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAgentDisconnectedMessage
                && isEqualTo((ImmutableAgentDisconnectedMessage) another);
    }

    private boolean isEqualTo(ImmutableAgentDisconnectedMessage another) {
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
