package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionError;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.version.buildagent.BuildToolType;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.immutables.value.Generated;

@Generated(from = "PredictiveTestSelectionConfig", generator = "Immutables")
@SuppressFBWarnings
final class PredictiveTestSelectionConfigImpl implements ExecutionConfig {
    private final boolean enabled;
    private final BuildToolType buildToolType;
    private final java.time.Duration requestTimeout;
    private final Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier;
    private final SelectionError configurationFailure;
    private final BooleanSupplier isBuildScanPublicationEnabled;
    private final BooleanSupplier isCaptureTargetInputFiles;
    private final boolean mustRunAllTests;
    private final boolean debugMode;
    private final boolean alwaysSelectFlakyTests;
    private final com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionMode selectionMode;
    private final com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionProfile selectionProfile;
    private final Path discoveryResultsCacheDirectory;
    private final Integer discoveryResultsCacheMaxEntriesCount;

    private PredictiveTestSelectionConfigImpl() {
        this.enabled = false;
        this.buildToolType = null;
        this.requestTimeout = null;
        this.testTargetInputsSupplier = null;
        this.configurationFailure = null;
        this.isBuildScanPublicationEnabled = null;
        this.isCaptureTargetInputFiles = null;
        this.mustRunAllTests = false;
        this.debugMode = false;
        this.alwaysSelectFlakyTests = false;
        this.selectionMode = null;
        this.selectionProfile = null;
        this.discoveryResultsCacheDirectory = null;
        this.discoveryResultsCacheMaxEntriesCount = null;
    }

    private PredictiveTestSelectionConfigImpl(
            boolean isEnabled,
            BuildToolType buildToolType,
            Optional<? extends java.time.Duration> requestTimeout,
            Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
            Optional<? extends SelectionError> configurationFailure,
            BooleanSupplier isBuildScanPublicationEnabled,
            BooleanSupplier isCaptureTargetInputFiles,
            boolean isMustRunAllTests,
            boolean isDebugMode,
            boolean alwaysSelectFlakyTests,
            com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionMode selectionMode,
            Optional<? extends com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionProfile> selectionProfile,
            Optional<? extends Path> discoveryResultsCacheDirectory,
            Optional<Integer> discoveryResultsCacheMaxEntriesCount) {
        this.enabled = isEnabled;
        this.buildToolType = Objects.requireNonNull(buildToolType, "buildToolType");
        this.requestTimeout = requestTimeout.orElse(null);
        this.testTargetInputsSupplier = Objects.requireNonNull(testTargetInputsSupplier, "testTargetInputsSupplier");
        this.configurationFailure = configurationFailure.orElse(null);
        this.isBuildScanPublicationEnabled = Objects.requireNonNull(isBuildScanPublicationEnabled, "isBuildScanPublicationEnabled");
        this.isCaptureTargetInputFiles = Objects.requireNonNull(isCaptureTargetInputFiles, "isCaptureTargetInputFiles");
        this.mustRunAllTests = isMustRunAllTests;
        this.debugMode = isDebugMode;
        this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
        this.selectionMode = Objects.requireNonNull(selectionMode, "selectionMode");
        this.selectionProfile = selectionProfile.orElse(null);
        this.discoveryResultsCacheDirectory = discoveryResultsCacheDirectory.orElse(null);
        this.discoveryResultsCacheMaxEntriesCount = discoveryResultsCacheMaxEntriesCount.orElse(null);
    }

    /**
     * @return The value of the {@code isEnabled} attribute
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return The value of the {@code buildToolType} attribute
     */
    @Override
    public BuildToolType getBuildToolType() {
        return buildToolType;
    }

    /**
     * @return The value of the {@code requestTimeout} attribute
     */
    @Override
    public Optional<java.time.Duration> getRequestTimeout() {
        return Optional.ofNullable(requestTimeout);
    }

    /**
     * @return The value of the {@code testTargetInputsSupplier} attribute
     */
    @Override
    public Supplier<Optional<TestTargetInputs>> getTestTargetInputsSupplier() {
        return testTargetInputsSupplier;
    }

    @Override
    public Optional<SelectionError> getConfigurationFailure() {
        return Optional.ofNullable(configurationFailure);
    }

    /**
     * @return The value of the {@code isBuildScanPublicationEnabled} attribute
     */
    @Override
    public BooleanSupplier getBuildScanPublicationEnabled() {
        return isBuildScanPublicationEnabled;
    }

    /**
     * @return The value of the {@code isCaptureTargetInputFiles } attribute
     */
    @Override
    public BooleanSupplier getCaptureTargetInputFiles() {
        return isCaptureTargetInputFiles;
    }

    /**
     * @return The value of the {@code isMustRunAllTests } attribute
     */
    @Override
    public boolean isMustRunAllTests() {
        return mustRunAllTests;
    }

    /**
     * @return The value of the {@code isDebugMode } attribute
     */
    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * @return The value of the {@code alwaysSelectFlakyTests} attribute
     */
    @Override
    public boolean isAlwaysSelectFlakyTests() {
        return alwaysSelectFlakyTests;
    }

    /**
     * @return The value of the {@code selectionMode} attribute
     */
    @Override
    public com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * @return The value of the {@code selectionProfile} attribute
     */
    @Override
    public Optional<com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionProfile> getSelectionProfile() {
        return Optional.ofNullable(selectionProfile);
    }

    /**
     * @return The value of the {@code discoveryResultsCacheDirectory} attribute
     */
    @Override
    public Optional<Path> getDiscoveryResultsCacheDirectory() {
        return Optional.ofNullable(discoveryResultsCacheDirectory);
    }

