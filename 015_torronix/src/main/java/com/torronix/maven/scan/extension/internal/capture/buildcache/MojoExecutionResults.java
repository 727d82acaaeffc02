/*
 * Keeps the outcome of each finished mojo execution, keyed by goal, until a later reader takes it
 * once. The holder lives in a context. The capture-context and start-context accessors create it
 * on first use, while the finish-context accessor only looks it up, so a start must have created
 * it before a finish records into it.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.mojo.MojoExecutionBuildOperationType;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.execution.GoalKey;
import com.torronix.scan.plugin.internal.operation.listener.OperationFinishContext;
import com.torronix.scan.plugin.internal.operation.listener.OperationStartContext;

import java.util.HashMap;
import java.util.Map;

/**
 * This class stores Gradle mojo execution results.
 */
public final class MojoExecutionResults {

    /**
     * Holds at most one result per goal, so a later record for the same goal replaces the earlier
     * one.
     */
    private final Map<GoalKey, MojoExecutionBuildOperationType.Result> resultsById = new HashMap<>();

    public static MojoExecutionResults fromCaptureContext(CaptureContext ctx) {
        return ctx.getOrCreate(MojoExecutionResults.class, MojoExecutionResults::new);
    }

    public static MojoExecutionResults fromHandle(OperationStartContext ctx) {
        return ctx.getOrCreate(MojoExecutionResults.class, MojoExecutionResults::new);
    }

    public static MojoExecutionResults fromBuildContext(OperationFinishContext ctx) {
        return ctx.get(MojoExecutionResults.class);
    }

    void record(
        GoalKey mojoExecutionId,
        MojoExecutionBuildOperationType.Result gradleMojoExecutionResult
    ) {
        resultsById.put(mojoExecutionId, gradleMojoExecutionResult);
    }

    // Removes and returns the stored result, falling back to an executed result when none was stored.
    public MojoExecutionBuildOperationType.Result take(
        GoalKey mojoExecutionId
    ) {
        // Because the entry is removed, a second take for the same goal gets the EXECUTED
        // fallback.
        if (resultsById.containsKey(mojoExecutionId)) {
            return resultsById.remove(mojoExecutionId);
        } else {
            return executed();
        }
    }

    static MojoExecutionBuildOperationType.Result executed() {
        // This lambda implements Result with only the outcome. It serves both for goals with
        // nothing stored and for finishes that arrive without a result.
        return () -> MojoExecutionBuildOperationType.Result.Outcome.EXECUTED;
    }

    private MojoExecutionResults() {
    }
}
