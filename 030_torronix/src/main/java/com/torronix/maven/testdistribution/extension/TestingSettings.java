/*
 * Mutable holder of test distribution and predictive selection settings, one nested object per
 * feature. Most fields are boxed and nullable, so an absent setting stays distinguishable from
 * false or zero. Every class and annotation filter is a LinkedHashSet, which keeps insertion order
 * and drops duplicates.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Models the test distribution and predictive test selection settings.
 */
@KeepNonTransientFieldNames
public class TestingSettings {
    /**
     * Both groups are final and created eagerly, so they are never null; only their fields change.
     */
    public final DistributionSettings distribution = new DistributionSettings();
    public final PredictiveSelectionSettings predictiveSelection = new PredictiveSelectionSettings();

    @KeepNonTransientFieldNames
    public static class DistributionSettings {
        /**
         * As a boxed Boolean this can be null as well as true or false.
         */
        @Nullable public Boolean enabled;
        @Nullable public Integer maxLocalExecutors;
        @Nullable public Integer maxRemoteExecutors;
        @Nullable public Boolean remoteExecutionPreferred;
        @Nullable public Long preferredMaxDurationInMillis;
        /**
         * Unlike the filter sets below, this set is not final, so the whole set can be replaced as
         * well as filled.
         */
        public Set<String> requirements = new LinkedHashSet<>();
        @Nullable public Integer waitTimeoutInSeconds;
        @Nullable public Integer forkedVMShutdownTimeoutInSeconds;
        @Nullable public Integer maxPartitionsPerRemoteSession;
        @Nullable public Integer maxRemoteSessionDurationInSeconds;
        @Nullable public Integer unknownHistoryPartitionSize;
        @Nullable public Boolean fallbackToRegularExecutionOnMissingPrerequisites;
        /**
         * This flag is also declared in PredictiveSelectionSettings, so each feature carries its
         * own value.
         */
        @Nullable public Boolean useErsatzEngineForJUnitVintageDiscovery;

        /**
         * These scopes are not final, unlike mustRun in PredictiveSelectionSettings, so they can
         * be replaced wholesale.
         */
        public ExecutorScope localOnly = new ExecutorScope();
        public ExecutorScope remoteOnly = new ExecutorScope();

        @KeepNonTransientFieldNames
        public static class ExecutorScope {
            /**
             * Each scope filters by class name and by annotation class name, in two separate sets.
             */
            public final Set<String> includeClasses = new LinkedHashSet<>();
            public final Set<String> includeAnnotationClasses = new LinkedHashSet<>();
        }
    }

    @KeepNonTransientFieldNames
    public static class PredictiveSelectionSettings {
        @Nullable public Boolean enabled;
        @Nullable public Integer requestTimeoutInSeconds;
        /**
         * mustRun is final and created eagerly, so callers add to its sets instead of assigning a
         * new filter.
         */
        public final MustRunFilter mustRun = new MustRunFilter();
        @Nullable public Boolean debug;
        @Nullable public Boolean alwaysSelectFlakyTests;
        /**
         * This holds a Path, not a string, and stays null until set.
         */
        @Nullable public Path discoveryResultsCacheDirectory;
        @Nullable public Integer discoveryResultsCacheMaxEntriesCount;
        /**
         * The mode and profile are nested enum-like types of PredictiveTestSelectionService, and
         * either may be null.
         */
        @Nullable public PredictiveTestSelectionService.SelectionMode mode;
        @Nullable public PredictiveTestSelectionService.SelectionProfile profile;

        /**
         * Whether to fall back to regular test execution if the PTS prerequisites aren't met
         */
        @Nullable public Boolean fallbackToRegularExecutionOnMissingPrerequisites;

        /**
         * Whether to merge code coverage results
         */
        @Nullable public Boolean mergeCodeCoverage;

        /**
         * Whether to use the Ersatz engine for JUnit Vintage discovery
         */
        @Nullable public Boolean useErsatzEngineForJUnitVintageDiscovery;

        @KeepNonTransientFieldNames
        public static class MustRunFilter {
            public final Set<String> includeClasses = new LinkedHashSet<>();
            public final Set<String> includeAnnotationClasses = new LinkedHashSet<>();
        }
    }

}
