package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "ExecutorsRequest", generator = "Immutables")
@SuppressFBWarnings
final class ExecutorsRequestImpl implements ExecutorsRequest {

    private final String rootProjectName;
    private final SubscriptionId subscriptionId;
    private final int maxExecutors;
    private final int maxLocalExecutors;
    private final @Nullable Integer maxRemoteExecutors;
    private final Duration waitTimeout;
    private final Set<String> requirements;
    private final WorkspaceOptions workspaceOptions;
    private final ForkOptions forkOptions;

    private ExecutorsRequestImpl() {
        this.rootProjectName = null;
        this.subscriptionId = null;
        this.maxExecutors = 0;
        this.maxLocalExecutors = 0;
        this.maxRemoteExecutors = null;
        this.waitTimeout = null;
        this.requirements = null;
        this.workspaceOptions = null;
        this.forkOptions = null;
    }

    private ExecutorsRequestImpl(
        String rootProjectName,
        SubscriptionId subscriptionId,
        int maxExecutors,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        Duration waitTimeout,
        Iterable<String> requirements,
        WorkspaceOptions workspaceOptions,
        ForkOptions forkOptions
    ) {
        this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.maxExecutors = maxExecutors;
        this.maxLocalExecutors = maxLocalExecutors;
        this.maxRemoteExecutors = maxRemoteExecutors;
        this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
        this.requirements = unmodifiableSetOf(copyNonNull(requirements, true, false));
        this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
        this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
    }

    /**
     * @return The value of the {@code rootProjectName} attribute
     */
    @Override
    public String getRootProjectName() {
        return rootProjectName;
    }

    /**
     * @return The value of the {@code workspaceOptions} attribute
     */
    @Override
    public WorkspaceOptions getWorkspaceOptions() {
        return workspaceOptions;
    }

    /**
     * @return The value of the {@code subscriptionId} attribute
     */
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * @return The value of the {@code maxRemoteExecutors} attribute
     */
    @Override
    public @Nullable Integer getMaxRemoteExecutors() {
        return maxRemoteExecutors;
    }

    /**
     * @return The value of the {@code maxExecutors} attribute
     */
    @Override
    public int getMaxExecutors() {
        return maxExecutors;
    }

    /**
     * @return The value of the {@code maxLocalExecutors} attribute
     */
    @Override
    public int getMaxLocalExecutors() {
        return maxLocalExecutors;
    }

    /**
     * @return The value of the {@code waitTimeout} attribute
     */
    @Override
    public Duration getWaitTimeout() {
        return waitTimeout;
    }

    /**
     * @return The value of the {@code requirements} attribute
     */
    @Override
    public Set<String> getRequirements() {
        return requirements;
    }

    /**
     * @return The value of the {@code forkOptions} attribute
     */
    @Override
    public ForkOptions getForkOptions() {
        return forkOptions;
    }

    /**
     * This instance is equal to all instances of {@code ExecutorsRequestImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ExecutorsRequestImpl
            && isEqualTo((ExecutorsRequestImpl) another);
    }

    private boolean isEqualTo(ExecutorsRequestImpl another) {
        return this.rootProjectName.equals(another.rootProjectName)
            && this.subscriptionId.equals(another.subscriptionId)
            && this.maxExecutors == another.maxExecutors
            && this.maxLocalExecutors == another.maxLocalExecutors
            && Objects.equals(this.maxRemoteExecutors, another.maxRemoteExecutors)
            && this.waitTimeout.equals(another.waitTimeout)
            && this.requirements.equals(another.requirements)
            && this.workspaceOptions.equals(another.workspaceOptions)
            && this.forkOptions.equals(another.forkOptions);
    }

    /**
     * Computes a hash code from attributes: {@code rootProjectName}, {@code subscriptionId}, {@code maxExecutors}, {@code maxLocalExecutors}, {@code maxRemoteExecutors}, {@code waitTimeout}, {@code requirements}, {@code workspaceOptions}, {@code forkOptions}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.rootProjectName.hashCode();
        h += (h << 5) + this.subscriptionId.hashCode();
        h += (h << 5) + this.maxExecutors;
        h += (h << 5) + this.maxLocalExecutors;
        h += (h << 5) + Objects.hashCode(this.maxRemoteExecutors);
        h += (h << 5) + this.waitTimeout.hashCode();
        h += (h << 5) + this.requirements.hashCode();
        h += (h << 5) + this.workspaceOptions.hashCode();
        h += (h << 5) + this.forkOptions.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ExecutorsRequest} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ExecutorsRequest{"
            + "rootProjectName=" + rootProjectName
            + ", subscriptionId=" + subscriptionId
            + ", maxExecutors=" + maxExecutors
            + ", maxLocalExecutors=" + maxLocalExecutors
            + ", maxRemoteExecutors=" + maxRemoteExecutors
            + ", waitTimeout=" + waitTimeout
            + ", requirements=" + requirements
            + ", workspaceOptions=" + workspaceOptions
            + ", forkOptions=" + forkOptions
            + "}";
    }

    public static ExecutorsRequest create(
        String rootProjectName,
        SubscriptionId subscriptionId,
        int maxExecutors,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        Duration waitTimeout,
        Set<String> requirements,
        WorkspaceOptions workspaceOptions,
        ForkOptions forkOptions
    ) {
        return newInstance(
            rootProjectName,
            subscriptionId,
            maxExecutors,
            maxLocalExecutors,
            maxRemoteExecutors,
            waitTimeout,
            requirements,
            workspaceOptions,
            forkOptions
        );
    }

    public static ExecutorsRequest newInstance(
        String rootProjectName,
        SubscriptionId subscriptionId,
        int maxExecutors,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        Duration waitTimeout,
        Iterable<String> requirements,
        WorkspaceOptions workspaceOptions,
        ForkOptions forkOptions
    ) {
        return new ExecutorsRequestImpl(
            rootProjectName,
            subscriptionId,
            maxExecutors,
            maxLocalExecutors,
            maxRemoteExecutors,
            waitTimeout,
            requirements,
            workspaceOptions,
            forkOptions
        );
    }

    private static <T> List<T> copyNonNull(
        Iterable<? extends T> iterable,
        boolean checkNulls,
        boolean skipNulls
    ) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }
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

    private static <T> Set<T> unmodifiableSetOf(
        List<T> list
    ) {
        switch(list.size()) {
        case 0: return Collections.emptySet();
        case 1: return Collections.singleton(list.get(0));
        default:
            Set<T> set = new LinkedHashSet<T>(list.size());
            set.addAll(list);
            return Collections.unmodifiableSet(set);
        }
    }
}
