package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "AgentsEstimatedMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentsEstimatedMessageValue implements AgentsEstimatedMessage {

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final int numAgents;

    private AgentsEstimatedMessageValue() {
        this.subscriptionId = null;
        this.numAgents = 0;
    }

    /**
     * @return The value of the {@code subscriptionId} attribute
     */
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * @return The value of the {@code numAgents} attribute
     */
    @Override
    public int getNumAgents() {
        return numAgents;
    }

    /**
     * This instance is equal to all instances of {@code AgentsEstimatedMessageValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentsEstimatedMessageValue
                && sameFields(0, (AgentsEstimatedMessageValue) another);
    }

    private boolean sameFields(int __, AgentsEstimatedMessageValue another) {
        return subscriptionId.equals(another.subscriptionId)
                && numAgents == another.numAgents;
    }

    /**
     * @return The hash code derived from the attribute values
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + numAgents;
        return h;
    }

    /**
     * @return The string representation of the value
     */
    @Override
    public String toString() {
        return "AgentsEstimatedMessage{"
                + "subscriptionId=" + subscriptionId
                + ", numAgents=" + numAgents
                + "}";
    }

}
