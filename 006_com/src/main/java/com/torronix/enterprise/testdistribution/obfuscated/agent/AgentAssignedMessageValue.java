package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ChannelId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ProtocolVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "AgentAssignedMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentAssignedMessageValue implements AgentAssignedMessage {

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final ChannelId agentChannelId;
    @TaggedFieldSerializer.Tag(4)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 4, annexed = false)
    private final String name;
    @TaggedFieldSerializer.Tag(5)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 5, annexed = false)
    private final String hostname;
    @TaggedFieldSerializer.Tag(6)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 6, annexed = true)
    private final ProtocolVersion protocolVersion;

    private AgentAssignedMessageValue() {
        this.subscriptionId = null;
        this.agentId = null;
        this.agentChannelId = null;
        this.name = null;
        this.hostname = null;
        this.protocolVersion = null;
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
     * @return The value of the {@code agentChannelId} attribute
     */
    @Override
    public ChannelId getAgentChannelId() {
        return agentChannelId;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @return The value of the {@code hostname} attribute
     */
    @Override
    public String getHostname() {
        return hostname;
    }

    /**
     * @return The value of the {@code protocolVersion} attribute
     */
    @Override
    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * This instance is equal to all instances of {@code AgentAssignedMessageValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentAssignedMessageValue
                && sameFields(0, (AgentAssignedMessageValue) another);
    }

    private boolean sameFields(int __, AgentAssignedMessageValue another) {
        return subscriptionId.equals(another.subscriptionId)
                && agentId.equals(another.agentId)
                && agentChannelId.equals(another.agentChannelId)
                && name.equals(another.name)
                && hostname.equals(another.hostname)
                && protocolVersion.equals(another.protocolVersion);
    }

    /**
     * @return The hash code derived from the attribute values
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + agentId.hashCode();
        h += (h << 5) + agentChannelId.hashCode();
        h += (h << 5) + name.hashCode();
        h += (h << 5) + hostname.hashCode();
        h += (h << 5) + protocolVersion.hashCode();
        return h;
    }

    /**
     * @return The string representation of the value
     */
    @Override
    public String toString() {
        return "AgentAssignedMessage{"
                + "subscriptionId=" + subscriptionId
                + ", agentId=" + agentId
                + ", agentChannelId=" + agentChannelId
                + ", name=" + name
                + ", hostname=" + hostname
                + ", protocolVersion=" + protocolVersion
                + "}";
    }

}
