/*
 * Immutable settings for predictive test selection, made through two static factories that both
 * delegate to PredictiveTestSelectionConfigImpl.create with thirteen positional arguments.
 * defaults gives a disabled configuration for a build tool, and create passes every value through.
 * The inputs and the two flag settings are held as suppliers, so they are evaluated when read, not
 * when the config is built.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.immutables.value.Value;

import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.version.buildagent.ToolType;

/**
 * Settings for predictive test selection; defaults and create both build a
 * PredictiveTestSelectionConfigImpl.
 */
@Value.Immutable
public interface TestAccelerationConfig {

    /**
     * By position these are: disabled, no request timeout, an inputs supplier that yields empty,
     * no configuration failure, both boolean suppliers returning true, must-run-all, dry-run and
     * debug off, flaky tests always selected, and no discovery cache directory or entry limit.
     */
    static TestAccelerationConfig defaults(ToolType buildToolType) {
        return PredictiveTestSelectionConfigImpl.create(
            false,
            buildToolType,
            Optional.empty(),
            Optional::empty,
            Optional.empty(),
            () -> true,
            () -> true,
            false,
            false,
            false,
            true,
            Optional.empty(),
            Optional.empty());
    }

    /**
     * Argument order must match the order of the PredictiveTestSelectionConfigImpl.create parameters,
     * since many are booleans of the same type.
     */
    static TestAccelerationConfig create(boolean enabled,
                                         ToolType buildToolType,
                                         Optional<Duration> requestTimeout,
                                         Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
                                         Optional<ConfigurationFailure> configurationFailure,
                                         BooleanSupplier buildScanPublicationEnabled,
                                         BooleanSupplier captureTargetInputFiles,
                                         boolean mustRunAllTests,
                                         boolean isDryRun,
                                         boolean isDebugMode,
                                         boolean alwaysSelectFlakyTests,
                                         Optional<Path> discoveryResultsCacheDirectory,
                                         Optional<Integer> discoveryResultsCacheMaxEntriesCount) {
        // Parameters pass straight through in declared order; swapping two adjacent booleans would
        // still compile but would silently change behaviour.
        return PredictiveTestSelectionConfigImpl.create(enabled, buildToolType, requestTimeout, testTargetInputsSupplier, configurationFailure, buildScanPublicationEnabled, captureTargetInputFiles, mustRunAllTests, isDryRun, isDebugMode, alwaysSelectFlakyTests, discoveryResultsCacheDirectory, discoveryResultsCacheMaxEntriesCount);
    }

    boolean isEnabled();

    ToolType getBuildToolType();

    Optional<Duration> getRequestTimeout();

    /**
     * The supplier is stored without being called, so each call site that uses it gets a fresh
     * evaluation.
     */
    Supplier<Optional<TestTargetInputs>> getTestTargetInputsSupplier();

    Optional<ConfigurationFailure> getConfigurationFailure();

    BooleanSupplier getBuildScanPublicationEnabled();

    BooleanSupplier getCaptureTargetInputFiles();

    boolean isMustRunAllTests();

    boolean isDryRun();

    boolean isDebugMode();

    boolean isAlwaysSelectFlakyTests();

    Optional<Path> getDiscoveryResultsCacheDirectory();

    Optional<Integer> getDiscoveryResultsCacheMaxEntriesCount();
}
