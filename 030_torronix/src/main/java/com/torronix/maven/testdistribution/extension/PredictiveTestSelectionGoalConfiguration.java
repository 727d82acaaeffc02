/*
 * Read-only view of one goal's predictive test selection settings. Methods with boxed return
 * types, such as Integer and Boolean, can yield null, unlike the primitive boolean methods.
 * getMergeCodeCoverage is read by CodeCoverageMergingListener, which treats anything other than
 * TRUE as disabled.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.obfuscation.KeepMethodNames;

import java.nio.file.Path;
import java.util.Set;

@KeepMethodNames
public interface PredictiveTestSelectionGoalConfiguration {
    boolean isEnabled();
    Integer getRequestTimeoutInSeconds();
    MustRunCriteria getMustRunCriteria();
    boolean isDebug();
    boolean getAlwaysSelectFlakyTests();
    Path getDiscoveryResultsCacheDirectory();
    Integer getDiscoveryResultsCacheMaxEntriesCount();
    PredictiveTestSelectionService.SelectionMode getSelectionMode();
    PredictiveTestSelectionService.SelectionProfile getSelectionProfile();
    boolean isFallbackToRegularExecutionOnMissingPrerequisites();
    Boolean getUseErsatzEngineForJUnitVintageDiscovery();
    /**
     * Boxed, so it can be null; CodeCoverageMergingListener counts only Boolean.TRUE as enabled.
     */
    Boolean getMergeCodeCoverage();

    @KeepMethodNames
    interface MustRunCriteria {
        Set<String> getIncludeClasses();
        Set<String> getIncludeAnnotationClasses();
    }

}
