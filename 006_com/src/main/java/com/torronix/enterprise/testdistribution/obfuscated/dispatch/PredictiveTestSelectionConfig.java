package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "PredictiveTestSelectionConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
final class PredictiveTestSelectionConfig implements DistributionSettings {
  private final boolean isEnabled;
  private final BuildToolType buildToolType;
  @Nullable private final Duration requestTimeout;
  private final Supplier<Optional<FileSnapshot>> testTargetInputsSupplier;
  @Nullable private final SelectionFailureType configurationFailure;
  private final BooleanSupplier isBuildScanPublishAlways;
  private final BooleanSupplier isCaptureTargetInputFiles;
  private final boolean isMustRunAllTests;
  private final boolean isDryRun;

  private PredictiveTestSelectionConfig() {
    this.isEnabled = false;
    this.buildToolType = null;
    this.requestTimeout = null;
    this.testTargetInputsSupplier = null;
    this.configurationFailure = null;
    this.isBuildScanPublishAlways = null;
    this.isCaptureTargetInputFiles = null;
    this.isMustRunAllTests = false;
    this.isDryRun = false;
  }

  private PredictiveTestSelectionConfig(
      boolean isEnabled,
      BuildToolType buildToolType,
      Optional<? extends Duration> requestTimeout,
      Supplier<Optional<FileSnapshot>> testTargetInputsSupplier,
      Optional<? extends SelectionFailureType> configurationFailure,
      BooleanSupplier isBuildScanPublishAlways,
      BooleanSupplier isCaptureTargetInputFiles,
      boolean isMustRunAllTests,
      boolean isDryRun) {
    this.isEnabled = isEnabled;
    this.buildToolType = Objects.requireNonNull(buildToolType, "buildToolType");
    this.requestTimeout = requestTimeout.orElse(null);
    this.testTargetInputsSupplier = Objects.requireNonNull(testTargetInputsSupplier, "testTargetInputsSupplier");
    this.configurationFailure = configurationFailure.orElse(null);
    this.isBuildScanPublishAlways = Objects.requireNonNull(isBuildScanPublishAlways, "isBuildScanPublishAlways");
    this.isCaptureTargetInputFiles = Objects.requireNonNull(isCaptureTargetInputFiles, "isCaptureTargetInputFiles");
    this.isMustRunAllTests = isMustRunAllTests;
    this.isDryRun = isDryRun;
  }

  /**
   * @return value of {@code isEnabled} attribute
   */
  @Override
  public boolean isEnabled() {
    return isEnabled;
  }

  /**
   * @return value of {@code buildToolType} attribute
   */
  @Override
  public BuildToolType getBuildToolType() {
    return buildToolType;
  }

  /**
   * @return value of {@code requestTimeout} attribute
   */
  @Override
  public Optional<Duration> getRequestTimeout() {
    return Optional.ofNullable(requestTimeout);
  }

  /**
   * @return value of {@code testTargetInputsSupplier} attribute
   */
  @Override
  public Supplier<Optional<FileSnapshot>> getTestTargetInputsSupplier() {
    return testTargetInputsSupplier;
  }

  /**
   * @return value of {@code configurationFailure} attribute
   */
  @Override
  public Optional<SelectionFailureType> getConfigurationFailure() {
    return Optional.ofNullable(configurationFailure);
  }

  /**
   * @return value of {@code isBuildScanPublishAlways} attribute
   */
  @Override
  public BooleanSupplier getBuildScanPublishAlways() {
    return isBuildScanPublishAlways;
  }

  /**
   * @return value of {@code isCaptureTargetInputFiles} attribute
   */
  @Override
  public BooleanSupplier getCaptureTargetInputFiles() {
    return isCaptureTargetInputFiles;
  }

  /**
   * @return value of {@code isMustRunAllTests} attribute
   */
  @Override
  public boolean isMustRunAllTests() {
    return isMustRunAllTests;
  }

  /**
   * @return value of {@code isDryRun} attribute
   */
  @Override
  public boolean isDryRun() {
    return isDryRun;
  }

