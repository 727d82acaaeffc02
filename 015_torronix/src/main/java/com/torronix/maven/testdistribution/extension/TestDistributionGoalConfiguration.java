/*
 * Read-only contract for one goal's test distribution settings, covering executor limits,
 * timeouts, requirements, partitioning and the criteria for local and remote execution; the boxed
 * getters such as Boolean and Long can yield null.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.obfuscation.KeepMethods;

import java.util.Set;

@KeepMethods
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

    LocalExecutionCriteria getLocalExecutionCriteria();

    RemoteExecutionCriteria getRemoteExecutionCriteria();

    Integer getUnknownHistoryPartitionSize();

    boolean isFallbackToRegularExecutionOnMissingPrerequisites();

    /**
     * Remote and local criteria have the same two name sets but are separate types, so one cannot
     * be passed where the other is expected.
     */
    @KeepMethods
    interface RemoteExecutionCriteria {

        Set<String> getIncludeClasses();

        Set<String> getIncludeAnnotationClasses();
    }

    @KeepMethods
    interface LocalExecutionCriteria {

        Set<String> getIncludeClasses();

        Set<String> getIncludeAnnotationClasses();
    }
}
