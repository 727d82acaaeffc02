/*
 * Mutable holder, with public fields, for the settings of Test Distribution and Predictive Test
 * Selection. Nullable wrapper fields leave a setting unset, while set fields start as empty
 * insertion-ordered LinkedHashSets that callers fill. Nested filter classes hold class-name and
 * annotation-class sets for local-only, remote-only and must-run tests.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

@KeepNonTransientFieldNames
public class TestDistributionSettings {

    /**
     * Both sections are final and created eagerly, so nested fields can be set without null
     * checks.
     */
    public final DistributionSettings distribution = new DistributionSettings();
    public final PredictiveSelectionSettings predictiveSelection = new PredictiveSelectionSettings();


    @KeepNonTransientFieldNames
    public static class DistributionSettings {

        /**
         * Null means the setting was not given, which is distinct from false or zero.
         */
        @Nullable
        public Boolean enabled;
        @Nullable
        public Integer maxLocalExecutors;
        @Nullable
        public Integer maxRemoteExecutors;
        @Nullable
        public Boolean remoteExecutionPreferred;
        @Nullable
        public Long preferredMaxDurationInMillis;
        /**
         * Non-final but initialised, so it starts empty rather than null and keeps insertion
         * order.
         */
        public Set<String> requirements = new LinkedHashSet<>();
        @Nullable
        public Integer waitTimeoutInSeconds;
        @Nullable
        public Integer forkedVMShutdownTimeoutInSeconds;
        @Nullable
        public Integer maxPartitionsPerRemoteSession;
        @Nullable
        public Integer unknownHistoryPartitionSize;
        /**
         * Distribution's own fallback flag; predictive selection has a separate one below.
         */
        @Nullable
        public Boolean fallbackToRegularExecutionOnMissingPrerequisites;

        /**
         * Both filters start non-null but, unlike the outer sections, can be replaced.
         */
        public DistributionSettings.ClassFilter localOnly = new DistributionSettings.ClassFilter();
        public DistributionSettings.ClassFilter remoteOnly = new DistributionSettings.ClassFilter();


        @KeepNonTransientFieldNames
        public static class ClassFilter {

            public final Set<String> includeClasses = new LinkedHashSet<>();
            public final Set<String> includeAnnotationClasses = new LinkedHashSet<>();
        }
    }

    @KeepNonTransientFieldNames
    public static class PredictiveSelectionSettings {
        @Nullable
        public Boolean enabled;
        @Nullable
        public Integer requestTimeoutInSeconds;
        /**
         * Final and created eagerly, so callers only add to its two sets.
         */
        public final MustRunFilter mustRun = new MustRunFilter();

        @Nullable
        public Boolean debug;
        @Nullable
        public Boolean alwaysSelectFlakyTests;
        /**
         * Nullable like the other selection settings; no directory is set by default.
         */
        @Nullable
        public Path discoveryResultsCacheDirectory;
        @Nullable
        public Integer discoveryResultsCacheMaxEntriesCount;
        /**
         * Both the mode and the profile use enums from PredictiveTestSelectionService and stay
         * null until set.
         */
        @Nullable
        public PredictiveTestSelectionService.SelectionMode mode;

        @Nullable
        public PredictiveTestSelectionService.SelectionProfile profile;

        @Nullable
        public Boolean fallbackToRegularExecutionOnMissingPrerequisites;

        @KeepNonTransientFieldNames
        public static class MustRunFilter {

            public final Set<String> includeClasses = new LinkedHashSet<>();
            public final Set<String> includeAnnotationClasses = new LinkedHashSet<>();
        }
    }
}
