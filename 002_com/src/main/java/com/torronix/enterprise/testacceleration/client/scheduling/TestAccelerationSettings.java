/*
 * Immutable value, generated by Immutables as ImmutableTestAccelerationSettings, holding whether
 * test acceleration is on and how it behaves. Both factories pass their arguments by position to
 * the generated of method, so the argument order must match the order of the accessors below.
 * Several settings are suppliers, so their values are read when called, not when the settings are
 * built.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.version.buildagent.BuildToolType;

import java.time.Duration;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.immutables.value.Value;

@Value.Immutable
public interface TestAccelerationSettings {

    /**
     * Settings for a switched-off run: no timeout, no target inputs, no configuration failure, and
     * suppliers that return true. Every flag is false except alwaysSelectFlakyTests.
     */
    static TestAccelerationSettings disabled(BuildToolType buildToolType) {
        return ImmutableTestAccelerationSettings.of(
            false,
            buildToolType,
            Optional.empty(), // requestTimeout
            Optional::empty, // testTargetInputsSupplier
            Optional.empty(), // configurationFailure
            () -> true, // buildScanPublicationEnabled
            () -> true, // captureTargetInputFiles
            false, // mustRunAllTests
            false, // isDryRun
            false, // isDebugMode
            true // alwaysSelectFlakyTests
        );
    }

    /**
     * Passes every argument through unchanged. Swapping two arguments of the same type, e.g. two
     * booleans, compiles but changes the meaning.
     */
    static TestAccelerationSettings create(
        boolean enabled,
        BuildToolType buildToolType,
        Optional<Duration> requestTimeout,
        Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
        Optional<ConfigurationFailure> configurationFailure,
        BooleanSupplier buildScanPublicationEnabled,
        BooleanSupplier captureTargetInputFiles,
        boolean mustRunAllTests,
        boolean isDryRun,
        boolean isDebugMode,
        boolean alwaysSelectFlakyTests
    ) {
        return ImmutableTestAccelerationSettings.of(
            enabled,
            buildToolType,
            requestTimeout,
            testTargetInputsSupplier,
            configurationFailure,
            buildScanPublicationEnabled,
            captureTargetInputFiles,
            mustRunAllTests,
            isDryRun,
            isDebugMode,
            alwaysSelectFlakyTests
        );
    }


    boolean isEnabled();

    BuildToolType getBuildToolType();

    Optional<Duration> getRequestTimeout();

    /**
     * A supplier, so the target inputs are only computed when this is called and may differ
     * between calls.
     */
    Supplier<Optional<TestTargetInputs>> getTestTargetInputsSupplier();

    Optional<ConfigurationFailure> getConfigurationFailure();

    /**
     * Read through a BooleanSupplier, so the answer is taken when asked rather than fixed at
     * construction.
     */
    BooleanSupplier isBuildScanPublicationEnabled();

    BooleanSupplier isCaptureTargetInputFiles();

    boolean mustRunAllTests();
    boolean isDryRun();
    boolean isDebugMode();
    boolean alwaysSelectFlakyTests();
}
