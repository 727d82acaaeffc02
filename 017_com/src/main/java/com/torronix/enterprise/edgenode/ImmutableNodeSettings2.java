package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_2;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_2;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials2.ImmutableNodeCacheCredentials2Builder;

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
@Generated(from = "NodeSettings_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeSettings2 implements NodeSettings_2 {
  private final long targetSize;
  private final long maxArtifactSize;
  private final ImmutableNodeCacheCredentials2 credentials;
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile ImmutableNodeSettings2LazyInit lazyInit = new ImmutableNodeSettings2LazyInit();
  private static final ImmutableNodeSettings2 DEFAULT_INSTANCE = intern(new ImmutableNodeSettings2());

  private ImmutableNodeSettings2() {
    this.targetSize = lazyInit.initTargetSize();
    this.maxArtifactSize = lazyInit.initMaxArtifactSize();
    this.credentials = lazyInit.initCredentials();
    this.lazyInit = null;
  }

  ImmutableNodeSettings2(ImmutableNodeSettings2Builder builder) {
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

  private ImmutableNodeSettings2(
      long targetSize,
      long maxArtifactSize,
      ImmutableNodeCacheCredentials2 credentials) {
    this.targetSize = targetSize;
    this.maxArtifactSize = maxArtifactSize;
    this.credentials = credentials;
    this.lazyInit = null;
  }

  /**
   * Returns default value for target size
   */
  long defaultTargetSize() {
    return NodeSettings_2.super.getTargetSize();
  }

  /**
   * Returns default value for max artifact Size
   */
  long defaultMaxArtifactSize() {
    return NodeSettings_2.super.getMaxArtifactSize();
  }

  /**
   * Returns default value for credentials
   */
  NodeCacheCredentials_2 defaultCredentials() {
    return NodeSettings_2.super.getCredentials();
  }

  /**
   * @return The targetSize
   */
  @JsonProperty("targetSize")
  @Override
  public long getTargetSize() {
    ImmutableNodeSettings2LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initTargetSize() : this.targetSize;
  }

  /**
   * @return The maxArtifactSize
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public long getMaxArtifactSize() {
    ImmutableNodeSettings2LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initMaxArtifactSize() : this.maxArtifactSize;
  }

  /**
   * @return The credentials
   */
  @JsonProperty("credentials")
  public ImmutableNodeCacheCredentials2 credentialsValue() {
    ImmutableNodeSettings2LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initCredentials() : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_2#getTargetSize() targetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings2 withTargetSize(long value) {
    if (this.targetSize == value) return this;
    return intern(new ImmutableNodeSettings2(value, this.maxArtifactSize, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_2#getMaxArtifactSize() maxArtifactSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings2 withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return intern(new ImmutableNodeSettings2(this.targetSize, value, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_2#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings2 withCredentials(NodeCacheCredentials_2 value) {
    if (this.credentials == value) return this;
    ImmutableNodeCacheCredentials2 newValue = ImmutableNodeCacheCredentials2.builder().from(value).build();
    return intern(new ImmutableNodeSettings2(this.targetSize, this.maxArtifactSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeSettings2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeSettings2
        && equalTo((ImmutableNodeSettings2) another);
  }

  private boolean equalTo(ImmutableNodeSettings2 another) {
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
   * Prints the immutable value {@code NodeSettings_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeSettings_2")
        .omitNullValues()
        .add("targetSize", targetSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("credentials", credentials)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeSettings2 fromJson(ImmutableNodeSettings2JsonDraft json) {
    ImmutableNodeSettings2Builder obj = builder();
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

  public static ImmutableNodeSettings2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableNodeSettings2 intern(ImmutableNodeSettings2 instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeSettings_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeSettings_2 instance
   */
  public static ImmutableNodeSettings2 copyOf(NodeSettings_2 instance) {
    if (instance instanceof ImmutableNodeSettings2) {
      return (ImmutableNodeSettings2) instance;
    }
    return ImmutableNodeSettings2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeSettings2 ImmutableNodeSettings2}.
   * <pre>
   * ImmutableNodeSettings2.builder()
   *    .setTargetSize(long) // optional {@link NodeSettings_2#getTargetSize() targetSize}
   *    .setMaxArtifactSize(long) // optional {@link NodeSettings_2#getMaxArtifactSize() maxArtifactSize}
   *    .setCredentials(com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_2) // optional {@link NodeSettings_2#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeSettings2 builder
   */
  public static ImmutableNodeSettings2Builder builder() {
    return new ImmutableNodeSettings2Builder();
  }

  @Nullable
  private static ImmutableNodeCacheCredentials2 buildCredentials(@Nullable ImmutableNodeCacheCredentials2Builder builtinContainerInitBuilder) {
    return builtinContainerInitBuilder == null ? null : builtinContainerInitBuilder.build();
  }

  @Nullable
  static ImmutableNodeCacheCredentials2 toCredentials(@Nullable NodeCacheCredentials_2 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials2.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableNodeCacheCredentials2Builder toCredentialsBuilder(@Nullable NodeCacheCredentials_2 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials2.builder().from(instance);
  }

  @Override
  @JsonProperty("credentials")
  public NodeCacheCredentials_2 getCredentials() {
    return credentialsValue();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeSettings_2", generator = "Immutables")
  static final class ImmutableNodeSettings2JsonDraft implements NodeSettings_2 {
    @JsonIgnore long targetSize;
    @JsonIgnore boolean targetSizeSet;
    @JsonIgnore long maxArtifactSize;
    @JsonIgnore boolean maxArtifactSizeSet;
    @JsonIgnore @Nullable NodeCacheCredentials_2 credentials;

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
    public void setCredentials(NodeCacheCredentials_2 credentials) {
      this.credentials = credentials;
    }

    @Override
    public long getTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public long getMaxArtifactSize() { throw new UnsupportedOperationException(); }

    @Override
    public NodeCacheCredentials_2 getCredentials() { throw new UnsupportedOperationException(); }

  }

  /**
   * Builds instances of type {@link ImmutableNodeSettings2 ImmutableNodeSettings2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_2", generator = "Immutables")
  public static final class ImmutableNodeSettings2Builder implements NodeSettings_2.Builder {
    private static final long INIT_BIT_TARGET_SIZE = 0x1L;
    private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
    private long initBits = 0x3L;

    long targetSize;
    long maxArtifactSize;
    @Nullable ImmutableNodeCacheCredentials2Builder credentialsBuilder;

    ImmutableNodeSettings2Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings2Builder from(NodeSettings_2 instance) {
      Objects.requireNonNull(instance, "instance");
      this.setTargetSize(instance.getTargetSize());
      this.setMaxArtifactSize(instance.getMaxArtifactSize());
      this.setCredentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_2#getTargetSize() targetSize} attribute.
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings2Builder setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      initBits &= ~INIT_BIT_TARGET_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_2#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings2Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_2#getCredentials() credentials} attribute.
     * @param credentials The value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings2Builder setCredentials(NodeCacheCredentials_2 credentials) {
      this.credentialsBuilder = ImmutableNodeCacheCredentials2.builder().from(toCredentials(credentials));
      return this;
    }

    /**
     * Configures {@link NodeSettings_2#getCredentials() credentials} using a nested builder.
     * Invokes the {@code configure} callback method passing the nested builder instance.
     * @param configure The callback configuring the value for credentials
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    public final ImmutableNodeSettings2Builder configureCredentials(Consumer<ImmutableNodeCacheCredentials2Builder> configure) {
      if (credentialsBuilder == null) {
        credentialsBuilder = ImmutableNodeCacheCredentials2.builder();
      }
      configure.accept(credentialsBuilder);
      return this;
    }

    /**
     * Returns a nested builder for initializing the value for the {@link NodeSettings_2#getCredentials() credentials} attribute.
     * @return A nested builder for the value for credentials, never {@code null}.
     */
    @JsonProperty("credentials")
    public final ImmutableNodeCacheCredentials2Builder getCredentialsBuilder() {
      if (credentialsBuilder == null) {
        credentialsBuilder = ImmutableNodeCacheCredentials2.builder();
      }
      return credentialsBuilder;
    }

    /**
     * Initializes the value for the {@link NodeSettings_2#getCredentials() credentials} attribute.
     * @param credentialsBuilder The nested builder to initialize the value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings2Builder setCredentialsBuilder(ImmutableNodeCacheCredentials2Builder credentialsBuilder) {
      this.credentialsBuilder = credentialsBuilder;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder in order, reverting them to empty/default values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableNodeSettings2Builder clear() {
      initBits = 0x3L;
      targetSize = 0L;
      maxArtifactSize = 0L;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeSettings2 ImmutableNodeSettings2}.
     * @return An immutable instance of NodeSettings_2
     */
    public ImmutableNodeSettings2 build() {
      return ImmutableNodeSettings2.intern(new ImmutableNodeSettings2(this));
    }

    boolean isTargetSizeSet() {
      return (initBits & INIT_BIT_TARGET_SIZE) == 0;
    }

    boolean isMaxArtifactSizeSet() {
      return (initBits & INIT_BIT_MAX_ARTIFACT_SIZE) == 0;
    }

    @Nullable
    private static ImmutableNodeCacheCredentials2 credentialsOf(@Nullable ImmutableNodeCacheCredentials2Builder builtinContainerInitBuilder) {
      return builtinContainerInitBuilder == null ? null : builtinContainerInitBuilder.build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentials2 toCredentials(@Nullable NodeCacheCredentials_2 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials2.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentials2Builder toCredentialsBuilder(@Nullable NodeCacheCredentials_2 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials2.builder().from(instance);
    }

    /**
     * Builds the value as the builder interface's result type.
     */
    public BuildableValue buildModel() {
      return build();
    }
  }

  @Generated(from = "NodeSettings_2", generator = "Immutables")
  final class ImmutableNodeSettings2LazyInit {
    private byte targetSizeState = STATE_UNINITIALIZED;
    private long targetSize;

    long initTargetSize() {
      if (targetSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (targetSizeState == STATE_UNINITIALIZED) {
        targetSizeState = STATE_INITIALIZING;
        targetSize = ImmutableNodeSettings2.this.defaultTargetSize();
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
        maxArtifactSize = ImmutableNodeSettings2.this.defaultMaxArtifactSize();
        maxArtifactSizeState = STATE_INITIALIZED;
      }
      return maxArtifactSize;
    }

    void setMaxArtifactSize(long value) {
      this.maxArtifactSize = value;
      maxArtifactSizeState = STATE_INITIALIZED;
    }

    private byte credentialsState = STATE_UNINITIALIZED;
    private ImmutableNodeCacheCredentials2 credentials;

    ImmutableNodeCacheCredentials2 initCredentials() {
      if (credentialsState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (credentialsState == STATE_UNINITIALIZED) {
        credentialsState = STATE_INITIALIZING;
        credentials = ImmutableNodeSettings2.toCredentials(ImmutableNodeSettings2.this.defaultCredentials());
        credentialsState = STATE_INITIALIZED;
      }
      return credentials;
    }

    void setCredentials(ImmutableNodeCacheCredentials2 credentials) {
      this.credentials = credentials;
      credentialsState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (targetSizeState == STATE_INITIALIZING) attributes.add("targetSize");
      if (maxArtifactSizeState == STATE_INITIALIZING) attributes.add("maxArtifactSize");
      if (credentialsState == STATE_INITIALIZING) attributes.add("credentials");
      return "Cannot build NodeSettings_2, attribute initializers form cycle " + attributes;
    }
  }
}
