package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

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

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;

@Generated(
        from = "EstimateAgentsCommand",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class EstimateAgentsCommandImpl implements EstimateAgentsCommand {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final int maxAgents;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
    private final Set<String> requirements;

    private EstimateAgentsCommandImpl() {
        this.subscriptionId = null;
        this.maxAgents = 0;
        this.requirements = null;
    }

    private EstimateAgentsCommandImpl(
            SubscriptionId subscriptionId,
            int maxAgents,
            Iterable<String> requirements) {
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.maxAgents = maxAgents;
        this.requirements = toUnmodifiableSet(copyOf(requirements, true, false));
    }

    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof EstimateAgentsCommandImpl
                && equalTo(0, (EstimateAgentsCommandImpl) another);
    }

    private boolean equalTo(int synthetic, EstimateAgentsCommandImpl another) {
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

    public static EstimateAgentsCommand of(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return newInstance(subscriptionId, maxAgents, requirements);
    }

    public static EstimateAgentsCommand newInstance(SubscriptionId subscriptionId, int maxAgents, Iterable<String> requirements) {
        return new EstimateAgentsCommandImpl(subscriptionId, maxAgents, requirements);
    }

    private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        List<T> list;
        if (iterable instanceof Collection<?>) {
            if (((Collection<?>) iterable).size() == 0) {
                return Collections.emptyList();
            }
            list = new ArrayList<T>();
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (!skipNulls || element != null) {
                if (checkNulls) {
                    Objects.requireNonNull(element, "element");
                }
                list.add(element);
            }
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
