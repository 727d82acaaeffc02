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

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.JobDescriptor;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

@Generated(
        from = "AcquireAgentsCommand",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AcquireAgentsCommandImpl implements AcquireAgentsCommand {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final JobDescriptor jobDescriptor;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final int requestedAgents;
    @TaggedFieldSerializer.Tag(3)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
    private final Set<String> requirements;
    @TaggedFieldSerializer.Tag(4)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=4, annexed=false)
    private final FileHash workerJarHash;

    private AcquireAgentsCommandImpl() {
        this.jobDescriptor = null;
        this.requestedAgents = 0;
        this.requirements = null;
        this.workerJarHash = null;
    }

    private AcquireAgentsCommandImpl(
            JobDescriptor jobDescriptor,
            int requestedAgents,
            Iterable<String> requirements,
            FileHash workerJarHash) {
        this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
        this.requestedAgents = requestedAgents;
        this.requirements = toUnmodifiableSet(copyOf(requirements, true, false));
        this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AcquireAgentsCommandImpl
                && equalTo(0, (AcquireAgentsCommandImpl) another);
    }

    private boolean equalTo(int synthetic, AcquireAgentsCommandImpl another) {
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

    public static AcquireAgentsCommand of(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, FileHash workerJarHash) {
        return newInstance(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }

    public static AcquireAgentsCommand newInstance(JobDescriptor jobDescriptor, int requestedAgents, Iterable<String> requirements, FileHash workerJarHash) {
        return new AcquireAgentsCommandImpl(jobDescriptor, requestedAgents, requirements, workerJarHash);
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
