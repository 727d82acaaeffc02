/*
 * Mutable per-goal state handed to every stage of the executor chain. Outer stages set the
 * descriptor and pre-execution fingerprint before delegating, and inner stages set the execution
 * time, origin metadata and post-execution snapshot for outer stages to read after the call
 * returns. GoalExecutionRunner creates one instance per executeGoal call. The outcome is derived
 * from the skip flag and the origin metadata.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.fingerprint.MojoFingerprintSnapshot;
import com.torronix.maven.fingerprint.PreExecutionMojoFingerprint;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult.Outcome;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.util.concurrent.Runnables;
import com.torronix.nullability.Nullable;

import org.build.cache.entity.origin.OriginMetadata;
import org.apache.maven.plugin.Mojo;

class GoalExecutionContext {

    private final Mojo mojo;
    private final GoalExecution execution;
    /**
     * This starts as the unexpected-error level and keeps it until CacheabilityRecorder replaces
     * it in its finally block.
     */
    private CacheabilityLevel cacheability;
    private MojoGoalDescriptor properties;
    private PreExecutionMojoFingerprint preExecutionFingerprint;
    private MojoFingerprintSnapshot postExecutionFingerprint;
    private OriginMetadata originMetadata;
    /**
     * Boxed so that null can mean the goal was never timed, as on a skip, a cache hit or a failed
     * run.
     */
    private Long executionTime;

    GoalExecutionContext(Mojo mojo, GoalExecution execution) {
        this.mojo = mojo;
        this.execution = execution;
        this.cacheability = CacheabilityLevel.forUnexpectedError();
        // Default descriptor: not skipped, empty property sets, a no-op on-load action and the
        // same unexpected-error cacheability. It stays in use if PropertiesExtractor cannot
        // extract the real one, so SkipGuard lets the goal run and the caching stages check this
        // cacheability.
        this.properties = new MojoGoalDescriptor(execution, mojo.getClass(), false, ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(), Runnables.doNothing(), cacheability, ImmutableMap.of());
    }

    public Mojo getMojo() {
        return mojo;
    }

    public GoalExecution getExecution() {
        return execution;
    }

    public void setProperties(MojoGoalDescriptor properties) {
        this.properties = properties;
    }

    public MojoGoalDescriptor getProperties() {
        return properties;
    }

    public void setPreExecutionFingerprint(PreExecutionMojoFingerprint preExecutionFingerprint) {
        this.preExecutionFingerprint = preExecutionFingerprint;
    }

    @Nullable
    public PreExecutionMojoFingerprint getPreExecutionFingerprint() {
        return preExecutionFingerprint;
    }

    public void setPostExecutionFingerprint(MojoFingerprintSnapshot postExecutionFingerprint) {
        this.postExecutionFingerprint = postExecutionFingerprint;
    }

    @Nullable
    public MojoFingerprintSnapshot getPostExecutionFingerprint() {
        return postExecutionFingerprint;
    }

    public void setCacheability(CacheabilityLevel cacheability) {
        this.cacheability = cacheability;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    public void setOriginMetadata(OriginMetadata originMetadata) {
        this.originMetadata = originMetadata;
    }

    @Nullable
    public OriginMetadata getOriginMetadata() {
        return originMetadata;
    }

    public void setExecutionTime(long executionTime) {
        this.executionTime = executionTime;
    }

    @Nullable
    public Long getExecutionTime() {
        return executionTime;
    }

    public Outcome getOutcome() {
        // Skip takes precedence. Otherwise the presence of origin metadata, set only on a cache
        // hit, gives FROM_CACHE. For example, a mojo that ran and threw still reports EXECUTED.
        return properties.isSkip() ? Outcome.SKIPPED :
                originMetadata != null ? Outcome.FROM_CACHE : Outcome.EXECUTED;
    }

}
