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

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from="QueryHistoricalExecutionTimesCommand", generator="Immutables")
@Immutable
final class ImmutableQueryHistoricalExecutionTimesCommand implements QueryHistoricalExecutionTimesCommand {
    @TaggedFieldSerializer.Tag(value=1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final long contextHash;
    @TaggedFieldSerializer.Tag(value=2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final Set<String> testIds;

    private ImmutableQueryHistoricalExecutionTimesCommand() {
        this.contextHash = 0L;
        this.testIds = null;
    }
    @Override
    public long getContextHash() {
        return contextHash;
    }
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableQueryHistoricalExecutionTimesCommand
            && fieldsEqual(0, (ImmutableQueryHistoricalExecutionTimesCommand) another);
    }
    private boolean fieldsEqual(int synthetic, ImmutableQueryHistoricalExecutionTimesCommand another) {
        return contextHash == another.contextHash
            && testIds.equals(another.testIds);
    }
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(contextHash);
        h += (h << 5) + testIds.hashCode();
        return h;
    }
    @Override
    public String toString() {
        return "QueryHistoricalExecutionTimesCommand{"
            + "contextHash=" + contextHash
            + ", testIds=" + testIds
        + "}";
    }
    public static QueryHistoricalExecutionTimesCommand of(long contextHash, Set<String> testIds) {
        return create(contextHash, (Iterable<String>) testIds);
    }
    public static QueryHistoricalExecutionTimesCommand create(long contextHash, Iterable<String> testIds) {
        return new ImmutableQueryHistoricalExecutionTimesCommand(contextHash, testIds);
    }
    private ImmutableQueryHistoricalExecutionTimesCommand(long contextHash, Iterable<String> testIds) {
        this.contextHash = contextHash;
        this.testIds = toUnmodifiableSet(toList(testIds, true, false));
    }
    private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        @SuppressWarnings("unchecked") List<T> list =
            iterable instanceof Collection<?>
                ? (((Collection<?>) iterable).size() == 0
                    ? (List<T>) Collections.<T>emptyList()
                    : new ArrayList<T>())
                : new ArrayList<T>();
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }
    private static <T> Set<T> toUnmodifiableSet(List<T> list) {
        switch (list.size()) {
        case 0:
            return Collections.emptySet();
        case 1:
            return Collections.singleton(list.get(0));
        default:
            Set<T> set = new LinkedHashSet<>(list.size());
            set.addAll(list);
            return Collections.unmodifiableSet(set);
        }
    }
}
