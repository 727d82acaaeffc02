/*
 * Describes the immutable settings for a test-selection run, built through two static factories
 * that both delegate to PredictiveTestSelectionConfig.of with nine values in the same order. The
 * input-file snapshot and the build scan and input-capture flags are held as suppliers, so they
 * are evaluated by whoever calls them rather than at construction.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;

import java.time.Duration;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.immutables.value.Value;

@Value.Immutable
public interface DistributionSettings {

    /**
     * Defaults are disabled, no request timeout, an input supplier yielding empty, no
     * configuration failure, both boolean suppliers returning true, and neither must-run-all nor
     * dry-run set; only the build tool type comes from the caller.
     */
    static DistributionSettings createDefault(BuildToolType buildToolType) {
        return PredictiveTestSelectionConfig.of(
            false,
            buildToolType,
            Optional.empty(),
            Optional::empty,
            Optional.empty(),
            () -> true,
            () -> true,
            false,
            false);
    }

    /**
     * Each argument is passed through unchanged in declaration order; several parameters share a
     * type (two booleans, two BooleanSuppliers), so swapping them at a call site would still
     * compile.
     */
    static DistributionSettings create(boolean enabled,
                                       BuildToolType buildToolType,
                                       Optional<Duration> requestTimeout,
                                       Supplier<Optional<FileSnapshot>> testTargetInputsSupplier,
                                       Optional<SelectionFailureType> configurationFailure,
                                       BooleanSupplier buildScanPublishAlways,
                                       BooleanSupplier captureTargetInputFiles,
                                       boolean mustRunAllTests,
                                       boolean isDryRun) {
        return PredictiveTestSelectionConfig.of(enabled,
            buildToolType,
            requestTimeout,
            testTargetInputsSupplier,
            configurationFailure,
            buildScanPublishAlways,
            captureTargetInputFiles,
            mustRunAllTests,
            isDryRun);
    }

    boolean isEnabled();

    BuildToolType getBuildToolType();

    Optional<Duration> getRequestTimeout();

    /**
     * Returns a supplier rather than a snapshot, leaving the moment of obtaining the snapshot to
     * the caller of get().
     */
    Supplier<Optional<FileSnapshot>> getTestTargetInputsSupplier();

    /**
     * An empty value means no configuration failure was recorded; the default settings use empty.
     */
    Optional<SelectionFailureType> getConfigurationFailure();

    BooleanSupplier getBuildScanPublishAlways();

    BooleanSupplier getCaptureTargetInputFiles();

    /**
     * Indicates whether all tests must be run.
     */
    boolean isMustRunAllTests();

    /**
     * Indicates whether this is a dry run.
     */
    boolean isDryRun();

}
