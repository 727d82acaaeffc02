/*
 * Read-only contract through which a goal's predictive test selection settings are queried; the
 * boxed Integer getters can yield null where the boolean ones cannot.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.obfuscation.KeepMethods;

import java.nio.file.Path;
import java.util.Set;

@KeepMethods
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

    /**
     * Two sets of names, plain classes and annotation classes, that together make up the must-run
     * criteria.
     */
    @KeepMethods
    public interface MustRunCriteria {

        Set<String> getIncludeClasses();

        Set<String> getIncludeAnnotationClasses();
    }
}
