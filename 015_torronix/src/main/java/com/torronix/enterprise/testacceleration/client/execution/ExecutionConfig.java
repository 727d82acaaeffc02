/*
 * Holds the immutable settings for predictive test selection during a test execution. These cover
 * whether selection is on, the build tool and a request timeout, lazily evaluated inputs and
 * flags, the selection mode and profile, and the discovery results cache location and size. Both
 * factory methods build the value through PredictiveTestSelectionConfigImpl.create2 with the same
 * argument order. create passes its arguments straight through, while defaults fixes every one of
 * them.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionError;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutionConfig {
    /**
     * The defaults turn selection off and set no request timeout. The inputs supplier yields
     * nothing and there is no configuration failure. Build scan publication and input file capture
     * both report true, while must-run-all-tests and debug mode are off. Flaky tests are always
     * selected, the mode is RELEVANT_TESTS, and there is no profile, cache directory or cache
     * size.
     */
    static ExecutionConfig defaults(com.torronix.enterprise.version.buildagent.BuildToolType buildToolType) {
        return PredictiveTestSelectionConfigImpl.create2(false, buildToolType, Optional.empty(), Optional::empty, Optional.empty(), () -> true, () -> true, false, false, true, PredictiveTestSelectionService.SelectionMode.RELEVANT_TESTS, Optional.empty(), Optional.empty(), Optional.empty());
    }

    static ExecutionConfig create(
            boolean enabled,
            com.torronix.enterprise.version.buildagent.BuildToolType buildToolType,
            Optional<Duration> requestTimeout,
            Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
            Optional<SelectionError> configurationFailure,
            BooleanSupplier buildScanPublicationEnabled,
            BooleanSupplier captureTargetInputFiles,
            boolean mustRunAllTests,
            boolean isDebugMode,
            boolean alwaysSelectFlakyTests,
            PredictiveTestSelectionService.SelectionMode selectionMode,
            Optional<PredictiveTestSelectionService.SelectionProfile> selectionProfile,
            Optional<Path> discoveryResultsCacheDirectory,
            Optional<Integer> discoveryResultsCacheMaxEntriesCount) {
        return PredictiveTestSelectionConfigImpl.create2(enabled, buildToolType, requestTimeout, testTargetInputsSupplier, configurationFailure, buildScanPublicationEnabled, captureTargetInputFiles, mustRunAllTests, isDebugMode, alwaysSelectFlakyTests, selectionMode, selectionProfile, discoveryResultsCacheDirectory, discoveryResultsCacheMaxEntriesCount);
    }

    boolean isEnabled();

    com.torronix.enterprise.version.buildagent.BuildToolType getBuildToolType();

    Optional<Duration> getRequestTimeout();

    /**
     * Held as a supplier, so its value is produced each time it is called rather than being fixed
     * when the config is built.
     */
    Supplier<Optional<TestTargetInputs>> getTestTargetInputsSupplier();

    Optional<SelectionError> getConfigurationFailure();

    /**
     * Like the one below, evaluated on each getAsBoolean call instead of being captured once.
     */
    BooleanSupplier getBuildScanPublicationEnabled();

    BooleanSupplier getCaptureTargetInputFiles();

    boolean isMustRunAllTests();

    boolean isDebugMode();

    boolean isAlwaysSelectFlakyTests();

    PredictiveTestSelectionService.SelectionMode getSelectionMode();

    Optional<PredictiveTestSelectionService.SelectionProfile> getSelectionProfile();

    Optional<Path> getDiscoveryResultsCacheDirectory();

    Optional<Integer> getDiscoveryResultsCacheMaxEntriesCount();
}
