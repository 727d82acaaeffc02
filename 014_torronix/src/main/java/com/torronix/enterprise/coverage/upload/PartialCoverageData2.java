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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "PartialCoverageData", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class PartialCoverageData2 implements PartialCoverageData {
  private final BuildIdentifier buildId;
  private final byte[] coverageData;

  private PartialCoverageData2() {
    this.buildId = null;
    this.coverageData = null;
  }

  private PartialCoverageData2(BuildIdentifier buildId, byte[] coverageData) {
    this.buildId = Objects.requireNonNull(buildId, "buildId");
    this.coverageData = coverageData.clone();
  }

  private PartialCoverageData2(PartialCoverageDataBuilder builder) {
    this.buildId = builder.buildId;
    this.coverageData = builder.coverageData;
  }

  /**
   * @return The value of the {@code buildId} attribute
   */
  @Override
  @JsonProperty(value = "buildId", required = true)
  public BuildIdentifier getBuildId() {
    return buildId;
  }

  /**
   * @return A new {@code byte[]} array
   */
  @Override
  @JsonProperty(value = "coverageData", required = true)
  public byte[] getCoverageData() {
    return coverageData.clone();
  }

  /**
   * This instance is equal to all instances of {@code PartialCoverageData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PartialCoverageData2
        && equalsByValue((PartialCoverageData2) another);
  }

  private boolean equalsByValue(PartialCoverageData2 another) {
    return buildId.equals(another.buildId)
        && Arrays.equals(coverageData, another.coverageData);
  }

  /**
   * Computes a hash code from attributes: {@code buildId}, {@code coverageData}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildId.hashCode();
    h += (h << 5) + Arrays.hashCode(coverageData);
    return h;
  }

  /**
   * Prints the immutable value {@code PartialCoverageData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PartialCoverageData{"
        + "buildId=" + buildId
        + ", coverageData=" + Arrays.toString(coverageData)
        + "}";
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "PartialCoverageData", generator = "Immutables")
  static final class PartialCoverageDataJson implements PartialCoverageData {
    @JsonIgnore @Nullable BuildIdentifier _buildId;
    @JsonIgnore @Nullable byte[] _coverageData;

    @JsonProperty(value = "buildId", required = true)
    public void setBuildId(BuildIdentifier buildId) {
      this._buildId = buildId;
    }

    @JsonProperty(value = "coverageData", required = true)
    public void setCoverageData(byte[] coverageData) {
      this._coverageData = coverageData;
    }

    @Override
    public BuildIdentifier getBuildId() { throw new UnsupportedOperationException(); }

    @Override
    public byte[] getCoverageData() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PartialCoverageData2 fromJson(PartialCoverageDataJson json) {
    PartialCoverageDataBuilder builder = PartialCoverageData2.builder();
    if (json._buildId != null) {
      builder.buildId(json._buildId);
    }
    if (json._coverageData != null) {
      builder.coverageData(json._coverageData);
    }
    PartialCoverageData built = builder.build();
    return (PartialCoverageData2) built;
  }

  /**
   * Creates an immutable instance of {@link PartialCoverageData}.
   * @param buildId the build id
   * @param coverageData the coverage data bytes
   * @return An immutable PartialCoverageData instance
   */
  public static PartialCoverageData of(BuildIdentifier buildId, byte[] coverageData) {
    return new PartialCoverageData2(buildId, coverageData);
  }

  /**
   * Creates a builder for {@link PartialCoverageData PartialCoverageData}.
   * <pre>
   * PartialCoverageData2.builder()
   *    .buildId(com.torronix.enterprise.coverage.upload.BuildIdentifier) // required {@link PartialCoverageData#getBuildId() buildId}
   *    .coverageData(byte[]) // required {@link PartialCoverageData#getCoverageData() coverageData}
   *    .build();
   * </pre>
   * @return A new PartialCoverageData builder
   */
  public static PartialCoverageDataBuilder builder() {
    return new PartialCoverageDataBuilder();
  }

  /**
   * Builds instances of type {@link PartialCoverageData PartialCoverageData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code PartialCoverageDataBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PartialCoverageData", generator = "Immutables")
  public static final class PartialCoverageDataBuilder {
    private static final long INIT_BIT_BUILD_ID = 0x1L;
    private static final long INIT_BIT_COVERAGE_DATA = 0x2L;
    private long initBits = 0x3L;

    private @Nullable BuildIdentifier buildId;
    private @Nullable byte[] coverageData;

    private PartialCoverageDataBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PartialCoverageData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final PartialCoverageDataBuilder from(PartialCoverageData instance) {
      Objects.requireNonNull(instance, "instance");
      buildId(instance.getBuildId());
      coverageData(instance.getCoverageData());
      return this;
    }

    /**
     * Initializes the value for the {@link PartialCoverageData#getBuildId() buildId} attribute.
     * @param buildId The value for buildId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "buildId", required = true)
    public final PartialCoverageDataBuilder buildId(BuildIdentifier buildId) {
      this.buildId = Objects.requireNonNull(buildId, "buildId");
      initBits &= ~INIT_BIT_BUILD_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link PartialCoverageData#getCoverageData() coverageData} attribute.
     * @param coverageData The elements for coverageData
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "coverageData", required = true)
    public final PartialCoverageDataBuilder coverageData(byte... coverageData) {
      this.coverageData = coverageData.clone();
      initBits &= ~INIT_BIT_COVERAGE_DATA;
      return this;
    }

    /**
     * Builds a new {@link PartialCoverageData2 PartialCoverageData}.
     * @return An immutable instance of PartialCoverageData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PartialCoverageData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PartialCoverageData2(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BUILD_ID) != 0) attributes.add("buildId");
      if ((initBits & INIT_BIT_COVERAGE_DATA) != 0) attributes.add("coverageData");
      return "Cannot build PartialCoverageData, some of required attributes are not set " + attributes;
    }
  }
}
