/*
 * Tracks open goal executions by pairing each GoalKey with its current fork entry from the shared
 * MojoExecutionIdStore, and maps that pair to an OperationTimer. startTracking opens an entry,
 * stopTracking removes one, and lookup reads one without removing it. All three rebuild the key
 * from forks.current at call time, so the fork state must be identical whenever they are called
 * for one execution.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.maven.scan.extension.internal.capture.event.CaptureContext;
import com.torronix.scan.plugin.internal.service.registry.ServiceLookup;
import com.torronix.scan.plugin.internal.service.registry.ServiceScope;

import java.util.HashMap;
import java.util.Map;

public final class GoalIdResolver {

    private final Map<ForkedGoalKey, OperationTimer> executions = new HashMap<>();
    private final MojoExecutionIdStore idStore;

    private GoalIdResolver(MojoExecutionIdStore mojoExecutionIdIdStore) {
        this.idStore = mojoExecutionIdIdStore;
    }

    OperationTimer startTracking(GoalKey mojoExecutionId) {
        ForkedGoalKey key = new ForkedGoalKey(mojoExecutionId, idStore.forks.current(mojoExecutionId));
        OperationTimer timer = new OperationTimer(idStore.ids, key);
        // put replaces any earlier timer and returns it, so a non-null result means a second start
        // under the same key, and the call throws.
        if (executions.put(key, timer) != null) {
            throw new IllegalStateException(String.format("There is already a value stored for '%s'.", key));
        }
        return timer;
    }

    OperationTimer stopTracking(GoalKey mojoExecutionId) {
        ForkedGoalKey key = new ForkedGoalKey(mojoExecutionId, idStore.forks.current(mojoExecutionId));
        // Removing the entry lets the same execution and fork entry be started again later without
        // tripping the duplicate check.
        OperationTimer timer = executions.remove(key);
        if (timer == null) {
            throw new IllegalStateException(String.format("There was no value stored for '%s'.", key));
        }
        return timer;
    }

    /**
     * Unlike stopTracking, this leaves the timer in place, so it can be called any number of times
     * between start and stop.
     */
    public OperationTimer lookup(GoalKey mojoExecutionId) {
        ForkedGoalKey key = new ForkedGoalKey(mojoExecutionId, idStore.forks.current(mojoExecutionId));
        OperationTimer timer = executions.get(key);
        if (timer == null) {
            throw new IllegalStateException(String.format("There is no value stored for '%s'.", key));
        }
        return timer;
    }

    /**
     * fromContext and fromScope build a resolver around the given store through getOrCreate keyed
     * by this class, while fromBuildContext only fetches an already registered service.
     */
    public static GoalIdResolver fromContext(CaptureContext context, MojoExecutionIdStore mojoExecutionIdIdStore) {
        return context.getOrCreate(GoalIdResolver.class, () -> new GoalIdResolver(mojoExecutionIdIdStore));
    }

    public static GoalIdResolver fromScope(ServiceScope context, MojoExecutionIdStore mojoExecutionIdIdStore) {
        return context.getOrCreate(GoalIdResolver.class, () -> new GoalIdResolver(mojoExecutionIdIdStore));
    }

    public static GoalIdResolver fromBuildContext(ServiceLookup context) {
        return context.getService(GoalIdResolver.class);
    }
}
