package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "NodeSettings_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableNodeSettings1 implements NodeSettings_1 {
  private final long targetSize;
  private final long maxArtifactSize;
  private final NodeCacheCredentialsImpl credentials;

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private transient volatile AttributeInitializer initializer = new AttributeInitializer();

  private ImmutableNodeSettings1() {
    this.targetSize = this.initializer.initTargetSize();
    this.maxArtifactSize = this.initializer.initMaxArtifactSize();
    this.credentials = this.initializer.initCredentials();

    this.initializer = null;
  }

  private ImmutableNodeSettings1(ImmutableNodeSettings1.Builder builder) {
    if (builder.isTargetSizeSet()) {
      this.initializer.setTargetSize(builder.targetSize);
    }
    if (builder.isMaxArtifactSizeSet()) {
      this.initializer.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.credentialsBuilder != null) {
      this.initializer.setCredentials(buildCredentials(builder.credentialsBuilder));
    }
    this.targetSize = this.initializer.initTargetSize();
    this.maxArtifactSize = this.initializer.initMaxArtifactSize();
    this.credentials = this.initializer.initCredentials();

    this.initializer = null;
  }

  private ImmutableNodeSettings1(
      long targetSize,
      long maxArtifactSize,
      NodeCacheCredentialsImpl credentials) {
    this.targetSize = targetSize;
    this.maxArtifactSize = maxArtifactSize;
    this.credentials = credentials;

    this.initializer = null;
  }

  private long defaultTargetSize() {
    return NodeSettings_1.super.getTargetSize();
  }

  private long defaultMaxArtifactSize() {
    return NodeSettings_1.super.getMaxArtifactSize();
  }

  private NodeCacheCredentials_1 defaultCredentials() {
    return NodeSettings_1.super.getCredentials();
  }

  /**
   * @return The value of the {@code targetSize} attribute
   */
  @JsonProperty("targetSize")
  @Override
  public long getTargetSize() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.initTargetSize()
        : this.targetSize;
  }

  /**
   * @return The value of the {@code maxArtifactSize} attribute
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public long getMaxArtifactSize() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.initMaxArtifactSize()
        : this.maxArtifactSize;
  }

  /**
   * @return The value of the {@code credentials} attribute
   */
  @JsonProperty("credentials")
  public NodeCacheCredentialsImpl getCredentialsConfig() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.initCredentials()
        : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_1#getTargetSize() targetSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings1 withTargetSize(long value) {
    if (this.targetSize == value) return this;
    return validate(new ImmutableNodeSettings1(value, this.maxArtifactSize, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_1#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings1 withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return validate(new ImmutableNodeSettings1(this.targetSize, value, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_1#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings1 withCredentials(NodeCacheCredentials_1 value) {
    if (this.credentials == value) return this;
    NodeCacheCredentialsImpl newValue = NodeCacheCredentialsImpl.builder().from(value).build();
    return validate(new ImmutableNodeSettings1(this.targetSize, this.maxArtifactSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeSettings1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeSettings1
        && equalTo(0, (ImmutableNodeSettings1) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeSettings1 another) {
    return targetSize == another.targetSize
        && maxArtifactSize == another.maxArtifactSize
        && credentials.equals(another.credentials);
  }

  /**
   * Computes a hash code from attributes: {@code targetSize}, {@code maxArtifactSize}, {@code credentials}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(targetSize);
    h += (h << 5) + Longs.hashCode(maxArtifactSize);
    h += (h << 5) + credentials.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeSettings_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeSettings_1")
        .omitNullValues()
        .add("targetSize", targetSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("credentials", credentials)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeSettings1 fromJson(com.torronix.buildcache.node.config.file.model.model.ImmutableNodeSettings1.JsonSettings json) {
    ImmutableNodeSettings1.Builder builder = ImmutableNodeSettings1.builder();
    if (json.targetSizeSet) {
      builder.setTargetSize(json.targetSize);
    }
    if (json.maxArtifactSizeSet) {
      builder.setMaxArtifactSize(json.maxArtifactSize);
    }
    if (json.credentials != null) {
      builder.setCredentials(json.credentials);
    }
    return builder.build();
  }

  private static final ImmutableNodeSettings1 DEFAULT_INSTANCE = validate(new ImmutableNodeSettings1());

  /**
   * @return A default instance
   */
  public static ImmutableNodeSettings1 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableNodeSettings1 validate(ImmutableNodeSettings1 instance) {
    if (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)) {
      return DEFAULT_INSTANCE;
    }
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeSettings_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeSettings_1 instance
   */
  public static ImmutableNodeSettings1 copyOf(NodeSettings_1 instance) {
    if (instance instanceof ImmutableNodeSettings1) {
      return (ImmutableNodeSettings1) instance;
    }
    return ImmutableNodeSettings1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeSettings1 ImmutableNodeSettings1}.
   * <pre>
   * ImmutableNodeSettings1.builder()
   *    .setTargetSize(long) // optional {@link NodeSettings_1#getTargetSize() targetSize}
   *    .setMaxArtifactSize(long) // optional {@link NodeSettings_1#getMaxArtifactSize() maxArtifactSize}
   *    .setCredentials(com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1 | com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentialsImpl.Builder) // optional {@link NodeSettings_1#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeSettings1 builder
   */
  public static ImmutableNodeSettings1.Builder builder() {
    return new ImmutableNodeSettings1.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeSettings1 ImmutableNodeSettings1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeSettings_1.Builder {
    private static final long INIT_BIT_TARGET_SIZE = 0x1L;
    private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
    private long initBits = 0x3L;

    private long targetSize;
    private long maxArtifactSize;
    private @Nullable NodeCacheCredentialsImpl.Builder credentialsBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(NodeSettings_1 instance) {
      Objects.requireNonNull(instance, "instance");
      this.setTargetSize(instance.getTargetSize());
      this.setMaxArtifactSize(instance.getMaxArtifactSize());
      this.setCredentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_1#getTargetSize() targetSize} attribute.
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue
    public final Builder setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      initBits &= ~INIT_BIT_TARGET_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_1#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue
    public final Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
      return this;
    }

    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final Builder setCredentials(NodeCacheCredentials_1 credentials) {
      this.credentialsBuilder = NodeCacheCredentialsImpl.builder().from(toCredentials(credentials));
      return this;
    }

    @JsonProperty("credentials")
    public final NodeCacheCredentialsImpl.Builder credentialsBuilder() {
      if (credentialsBuilder == null) {
        credentialsBuilder = NodeCacheCredentialsImpl.builder();
      }
      return credentialsBuilder;
    }

    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final Builder setCredentials(NodeCacheCredentialsImpl.Builder credentials) {
      this.credentialsBuilder = credentials;
      return this;
    }

    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x3L;
      targetSize = 0L;
      maxArtifactSize = 0L;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeSettings1 ImmutableNodeSettings1}.
     * @return An immutable instance of NodeSettings_1
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableNodeSettings1 build() {
      return ImmutableNodeSettings1.validate(new ImmutableNodeSettings1(this));
    }

    private boolean isTargetSizeSet() {
      return (initBits & INIT_BIT_TARGET_SIZE) == 0;
    }

    private boolean isMaxArtifactSizeSet() {
      return (initBits & INIT_BIT_MAX_ARTIFACT_SIZE) == 0;
    }

    private static @Nullable NodeCacheCredentialsImpl buildCredentials(@Nullable NodeCacheCredentialsImpl.Builder builder) {
      if (builder == null) return null;
      else return builder.build();
    }

    private static @Nullable NodeCacheCredentialsImpl toCredentials(@Nullable NodeCacheCredentials_1 instance) {
      if (instance == null) return null;
      return NodeCacheCredentialsImpl.builder().from(instance).build();
    }

    private static @Nullable NodeCacheCredentialsImpl.Builder toCredentialsBuilder(@Nullable NodeCacheCredentials_1 instance) {
      if (instance == null) return null;
      return NodeCacheCredentialsImpl.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  @Generated(from = "NodeSettings_1", generator = "Immutables")
  private final class AttributeInitializer {
    // fields for each lazy attribute
    private byte targetSizeState;
    private long targetSize;
    private byte maxArtifactSizeState;
    private long maxArtifactSize;
    private byte credentialsState;
    private NodeCacheCredentialsImpl credentials;

    AttributeInitializer() {
      targetSizeState = STATE_UNINITIALIZED;
      maxArtifactSizeState = STATE_UNINITIALIZED;
      credentialsState = STATE_UNINITIALIZED;
    }

    // TargetSize
    long initTargetSize() {
      if (targetSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (targetSizeState == STATE_UNINITIALIZED) {
        targetSizeState = STATE_IN_PROGRESS;
        this.targetSize = ImmutableNodeSettings1.this.defaultTargetSize();
        targetSizeState = STATE_INITIALIZED;
      }
      return this.targetSize;
    }

    void setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      targetSizeState = STATE_INITIALIZED;
    }


    // MaxArtifactSize
    long initMaxArtifactSize() {
      if (maxArtifactSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (maxArtifactSizeState == STATE_UNINITIALIZED) {
        maxArtifactSizeState = STATE_IN_PROGRESS;
        this.maxArtifactSize = ImmutableNodeSettings1.this.defaultMaxArtifactSize();
        maxArtifactSizeState = STATE_INITIALIZED;
      }
      return this.maxArtifactSize;
    }

    void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      maxArtifactSizeState = STATE_INITIALIZED;
    }


    // Credentials
    NodeCacheCredentialsImpl initCredentials() {
      if (credentialsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (credentialsState == STATE_UNINITIALIZED) {
        credentialsState = STATE_IN_PROGRESS;
        this.credentials = toCredentials(ImmutableNodeSettings1.this.defaultCredentials());
        credentialsState = STATE_INITIALIZED;
      }
      return this.credentials;
    }

    void setCredentials(NodeCacheCredentialsImpl credentials) {
      this.credentials = credentials;
      credentialsState = STATE_INITIALIZED;
    }


    private String cycleMessage() {
      List<String> names = new ArrayList<>();
      if (targetSizeState == STATE_IN_PROGRESS) names.add("targetSize");
      if (maxArtifactSizeState == STATE_IN_PROGRESS) names.add("maxArtifactSize");
      if (credentialsState == STATE_IN_PROGRESS) names.add("credentials");
      return "Cannot build NodeSettings_1, attribute initializers form cycle " + names;
    }
  }

  private static @Nullable NodeCacheCredentialsImpl buildCredentials(@Nullable NodeCacheCredentialsImpl.Builder builder) {
    if (builder == null) return null;
    else return builder.build();
  }

  private static @Nullable NodeCacheCredentialsImpl toCredentials(@Nullable NodeCacheCredentials_1 instance) {
    if (instance == null) return null;
    return NodeCacheCredentialsImpl.builder().from(instance).build();
  }

  private static @Nullable NodeCacheCredentialsImpl.Builder toCredentialsBuilder(@Nullable NodeCacheCredentials_1 instance) {
    if (instance == null) return null;
    return NodeCacheCredentialsImpl.builder().from(instance);
  }

  @Override
  @JsonIgnore
    public NodeCacheCredentials_1 getCredentials() {
      return getCredentialsConfig();
  }

  @Deprecated
  @Generated(from = "NodeSettings_1", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonSettings implements NodeSettings_1 {
    long targetSize;
    boolean targetSizeSet;
    long maxArtifactSize;
    boolean maxArtifactSizeSet;
    @Nullable NodeCacheCredentials_1 credentials;

    JsonSettings() {
    }

    @JsonProperty("targetSize")
    public void setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      this.targetSizeSet = true;
    }

    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      this.maxArtifactSizeSet = true;
    }

    @JsonProperty("credentials")
    public void setCredentials(NodeCacheCredentials_1 credentials) {
      this.credentials = credentials;
    }

    @Override
    public long getTargetSize() { throw new UnsupportedOperationException(); }
    @Override
    public long getMaxArtifactSize() { throw new UnsupportedOperationException(); }
    @Override
    public NodeCacheCredentials_1 getCredentials() { throw new UnsupportedOperationException(); }
  }
}
