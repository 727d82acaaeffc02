package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from="ReleaseAllAgentsCommand", generator="Immutables")
@Immutable
final class ImmutableReleaseAllAgentsCommand implements ReleaseAllAgentsCommand {
    @TaggedFieldSerializer.Tag(value=1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;

    private ImmutableReleaseAllAgentsCommand() {
        this.subscriptionId = null;
    }
    private ImmutableReleaseAllAgentsCommand(SubscriptionId subscriptionId) {
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    }
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableReleaseAllAgentsCommand
            && fieldsEqual(0, (ImmutableReleaseAllAgentsCommand) another);
    }
    private boolean fieldsEqual(int synthetic, ImmutableReleaseAllAgentsCommand another) {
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
        return "ReleaseAllAgentsCommand{"
            + "subscriptionId=" + subscriptionId
        + "}";
    }
    public static ReleaseAllAgentsCommand of(SubscriptionId subscriptionId) {
        return new ImmutableReleaseAllAgentsCommand(subscriptionId);
    }
}
