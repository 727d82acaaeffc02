package com.torronix.logging.init.sentry;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * A generated, immutable implementation of {@link BuildStamp}.
 *
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildStamp.builder()}.
 */
@Generated(from = "BuildStamp", generator = "Immutables")
@SuppressWarnings({"all", "deprecation"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableBuildStamp implements BuildStamp {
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

  private ImmutableBuildStamp(ImmutableBuildStamp.ImmutableBuildStampBuilder builder) {
    this.buildNumber = builder.buildNumber;
    this.buildId = builder.buildId;
    this.commitId = builder.commitId;
    this.versionTimestamp = builder.versionTimestamp;
    this.timestamp = builder.timestamp;
  }

  @Override
  public Optional<String> getBuildNumber() {
    return Optional.ofNullable(buildNumber);
  }

  @Override
  public Optional<String> getBuildId() {
    return Optional.ofNullable(buildId);
  }

  @Override
  public String getCommitId() {
    return commitId;
  }

  @Override
  public String getVersionTimestamp() {
    return versionTimestamp;
  }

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
        && equalTo(0, (ImmutableBuildStamp) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuildStamp another) {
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
    StringBuilder builder = new StringBuilder("BuildStamp{");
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
   * @param buildNumber The value for the {@code buildNumber} attribute
   * @param buildId The value for the {@code buildId} attribute
   * @param commitId The value for the {@code commitId} attribute
   * @param versionTimestamp The value for the {@code versionTimestamp} attribute
   * @param timestamp The value for the {@code timestamp} attribute
   * @return An immutable BuildStamp instance
   */
  public static BuildStamp create(Optional<String> buildNumber, Optional<String> buildId, String commitId, String versionTimestamp, Instant timestamp) {
    return new ImmutableBuildStamp(buildNumber, buildId, commitId, versionTimestamp, timestamp);
  }

  /**
   * Creates a builder for {@link ImmutableBuildStamp ImmutableBuildStamp}.
   * <pre>
   * ImmutableBuildStamp.builder()
   *    .buildNumber(String | Optional&lt;String&gt;) // optional {@link BuildStamp#getBuildNumber() buildNumber}
   *    .buildId(String | Optional&lt;String&gt;) // optional {@link BuildStamp#getBuildId() buildId}
   *    .commitId(String) // required {@link BuildStamp#getCommitId() commitId}
   *    .versionTimestamp(String) // required {@link BuildStamp#getVersionTimestamp() versionTimestamp}
   *    .timestamp(java.time.Instant) // required {@link BuildStamp#getTimestamp() timestamp}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildStamp builder
   */
  public static ImmutableBuildStamp.ImmutableBuildStampBuilder builder() {
    return new ImmutableBuildStamp.ImmutableBuildStampBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableBuildStamp ImmutableBuildStamp}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableBuildStampBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildStamp", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableBuildStampBuilder {
    private static final long INIT_BIT_COMMIT_ID = 0x1L;
    private static final long INIT_BIT_VERSION_TIMESTAMP = 0x2L;
    private static final long INIT_BIT_TIMESTAMP = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String buildNumber;
    private @Nullable String buildId;
    private @Nullable String commitId;
    private @Nullable String versionTimestamp;
    private @Nullable Instant timestamp;

    private ImmutableBuildStampBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildStamp} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder from(BuildStamp instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> buildNumberOptional = instance.getBuildNumber();
      if (buildNumberOptional.isPresent()) {
        buildNumber(buildNumberOptional);
      }
      Optional<String> buildIdOptional = instance.getBuildId();
      if (buildIdOptional.isPresent()) {
        buildId(buildIdOptional);
      }
      commitId(instance.getCommitId());
      versionTimestamp(instance.getVersionTimestamp());
      timestamp(instance.getTimestamp());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getBuildNumber() buildNumber} attribute.
     * @param buildNumber The value for buildNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder buildNumber(String buildNumber) {
      this.buildNumber = Objects.requireNonNull(buildNumber, "buildNumber");
      return this;
    }

    /**
     * Initializes the optional value {@link BuildStamp#getBuildNumber() buildNumber} to buildNumber.
     * @param buildNumber The value for buildNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder buildNumber(Optional<String> buildNumber) {
      this.buildNumber = buildNumber.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getBuildId() buildId} attribute.
     * @param buildId The value for buildId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder buildId(String buildId) {
      this.buildId = Objects.requireNonNull(buildId, "buildId");
      return this;
    }

    /**
     * Initializes the optional value {@link BuildStamp#getBuildId() buildId} to buildId.
     * @param buildId The value for buildId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder buildId(Optional<String> buildId) {
      this.buildId = buildId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getCommitId() commitId} attribute.
     * @param commitId The value for commitId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder commitId(String commitId) {
      this.commitId = Objects.requireNonNull(commitId, "commitId");
      initBits &= ~INIT_BIT_COMMIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getVersionTimestamp() versionTimestamp} attribute.
     * @param versionTimestamp The value for versionTimestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder versionTimestamp(String versionTimestamp) {
      this.versionTimestamp = Objects.requireNonNull(versionTimestamp, "versionTimestamp");
      initBits &= ~INIT_BIT_VERSION_TIMESTAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildStamp#getTimestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableBuildStamp.ImmutableBuildStampBuilder timestamp(Instant timestamp) {
      this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
      initBits &= ~INIT_BIT_TIMESTAMP;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildStamp ImmutableBuildStamp}.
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
      if ((initBits & INIT_BIT_COMMIT_ID) != 0) attributes.add("commitId");
      if ((initBits & INIT_BIT_VERSION_TIMESTAMP) != 0) attributes.add("versionTimestamp");
      if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
      return "Cannot build BuildStamp, some of required attributes are not set " + attributes;
    }
  }
}
