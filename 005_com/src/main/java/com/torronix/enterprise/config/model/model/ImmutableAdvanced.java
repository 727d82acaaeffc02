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
 * Immutable implementation of {@link Advanced}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAdvanced.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Advanced", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAdvanced
    implements Advanced
{
  private final ImmutableAdvancedApp app;
  private final ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor;
  private final ImmutableAdvancedDistributionBroker distributionBroker;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private transient volatile AdvancedInitializer initializer =
      new AdvancedInitializer();

  private ImmutableAdvanced() {
    this.app = initializer.resolveApp();
    this.appBackgroundProcessor = initializer.resolveAppBackgroundProcessor();
    this.distributionBroker = initializer.resolveDistributionBroker();
    this.initializer = null;
  }

  private ImmutableAdvanced(AdvancedBuilder builder) {
    if (builder.appBuilder != null) {
      initializer.setApp(buildApp(builder.appBuilder));
    }
    if (builder.appBackgroundProcessorBuilder != null) {
      initializer.setAppBackgroundProcessor(buildAppBackgroundProcessor(builder.appBackgroundProcessorBuilder));
    }
    if (builder.distributionBrokerBuilder != null) {
      initializer.setDistributionBroker(buildDistributionBroker(builder.distributionBrokerBuilder));
    }
    this.app = initializer.resolveApp();
    this.appBackgroundProcessor = initializer.resolveAppBackgroundProcessor();
    this.distributionBroker = initializer.resolveDistributionBroker();
    this.initializer = null;
  }

  private ImmutableAdvanced(
      ImmutableAdvancedApp app,
      ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor,
      ImmutableAdvancedDistributionBroker distributionBroker) {
    this.app = app;
    this.appBackgroundProcessor = appBackgroundProcessor;
    this.distributionBroker = distributionBroker;
    this.initializer = null;
  }

  private static final ImmutableAdvanced DEFAULT
      = canonicalize(new ImmutableAdvanced());

  private AdvancedApp defaultApp() {
    return Advanced.super.getApp();
  }

  private AdvancedAppBackgroundProcessor defaultAppBackgroundProcessor() {
    return Advanced.super.getAppBackgroundProcessor();
  }

  private AdvancedDistributionBroker defaultDistributionBroker() {
    return Advanced.super.getDistributionBroker();
  }

  /**
   * @return The value of the {@code app} attribute
   */
  @JsonProperty("app")
  public ImmutableAdvancedApp immutableApp() {
    AdvancedInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveApp()
        : this.app;
  }

  /**
   * @return The value of the {@code appBackgroundProcessor} attribute
   */
  @JsonProperty("appBackgroundProcessor")
  public ImmutableAdvancedAppBackgroundProcessor immutableAppBackgroundProcessor() {
    AdvancedInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveAppBackgroundProcessor()
        : this.appBackgroundProcessor;
  }

  /**
   * @return The value of the {@code distributionBroker} attribute
   */
  @JsonProperty("distributionBroker")
  public ImmutableAdvancedDistributionBroker immutableDistributionBroker() {
    AdvancedInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveDistributionBroker()
        : this.distributionBroker;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced#getApp() app} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for app
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced withApp(AdvancedApp value) {
    if (this.app == value) return this;
    ImmutableAdvancedApp newValue =
        ImmutableAdvancedApp.builder()
            .from(value)
            .build();
    return canonicalize(new ImmutableAdvanced(newValue, this.appBackgroundProcessor, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced#getAppBackgroundProcessor() appBackgroundProcessor} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appBackgroundProcessor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced withAppBackgroundProcessor(AdvancedAppBackgroundProcessor value) {
    if (this.appBackgroundProcessor == value) return this;
    ImmutableAdvancedAppBackgroundProcessor newValue =
        ImmutableAdvancedAppBackgroundProcessor.builder()
            .mergeFrom(value)
            .build();
    return canonicalize(new ImmutableAdvanced(this.app, newValue, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced#getDistributionBroker() distributionBroker} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for distributionBroker
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvanced withDistributionBroker(AdvancedDistributionBroker value) {
    if (this.distributionBroker == value) return this;
    ImmutableAdvancedDistributionBroker newValue =
        ImmutableAdvancedDistributionBroker.builder()
            .mergeFrom(value)
            .build();
    return canonicalize(new ImmutableAdvanced(this.app, this.appBackgroundProcessor, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvanced} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvanced
        && equalTo(0, (ImmutableAdvanced) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableAdvanced another) {
    return app.equals(another.app)
        && appBackgroundProcessor.equals(another.appBackgroundProcessor)
        && distributionBroker.equals(another.distributionBroker);
  }

  /**
   * Computes a hash code from attributes: {@code app}, {@code appBackgroundProcessor}, {@code distributionBroker}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + app.hashCode();
    h += (h << 5) + appBackgroundProcessor.hashCode();
    h += (h << 5) + distributionBroker.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Advanced} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Advanced")
        .omitNullValues()
        .add("app", app)
        .add("appBackgroundProcessor", appBackgroundProcessor)
        .add("distributionBroker", distributionBroker)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Advanced} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Advanced instance
   */
  public static ImmutableAdvanced copyOf(Advanced instance) {
    if (instance instanceof ImmutableAdvanced) {
      return (ImmutableAdvanced) instance;
    }
    return ImmutableAdvanced.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvanced ImmutableAdvanced}.
   * <pre>
   * ImmutableAdvanced.builder()
   *    .setApp(AdvancedApp) // {@link Advanced#getApp() app}
   *    .setAppBackgroundProcessor(AdvancedAppBackgroundProcessor) // {@link Advanced#getAppBackgroundProcessor() appBackgroundProcessor}
   *    .setDistributionBroker(AdvancedDistributionBroker) // {@link Advanced#getDistributionBroker() distributionBroker}
   *    .build();
   * </pre>
   * @return A new ImmutableAdvanced builder
   */
  public static AdvancedBuilder builder() {
    return new AdvancedBuilder();
  }

  @Nullable
  private static ImmutableAdvancedApp buildApp(
      @Nullable ImmutableAdvancedApp.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAdvancedApp toImmutableApp(
      @Nullable AdvancedApp value) {
    return value == null ? null : ImmutableAdvancedApp.builder().from(value).build();
  }

  @Nullable
  private static ImmutableAdvancedApp.Builder toAppBuilder(
      @Nullable AdvancedApp value) {
    return value == null ? null : ImmutableAdvancedApp.builder().from(value);
  }

  @Nullable
  private static ImmutableAdvancedAppBackgroundProcessor buildAppBackgroundProcessor(
      @Nullable ImmutableAdvancedAppBackgroundProcessor.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAdvancedAppBackgroundProcessor toImmutableAppBackgroundProcessor(
      @Nullable AdvancedAppBackgroundProcessor value) {
    return value == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(value).build();
  }

  @Nullable
  private static ImmutableAdvancedAppBackgroundProcessor.Builder toAppBackgroundProcessorBuilder(
      @Nullable AdvancedAppBackgroundProcessor value) {
    return value == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(value);
  }

  @Nullable
  private static ImmutableAdvancedDistributionBroker buildDistributionBroker(
      @Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAdvancedDistributionBroker toImmutableDistributionBroker(
      @Nullable AdvancedDistributionBroker value) {
    return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value).build();
  }

  @Nullable
  private static ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder toDistributionBrokerBuilder(
      @Nullable AdvancedDistributionBroker value) {
    return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value);
  }

  /**
   * @return The value of the {@code distributionBroker} attribute
   */
  @Override
  @JsonProperty("distributionBroker")
  public AdvancedDistributionBroker getDistributionBroker() {
    return immutableDistributionBroker();
  }

  /**
   * @return The value of the {@code appBackgroundProcessor} attribute
   */
  @Override
  @JsonProperty("appBackgroundProcessor")
  public AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
    return immutableAppBackgroundProcessor();
  }

  /**
   * @return The value of the {@code app} attribute
   */
  @Override
  @JsonProperty("app")
  public AdvancedApp getApp() {
    return immutableApp();
  }

  /**
   * Builds instances of type {@link ImmutableAdvanced ImmutableAdvanced}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code AdvancedBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Advanced", generator = "Immutables")
  @NotThreadSafe
  public static final class AdvancedBuilder implements Advanced.Builder {
    @Nullable private ImmutableAdvancedApp.Builder appBuilder;
    @Nullable private ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilder;
    @Nullable private ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBrokerBuilder;

    private AdvancedBuilder() {
    }

    /**
     * Copy the state of the AdvancedApp object to the {@code app} attribute of the new builder.
     * @param app the new app value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("app")
    @CanIgnoreReturnValue 
    public final AdvancedBuilder setApp(AdvancedApp app) {
      this.appBuilder = ImmutableAdvancedApp.builder().from(toImmutableApp(app));
      return this;
    }

    /**
     * Use a builder for the {@code app} attribute of the new builder.
     * @return the existing builder for app
     */
    @JsonProperty("app")
    public final ImmutableAdvancedApp.Builder getAppBuilder() {
      if (this.appBuilder == null) {
        this.appBuilder = ImmutableAdvancedApp.builder();
      }
      return this.appBuilder;
    }

    /**
     * Use the given builder for the {@code app} attribute of the new builder.
     * @param app the new app value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("app")
    @CanIgnoreReturnValue 
    public final AdvancedBuilder setAppBuilder(ImmutableAdvancedApp.Builder app) {
      this.appBuilder = app;
      return this;
    }

    /**
     * Copy the state of the AdvancedAppBackgroundProcessor object to the {@code appBackgroundProcessor} attribute of the new builder.
     * @param appBackgroundProcessor the new appBackgroundProcessor value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appBackgroundProcessor")
    @CanIgnoreReturnValue 
    public final AdvancedBuilder setAppBackgroundProcessor(AdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(toImmutableAppBackgroundProcessor(appBackgroundProcessor));
      return this;
    }

    /**
     * Use a builder for the {@code appBackgroundProcessor} attribute of the new builder.
     * @return the existing builder for appBackgroundProcessor
     */
    @JsonProperty("appBackgroundProcessor")
    public final ImmutableAdvancedAppBackgroundProcessor.Builder getAppBackgroundProcessorBuilder() {
      if (this.appBackgroundProcessorBuilder == null) {
        this.appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder();
      }
      return this.appBackgroundProcessorBuilder;
    }

    /**
     * Use the given builder for the {@code appBackgroundProcessor} attribute of the new builder.
     * @param appBackgroundProcessor the new appBackgroundProcessor value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appBackgroundProcessor")
    @CanIgnoreReturnValue 
    public final AdvancedBuilder setAppBackgroundProcessorBuilder(ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessor) {
      this.appBackgroundProcessorBuilder = appBackgroundProcessor;
      return this;
    }

    /**
     * Copy the state of the AdvancedDistributionBroker object to the {@code distributionBroker} attribute of the new builder.
     * @param distributionBroker the new distributionBroker value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue 
    public final AdvancedBuilder setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
      this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder().mergeFrom(toImmutableDistributionBroker(distributionBroker));
      return this;
    }

    /**
     * Use a builder for the {@code distributionBroker} attribute of the new builder.
     * @return the existing builder for distributionBroker
     */
    @JsonProperty("distributionBroker")
    public final ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder getDistributionBrokerBuilder() {
      if (this.distributionBrokerBuilder == null) {
        this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder();
      }
      return this.distributionBrokerBuilder;
    }

    /**
     * Use the given builder for the {@code distributionBroker} attribute of the new builder.
     * @param distributionBroker the new distributionBroker value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue 
    public final AdvancedBuilder setDistributionBrokerBuilder(ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBroker) {
      this.distributionBrokerBuilder = distributionBroker;
      return this;
    }

    /**
     * Copy abstract value type "applicative" attributes from the instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final AdvancedBuilder from(Advanced instance) {
      Objects.requireNonNull(instance, "instance");
      this.setApp(instance.getApp());
      this.setAppBackgroundProcessor(instance.getAppBackgroundProcessor());
      this.setDistributionBroker(instance.getDistributionBroker());
      return this;
    }

    /**
     * Clears the value of the builder so it can be used again.
     */
    @CanIgnoreReturnValue 
    public AdvancedBuilder clear() {
      appBuilder = null;
      appBackgroundProcessorBuilder = null;
      distributionBrokerBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvanced ImmutableAdvanced}.
     * @return An immutable instance of Advanced
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAdvanced build() {
      return ImmutableAdvanced.canonicalize(new ImmutableAdvanced(this));
    }

    @Nullable
    private static ImmutableAdvancedApp buildApp(
        @Nullable ImmutableAdvancedApp.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvancedApp toImmutableApp(
        @Nullable AdvancedApp value) {
      return value == null ? null : ImmutableAdvancedApp.builder().from(value).build();
    }

    @Nullable
    private static ImmutableAdvancedApp.Builder toAppBuilder(
        @Nullable AdvancedApp value) {
      return value == null ? null : ImmutableAdvancedApp.builder().from(value);
    }

    @Nullable
    private static ImmutableAdvancedAppBackgroundProcessor buildAppBackgroundProcessor(
        @Nullable ImmutableAdvancedAppBackgroundProcessor.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvancedAppBackgroundProcessor toImmutableAppBackgroundProcessor(
        @Nullable AdvancedAppBackgroundProcessor value) {
      return value == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(value).build();
    }

    @Nullable
    private static ImmutableAdvancedAppBackgroundProcessor.Builder toAppBackgroundProcessorBuilder(
        @Nullable AdvancedAppBackgroundProcessor value) {
      return value == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().mergeFrom(value);
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker buildDistributionBroker(
        @Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker toImmutableDistributionBroker(
        @Nullable AdvancedDistributionBroker value) {
      return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value).build();
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder toDistributionBrokerBuilder(
        @Nullable AdvancedDistributionBroker value) {
      return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  @Generated(from = "Advanced", generator = "Immutables")
  private final class AdvancedInitializer {
    private byte appState = STATE_UNINITIALIZED;
    private ImmutableAdvancedApp app;

    ImmutableAdvancedApp resolveApp() {
      if (appState == STATE_INITIALIZING) throw new IllegalStateException(describeCycle());
      if (appState == STATE_UNINITIALIZED) {
        appState = STATE_INITIALIZING;
        this.app = ImmutableAdvanced.toImmutableApp(ImmutableAdvanced.this.defaultApp());
        appState = STATE_INITIALIZED;
      }
      return this.app;
    }

    void setApp(ImmutableAdvancedApp value) {
      this.app = value;
      appState = STATE_INITIALIZED;
    }

    private byte appBackgroundProcessorState = STATE_UNINITIALIZED;
    private ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor;

    ImmutableAdvancedAppBackgroundProcessor resolveAppBackgroundProcessor() {
      if (appBackgroundProcessorState == STATE_INITIALIZING) throw new IllegalStateException(describeCycle());
      if (appBackgroundProcessorState == STATE_UNINITIALIZED) {
        appBackgroundProcessorState = STATE_INITIALIZING;
        this.appBackgroundProcessor = ImmutableAdvanced.toImmutableAppBackgroundProcessor(ImmutableAdvanced.this.defaultAppBackgroundProcessor());
        appBackgroundProcessorState = STATE_INITIALIZED;
      }
      return this.appBackgroundProcessor;
    }

    void setAppBackgroundProcessor(ImmutableAdvancedAppBackgroundProcessor value) {
      this.appBackgroundProcessor = value;
      appBackgroundProcessorState = STATE_INITIALIZED;
    }

    private byte distributionBrokerState = STATE_UNINITIALIZED;
    private ImmutableAdvancedDistributionBroker distributionBroker;

    ImmutableAdvancedDistributionBroker resolveDistributionBroker() {
      if (distributionBrokerState == STATE_INITIALIZING) throw new IllegalStateException(describeCycle());
      if (distributionBrokerState == STATE_UNINITIALIZED) {
        distributionBrokerState = STATE_INITIALIZING;
        this.distributionBroker = ImmutableAdvanced.toImmutableDistributionBroker(ImmutableAdvanced.this.defaultDistributionBroker());
        distributionBrokerState = STATE_INITIALIZED;
      }
      return this.distributionBroker;
    }

    void setDistributionBroker(ImmutableAdvancedDistributionBroker value) {
      this.distributionBroker = value;
      distributionBrokerState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (appState == STATE_INITIALIZING) attributes.add("app");
      if (appBackgroundProcessorState == STATE_INITIALIZING) attributes.add("appBackgroundProcessor");
      if (distributionBrokerState == STATE_INITIALIZING) attributes.add("distributionBroker");
      return "Cannot build Advanced, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Used internally by jackson
   * @deprecated Do not use
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvanced fromJson(AdvancedJson json) {
    AdvancedBuilder builder = ImmutableAdvanced.builder();
    if (json.app != null) {
      builder.setApp(json.app);
    }
    if (json.appBackgroundProcessor != null) {
      builder.setAppBackgroundProcessor(json.appBackgroundProcessor);
    }
    if (json.distributionBroker != null) {
      builder.setDistributionBroker(json.distributionBroker);
    }
    return builder.build();
  }

  /**
   * @return The singleton default instance
   */
  public static ImmutableAdvanced getDefault() {
    return DEFAULT;
  }

  private static ImmutableAdvanced canonicalize(ImmutableAdvanced instance) {
    return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Advanced", generator = "Immutables")
  static final class AdvancedJson
      implements Advanced
  {
    @Nullable AdvancedApp app;
    @Nullable AdvancedAppBackgroundProcessor appBackgroundProcessor;
    @Nullable AdvancedDistributionBroker distributionBroker;

    @JsonProperty("app")
    public void setApp(AdvancedApp app) {
      this.app = app;
    }

    @JsonProperty("appBackgroundProcessor")
    public void setAppBackgroundProcessor(AdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessor = appBackgroundProcessor;
    }

    @JsonProperty("distributionBroker")
    public void setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
      this.distributionBroker = distributionBroker;
    }

    @Override
    public AdvancedApp getApp() { throw new UnsupportedOperationException(); }
    @Override
    public AdvancedAppBackgroundProcessor getAppBackgroundProcessor() { throw new UnsupportedOperationException(); }
    @Override
    public AdvancedDistributionBroker getDistributionBroker() { throw new UnsupportedOperationException(); }
  }
}
