package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.wire.ChannelId;
import com.torronix.enterprise.testdistribution.common.wire.ProtocolVersion;

@Generated(
        from = "AgentAssignedMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentAssignedMessageImpl implements AgentAssignedMessage {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final UUID agentId;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
    private final ChannelId agentChannelId;
    @TaggedFieldSerializer.Tag(4)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=4, annexed=false)
    private final String name;
    @TaggedFieldSerializer.Tag(5)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=5, annexed=false)
    private final String hostname;
    @TaggedFieldSerializer.Tag(6)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=6, annexed=true)
    private final ProtocolVersion protocolVersion;

    private AgentAssignedMessageImpl() {
        this.subscriptionId = null;
        this.agentId = null;
        this.agentChannelId = null;
        this.name = null;
        this.hostname = null;
        this.protocolVersion = null;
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
    public ChannelId getAgentChannelId() {
        return agentChannelId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getHostname() {
        return hostname;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentAssignedMessageImpl
                && equalTo(0, (AgentAssignedMessageImpl) another);
    }

    private boolean equalTo(int synthetic, AgentAssignedMessageImpl another) {
        return subscriptionId.equals(another.subscriptionId)
                && agentId.equals(another.agentId)
                && agentChannelId.equals(another.agentChannelId)
                && name.equals(another.name)
                && hostname.equals(another.hostname)
                && protocolVersion.equals(another.protocolVersion);
    }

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
