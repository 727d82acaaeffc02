package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.model.values.JobDescriptor;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;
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

@Generated(from = "AcquireAgentsCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableAcquireAgentsCommand implements AcquireAgentsCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final JobDescriptor jobDescriptor;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final int requestedAgents;
    @TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final Set<String> requirements;
    @TaggedFieldSerializer.Tag(value = 4, annexed = false)
    private final ContentHash workerJarHash;

    private ImmutableAcquireAgentsCommand() {
        this.jobDescriptor = null;
        this.requestedAgents = 0;
        this.requirements = null;
        this.workerJarHash = null;
    }

    private ImmutableAcquireAgentsCommand(
            JobDescriptor jobDescriptor,
            int requestedAgents,
            Iterable<String> requirements,
            ContentHash workerJarHash) {
        this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
        this.requestedAgents = requestedAgents;
        this.requirements = toSet(toList(requirements, true, false));
        this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAcquireAgentsCommand
                && isEqualTo((ImmutableAcquireAgentsCommand) another);
    }

    private boolean isEqualTo(ImmutableAcquireAgentsCommand another) {
        return jobDescriptor.equals(another.jobDescriptor)
                && requestedAgents == another.requestedAgents
                && requirements.equals(another.requirements)
                && workerJarHash.equals(another.workerJarHash);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + jobDescriptor.hashCode();
        h += (h << 5) + requestedAgents;
        h += (h << 5) + requirements.hashCode();
        h += (h << 5) + workerJarHash.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "AcquireAgentsCommand{"
                + "jobDescriptor=" + jobDescriptor
                + ", requestedAgents=" + requestedAgents
                + ", requirements=" + requirements
                + ", workerJarHash=" + workerJarHash
                + "}";
    }

    public static AcquireAgentsCommand of(
            JobDescriptor jobDescriptor,
            int requestedAgents,
            Set<String> requirements,
            ContentHash workerJarHash) {
        return construct(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }

    public static AcquireAgentsCommand construct(
            JobDescriptor jobDescriptor,
            int requestedAgents,
            Iterable<String> requirements,
            ContentHash workerJarHash) {
        return new ImmutableAcquireAgentsCommand(jobDescriptor, requestedAgents, requirements, workerJarHash);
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
