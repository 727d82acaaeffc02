package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "EstimateAgentsCommand",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class EstimateAgentsCommandValue implements EstimateAgentsCommand {

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final int maxAgents;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final Set<String> requirements;

    private EstimateAgentsCommandValue() {
        this.subscriptionId = null;
        this.maxAgents = 0;
        this.requirements = null;
    }

    private EstimateAgentsCommandValue(
            SubscriptionId subscriptionId,
            int maxAgents,
            Iterable<String> requirements) {
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.maxAgents = maxAgents;
        this.requirements = toUnmodifiableSet(copyOf(requirements, true, false));
    }

    /**
     * @return The value of the {@code subscriptionId} attribute
     */
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * @return The value of the {@code maxAgents} attribute
     */
    @Override
    public int getMaxAgents() {
        return maxAgents;
    }

    /**
     * @return The value of the {@code requirements} attribute
     */
    @Override
    public Set<String> getRequirements() {
        return requirements;
    }

    /**
     * This instance is equal to all instances of {@code EstimateAgentsCommandValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof EstimateAgentsCommandValue
                && sameFields(0, (EstimateAgentsCommandValue) another);
    }

    private boolean sameFields(int __, EstimateAgentsCommandValue another) {
        return subscriptionId.equals(another.subscriptionId)
                && maxAgents == another.maxAgents
                && requirements.equals(another.requirements);
    }

    /**
     * @return The hash code derived from the attribute values
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + maxAgents;
        h += (h << 5) + requirements.hashCode();
        return h;
    }

    /**
     * @return The string representation of the value
     */
    @Override
    public String toString() {
        return "EstimateAgentsCommand{"
                + "subscriptionId=" + subscriptionId
                + ", maxAgents=" + maxAgents
                + ", requirements=" + requirements
                + "}";
    }

    /**
     * Constructs a new {@code EstimateAgentsCommand} from the given attribute values.
     */
    public static EstimateAgentsCommand of(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return create(subscriptionId, maxAgents, requirements);
    }

    /**
     * @return A new immutable EstimateAgentsCommand instance
     */
    public static EstimateAgentsCommand create(SubscriptionId subscriptionId, int maxAgents, Iterable<String> requirements) {
        return new EstimateAgentsCommandValue(subscriptionId, maxAgents, requirements);
    }

    private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        List<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<T>();
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }
            if (checkNulls) {
                Objects.requireNonNull(element, "element");
            }
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> toUnmodifiableSet(List<T> list) {
        switch (list.size()) {
            case 0: return Collections.emptySet();
            case 1: return Collections.singleton(list.get(0));
            default:
                Set<T> set = new LinkedHashSet<T>(list.size());
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }

}
