package com.torronix.enterprise.edgenode;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.logging.init.sentry.BuildStamp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link BuildStamp}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildStamp.builder()}.
 */
@Generated(from = "BuildStamp", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableBuildStamp implements BuildStamp {
  private final @Nullable String buildNumber;
  private final @Nullable String buildId;
  private final String commitId;
  private final String versionTimestamp;
  private final Instant timestamp;

  private ImmutableBuildStamp() {
    this.buildNumber = null;
    this.buildId = null;
    this.commitId = null;
    this.versionTimestamp = null;
    this.timestamp = null;
  }

  private ImmutableBuildStamp(
      Optional<String> buildNumber,
      Optional<String> buildId,
      String commitId,
      String versionTimestamp,
      Instant timestamp) {
    this.buildNumber = buildNumber.orElse(null);
    this.buildId = buildId.orElse(null);
    this.commitId = Objects.requireNonNull(commitId, "commitId");
    this.versionTimestamp = Objects.requireNonNull(versionTimestamp, "versionTimestamp");
    this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
  }

  ImmutableBuildStamp(BuildStampBuilder builder) {
    this.buildNumber = builder.buildNumber;
    this.buildId = builder.buildId;
    this.commitId = builder.commitId;
    this.versionTimestamp = builder.versionTimestamp;
    this.timestamp = builder.timestamp;
  }

  /**
   * The build number associated with this stamp.
   */
  @Override
  public Optional<String> getBuildNumber() {
    return Optional.ofNullable(buildNumber);
  }

  /**
   * The build ID associated with this stamp.
   */
  @Override
  public Optional<String> getBuildId() {
    return Optional.ofNullable(buildId);
  }

  /**
   * The commit identifying the sources used to create this stamp.
   */
  @Override
  public String getCommitId() {
    return commitId;
  }

  /**
   * The version timestamp of this stamp.
   */
  @Override
  public String getVersionTimestamp() {
    return versionTimestamp;
  }

  /**
   * The timestamp of this stamp.
   */
  @Override
  public Instant getTimestamp() {
    return timestamp;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildStamp} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildStamp
        && equalTo((ImmutableBuildStamp) another);
  }

  private boolean equalTo(ImmutableBuildStamp another) {
    return Objects.equals(buildNumber, another.buildNumber)
        && Objects.equals(buildId, another.buildId)
        && commitId.equals(another.commitId)
        && versionTimestamp.equals(another.versionTimestamp)
        && timestamp.equals(another.timestamp);
  }

  /**
   * Computes a hash code from attributes: {@code buildNumber}, {@code buildId}, {@code commitId}, {@code versionTimestamp}, {@code timestamp}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(buildNumber);
    h += (h << 5) + Objects.hashCode(buildId);
    h += (h << 5) + commitId.hashCode();
    h += (h << 5) + versionTimestamp.hashCode();
    h += (h << 5) + timestamp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildStamp} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    var builder = new StringBuilder("BuildStamp{");
    if (buildNumber != null) {
      builder.append("buildNumber=").append(buildNumber);
    }
    if (buildId != null) {
      if (builder.length() > 11) builder.append(", ");
      builder.append("buildId=").append(buildId);
    }
    if (builder.length() > 11) builder.append(", ");
    builder.append("commitId=").append(commitId);
    builder.append(", ");
    builder.append("versionTimestamp=").append(versionTimestamp);
    builder.append(", ");
    builder.append("timestamp=").append(timestamp);
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code BuildStamp} instance.
   * @param buildNumber The value for {@code buildNumber} 
   * @param buildId The value for {@code buildId} 
   * @param commitId The value for {@code commitId} 
   * @param versionTimestamp The value for {@code versionTimestamp} 
   * @param timestamp The value for {@code timestamp} 
   * @return An immutable BuildStamp instance
   */
  public static BuildStamp of(
      Optional<String> buildNumber,
      Optional<String> buildId,
      String commitId,
      String versionTimestamp,
      Instant timestamp) {
    return new ImmutableBuildStamp(
        buildNumber,
        buildId,
        commitId,
        versionTimestamp,
        timestamp);
  }

  /**
   * Creates a builder for {@link BuildStamp BuildStamp}.
   *
   * <pre>
   * ImmutableBuildStamp.builder()
   *    .setBuildNumber(Optional&lt;String&gt; | String) // {@link BuildStamp#getBuildNumber() buildNumber} (optional and can be absent)
   *    .setBuildId(Optional&lt;String&gt; | String) // {@link BuildStamp#getBuildId() buildId} (optional and can be absent)
   *    .setCommitId(String) // required {@link BuildStamp#getCommitId() commitId}
   *    .setVersionTimestamp(String) // required {@link BuildStamp#getVersionTimestamp() versionTimestamp}
   *    .setTimestamp(java.time.Instant) // required {@link BuildStamp#getTimestamp() timestamp}
   *    .build();
   * </pre>
   * @return A new BuildStamp builder
   */
  public static BuildStampBuilder builder() {
    return new BuildStampBuilder();
  }

  /**
   * Builds instances of type {@link BuildStamp BuildStamp}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code BuildStampBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildStamp", generator = "Immutables")
  public static final class BuildStampBuilder {
    private static final long commitIdBit = 0x1L;
    private static final long versionTimestampBit = 0x2L;
    private static final long timestampBit = 0x4L;

    private long initBits = 0x7L;

    @Nullable String buildNumber;
    @Nullable String buildId;
    @Nullable String commitId;
    @Nullable String versionTimestamp;
    @Nullable Instant timestamp;

    BuildStampBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildStamp} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder from(BuildStamp instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> buildNumberOptional = instance.getBuildNumber();
      if (buildNumberOptional.isPresent()) {
        setBuildNumber(buildNumberOptional);
      }
      Optional<String> buildIdOptional = instance.getBuildId();
      if (buildIdOptional.isPresent()) {
        setBuildId(buildIdOptional);
      }
      setCommitId(instance.getCommitId());
      setVersionTimestamp(instance.getVersionTimestamp());
      setTimestamp(instance.getTimestamp());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getBuildNumber() buildNumber} attribute.
     * @param buildNumber The value for buildNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setBuildNumber(String buildNumber) {
      this.buildNumber = Objects.requireNonNull(buildNumber, "buildNumber");
      return this;
    }

    /**
     * Initializes the optional value {@link BuildStamp#getBuildNumber() buildNumber} to buildNumber.
     * @param buildNumber The value for buildNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setBuildNumber(Optional<String> buildNumber) {
      this.buildNumber = buildNumber.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getBuildId() buildId} attribute.
     * @param buildId The value for buildId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setBuildId(String buildId) {
      this.buildId = Objects.requireNonNull(buildId, "buildId");
      return this;
    }

    /**
     * Initializes the optional value {@link BuildStamp#getBuildId() buildId} to buildId.
     * @param buildId The value for buildId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setBuildId(Optional<String> buildId) {
      this.buildId = buildId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getCommitId() commitId} attribute.
     * @param commitId The value for commitId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setCommitId(String commitId) {
      this.commitId = Objects.requireNonNull(commitId, "commitId");
      initBits &= ~commitIdBit;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getVersionTimestamp() versionTimestamp} attribute.
     * @param versionTimestamp The value for versionTimestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setVersionTimestamp(String versionTimestamp) {
      this.versionTimestamp = Objects.requireNonNull(versionTimestamp, "versionTimestamp");
      initBits &= ~versionTimestampBit;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getTimestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildStampBuilder setTimestamp(Instant timestamp) {
      this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
      initBits &= ~timestampBit;
      return this;
    }

    /**
     * Builds a new {@link BuildStamp BuildStamp}.
     * @return An immutable instance of BuildStamp
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public BuildStamp build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableBuildStamp(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & commitIdBit) != 0) attributes.add("commitId");
      if ((initBits & versionTimestampBit) != 0) attributes.add("versionTimestamp");
      if ((initBits & timestampBit) != 0) attributes.add("timestamp");
      return "Cannot build BuildStamp, some of required attributes are not set " + attributes;
    }
  }
}
