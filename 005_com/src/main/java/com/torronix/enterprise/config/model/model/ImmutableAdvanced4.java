package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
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

/**
 * Immutable implementation of {@link Advanced_4}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAdvanced4.builder()}.
 */
@Generated(from = "Advanced_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableAdvanced4 implements Advanced_4 {
  private final ImmutableAdvancedApp app;
  private final ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor;
  private final ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode;
  private final ImmutableAdvancedDistributionBroker distributionBroker;

  private ImmutableAdvanced4() {
    this.app = lazyState.getApp2();
    this.appBackgroundProcessor = lazyState.getAppBackgroundProcessor2();
    this.buildCacheNode = lazyState.getBuildCacheNode2();
    this.distributionBroker = lazyState.getDistributionBroker3();
    this.lazyState = null;
  }

  private ImmutableAdvanced4(ImmutableAdvanced4.Builder builder) {
    if (builder.appBuilder != null) {
      lazyState.setApp(appFromBuilder(builder.appBuilder));
    }
    if (builder.appBackgroundProcessorBuilder != null) {
      lazyState.setAppBackgroundProcessor(appBackgroundProcessorFromBuilder(builder.appBackgroundProcessorBuilder));
    }
    if (builder.buildCacheNodeBuilder != null) {
      lazyState.setBuildCacheNode(buildCacheNodeFromBuilder(builder.buildCacheNodeBuilder));
    }
    if (builder.distributionBrokerBuilder != null) {
      lazyState.setDistributionBroker(distributionBrokerFromBuilder(builder.distributionBrokerBuilder));
    }
    this.app = lazyState.getApp2();
    this.appBackgroundProcessor = lazyState.getAppBackgroundProcessor2();
    this.buildCacheNode = lazyState.getBuildCacheNode2();
    this.distributionBroker = lazyState.getDistributionBroker3();
    this.lazyState = null;
  }

  private ImmutableAdvanced4(
      ImmutableAdvancedApp app,
      ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor,
      ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode,
      ImmutableAdvancedDistributionBroker distributionBroker) {
    this.app = app;
    this.appBackgroundProcessor = appBackgroundProcessor;
    this.buildCacheNode = buildCacheNode;
    this.distributionBroker = distributionBroker;
    this.lazyState = null;
  }

  private AdvancedApp defaultApp() {
    return Advanced_4.super.getApp();
  }

  private AdvancedAppBackgroundProcessor defaultAppBackgroundProcessor() {
    return Advanced_4.super.getAppBackgroundProcessor();
  }

  private AdvancedBuiltInBuildCacheNode defaultBuildCacheNode() {
    return Advanced_4.super.getBuildCacheNode();
  }

  private AdvancedDistributionBroker defaultDistributionBroker() {
    return Advanced_4.super.getDistributionBroker();
  }

  @Generated(from = "Advanced_4", generator = "Immutables")
  private final class LazyState {
    private byte appState = STATE_UNSET;
    private ImmutableAdvancedApp app;
    ImmutableAdvancedApp getApp2() {
      if (appState == STATE_IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (appState == STATE_UNSET) {
        appState = STATE_IN_PROGRESS;
        app = appFromApp(defaultApp());
        appState = STATE_SET;
      }
      return app;
    }
    void setApp(ImmutableAdvancedApp app) {
      this.app = app;
      appState = STATE_SET;
    }
    private byte appBackgroundProcessorState = STATE_UNSET;
    private ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor;
    ImmutableAdvancedAppBackgroundProcessor getAppBackgroundProcessor2() {
      if (appBackgroundProcessorState == STATE_IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (appBackgroundProcessorState == STATE_UNSET) {
        appBackgroundProcessorState = STATE_IN_PROGRESS;
        appBackgroundProcessor = appBackgroundProcessorFromValue(defaultAppBackgroundProcessor());
        appBackgroundProcessorState = STATE_SET;
      }
      return appBackgroundProcessor;
    }
    void setAppBackgroundProcessor(ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessor = appBackgroundProcessor;
      appBackgroundProcessorState = STATE_SET;
    }
    private byte buildCacheNodeState = STATE_UNSET;
    private ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode;
    ImmutableAdvancedBuiltInBuildCacheNode getBuildCacheNode2() {
      if (buildCacheNodeState == STATE_IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (buildCacheNodeState == STATE_UNSET) {
        buildCacheNodeState = STATE_IN_PROGRESS;
        buildCacheNode = buildCacheNodeFromValue(defaultBuildCacheNode());
        buildCacheNodeState = STATE_SET;
      }
      return buildCacheNode;
    }
    void setBuildCacheNode(ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode) {
      this.buildCacheNode = buildCacheNode;
      buildCacheNodeState = STATE_SET;
    }
    private byte distributionBrokerState = STATE_UNSET;
    private ImmutableAdvancedDistributionBroker distributionBroker;
    ImmutableAdvancedDistributionBroker getDistributionBroker3() {
      if (distributionBrokerState == STATE_IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (distributionBrokerState == STATE_UNSET) {
        distributionBrokerState = STATE_IN_PROGRESS;
        distributionBroker = distributionBrokerFromValue(defaultDistributionBroker());
        distributionBrokerState = STATE_SET;
      }
      return distributionBroker;
    }
    void setDistributionBroker(ImmutableAdvancedDistributionBroker distributionBroker) {
      this.distributionBroker = distributionBroker;
      distributionBrokerState = STATE_SET;
    }
    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (appState == STATE_IN_PROGRESS) attributes.add("app");
      if (appBackgroundProcessorState == STATE_IN_PROGRESS) attributes.add("appBackgroundProcessor");
      if (buildCacheNodeState == STATE_IN_PROGRESS) attributes.add("buildCacheNode");
      if (distributionBrokerState == STATE_IN_PROGRESS) attributes.add("distributionBroker");
      return "Cannot build Advanced_4, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;
  private transient volatile LazyState lazyState =
      new LazyState();

  /**
   * @return The value of the {@code app} attribute
   */
  @JsonProperty("app")
  public ImmutableAdvancedApp getAppValue() {
    LazyState lazyState = this.lazyState;
    return lazyState != null ? lazyState.getApp2() : this.app;
  }

  /**
   * @return The value of the {@code appBackgroundProcessor} attribute
   */
  @JsonProperty("appBackgroundProcessor")
  public ImmutableAdvancedAppBackgroundProcessor getAppBackgroundProcessorValue() {
    LazyState lazyState = this.lazyState;
    return lazyState != null ? lazyState.getAppBackgroundProcessor2() : this.appBackgroundProcessor;
  }

  /**
   * @return The value of the {@code buildCacheNode} attribute
   */
  @JsonProperty("buildCacheNode")
  public ImmutableAdvancedBuiltInBuildCacheNode getBuildCacheNodeValue() {
    LazyState lazyState = this.lazyState;
    return lazyState != null ? lazyState.getBuildCacheNode2() : this.buildCacheNode;
  }

  /**
   * @return The value of the {@code distributionBroker} attribute
   */
  @JsonProperty("distributionBroker")
  public ImmutableAdvancedDistributionBroker getDistributionBrokerValue() {
    LazyState lazyState = this.lazyState;
    return lazyState != null ? lazyState.getDistributionBroker3() : this.distributionBroker;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced_4#getApp() app} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for app
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced4 withApp(AdvancedApp value) {
    if (this.app == value) return this;
    ImmutableAdvancedApp newValue = ImmutableAdvancedApp.builder().from(value).build();
    return canonicalize(new ImmutableAdvanced4(newValue, this.appBackgroundProcessor, this.buildCacheNode, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced_4#getAppBackgroundProcessor() appBackgroundProcessor} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appBackgroundProcessor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced4 withAppBackgroundProcessor(AdvancedAppBackgroundProcessor value) {
    if (this.appBackgroundProcessor == value) return this;
    ImmutableAdvancedAppBackgroundProcessor newValue = ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(value).build();
    return canonicalize(new ImmutableAdvanced4(this.app, newValue, this.buildCacheNode, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced_4#getBuildCacheNode() buildCacheNode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCacheNode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced4 withBuildCacheNode(AdvancedBuiltInBuildCacheNode value) {
    if (this.buildCacheNode == value) return this;
    ImmutableAdvancedBuiltInBuildCacheNode newValue = ImmutableAdvancedBuiltInBuildCacheNode.builder().from(value).build();
    return canonicalize(new ImmutableAdvanced4(this.app, this.appBackgroundProcessor, newValue, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced_4#getDistributionBroker() distributionBroker} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for distributionBroker
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced4 withDistributionBroker(AdvancedDistributionBroker value) {
    if (this.distributionBroker == value) return this;
    ImmutableAdvancedDistributionBroker newValue = ImmutableAdvancedDistributionBroker.builder().mergeFrom(value).build();
    return canonicalize(new ImmutableAdvanced4(this.app, this.appBackgroundProcessor, this.buildCacheNode, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvanced4} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvanced4
        && equalTo(0, (ImmutableAdvanced4) another);
  }

  private boolean equalTo(int synthetic, ImmutableAdvanced4 another) {
    return app.equals(another.app)
        && appBackgroundProcessor.equals(another.appBackgroundProcessor)
        && buildCacheNode.equals(another.buildCacheNode)
        && distributionBroker.equals(another.distributionBroker);
  }

  /**
   * Computes a hash code from attributes: {@code app}, {@code appBackgroundProcessor}, {@code buildCacheNode}, {@code distributionBroker}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + app.hashCode();
    h += (h << 5) + appBackgroundProcessor.hashCode();
    h += (h << 5) + buildCacheNode.hashCode();
    h += (h << 5) + distributionBroker.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Advanced_4} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Advanced_4")
        .omitNullValues()
        .add("app", app)
        .add("appBackgroundProcessor", appBackgroundProcessor)
        .add("buildCacheNode", buildCacheNode)
        .add("distributionBroker", distributionBroker)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Advanced_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Advanced_4 instance
   */
  public static ImmutableAdvanced4 copyOf(Advanced_4 instance) {
    if (instance instanceof ImmutableAdvanced4) {
      return (ImmutableAdvanced4) instance;
    }
    return ImmutableAdvanced4.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvanced4 ImmutableAdvanced4}.
   * @return A new ImmutableAdvanced4 builder
   */
  public static ImmutableAdvanced4.Builder builder() {
    return new ImmutableAdvanced4.Builder();
  }

  private static @Nullable
  ImmutableAdvancedApp appFromBuilder(@Nullable ImmutableAdvancedApp.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable
  ImmutableAdvancedApp appFromApp(@Nullable AdvancedApp instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedApp.builder().from(instance).build();
  }

  private static @Nullable
  ImmutableAdvancedApp.Builder appBuilderFromApp(@Nullable AdvancedApp instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedApp.builder().from(instance);
  }

  private static @Nullable
  ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessorFromBuilder(@Nullable ImmutableAdvancedAppBackgroundProcessor.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable
  ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessorFromValue(@Nullable AdvancedAppBackgroundProcessor instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(instance).build();
  }

  private static @Nullable
  ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilderFromValue(@Nullable AdvancedAppBackgroundProcessor instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(instance);
  }

  private static @Nullable
  ImmutableAdvancedBuiltInBuildCacheNode buildCacheNodeFromBuilder(@Nullable ImmutableAdvancedBuiltInBuildCacheNode.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable
  ImmutableAdvancedBuiltInBuildCacheNode buildCacheNodeFromValue(@Nullable AdvancedBuiltInBuildCacheNode instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedBuiltInBuildCacheNode.builder().from(instance).build();
  }

  private static @Nullable
  ImmutableAdvancedBuiltInBuildCacheNode.Builder buildCacheNodeBuilderFromValue(@Nullable AdvancedBuiltInBuildCacheNode instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedBuiltInBuildCacheNode.builder().from(instance);
  }

  private static @Nullable
  ImmutableAdvancedDistributionBroker distributionBrokerFromBuilder(@Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable
  ImmutableAdvancedDistributionBroker distributionBrokerFromValue(@Nullable AdvancedDistributionBroker instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedDistributionBroker.builder().mergeFrom(instance).build();
  }

  private static @Nullable
  ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBrokerBuilderFromValue(@Nullable AdvancedDistributionBroker instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvancedDistributionBroker.builder().mergeFrom(instance);
  }

  @Override
  public AdvancedDistributionBroker getDistributionBroker() {
    return getDistributionBrokerValue();
  }

  @Override
  public AdvancedBuiltInBuildCacheNode getBuildCacheNode() {
    return getBuildCacheNodeValue();
  }

  @Override
  public AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
    return getAppBackgroundProcessorValue();
  }

  @Override
  public AdvancedApp getApp() {
    return getAppValue();
  }

  /**
   * Builds instances of type {@link ImmutableAdvanced4 ImmutableAdvanced4}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Advanced_4", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements Advanced_4.Builder {
    private @Nullable ImmutableAdvancedApp.Builder appBuilder;
    private @Nullable ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilder;
    private @Nullable ImmutableAdvancedBuiltInBuildCacheNode.Builder buildCacheNodeBuilder;
    private @Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBrokerBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Advanced_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder from(Advanced_4 instance) {
      Objects.requireNonNull(instance, "instance");
      this.setApp(instance.getApp());
      this.setAppBackgroundProcessor(instance.getAppBackgroundProcessor());
      this.setBuildCacheNode(instance.getBuildCacheNode());
      this.setDistributionBroker(instance.getDistributionBroker());
      return this;
    }

    /**
     * Initializes the value for the {@link Advanced_4#getApp() app} attribute.
     * @param app The value for app
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("app")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setApp(AdvancedApp app) {
      this.appBuilder = ImmutableAdvancedApp.builder().from(appFromApp(app));
      return this;
    }

    @JsonProperty("app")
    public final ImmutableAdvancedApp.Builder getAppBuilder() {
      if (appBuilder == null) {
        appBuilder = ImmutableAdvancedApp.builder();
      }
      return appBuilder;
    }

    @JsonProperty("app")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setAppBuilder(
      ImmutableAdvancedApp.Builder app) {
      this.appBuilder = app;
      return this;
    }

    /**
     * Initializes the value for the {@link Advanced_4#getAppBackgroundProcessor() appBackgroundProcessor} attribute.
     * @param appBackgroundProcessor The value for appBackgroundProcessor
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appBackgroundProcessor")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setAppBackgroundProcessor(AdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(appBackgroundProcessorFromValue(appBackgroundProcessor));
      return this;
    }

    @JsonProperty("appBackgroundProcessor")
    public final ImmutableAdvancedAppBackgroundProcessor.Builder getAppBackgroundProcessorBuilder() {
      if (appBackgroundProcessorBuilder == null) {
        appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder();
      }
      return appBackgroundProcessorBuilder;
    }

    @JsonProperty("appBackgroundProcessor")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setAppBackgroundProcessorBuilder(
      ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessor) {
      this.appBackgroundProcessorBuilder = appBackgroundProcessor;
      return this;
    }

    /**
     * Initializes the value for the {@link Advanced_4#getBuildCacheNode() buildCacheNode} attribute.
     * @param buildCacheNode The value for buildCacheNode
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCacheNode")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setBuildCacheNode(AdvancedBuiltInBuildCacheNode buildCacheNode) {
      this.buildCacheNodeBuilder = ImmutableAdvancedBuiltInBuildCacheNode.builder().from(buildCacheNodeFromValue(buildCacheNode));
      return this;
    }

    @JsonProperty("buildCacheNode")
    public final ImmutableAdvancedBuiltInBuildCacheNode.Builder getBuildCacheNodeBuilder() {
      if (buildCacheNodeBuilder == null) {
        buildCacheNodeBuilder = ImmutableAdvancedBuiltInBuildCacheNode.builder();
      }
      return buildCacheNodeBuilder;
    }

    @JsonProperty("buildCacheNode")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setBuildCacheNodeBuilder(
      ImmutableAdvancedBuiltInBuildCacheNode.Builder buildCacheNode) {
      this.buildCacheNodeBuilder = buildCacheNode;
      return this;
    }

    /**
     * Initializes the value for the {@link Advanced_4#getDistributionBroker() distributionBroker} attribute.
     * @param distributionBroker The value for distributionBroker
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
      this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder().mergeFrom(distributionBrokerFromValue(distributionBroker));
      return this;
    }

    @JsonProperty("distributionBroker")
    public final ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder getDistributionBrokerBuilder() {
      if (distributionBrokerBuilder == null) {
        distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder();
      }
      return distributionBrokerBuilder;
    }

    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced4.Builder setDistributionBrokerBuilder(
      ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBroker) {
      this.distributionBrokerBuilder = distributionBroker;
      return this;
    }

    /**
     * Clears the collected builder state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableAdvanced4.Builder clear() {
      appBuilder = null;
      appBackgroundProcessorBuilder = null;
      buildCacheNodeBuilder = null;
      distributionBrokerBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvanced4 ImmutableAdvanced4}.
     * @return An immutable instance of Advanced_4
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAdvanced4 build() {
      return ImmutableAdvanced4.canonicalize(new ImmutableAdvanced4(this));
    }

    /** @see ImmutableAdvanced4#appFromBuilder */
    private static @Nullable
    ImmutableAdvancedApp appFromBuilder(@Nullable ImmutableAdvancedApp.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    /** @see ImmutableAdvanced4#appFromApp */
    private static @Nullable
    ImmutableAdvancedApp appFromApp(@Nullable AdvancedApp instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedApp.builder().from(instance).build();
    }

    /** @see ImmutableAdvanced4#appBuilderFromApp */
    private static @Nullable
    ImmutableAdvancedApp.Builder appBuilderFromApp(@Nullable AdvancedApp instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedApp.builder().from(instance);
    }

    /** @see ImmutableAdvanced4#appBackgroundProcessorFromBuilder */
    private static @Nullable
    ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessorFromBuilder(@Nullable ImmutableAdvancedAppBackgroundProcessor.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    /** @see ImmutableAdvanced4#appBackgroundProcessorFromValue */
    private static @Nullable
    ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessorFromValue(@Nullable AdvancedAppBackgroundProcessor instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(instance).build();
    }

    /** @see ImmutableAdvanced4#appBackgroundProcessorBuilderFromValue */
    private static @Nullable
    ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilderFromValue(@Nullable AdvancedAppBackgroundProcessor instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(instance);
    }

    /** @see ImmutableAdvanced4#buildCacheNodeFromBuilder */
    private static @Nullable
    ImmutableAdvancedBuiltInBuildCacheNode buildCacheNodeFromBuilder(@Nullable ImmutableAdvancedBuiltInBuildCacheNode.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    /** @see ImmutableAdvanced4#buildCacheNodeFromValue */
    private static @Nullable
    ImmutableAdvancedBuiltInBuildCacheNode buildCacheNodeFromValue(@Nullable AdvancedBuiltInBuildCacheNode instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedBuiltInBuildCacheNode.builder().from(instance).build();
    }

    /** @see ImmutableAdvanced4#buildCacheNodeBuilderFromValue */
    private static @Nullable
    ImmutableAdvancedBuiltInBuildCacheNode.Builder buildCacheNodeBuilderFromValue(@Nullable AdvancedBuiltInBuildCacheNode instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedBuiltInBuildCacheNode.builder().from(instance);
    }

    /** @see ImmutableAdvanced4#distributionBrokerFromBuilder */
    private static @Nullable
    ImmutableAdvancedDistributionBroker distributionBrokerFromBuilder(@Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    /** @see ImmutableAdvanced4#distributionBrokerFromValue */
    private static @Nullable
    ImmutableAdvancedDistributionBroker distributionBrokerFromValue(@Nullable AdvancedDistributionBroker instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedDistributionBroker.builder().mergeFrom(instance).build();
    }

    /** @see ImmutableAdvanced4#distributionBrokerBuilderFromValue */
    private static @Nullable
    ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBrokerBuilderFromValue(@Nullable AdvancedDistributionBroker instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvancedDistributionBroker.builder().mergeFrom(instance);
    }

    @Override public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Mutable holder that Jackson binds JSON into before {@link #fromJson} builds the immutable value.
   */
  @Deprecated
  @Generated(from = "Advanced_4", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonDelegate implements Advanced_4 {
    @Nullable
    AdvancedApp app;
    @Nullable
    AdvancedAppBackgroundProcessor appBackgroundProcessor;
    @Nullable
    AdvancedBuiltInBuildCacheNode buildCacheNode;
    @Nullable
    AdvancedDistributionBroker distributionBroker;

    @JsonProperty("app")
    public void setApp(AdvancedApp app) {
      this.app = app;
    }

    @JsonProperty("appBackgroundProcessor")
    public void setAppBackgroundProcessor(AdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessor = appBackgroundProcessor;
    }

    @JsonProperty("buildCacheNode")
    public void setBuildCacheNode(AdvancedBuiltInBuildCacheNode buildCacheNode) {
      this.buildCacheNode = buildCacheNode;
    }

    @JsonProperty("distributionBroker")
    public void setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
      this.distributionBroker = distributionBroker;
    }

    @Override
    public AdvancedApp getApp() {
      throw new UnsupportedOperationException();
    }

    @Override
    public AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
      throw new UnsupportedOperationException();
    }

    @Override
    public AdvancedBuiltInBuildCacheNode getBuildCacheNode() {
      throw new UnsupportedOperationException();
    }

    @Override
    public AdvancedDistributionBroker getDistributionBroker() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Builds an immutable value from the attributes bound by Jackson.
   * <p>This static factory method is used by Jackson library.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This method is only for the {@code Jackson} library.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvanced4 fromJson(JsonDelegate json) {
    ImmutableAdvanced4.Builder builder = ImmutableAdvanced4.builder();
    if (json.app != null) {
      builder.setApp(json.app);
    }
    if (json.appBackgroundProcessor != null) {
      builder.setAppBackgroundProcessor(json.appBackgroundProcessor);
    }
    if (json.buildCacheNode != null) {
      builder.setBuildCacheNode(json.buildCacheNode);
    }
    if (json.distributionBroker != null) {
      builder.setDistributionBroker(json.distributionBroker);
    }
    return builder.build();
  }

  private static final ImmutableAdvanced4 CANONICAL_INSTANCE = canonicalize(new ImmutableAdvanced4());
  /**
   * Returns a static instance. Many attributes are initialized
   * with some default value.
   * @return A default immutable instance
   */
  public static ImmutableAdvanced4 getInstance() {
    return CANONICAL_INSTANCE;
  }

  private static ImmutableAdvanced4 canonicalize(ImmutableAdvanced4 instance) {
    return CANONICAL_INSTANCE != null && CANONICAL_INSTANCE.equalTo(0, instance) ? CANONICAL_INSTANCE : instance;
  }
}
