/*
 * Read-only view of one goal's test distribution settings: executor limits, timeouts,
 * partitioning, and class and annotation criteria for local and remote execution. Methods with
 * boxed return types can yield null, unlike isEnabled and the fallback flag.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.obfuscation.KeepMethodNames;

import java.util.Set;

@KeepMethodNames
public interface TestDistributionGoalConfiguration {
    boolean isEnabled();
    Integer getMaxLocalExecutors();
    Integer getMaxRemoteExecutors();
    Boolean getRemoteExecutionPreferred();
    Long getPreferredMaxDurationInMillis();
    Set<String> getRequirements();
    Integer getWaitTimeoutInSeconds();
    Integer getForkedVMShutdownTimeoutInSeconds();
    Integer getMaxPartitionsPerRemoteSession();
    Integer getMaxRemoteSessionDurationInSeconds();
    /**
     * Local and remote criteria have the same shape but separate types, so one cannot be passed
     * where the other is expected.
     */
    LocalExecutionCriteria getLocalExecutionCriteria();
    RemoteExecutionCriteria getRemoteExecutionCriteria();
    Integer getUnknownHistoryPartitionSize();
    boolean isFallbackToRegularExecutionOnMissingPrerequisites();
    Boolean getUseErsatzEngineForJUnitVintageDiscovery();

    @KeepMethodNames
    interface RemoteExecutionCriteria {
        Set<String> getIncludeClasses();
        Set<String> getIncludeAnnotationClasses();
    }

    @KeepMethodNames
    interface LocalExecutionCriteria {
        Set<String> getIncludeClasses();
        Set<String> getIncludeAnnotationClasses();
    }
}
