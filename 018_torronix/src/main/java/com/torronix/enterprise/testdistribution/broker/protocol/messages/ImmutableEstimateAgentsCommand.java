package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "EstimateAgentsCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableEstimateAgentsCommand implements EstimateAgentsCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final int maxAgents;
    @TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final Set<String> requirements;

    private ImmutableEstimateAgentsCommand() {
        this.subscriptionId = null;
        this.maxAgents = 0;
        this.requirements = null;
    }

    private ImmutableEstimateAgentsCommand(
            SubscriptionId subscriptionId,
            int maxAgents,
            Iterable<String> requirements) {
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.maxAgents = maxAgents;
        this.requirements = toSet(toList(requirements, true, false));
    }

    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableEstimateAgentsCommand
                && isEqualTo((ImmutableEstimateAgentsCommand) another);
    }

    private boolean isEqualTo(ImmutableEstimateAgentsCommand another) {
        return subscriptionId.equals(another.subscriptionId)
                && maxAgents == another.maxAgents
                && requirements.equals(another.requirements);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + maxAgents;
        h += (h << 5) + requirements.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "EstimateAgentsCommand{"
                + "subscriptionId=" + subscriptionId
                + ", maxAgents=" + maxAgents
                + ", requirements=" + requirements
                + "}";
    }

    public static EstimateAgentsCommand of(
            SubscriptionId subscriptionId,
            int maxAgents,
            Set<String> requirements) {
        return construct(subscriptionId, maxAgents, requirements);
    }

    public static EstimateAgentsCommand construct(
            SubscriptionId subscriptionId,
            int maxAgents,
            Iterable<String> requirements) {
        return new ImmutableEstimateAgentsCommand(subscriptionId, maxAgents, requirements);
    }

    private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<T>();
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> toSet(List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                Set<T> set = new LinkedHashSet<T>(list.size());
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }
}
