package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "UploadPartialCodeCoverage", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class ImmutableUploadPartialCodeCoverage implements UploadPartialCodeCoverage {
  private final String buildId;
  private final String projectCoordinates;
  private final String targetPath;
  private final InputFingerprint fingerprint;
  private final byte[] coverageData;

  private ImmutableUploadPartialCodeCoverage() {
    this.buildId = null;
    this.projectCoordinates = null;
    this.targetPath = null;
    this.fingerprint = null;
    this.coverageData = null;
  }

  private ImmutableUploadPartialCodeCoverage(String buildId, String projectCoordinates, String targetPath, InputFingerprint fingerprint, byte[] coverageData) {
    this.buildId = Objects.requireNonNull(buildId, "buildId");
    this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
    this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
    this.coverageData = coverageData.clone();
  }

  private ImmutableUploadPartialCodeCoverage(ImmutableUploadPartialCodeCoverage.Builder builder) {
    this.buildId = builder.buildId;
    this.projectCoordinates = builder.projectCoordinates;
    this.targetPath = builder.targetPath;
    this.fingerprint = builder.fingerprint;
    this.coverageData = builder.coverageData;
  }

  /**
   * @return The value of the {@code buildId} attribute
   */
  @JsonProperty("buildId")
  @Override
  public String getBuildId() {
    return buildId;
  }

  /**
   * @return The value of the {@code projectCoordinates} attribute
   */
  @JsonProperty("projectCoordinates")
  @Override
  public String getProjectCoordinates() {
    return projectCoordinates;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @JsonProperty("targetPath")
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return The value of the {@code fingerprint} attribute
   */
  @JsonProperty("fingerprint")
  @Override
  public InputFingerprint getFingerprint() {
    return fingerprint;
  }

  /**
   * Returns a clone of the {@code coverageData} byte array.
   * @return A clone of the {@code coverageData} byte array value
   */
  @JsonProperty("coverageData")
  @Override
  public byte[] getCoverageData() {
    return coverageData.clone();
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUploadPartialCodeCoverage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUploadPartialCodeCoverage
        && equalTo(0, (ImmutableUploadPartialCodeCoverage) another);
  }

  private boolean equalTo(int synthetic, ImmutableUploadPartialCodeCoverage another) {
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

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UploadPartialCodeCoverage", generator = "Immutables")
  static final class Json implements UploadPartialCodeCoverage {
    String buildId;
    String projectCoordinates;
    String targetPath;
    InputFingerprint fingerprint;
    byte[] coverageData;
    @JsonProperty("buildId")
    public void setBuildId(String buildId) {
      this.buildId = buildId;
    }
    @JsonProperty("projectCoordinates")
    public void setProjectCoordinates(String projectCoordinates) {
      this.projectCoordinates = projectCoordinates;
    }
    @JsonProperty("targetPath")
    public void setTargetPath(String targetPath) {
      this.targetPath = targetPath;
    }
    @JsonProperty("fingerprint")
    public void setFingerprint(InputFingerprint fingerprint) {
      this.fingerprint = fingerprint;
    }
    @JsonProperty("coverageData")
    public void setCoverageData(byte[] coverageData) {
      this.coverageData = coverageData;
    }
    @Override
    public String getBuildId() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instances
    @Override
    public String getProjectCoordinates() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instances
    @Override
    public String getTargetPath() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instances
    @Override
    public InputFingerprint getFingerprint() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instances
    @Override
    public byte[] getCoverageData() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instances
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUploadPartialCodeCoverage fromJson(Json json) {
    ImmutableUploadPartialCodeCoverage.Builder builder = ImmutableUploadPartialCodeCoverage.builder();
    if (json.buildId != null) {
      builder.buildId(json.buildId);
    }
    if (json.projectCoordinates != null) {
      builder.projectCoordinates(json.projectCoordinates);
    }
    if (json.targetPath != null) {
      builder.targetPath(json.targetPath);
    }
    if (json.fingerprint != null) {
      builder.fingerprint(json.fingerprint);
    }
    if (json.coverageData != null) {
      builder.coverageData(json.coverageData);
    }
    return (ImmutableUploadPartialCodeCoverage) builder.build();
  }

  /**
   * Construct a new immutable {@code UploadPartialCodeCoverage} instance.
   * @param buildId The value for the {@code buildId} attribute
   * @param projectCoordinates The value for the {@code projectCoordinates} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @param fingerprint The value for the {@code fingerprint} attribute
   * @param coverageData The value for the {@code coverageData} attribute
   * @return An immutable UploadPartialCodeCoverage instance
   */
  public static UploadPartialCodeCoverage of(String buildId, String projectCoordinates, String targetPath, InputFingerprint fingerprint, byte[] coverageData) {
    return new ImmutableUploadPartialCodeCoverage(buildId, projectCoordinates, targetPath, fingerprint, coverageData);
  }

  /**
   * Creates a builder for {@link ImmutableUploadPartialCodeCoverage ImmutableUploadPartialCodeCoverage}.
   * @return A new ImmutableUploadPartialCodeCoverage builder
   */
  public static ImmutableUploadPartialCodeCoverage.Builder builder() {
    return new ImmutableUploadPartialCodeCoverage.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableUploadPartialCodeCoverage ImmutableUploadPartialCodeCoverage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UploadPartialCodeCoverage", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_BUILD_ID = 0x1L;
    private static final long INIT_BIT_PROJECT_COORDINATES = 0x2L;
    private static final long INIT_BIT_TARGET_PATH = 0x4L;
    private static final long INIT_BIT_FINGERPRINT = 0x8L;
    private static final long INIT_BIT_COVERAGE_DATA = 0x10L;
    private long initBits = 0x1fL;

    private String buildId;
    private String projectCoordinates;
    private String targetPath;
    private InputFingerprint fingerprint;
    private byte[] coverageData;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UploadPartialCodeCoverage} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableUploadPartialCodeCoverage.Builder from(UploadPartialCodeCoverage instance) {
      Objects.requireNonNull(instance, "instance");
      buildId(instance.getBuildId());
      projectCoordinates(instance.getProjectCoordinates());
      targetPath(instance.getTargetPath());
      fingerprint(instance.getFingerprint());
      coverageData(instance.getCoverageData());
      return this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverage#getBuildId() buildId} attribute.
     * @param buildId The value for buildId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildId")
    public final ImmutableUploadPartialCodeCoverage.Builder buildId(String buildId) {
      this.buildId = Objects.requireNonNull(buildId, "buildId");
      initBits &= ~INIT_BIT_BUILD_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverage#getProjectCoordinates() projectCoordinates} attribute.
     * @param projectCoordinates The value for projectCoordinates 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectCoordinates")
    public final ImmutableUploadPartialCodeCoverage.Builder projectCoordinates(String projectCoordinates) {
      this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
      initBits &= ~INIT_BIT_PROJECT_COORDINATES;
      return this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverage#getTargetPath() targetPath} attribute.
     * @param targetPath The value for targetPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetPath")
    public final ImmutableUploadPartialCodeCoverage.Builder targetPath(String targetPath) {
      this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
      initBits &= ~INIT_BIT_TARGET_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverage#getFingerprint() fingerprint} attribute.
     * @param fingerprint The value for fingerprint 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fingerprint")
    public final ImmutableUploadPartialCodeCoverage.Builder fingerprint(InputFingerprint fingerprint) {
      this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
      initBits &= ~INIT_BIT_FINGERPRINT;
      return this;
    }

    /**
     * Initializes the value for the {@link UploadPartialCodeCoverage#getCoverageData() coverageData} attribute.
     * @param coverageData The value for coverageData 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("coverageData")
    public final ImmutableUploadPartialCodeCoverage.Builder coverageData(byte... coverageData) {
      this.coverageData = coverageData.clone();
      initBits &= ~INIT_BIT_COVERAGE_DATA;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUploadPartialCodeCoverage ImmutableUploadPartialCodeCoverage}.
     * @return An immutable instance of UploadPartialCodeCoverage
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UploadPartialCodeCoverage build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUploadPartialCodeCoverage(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_BUILD_ID) != 0) attributes.add("buildId");
      if ((initBits & INIT_BIT_PROJECT_COORDINATES) != 0) attributes.add("projectCoordinates");
      if ((initBits & INIT_BIT_TARGET_PATH) != 0) attributes.add("targetPath");
      if ((initBits & INIT_BIT_FINGERPRINT) != 0) attributes.add("fingerprint");
      if ((initBits & INIT_BIT_COVERAGE_DATA) != 0) attributes.add("coverageData");
      return "Cannot build UploadPartialCodeCoverage, some of required attributes are not set " + attributes;
    }
  }
}
