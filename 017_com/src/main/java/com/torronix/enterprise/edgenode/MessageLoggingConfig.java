package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.testdistribution.broker.messaging.logging.MessageLoggingFeature;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@CheckReturnValue @Generated(from = "MessageLoggingFeature.Config", generator = "Immutables")
@ParametersAreNonnullByDefault @Immutable @SuppressFBWarnings
public final class MessageLoggingConfig implements MessageLoggingFeature.Config {
  private final @Nullable2 Path targetDir;

  private MessageLoggingConfig() {
    this.targetDir = MessageLoggingFeature.Config.super.getLogPath();
  }

  MessageLoggingConfig(MessageLoggingConfig.ConfigBuilder builder) {
    this.targetDir = builder.isTargetDirSet()
        ? builder.targetDir
        : MessageLoggingFeature.Config.super.getLogPath();
  }

  private MessageLoggingConfig(@Nullable2 Path targetDir) {
    this.targetDir = targetDir;
  }

  /**
   * @return value of {@code targetDir} attribute
   */
  @JsonProperty("targetDir")
  @Override
  public @Nullable2 Path getLogPath() {
    return targetDir;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MessageLoggingFeature.Config#getLogPath() targetDir} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetDir
   * @return A modified copy of the {@code this} object
   */
  public final MessageLoggingConfig withTargetDir(@Nullable2 Path value) {
    if (this.targetDir == value) return this;
    return intern(new MessageLoggingConfig(value));
  }

  /**
   * This instance is equal to all instances of {@code MessageLoggingConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MessageLoggingConfig
        && isEqualTo((MessageLoggingConfig) another);
  }

  private boolean isEqualTo(MessageLoggingConfig another) {
    return Objects.equals(targetDir, another.targetDir);
  }

  /**
   * Computes a hash code from attributes: {@code targetDir}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(targetDir);
    return h;
  }

  /**
   * Prints the immutable value {@code Config} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Config")
        .omitNullValues()
        .add("targetDir", targetDir)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonDeserialize()
  @Generated(from = "MessageLoggingFeature.Config", generator = "Immutables")
  static final class JsonConfig implements MessageLoggingFeature.Config {
    @JsonIgnore @Nullable Path targetDir;
    @JsonIgnore boolean targetDirSet;
    @JsonProperty("targetDir")
    public void setTargetDir(@Nullable2 Path targetDir) { this.targetDir = targetDir; this.targetDirSet = true; }
    @Override
    public Path getLogPath() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static MessageLoggingConfig fromJson(JsonConfig json) {
    MessageLoggingConfig.ConfigBuilder builder = MessageLoggingConfig.builder();
    if (json.targetDirSet) builder.setTargetDir(json.targetDir);
    return builder.build();
  }

  private static final MessageLoggingConfig DEFAULT = intern(new MessageLoggingConfig());

  /**
   * Returns default instance. Same as result of:
   * <pre>
   * MessageLoggingConfig.builder().build()
   * </pre>
   * @return The default-filled instance.
   */
  public static MessageLoggingConfig defaultInstance() {
    return DEFAULT;
  }

  static MessageLoggingConfig intern(MessageLoggingConfig instance) {
    return DEFAULT != null && DEFAULT.isEqualTo(instance)
        ? DEFAULT
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link MessageLoggingFeature.Config} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Config instance
   */
  public static MessageLoggingConfig copyOf(MessageLoggingFeature.Config instance) {
    if (instance instanceof MessageLoggingConfig) {
      return (MessageLoggingConfig) instance;
    }
    return MessageLoggingConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MessageLoggingConfig MessageLoggingConfig}.
   * <pre>
   * MessageLoggingConfig.builder()
   *    .setTargetDir(java.nio.file.Path | null) // optional {@link MessageLoggingFeature.Config#getLogPath() targetDir}
   *    .build();
   * </pre>
   * @return A new MessageLoggingConfig builder
   */
  public static MessageLoggingConfig.ConfigBuilder builder() {
    return new MessageLoggingConfig.ConfigBuilder();
  }

  /**
   * Builds instances of type {@link MessageLoggingConfig MessageLoggingConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MessageLoggingFeature.Config", generator = "Immutables")
  public static final class ConfigBuilder implements MessageLoggingFeature.Config.Builder {
    private static final long OPT_BIT_TARGET_DIR = 0x1L;
    private long optBits;

    @Nullable Path targetDir;

    ConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MessageLoggingFeature.Config} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final MessageLoggingConfig.ConfigBuilder from(MessageLoggingFeature.Config instance) {
      Objects.requireNonNull(instance, "instance");
      @Nullable Path targetDirValue = instance.getLogPath();
      if (targetDirValue != null) {
        setTargetDir(targetDirValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link MessageLoggingFeature.Config#getLogPath() targetDir} attribute.
     * @param targetDir The value for targetDir 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetDir")
    @CanIgnoreReturnValue 
    public final MessageLoggingConfig.ConfigBuilder setTargetDir(@Nullable2 Path targetDir) {
      this.targetDir = targetDir;
      optBits |= OPT_BIT_TARGET_DIR;
      return this;
    }

    /**
     * Clears the value of this builder. After resetting, the instance
     * is equally initialized as freshly obtained using {@link #builder()} method.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public MessageLoggingConfig.ConfigBuilder clear() {
      optBits = 0L;
      targetDir = null;
      return this;
    }

    /**
     * Builds a new {@link MessageLoggingConfig MessageLoggingConfig}.
     * @return An immutable instance of Config
     */
    public MessageLoggingConfig build() {
      return MessageLoggingConfig.intern(new MessageLoggingConfig(this));
    }

    boolean isTargetDirSet() {
      return (optBits & OPT_BIT_TARGET_DIR) != 0L;
    }

    @Override public FeatureConfig build2() {
        return build();
    }
  }
}