    /**
     * @return The value of the {@code discoveryResultsCacheMaxEntriesCount} attribute
     */
    @Override
    public Optional<Integer> getDiscoveryResultsCacheMaxEntriesCount() {
        return Optional.ofNullable(discoveryResultsCacheMaxEntriesCount);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof PredictiveTestSelectionConfigImpl
                && equalTo(0, (PredictiveTestSelectionConfigImpl) another);
    }

    private boolean equalTo(int synthetic, PredictiveTestSelectionConfigImpl another) {
        return enabled == another.enabled
                && buildToolType.equals(another.buildToolType)
                && Objects.equals(requestTimeout, another.requestTimeout)
                && testTargetInputsSupplier.equals(another.testTargetInputsSupplier)
                && Objects.equals(configurationFailure, another.configurationFailure)
                && isBuildScanPublicationEnabled.equals(another.isBuildScanPublicationEnabled)
                && isCaptureTargetInputFiles.equals(another.isCaptureTargetInputFiles)
                && mustRunAllTests == another.mustRunAllTests
                && debugMode == another.debugMode
                && alwaysSelectFlakyTests == another.alwaysSelectFlakyTests
                && selectionMode.equals(another.selectionMode)
                && Objects.equals(selectionProfile, another.selectionProfile)
                && Objects.equals(discoveryResultsCacheDirectory, another.discoveryResultsCacheDirectory)
                && Objects.equals(discoveryResultsCacheMaxEntriesCount, another.discoveryResultsCacheMaxEntriesCount);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Boolean.hashCode(enabled);
        h += (h << 5) + buildToolType.hashCode();
        h += (h << 5) + Objects.hashCode(requestTimeout);
        h += (h << 5) + testTargetInputsSupplier.hashCode();
        h += (h << 5) + Objects.hashCode(configurationFailure);
        h += (h << 5) + isBuildScanPublicationEnabled.hashCode();
        h += (h << 5) + isCaptureTargetInputFiles.hashCode();
        h += (h << 5) + Boolean.hashCode(mustRunAllTests);
        h += (h << 5) + Boolean.hashCode(debugMode);
        h += (h << 5) + Boolean.hashCode(alwaysSelectFlakyTests);
        h += (h << 5) + selectionMode.hashCode();
        h += (h << 5) + Objects.hashCode(selectionProfile);
        h += (h << 5) + Objects.hashCode(discoveryResultsCacheDirectory);
        h += (h << 5) + Objects.hashCode(discoveryResultsCacheMaxEntriesCount);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PredictiveTestSelectionConfig").append("{");
        builder.append("isEnabled=").append(enabled);
        builder.append(", ");
        builder.append("buildToolType=").append(buildToolType);
        if (requestTimeout != null) {
            builder.append(", ");
            builder.append("requestTimeout=").append(requestTimeout);
        }
        builder.append(", ");
        builder.append("testTargetInputsSupplier=").append(testTargetInputsSupplier);
        if (configurationFailure != null) {
            builder.append(", ");
            builder.append("configurationFailure=").append(configurationFailure);
        }
        builder.append(", ");
        builder.append("isBuildScanPublicationEnabled=").append(isBuildScanPublicationEnabled);
        builder.append(", ");
        builder.append("isCaptureTargetInputFiles=").append(isCaptureTargetInputFiles);
        builder.append(", ");
        builder.append("isMustRunAllTests=").append(mustRunAllTests);
        builder.append(", ");
        builder.append("isDebugMode=").append(debugMode);
        builder.append(", ");
        builder.append("alwaysSelectFlakyTests=").append(alwaysSelectFlakyTests);
        builder.append(", ");
        builder.append("selectionMode=").append(selectionMode);
        if (selectionProfile != null) {
            builder.append(", ");
            builder.append("selectionProfile=").append(selectionProfile);
        }
        if (discoveryResultsCacheDirectory != null) {
            builder.append(", ");
            builder.append("discoveryResultsCacheDirectory=").append(discoveryResultsCacheDirectory);
        }
        if (discoveryResultsCacheMaxEntriesCount != null) {
            builder.append(", ");
            builder.append("discoveryResultsCacheMaxEntriesCount=").append(discoveryResultsCacheMaxEntriesCount);
        }
        return builder.append("}").toString();
    }

    public static ExecutionConfig of(
            boolean isEnabled,
            BuildToolType buildToolType,
            Optional<? extends java.time.Duration> requestTimeout,
            Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
            Optional<? extends SelectionError> configurationFailure,
            BooleanSupplier isBuildScanPublicationEnabled,
            BooleanSupplier isCaptureTargetInputFiles,
            boolean isMustRunAllTests,
            boolean isDebugMode,
            boolean alwaysSelectFlakyTests,
            PredictiveTestSelectionService.SelectionMode selectionMode,
            Optional<? extends PredictiveTestSelectionService.SelectionProfile> selectionProfile,
            Optional<? extends Path> discoveryResultsCacheDirectory, Optional<Integer> discoveryResultsCacheMaxEntriesCount) {
        return new PredictiveTestSelectionConfigImpl(
                isEnabled,
                buildToolType,
                requestTimeout,
                testTargetInputsSupplier,
                configurationFailure,
                isBuildScanPublicationEnabled,
                isCaptureTargetInputFiles,
                isMustRunAllTests,
                isDebugMode,
                alwaysSelectFlakyTests,
                selectionMode,
                selectionProfile,
                discoveryResultsCacheDirectory,
                discoveryResultsCacheMaxEntriesCount);
    }
}
