/*
 * Mutable record of one mojo run, filled in over its lifecycle with the mojo-level cacheability,
 * the combined execution cacheability, the hash properties, the pre- and post-execution states,
 * the cache origin and the run time. getOutcome derives the final outcome from the recorded
 * properties and the origin. The constructor is package-private, so instances are created only
 * within this package.
 */
package com.torronix.maven.cache.extension.mojo;

import com.torronix.maven.cache.extension.hashing.PostExecutionMojoState;
import com.torronix.maven.cache.extension.hashing.PreExecutionMojoState;
import com.torronix.maven.cache.extension.cacheability.CacheabilityState;
import com.torronix.maven.cache.extension.cacheability.HashProperties;
import com.torronix.maven.common.execution.CommonAnnotations;
import com.torronix.maven.common.scan.model.execution.ExecutionOutcome;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.util.concurrent.Runnables;

import org.apache.maven.plugin.Mojo;
import org.gradle.caching.internal.origin.OriginMetadata;

public class MojoExecution {
    private final Mojo mojo;
    private final CommonAnnotations execution;
    /**
     * Stays undetermined until setCacheability is called; this mojo-level value is tracked
     * separately from executionCacheability.
     */
    private CacheabilityState cacheability = CacheabilityState.undetermined();
    /**
     * Starts cacheable and is changed only by combining further states into it through
     * setExecutionCacheability.
     */
    private CacheabilityState executionCacheability = CacheabilityState.cacheable();

    private HashProperties properties;
    private PreExecutionMojoState preExecutionMojoState;
    private PostExecutionMojoState postExecutionMojoState;

    private OriginMetadata originMetadata;

    private Long executionTime;

    /**
     * Default properties are built from the still-undetermined cacheability and empty sets, so
     * getProperties has a value before setProperties is ever called.
     */
    MojoExecution(Mojo mojo, CommonAnnotations execution) {
        this.mojo = mojo;
        this.execution = execution;
        // init the properties to make sure they're always available
        this.properties = new HashProperties(execution, mojo.getClass(), false, ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(), Runnables.doNothing(), cacheability, ImmutableMap.of(), null);
    }

    public Mojo getMojo() {
        return mojo;
    }

    public CommonAnnotations getExecution() {
        return execution;
    }

    public void setProperties(HashProperties properties) {
        this.properties = properties;
    }

    public HashProperties getProperties() {
        return properties;
    }

    public void setPreExecutionMojoState(PreExecutionMojoState preExecutionMojoState) {
        this.preExecutionMojoState = preExecutionMojoState;
    }

    public PreExecutionMojoState getPreExecutionMojoState() {
        return preExecutionMojoState;
    }

    public void setPostExecutionMojoState(PostExecutionMojoState postExecutionMojoState) {
        this.postExecutionMojoState = postExecutionMojoState;
    }

    public PostExecutionMojoState getPostExecutionMojoState() {
        return postExecutionMojoState;
    }

    public void setCacheability(CacheabilityState cacheability) {
        this.cacheability = cacheability;
    }

    public CacheabilityState getCacheability() {
        return cacheability;
    }

    /**
     * Accumulates rather than replaces: each call combines the argument with the current value,
     * and there is no way to reset it.
     */
    public void setExecutionCacheability(CacheabilityState executionCacheability) {
        this.executionCacheability = this.executionCacheability.combine(executionCacheability);
    }

    /**
     * Mojo cacheability combined from all execution cacheability checks. This value may differ from the
     * {@link #getCacheability() mojo-level cacheability}.
     */
    public CacheabilityState getExecutionCacheability() {
        return executionCacheability;
    }

    public void setOriginMetadata(OriginMetadata originMetadata) {
        this.originMetadata = originMetadata;
    }

    public OriginMetadata getOriginMetadata() {
        return originMetadata;
    }

    /**
     * Stored boxed, so getExecutionTime returns null until this setter has been called.
     */
    public void setExecutionTime(long executionTime) {
        this.executionTime = executionTime;
    }

    public Long getExecutionTime() {
        return executionTime;
    }

    /**
     * Skipped is checked first, so a skipped run reports SKIPPED even when origin metadata is set;
     * otherwise non-null origin metadata gives FROM_CACHE and null gives EXECUTED.
     */
    public ExecutionOutcome getOutcome() {
        return getProperties().isSkipped()
            ? ExecutionOutcome.SKIPPED
            : (originMetadata != null ? ExecutionOutcome.FROM_CACHE : ExecutionOutcome.EXECUTED);
    }
}
