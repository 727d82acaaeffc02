package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.version.buildagent.ToolType;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "PredictiveTestSelectionConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class PredictiveTestSelectionConfigImpl implements TestAccelerationConfig {
  private final boolean enabled;
  private final ToolType buildToolType;
  private final @Nullable Duration requestTimeout;
  private final Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier;
  private final @Nullable ConfigurationFailure configurationFailure;
  private final BooleanSupplier buildScanPublicationEnabled;
  private final BooleanSupplier captureTargetInputFiles;
  private final boolean isMustRunAllTests;
  private final boolean dryRun;
  private final boolean debugMode;
  private final boolean alwaysSelectFlakyTests;
  private final @Nullable Path discoveryResultsCacheDirectory;
  private final @Nullable Integer discoveryResultsCacheMaxEntriesCount;

  private PredictiveTestSelectionConfigImpl() {
    this.enabled = false;
    this.buildToolType = null;
    this.requestTimeout = null;
    this.testTargetInputsSupplier = null;
    this.configurationFailure = null;
    this.buildScanPublicationEnabled = null;
    this.captureTargetInputFiles = null;
    this.isMustRunAllTests = false;
    this.dryRun = false;
    this.debugMode = false;
    this.alwaysSelectFlakyTests = false;
    this.discoveryResultsCacheDirectory = null;
    this.discoveryResultsCacheMaxEntriesCount = null;
  }

  private PredictiveTestSelectionConfigImpl(
      boolean isEnabled,
      ToolType buildToolType,
      Optional<? extends Duration> requestTimeout,
      Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
      Optional<? extends ConfigurationFailure> configurationFailure,
      BooleanSupplier isBuildScanPublicationEnabled,
      BooleanSupplier isCaptureTargetInputFiles,
      boolean isMustRunAllTests,
      boolean isDryRun,
      boolean isDebugMode,
      boolean alwaysSelectFlakyTests,
      Optional<? extends Path> discoveryResultsCacheDirectory,
      Optional<Integer> discoveryResultsCacheMaxEntriesCount) {
    this.enabled = isEnabled;
    this.buildToolType = Objects.requireNonNull(buildToolType, "buildToolType");
    this.requestTimeout = requestTimeout.orElse(null);
    this.testTargetInputsSupplier = Objects.requireNonNull(testTargetInputsSupplier, "testTargetInputsSupplier");
    this.configurationFailure = configurationFailure.orElse(null);
    this.buildScanPublicationEnabled = Objects.requireNonNull(isBuildScanPublicationEnabled, "isBuildScanPublicationEnabled");
    this.captureTargetInputFiles = Objects.requireNonNull(isCaptureTargetInputFiles, "isCaptureTargetInputFiles");
    this.isMustRunAllTests = isMustRunAllTests;
    this.dryRun = isDryRun;
    this.debugMode = isDebugMode;
    this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
    this.discoveryResultsCacheDirectory = discoveryResultsCacheDirectory.orElse(null);
    this.discoveryResultsCacheMaxEntriesCount = discoveryResultsCacheMaxEntriesCount.orElse(null);
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public ToolType getBuildToolType() {
    return buildToolType;
  }

  @Override
  public Optional<Duration> getRequestTimeout() {
    return Optional.ofNullable(requestTimeout);
  }

  @Override
  public Supplier<Optional<TestTargetInputs>> getTestTargetInputsSupplier() {
    return testTargetInputsSupplier;
  }

  @Override
  public Optional<ConfigurationFailure> getConfigurationFailure() {
    return Optional.ofNullable(configurationFailure);
  }

  @Override
  public BooleanSupplier getBuildScanPublicationEnabled() {
    return buildScanPublicationEnabled;
  }

  @Override
  public BooleanSupplier getCaptureTargetInputFiles() {
    return captureTargetInputFiles;
  }

  @Override
  public boolean isMustRunAllTests() {
    return isMustRunAllTests;
  }

  @Override
  public boolean isDryRun() {
    return dryRun;
  }

  @Override
  public boolean isDebugMode() {
    return debugMode;
  }

  /**
   * @return value of the corresponding property
   */
  @Override
  public boolean isAlwaysSelectFlakyTests() {
    return alwaysSelectFlakyTests;
  }

  @Override
  public Optional<Path> getDiscoveryResultsCacheDirectory() {
    return Optional.ofNullable(discoveryResultsCacheDirectory);
  }

  @Override
  public Optional<Integer> getDiscoveryResultsCacheMaxEntriesCount() {
    return Optional.ofNullable(discoveryResultsCacheMaxEntriesCount);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PredictiveTestSelectionConfigImpl
        && fieldsEqual((PredictiveTestSelectionConfigImpl) another);
  }

  private boolean fieldsEqual(PredictiveTestSelectionConfigImpl another) {
    return enabled == another.enabled
        && buildToolType.equals(another.buildToolType)
        && Objects.equals(requestTimeout, another.requestTimeout)
        && testTargetInputsSupplier.equals(another.testTargetInputsSupplier)
        && Objects.equals(configurationFailure, another.configurationFailure)
        && buildScanPublicationEnabled.equals(another.buildScanPublicationEnabled)
        && captureTargetInputFiles.equals(another.captureTargetInputFiles)
        && isMustRunAllTests == another.isMustRunAllTests
        && dryRun == another.dryRun
        && debugMode == another.debugMode
        && alwaysSelectFlakyTests == another.alwaysSelectFlakyTests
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
    h += (h << 5) + buildScanPublicationEnabled.hashCode();
    h += (h << 5) + captureTargetInputFiles.hashCode();
    h += (h << 5) + Boolean.hashCode(isMustRunAllTests);
    h += (h << 5) + Boolean.hashCode(dryRun);
    h += (h << 5) + Boolean.hashCode(debugMode);
    h += (h << 5) + Boolean.hashCode(alwaysSelectFlakyTests);
    h += (h << 5) + Objects.hashCode(discoveryResultsCacheDirectory);
    h += (h << 5) + Objects.hashCode(discoveryResultsCacheMaxEntriesCount);
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PredictiveTestSelectionConfig{");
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
    builder.append("isBuildScanPublicationEnabled=").append(buildScanPublicationEnabled);
    builder.append(", ");
    builder.append("isCaptureTargetInputFiles=").append(captureTargetInputFiles);
    builder.append(", ");
    builder.append("isMustRunAllTests=").append(isMustRunAllTests);
    builder.append(", ");
    builder.append("isDryRun=").append(dryRun);
    builder.append(", ");
    builder.append("isDebugMode=").append(debugMode);
    builder.append(", ");
    builder.append("alwaysSelectFlakyTests=").append(alwaysSelectFlakyTests);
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

  public static TestAccelerationConfig create(
      boolean isEnabled,
      ToolType buildToolType,
      Optional<? extends Duration> requestTimeout,
      Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
      Optional<? extends ConfigurationFailure> configurationFailure,
      BooleanSupplier isBuildScanPublicationEnabled,
      BooleanSupplier isCaptureTargetInputFiles,
      boolean isMustRunAllTests,
      boolean isDryRun,
      boolean isDebugMode,
      boolean alwaysSelectFlakyTests,
      Optional<? extends Path> discoveryResultsCacheDirectory,
      Optional<Integer> discoveryResultsCacheMaxEntriesCount) {
    return new PredictiveTestSelectionConfigImpl(
        isEnabled,
        buildToolType,
        requestTimeout,
        testTargetInputsSupplier,
        configurationFailure,
        isBuildScanPublicationEnabled,
        isCaptureTargetInputFiles,
        isMustRunAllTests,
        isDryRun,
        isDebugMode,
        alwaysSelectFlakyTests,
        discoveryResultsCacheDirectory,
        discoveryResultsCacheMaxEntriesCount);
  }
}
