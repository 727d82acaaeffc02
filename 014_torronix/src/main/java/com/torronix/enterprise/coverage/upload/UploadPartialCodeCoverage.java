package com.torronix.enterprise.coverage.upload;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from="UploadPartialCodeCoverage", generator="Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class UploadPartialCodeCoverage implements UploadPartialCodeCoverageView {
  private final String buildId;
  private final String projectCoordinates;
  private final String targetPath;
  private final InputFingerprint fingerprint;
  private final byte[] coverageData;

  private UploadPartialCodeCoverage() {
    this.buildId = null;
    this.projectCoordinates = null;
    this.targetPath = null;
    this.fingerprint = null;
    this.coverageData = null;
  }

  private UploadPartialCodeCoverage(
      String buildId,
      String projectCoordinates,
      String targetPath,
      InputFingerprint fingerprint,
      byte[] coverageData) {
    this.buildId = Objects.requireNonNull(buildId, "buildId");
    this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
    this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
    this.coverageData = coverageData.clone();
  }

  private UploadPartialCodeCoverage(Builder builder) {
    this.buildId = builder.buildId;
    this.projectCoordinates = builder.projectCoordinates;
    this.targetPath = builder.targetPath;
    this.fingerprint = builder.fingerprint;
    this.coverageData = builder.coverageData;
  }

  /**
   * @return The value of the {@code buildId} attribute
   */
  @JsonProperty(value = "buildId", required = true)
  @Override
  public String getBuildId() {
    return buildId;
  }

  /**
   * @return The value of the {@code projectCoordinates} attribute
   */
  @JsonProperty(value = "projectCoordinates", required = true)
  @Override
  public String getProjectCoordinates() {
    return projectCoordinates;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @JsonProperty(value = "targetPath", required = true)
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return The value of the {@code fingerprint} attribute
   */
  @JsonProperty(value = "fingerprint", required = true)
  @Override
  public InputFingerprint getFingerprint() {
    return fingerprint;
  }

  /**
   * @return A copy of the value of the {@code coverageData} attribute
   */
  @JsonProperty(value = "coverageData", required = true)
  @Override
  public byte[] getCoverageData() {
    return coverageData.clone();
  }

  /**
   * This instance is equal to all instances of {@code UploadPartialCodeCoverage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UploadPartialCodeCoverage
        && equalsByValue((UploadPartialCodeCoverage) another);
  }

  private boolean equalsByValue(UploadPartialCodeCoverage another) {
    return buildId.equals(another.buildId)
        && projectCoordinates.equals(another.projectCoordinates)
        && targetPath.equals(another.targetPath)
        && fingerprint.equals(another.fingerprint)
        && Arrays.equals(coverageData, another.coverageData);
  }

  /**
   * Computes a hash code from attributes: {@code buildId}, {@code projectCoordinates}, {@code targetPath}, {@code fingerprint}, {@code coverageData}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildId.hashCode();
    h += (h << 5) + projectCoordinates.hashCode();
    h += (h << 5) + targetPath.hashCode();
    h += (h << 5) + fingerprint.hashCode();
    h += (h << 5) + Arrays.hashCode(coverageData);
    return h;
  }

  /**
   * Prints the immutable value {@code UploadPartialCodeCoverage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UploadPartialCodeCoverage{"
        + "buildId=" + buildId
        + ", projectCoordinates=" + projectCoordinates
        + ", targetPath=" + targetPath
        + ", fingerprint=" + fingerprint
        + ", coverageData=" + Arrays.toString(coverageData)
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from="UploadPartialCodeCoverage", generator="Immutables")
  static final class Json implements UploadPartialCodeCoverageView {
    @JsonIgnore @Nullable String _buildId;
    @JsonIgnore @Nullable String _projectCoordinates;
    @JsonIgnore @Nullable String _targetPath;
    @JsonIgnore @Nullable InputFingerprint _fingerprint;
    @JsonIgnore @Nullable byte[] _coverageData;
    @JsonProperty(value = "buildId", required = true)
    public void setBuildId(String buildId) {
      this._buildId = buildId;
    }
    @JsonProperty(value = "projectCoordinates", required = true)
    public void setProjectCoordinates(String projectCoordinates) {
      this._projectCoordinates = projectCoordinates;
    }
    @JsonProperty(value = "targetPath", required = true)
    public void setTargetPath(String targetPath) {
      this._targetPath = targetPath;
    }
    @JsonProperty(value = "fingerprint", required = true)
    public void setFingerprint(InputFingerprint fingerprint) {
      this._fingerprint = fingerprint;
    }
    @JsonProperty(value = "coverageData", required = true)
    public void setCoverageData(byte[] coverageData) {
      this._coverageData = coverageData;
    }
    @Override
    public String getBuildId() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectCoordinates() { throw new UnsupportedOperationException(); }
    @Override
    public String getTargetPath() { throw new UnsupportedOperationException(); }
    @Override
    public InputFingerprint getFingerprint() { throw new UnsupportedOperationException(); }
    @Override
    public byte[] getCoverageData() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UploadPartialCodeCoverage fromJson(Json json) {
    UploadPartialCodeCoverage.Builder builder = UploadPartialCodeCoverage.builder();
    if (json._buildId != null) {
      builder.buildId(json._buildId);
    }
    if (json._projectCoordinates != null) {
      builder.projectCoordinates(json._projectCoordinates);
    }
    if (json._targetPath != null) {
      builder.targetPath(json._targetPath);
    }
    if (json._fingerprint != null) {
      builder.fingerprint(json._fingerprint);
    }
    if (json._coverageData != null) {
      builder.coverageData(json._coverageData);
    }
    return (UploadPartialCodeCoverage) builder.build();
  }

  /**
   * Constructs a new immutable instance from the given attribute values.
   * @return An immutable UploadPartialCodeCoverage instance
   */
  public static UploadPartialCodeCoverageView of(String buildId, String projectCoordinates, String targetPath, InputFingerprint fingerprint, byte[] coverageData) {
    return new UploadPartialCodeCoverage(buildId, projectCoordinates, targetPath, fingerprint, coverageData);
  }

  /**
   * Creates a builder for {@link UploadPartialCodeCoverage UploadPartialCodeCoverage}.
   * <pre>
   * UploadPartialCodeCoverage.builder()
   *    .buildId(String) // required {@link UploadPartialCodeCoverageView#getBuildId() buildId}
   *    .projectCoordinates(String) // required {@link UploadPartialCodeCoverageView#getProjectCoordinates() projectCoordinates}
   *    .targetPath(String) // required {@link UploadPartialCodeCoverageView#getTargetPath() targetPath}
   *    .fingerprint(com.torronix.enterprise.coverage.upload.InputFingerprint) // required {@link UploadPartialCodeCoverageView#getFingerprint() fingerprint}
   *    .coverageData(byte[]) // required {@link UploadPartialCodeCoverageView#getCoverageData() coverageData}
   *    .build();
   * </pre>
   * @return A new UploadPartialCodeCoverage builder
   */
  public static UploadPartialCodeCoverage.Builder builder() {
    return new UploadPartialCodeCoverage.Builder();
  }

  /**
   * Builds instances of type {@link UploadPartialCodeCoverage UploadPartialCodeCoverage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from="UploadPartialCodeCoverage", generator="Immutables")
  public static final class Builder {
    private static final long INIT_BIT_BUILD_ID = 0x1L;
    private static final long INIT_BIT_PROJECT_COORDINATES = 0x2L;
    private static final long INIT_BIT_TARGET_PATH = 0x4L;
    private static final long INIT_BIT_FINGERPRINT = 0x8L;
    private static final long INIT_BIT_COVERAGE_DATA = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String buildId;
    private @Nullable String projectCoordinates;
    private @Nullable String targetPath;
    private @Nullable InputFingerprint fingerprint;
    private @Nullable byte[] coverageData;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UploadPartialCodeCoverageView} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final UploadPartialCodeCoverage.Builder from(UploadPartialCodeCoverageView instance) {
      Objects.requireNonNull(instance, "instance");
      buildId(instance.getBuildId());
      projectCoordinates(instance.getProjectCoordinates());
      targetPath(instance.getTargetPath());
      fingerprint(instance.getFingerprint());
      coverageData(instance.getCoverageData());
      return (UploadPartialCodeCoverage.Builder) this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverageView#getBuildId() buildId} attribute.
     * @param buildId The value for buildId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "buildId", required = true)
    public final UploadPartialCodeCoverage.Builder buildId(String buildId) {
      this.buildId = Objects.requireNonNull(buildId, "buildId");
      initBits &= ~INIT_BIT_BUILD_ID;
      return (UploadPartialCodeCoverage.Builder) this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverageView#getProjectCoordinates() projectCoordinates} attribute.
     * @param projectCoordinates The value for projectCoordinates 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "projectCoordinates", required = true)
    public final UploadPartialCodeCoverage.Builder projectCoordinates(String projectCoordinates) {
      this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
      initBits &= ~INIT_BIT_PROJECT_COORDINATES;
      return (UploadPartialCodeCoverage.Builder) this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverageView#getTargetPath() targetPath} attribute.
     * @param targetPath The value for targetPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "targetPath", required = true)
    public final UploadPartialCodeCoverage.Builder targetPath(String targetPath) {
      this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
      initBits &= ~INIT_BIT_TARGET_PATH;
      return (UploadPartialCodeCoverage.Builder) this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverageView#getFingerprint() fingerprint} attribute.
     * @param fingerprint The value for fingerprint 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "fingerprint", required = true)
    public final UploadPartialCodeCoverage.Builder fingerprint(InputFingerprint fingerprint) {
      this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
      initBits &= ~INIT_BIT_FINGERPRINT;
      return (UploadPartialCodeCoverage.Builder) this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverageView#getCoverageData() coverageData} attribute.
     * @param coverageData The value for coverageData 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "coverageData", required = true)
    public final UploadPartialCodeCoverage.Builder coverageData(byte... coverageData) {
      this.coverageData = coverageData.clone();
      initBits &= ~INIT_BIT_COVERAGE_DATA;
      return (UploadPartialCodeCoverage.Builder) this;
    }

    /**
     * Builds a new {@link UploadPartialCodeCoverage UploadPartialCodeCoverage}.
     * @return An immutable instance of UploadPartialCodeCoverage
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UploadPartialCodeCoverageView build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UploadPartialCodeCoverage(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BUILD_ID) != 0) attributes.add("buildId");
      if ((initBits & INIT_BIT_PROJECT_COORDINATES) != 0) attributes.add("projectCoordinates");
      if ((initBits & INIT_BIT_TARGET_PATH) != 0) attributes.add("targetPath");
      if ((initBits & INIT_BIT_FINGERPRINT) != 0) attributes.add("fingerprint");
      if ((initBits & INIT_BIT_COVERAGE_DATA) != 0) attributes.add("coverageData");
      return "Cannot build UploadPartialCodeCoverage, some of required attributes are not set " + attributes;
    }
  }
}