  /**
   * This instance is equal to all instances of {@code PredictiveTestSelectionConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PredictiveTestSelectionConfig
        && equalTo(0, (PredictiveTestSelectionConfig) another);
  }

  private boolean equalTo(int synthetic, PredictiveTestSelectionConfig another) {
    return isEnabled == another.isEnabled
        && buildToolType.equals(another.buildToolType)
        && Objects.equals(requestTimeout, another.requestTimeout)
        && testTargetInputsSupplier.equals(another.testTargetInputsSupplier)
        && Objects.equals(configurationFailure, another.configurationFailure)
        && isBuildScanPublishAlways.equals(another.isBuildScanPublishAlways)
        && isCaptureTargetInputFiles.equals(another.isCaptureTargetInputFiles)
        && isMustRunAllTests == another.isMustRunAllTests
        && isDryRun == another.isDryRun;
  }

  /**
   * Computes a hash code from attributes: {@code isEnabled}, {@code buildToolType}, {@code requestTimeout}, {@code testTargetInputsSupplier}, {@code configurationFailure}, {@code isBuildScanPublishAlways}, {@code isCaptureTargetInputFiles}, {@code isMustRunAllTests}, {@code isDryRun}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(isEnabled);
    h += (h << 5) + buildToolType.hashCode();
    h += (h << 5) + Objects.hashCode(requestTimeout);
    h += (h << 5) + testTargetInputsSupplier.hashCode();
    h += (h << 5) + Objects.hashCode(configurationFailure);
    h += (h << 5) + isBuildScanPublishAlways.hashCode();
    h += (h << 5) + isCaptureTargetInputFiles.hashCode();
    h += (h << 5) + Boolean.hashCode(isMustRunAllTests);
    h += (h << 5) + Boolean.hashCode(isDryRun);
    return h;
  }

  /**
   * Prints the immutable value {@code PredictiveTestSelectionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PredictiveTestSelectionConfig{");
    builder.append("isEnabled=").append(isEnabled);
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
    builder.append("isBuildScanPublishAlways=").append(isBuildScanPublishAlways);
    builder.append(", ");
    builder.append("isCaptureTargetInputFiles=").append(isCaptureTargetInputFiles);
    builder.append(", ");
    builder.append("isMustRunAllTests=").append(isMustRunAllTests);
    builder.append(", ");
    builder.append("isDryRun=").append(isDryRun);
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code PredictiveTestSelectionConfig} instance.
   * @param isEnabled The value for the {@code isEnabled} attribute
   * @param buildToolType The value for the {@code buildToolType} attribute
   * @param requestTimeout The value for the {@code requestTimeout} attribute
   * @param testTargetInputsSupplier The value for the {@code testTargetInputsSupplier} attribute
   * @param configurationFailure The value for the {@code configurationFailure} attribute
   * @param isBuildScanPublishAlways The value for the {@code isBuildScanPublishAlways} attribute
   * @param isCaptureTargetInputFiles The value for the {@code isCaptureTargetInputFiles} attribute
   * @param isMustRunAllTests The value for the {@code isMustRunAllTests} attribute
   * @param isDryRun The value for the {@code isDryRun} attribute
   * @return An immutable PredictiveTestSelectionConfig instance
   */
  public static DistributionSettings of(boolean isEnabled, BuildToolType buildToolType, Optional<? extends Duration> requestTimeout, Supplier<Optional<FileSnapshot>> testTargetInputsSupplier, Optional<? extends SelectionFailureType> configurationFailure, BooleanSupplier isBuildScanPublishAlways, BooleanSupplier isCaptureTargetInputFiles, boolean isMustRunAllTests, boolean isDryRun) {
    return new PredictiveTestSelectionConfig(isEnabled, buildToolType, requestTimeout, testTargetInputsSupplier, configurationFailure, isBuildScanPublishAlways, isCaptureTargetInputFiles, isMustRunAllTests, isDryRun);
  }
}
