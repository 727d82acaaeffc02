package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "AgentDisconnectedMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentDisconnectedMessageValue implements AgentDisconnectedMessage {

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final String name;
    @TaggedFieldSerializer.Tag(4)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 4, annexed = false)
    private final String hostname;

    private AgentDisconnectedMessageValue() {
        this.subscriptionId = null;
        this.agentId = null;
        this.name = null;
        this.hostname = null;
    }

    /**
     * @return The value of the {@code subscriptionId} attribute
     */
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * @return The value of the {@code agentId} attribute
     */
    @Override
    public UUID getAgentId() {
        return agentId;
    }

    /**
     * This instance is equal to all instances of {@code AgentDisconnectedMessageValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentDisconnectedMessageValue
                && sameFields(0, (AgentDisconnectedMessageValue) another);
    }

    private boolean sameFields(int __, AgentDisconnectedMessageValue another) {
        return subscriptionId.equals(another.subscriptionId)
                && agentId.equals(another.agentId)
                && Objects.equals(name, another.name)
                && Objects.equals(hostname, another.hostname);
    }

    /**
     * @return The hash code derived from the attribute values
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + agentId.hashCode();
        h += (h << 5) + Objects.hashCode(name);
        h += (h << 5) + Objects.hashCode(hostname);
        return h;
    }

    /**
     * @return The string representation of the value
     */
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
