package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_1;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials.ImmutableNodeCacheCredentialsBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeSettings_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeSettings1 implements NodeSettings_1 {
  private final long targetSize;
  private final long maxArtifactSize;
  private final ImmutableNodeCacheCredentials credentials;
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile ImmutableNodeSettings1LazyInit lazyInit = new ImmutableNodeSettings1LazyInit();
  private static final ImmutableNodeSettings1 DEFAULT_INSTANCE = intern(new ImmutableNodeSettings1());

  private ImmutableNodeSettings1() {
    this.targetSize = lazyInit.initTargetSize();
    this.maxArtifactSize = lazyInit.initMaxArtifactSize();
    this.credentials = lazyInit.initCredentials();
    this.lazyInit = null;
  }

  ImmutableNodeSettings1(ImmutableNodeSettings1Builder builder) {
    if (builder.isTargetSizeSet()) {
      this.lazyInit.setTargetSize(builder.targetSize);
    }
    if (builder.isMaxArtifactSizeSet()) {
      this.lazyInit.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.credentialsBuilder != null) {
      this.lazyInit.setCredentials(buildCredentials(builder.credentialsBuilder));
    }
    this.targetSize = lazyInit.initTargetSize();
    this.maxArtifactSize = lazyInit.initMaxArtifactSize();
    this.credentials = lazyInit.initCredentials();
    this.lazyInit = null;
  }

  private ImmutableNodeSettings1(
      long targetSize,
      long maxArtifactSize,
      ImmutableNodeCacheCredentials credentials) {
    this.targetSize = targetSize;
    this.maxArtifactSize = maxArtifactSize;
    this.credentials = credentials;
    this.lazyInit = null;
  }

  /**
   * Returns default value for target size
   */
  long defaultTargetSize() {
    return NodeSettings_1.super.getTargetSize();
  }

  /**
   * Returns default value for max artifact Size
   */
  long defaultMaxArtifactSize() {
    return NodeSettings_1.super.getMaxArtifactSize();
  }

  /**
   * Returns default value for credentials
   */
  NodeCacheCredentials_1 defaultCredentials() {
    return NodeSettings_1.super.getCredentials();
  }

  /**
   * @return The targetSize
   */
  @JsonProperty("targetSize")
  @Override
  public long getTargetSize() {
    ImmutableNodeSettings1LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initTargetSize() : this.targetSize;
  }

  /**
   * @return The maxArtifactSize
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public long getMaxArtifactSize() {
    ImmutableNodeSettings1LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initMaxArtifactSize() : this.maxArtifactSize;
  }

  /**
   * @return The credentials
   */
  @JsonProperty("credentials")
  public ImmutableNodeCacheCredentials credentialsValue() {
    ImmutableNodeSettings1LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initCredentials() : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_1#getTargetSize() targetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings1 withTargetSize(long value) {
    if (this.targetSize == value) return this;
    return intern(new ImmutableNodeSettings1(value, this.maxArtifactSize, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_1#getMaxArtifactSize() maxArtifactSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings1 withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return intern(new ImmutableNodeSettings1(this.targetSize, value, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_1#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings1 withCredentials(NodeCacheCredentials_1 value) {
    if (this.credentials == value) return this;
    ImmutableNodeCacheCredentials newValue = ImmutableNodeCacheCredentials.builder().from(value).build();
    return intern(new ImmutableNodeSettings1(this.targetSize, this.maxArtifactSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeSettings1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeSettings1
        && equalTo((ImmutableNodeSettings1) another);
  }

  private boolean equalTo(ImmutableNodeSettings1 another) {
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
  static ImmutableNodeSettings1 fromJson(ImmutableNodeSettings1JsonDraft json) {
    ImmutableNodeSettings1Builder obj = builder();
    if (json.targetSizeSet) {
      obj.setTargetSize(json.targetSize);
    }
    if (json.maxArtifactSizeSet) {
      obj.setMaxArtifactSize(json.maxArtifactSize);
    }
    if (json.credentials != null) {
      obj.setCredentials(json.credentials);
    }
    return obj.build();
  }

  public static ImmutableNodeSettings1 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableNodeSettings1 intern(ImmutableNodeSettings1 instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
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
   *    .setCredentials(com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1) // optional {@link NodeSettings_1#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeSettings1 builder
   */
  public static ImmutableNodeSettings1Builder builder() {
    return new ImmutableNodeSettings1Builder();
  }

  @Nullable
  private static ImmutableNodeCacheCredentials buildCredentials(@Nullable ImmutableNodeCacheCredentialsBuilder builtinContainerInitBuilder) {
    return builtinContainerInitBuilder == null ? null : builtinContainerInitBuilder.build();
  }

  @Nullable
  static ImmutableNodeCacheCredentials toCredentials(@Nullable NodeCacheCredentials_1 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsBuilder toCredentialsBuilder(@Nullable NodeCacheCredentials_1 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials.builder().from(instance);
  }

  @Override
  @JsonProperty("credentials")
  public NodeCacheCredentials_1 getCredentials() {
    return credentialsValue();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeSettings_1", generator = "Immutables")
  static final class ImmutableNodeSettings1JsonDraft implements NodeSettings_1 {
    @JsonIgnore long targetSize;
    @JsonIgnore boolean targetSizeSet;
    @JsonIgnore long maxArtifactSize;
    @JsonIgnore boolean maxArtifactSizeSet;
    @JsonIgnore @Nullable NodeCacheCredentials_1 credentials;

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

  /**
   * Builds instances of type {@link ImmutableNodeSettings1 ImmutableNodeSettings1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_1", generator = "Immutables")
  public static final class ImmutableNodeSettings1Builder implements NodeSettings_1.Builder {
    private static final long INIT_BIT_TARGET_SIZE = 0x1L;
    private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
    private long initBits = 0x3L;

    long targetSize;
    long maxArtifactSize;
    @Nullable ImmutableNodeCacheCredentialsBuilder credentialsBuilder;

    ImmutableNodeSettings1Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings1Builder from(NodeSettings_1 instance) {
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
    public final ImmutableNodeSettings1Builder setTargetSize(long targetSize) {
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
    public final ImmutableNodeSettings1Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_1#getCredentials() credentials} attribute.
     * @param credentials The value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings1Builder setCredentials(NodeCacheCredentials_1 credentials) {
      this.credentialsBuilder = ImmutableNodeCacheCredentials.builder().from(toCredentials(credentials));
      return this;
    }

    /**
     * Configures {@link NodeSettings_1#getCredentials() credentials} using a nested builder.
     * Invokes the {@code configure} callback method passing the nested builder instance.
     * @param configure The callback configuring the value for credentials
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    public final ImmutableNodeSettings1Builder configureCredentials(Consumer<ImmutableNodeCacheCredentialsBuilder> configure) {
      if (credentialsBuilder == null) {
        credentialsBuilder = ImmutableNodeCacheCredentials.builder();
      }
      configure.accept(credentialsBuilder);
      return this;
    }

    /**
     * Returns a nested builder for initializing the value for the {@link NodeSettings_1#getCredentials() credentials} attribute.
     * @return A nested builder for the value for credentials, never {@code null}.
     */
    @JsonProperty("credentials")
    public final ImmutableNodeCacheCredentialsBuilder getCredentialsBuilder() {
      if (credentialsBuilder == null) {
        credentialsBuilder = ImmutableNodeCacheCredentials.builder();
      }
      return credentialsBuilder;
    }

    /**
     * Initializes the value for the {@link NodeSettings_1#getCredentials() credentials} attribute.
     * @param credentialsBuilder The nested builder to initialize the value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings1Builder setCredentialsBuilder(ImmutableNodeCacheCredentialsBuilder credentialsBuilder) {
      this.credentialsBuilder = credentialsBuilder;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder in order, reverting them to empty/default values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableNodeSettings1Builder clear() {
      initBits = 0x3L;
      targetSize = 0L;
      maxArtifactSize = 0L;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeSettings1 ImmutableNodeSettings1}.
     * @return An immutable instance of NodeSettings_1
     */
    public ImmutableNodeSettings1 build() {
      return ImmutableNodeSettings1.intern(new ImmutableNodeSettings1(this));
    }

    boolean isTargetSizeSet() {
      return (initBits & INIT_BIT_TARGET_SIZE) == 0;
    }

    boolean isMaxArtifactSizeSet() {
      return (initBits & INIT_BIT_MAX_ARTIFACT_SIZE) == 0;
    }

    @Nullable
    private static ImmutableNodeCacheCredentials credentialsOf(@Nullable ImmutableNodeCacheCredentialsBuilder builtinContainerInitBuilder) {
      return builtinContainerInitBuilder == null ? null : builtinContainerInitBuilder.build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentials toCredentials(@Nullable NodeCacheCredentials_1 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsBuilder toCredentialsBuilder(@Nullable NodeCacheCredentials_1 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials.builder().from(instance);
    }

    /**
     * Builds the value as the builder interface's result type.
     */
    public BuildableValue buildModel() {
      return build();
    }
  }

  @Generated(from = "NodeSettings_1", generator = "Immutables")
  final class ImmutableNodeSettings1LazyInit {
    private byte targetSizeState = STATE_UNINITIALIZED;
    private long targetSize;

    long initTargetSize() {
      if (targetSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (targetSizeState == STATE_UNINITIALIZED) {
        targetSizeState = STATE_INITIALIZING;
        targetSize = ImmutableNodeSettings1.this.defaultTargetSize();
        targetSizeState = STATE_INITIALIZED;
      }
      return targetSize;
    }

    void setTargetSize(long value) {
      this.targetSize = value;
      targetSizeState = STATE_INITIALIZED;
    }

    private byte maxArtifactSizeState = STATE_UNINITIALIZED;
    private long maxArtifactSize;

    long initMaxArtifactSize() {
      if (maxArtifactSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (maxArtifactSizeState == STATE_UNINITIALIZED) {
        maxArtifactSizeState = STATE_INITIALIZING;
        maxArtifactSize = ImmutableNodeSettings1.this.defaultMaxArtifactSize();
        maxArtifactSizeState = STATE_INITIALIZED;
      }
      return maxArtifactSize;
    }

    void setMaxArtifactSize(long value) {
      this.maxArtifactSize = value;
      maxArtifactSizeState = STATE_INITIALIZED;
    }

    private byte credentialsState = STATE_UNINITIALIZED;
    private ImmutableNodeCacheCredentials credentials;

    ImmutableNodeCacheCredentials initCredentials() {
      if (credentialsState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (credentialsState == STATE_UNINITIALIZED) {
        credentialsState = STATE_INITIALIZING;
        credentials = ImmutableNodeSettings1.toCredentials(ImmutableNodeSettings1.this.defaultCredentials());
        credentialsState = STATE_INITIALIZED;
      }
      return credentials;
    }

    void setCredentials(ImmutableNodeCacheCredentials credentials) {
      this.credentials = credentials;
      credentialsState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (targetSizeState == STATE_INITIALIZING) attributes.add("targetSize");
      if (maxArtifactSizeState == STATE_INITIALIZING) attributes.add("maxArtifactSize");
      if (credentialsState == STATE_INITIALIZING) attributes.add("credentials");
      return "Cannot build NodeSettings_1, attribute initializers form cycle " + attributes;
    }
  }
}
