package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Advanced;
import com.torronix.enterprise.config.model.model.AdvancedApp;
import com.torronix.enterprise.config.model.model.AdvancedAppBackgroundProcessor;
import com.torronix.enterprise.config.model.model.AdvancedDistributionBroker;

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

@Generated(from = "Advanced", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableAdvanced implements Advanced {
  private final ImmutableAdvancedApp app;
  private final ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor;
  private final ImmutableAdvancedDistributionBroker distributionBroker;
  private static final byte computing = -1;
  private static final byte unset = 0;
  private static final byte computed = 1;

  private ImmutableAdvanced() {
    this.app = lazy.getApp2();
    this.appBackgroundProcessor = lazy.getAppBackgroundProcessor2();
    this.distributionBroker = lazy.getDistributionBroker2();
    this.lazy = null;
  }

  ImmutableAdvanced(Builder builder) {
    if (builder.appBuilder != null) {
      lazy.setApp(buildApp(builder.appBuilder));
    }
    if (builder.appBackgroundProcessorBuilder != null) {
      lazy.setAppBackgroundProcessor(buildAppBackgroundProcessor(builder.appBackgroundProcessorBuilder));
    }
    if (builder.distributionBrokerBuilder != null) {
      lazy.setDistributionBroker(buildDistributionBroker(builder.distributionBrokerBuilder));
    }
    this.app = lazy.getApp2();
    this.appBackgroundProcessor = lazy.getAppBackgroundProcessor2();
    this.distributionBroker = lazy.getDistributionBroker2();
    this.lazy = null;
  }

  private ImmutableAdvanced(
      ImmutableAdvancedApp app,
      ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor,
      ImmutableAdvancedDistributionBroker distributionBroker) {
    this.app = app;
    this.appBackgroundProcessor = appBackgroundProcessor;
    this.distributionBroker = distributionBroker;
    this.lazy = null;
  }

  AdvancedApp defaultApp() {
    return Advanced.super.getApp();
  }

  AdvancedAppBackgroundProcessor defaultAppBackgroundProcessor() {
    return Advanced.super.getAppBackgroundProcessor();
  }

  AdvancedDistributionBroker defaultDistributionBroker() {
    return Advanced.super.getDistributionBroker();
  }

  /**
   * @return The value of the {@code app} attribute
   */
  @JsonProperty("app")
  public ImmutableAdvancedApp appConfig() {
    Lazy lazy = this.lazy;
    return lazy != null ? lazy.getApp2() : this.app;
  }

  /**
   * @return The value of the {@code appBackgroundProcessor} attribute
   */
  @JsonProperty("appBackgroundProcessor")
  public ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessorConfig() {
    Lazy lazy = this.lazy;
    return lazy != null ? lazy.getAppBackgroundProcessor2() : this.appBackgroundProcessor;
  }

  /**
   * @return The value of the {@code distributionBroker} attribute
   */
  @JsonProperty("distributionBroker")
  public ImmutableAdvancedDistributionBroker distributionBrokerConfig() {
    Lazy lazy = this.lazy;
    return lazy != null ? lazy.getDistributionBroker2() : this.distributionBroker;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced#getApp() app} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for app
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAdvanced withApp(AdvancedApp value) {
    if (this.app == value) return this;
    ImmutableAdvancedApp appConfig = ImmutableAdvancedApp.builder().from(value).build();
    return canonicalize(new ImmutableAdvanced(appConfig, this.appBackgroundProcessor, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced#getAppBackgroundProcessor() appBackgroundProcessor} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appBackgroundProcessor
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAdvanced withAppBackgroundProcessor(AdvancedAppBackgroundProcessor value) {
    if (this.appBackgroundProcessor == value) return this;
    ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessorConfig = ImmutableAdvancedAppBackgroundProcessor.builder().from(value).build();
    return canonicalize(new ImmutableAdvanced(this.app, appBackgroundProcessorConfig, this.distributionBroker));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced#getDistributionBroker() distributionBroker} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for distributionBroker
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAdvanced withDistributionBroker(AdvancedDistributionBroker value) {
    if (this.distributionBroker == value) return this;
    ImmutableAdvancedDistributionBroker distributionBrokerConfig = ImmutableAdvancedDistributionBroker.builder().from(value).build();
    return canonicalize(new ImmutableAdvanced(this.app, this.appBackgroundProcessor, distributionBrokerConfig));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvanced} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvanced
        && sameAs((ImmutableAdvanced) another);
  }

  private boolean sameAs(ImmutableAdvanced another) {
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
   * Creates an instance from its Jackson delegate.
   * @param json The deserialized attribute holder
   * @return An immutable Advanced instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvanced fromJson(Json json) {
    ImmutableAdvanced.Builder builder = ImmutableAdvanced.builder();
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
   * Returns a default instance of {@code Advanced} interface.
   * @return An immutable instance of Advanced
   */
  public static ImmutableAdvanced getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Returns the default instance if it is equal to {@code instance}, otherwise {@code instance} itself.
   * @return An immutable instance of Advanced
   */
  static ImmutableAdvanced canonicalize(ImmutableAdvanced instance) {
    return defaultInstance != null && defaultInstance.sameAs(instance)
        ? defaultInstance
        : instance;
  }

  private static final ImmutableAdvanced defaultInstance = canonicalize(new ImmutableAdvanced());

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
   * @return A new ImmutableAdvanced builder
   */
  public static ImmutableAdvanced.Builder builder() {
    return new ImmutableAdvanced.Builder();
  }

  @Nullable
  private static ImmutableAdvancedApp buildApp(@Nullable ImmutableAdvancedApp.Builder appBuilder) {
    return appBuilder == null ? null : appBuilder.build();
  }

  @Nullable
  static ImmutableAdvancedApp toAppConfig(@Nullable AdvancedApp instance) {
    return instance == null ? null : ImmutableAdvancedApp.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableAdvancedApp.Builder toAppBuilder(@Nullable AdvancedApp instance) {
    return instance == null ? null : ImmutableAdvancedApp.builder().from(instance);
  }

  @Nullable
  private static ImmutableAdvancedAppBackgroundProcessor buildAppBackgroundProcessor(@Nullable ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilder) {
    return appBackgroundProcessorBuilder == null ? null : appBackgroundProcessorBuilder.build();
  }

  @Nullable
  static ImmutableAdvancedAppBackgroundProcessor toAppBackgroundProcessorConfig(@Nullable AdvancedAppBackgroundProcessor instance) {
    return instance == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableAdvancedAppBackgroundProcessor.Builder toAppBackgroundProcessorBuilder(@Nullable AdvancedAppBackgroundProcessor instance) {
    return instance == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().from(instance);
  }

  @Nullable
  private static ImmutableAdvancedDistributionBroker buildDistributionBroker(@Nullable ImmutableAdvancedDistributionBroker.Builder distributionBrokerBuilder) {
    return distributionBrokerBuilder == null ? null : distributionBrokerBuilder.build();
  }

  @Nullable
  static ImmutableAdvancedDistributionBroker toDistributionBrokerConfig(@Nullable AdvancedDistributionBroker instance) {
    return instance == null ? null : ImmutableAdvancedDistributionBroker.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableAdvancedDistributionBroker.Builder toDistributionBrokerBuilder(@Nullable AdvancedDistributionBroker instance) {
    return instance == null ? null : ImmutableAdvancedDistributionBroker.builder().from(instance);
  }

  @Override
  @JsonProperty("distributionBroker")
  public AdvancedDistributionBroker getDistributionBroker() {
    return distributionBrokerConfig();
  }

  @Override
  @JsonProperty("appBackgroundProcessor")
  public AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
    return appBackgroundProcessorConfig();
  }

  @Override
  @JsonProperty("app")
  public AdvancedApp getApp() {
    return appConfig();
  }

  private transient volatile Lazy lazy = new Lazy();

  /**
   * Resolves attribute values during construction, falling back to the interface defaults
   * and detecting cycles between attribute initializers.
   */
  @Generated(from = "Advanced", generator = "Immutables")
  final class Lazy {
    private byte appState = 0;
    private ImmutableAdvancedApp app;

    ImmutableAdvancedApp getApp2() {
      if (appState == computing) throw new IllegalStateException(cycleMessage());
      if (appState == unset) {
        appState = computing;
        app = ImmutableAdvanced.toAppConfig(defaultApp());
        appState = computed;
      }
      return app;
    }

    void setApp(ImmutableAdvancedApp app) {
      this.app = app;
      appState = computed;
    }

    private byte appBackgroundProcessorState = 0;
    private ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor;

    ImmutableAdvancedAppBackgroundProcessor getAppBackgroundProcessor2() {
      if (appBackgroundProcessorState == computing) throw new IllegalStateException(cycleMessage());
      if (appBackgroundProcessorState == unset) {
        appBackgroundProcessorState = computing;
        appBackgroundProcessor = ImmutableAdvanced.toAppBackgroundProcessorConfig(defaultAppBackgroundProcessor());
        appBackgroundProcessorState = computed;
      }
      return appBackgroundProcessor;
    }

    void setAppBackgroundProcessor(ImmutableAdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessor = appBackgroundProcessor;
      appBackgroundProcessorState = computed;
    }

    private byte distributionBrokerState = 0;
    private ImmutableAdvancedDistributionBroker distributionBroker;

    ImmutableAdvancedDistributionBroker getDistributionBroker2() {
      if (distributionBrokerState == computing) throw new IllegalStateException(cycleMessage());
      if (distributionBrokerState == unset) {
        distributionBrokerState = computing;
        distributionBroker = ImmutableAdvanced.toDistributionBrokerConfig(defaultDistributionBroker());
        distributionBrokerState = computed;
      }
      return distributionBroker;
    }

    void setDistributionBroker(ImmutableAdvancedDistributionBroker distributionBroker) {
      this.distributionBroker = distributionBroker;
      distributionBrokerState = computed;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (appState == computing) {
        attributes.add("app");
      }
      if (appBackgroundProcessorState == computing) {
        attributes.add("appBackgroundProcessor");
      }
      if (distributionBrokerState == computing) {
        attributes.add("distributionBroker");
      }
      return "Cannot build Advanced, attribute initializers form cycle " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "Advanced", generator = "Immutables")
  static final class Json implements Advanced {
    @JsonIgnore @Nullable AdvancedApp app;
    @JsonIgnore @Nullable AdvancedAppBackgroundProcessor appBackgroundProcessor;
    @JsonIgnore @Nullable AdvancedDistributionBroker distributionBroker;
    @JsonProperty("app") public void setApp(AdvancedApp app) {
      this.app = app;
    }
    @JsonProperty("appBackgroundProcessor") public void setAppBackgroundProcessor(AdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessor = appBackgroundProcessor;
    }
    @JsonProperty("distributionBroker") public void setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
      this.distributionBroker = distributionBroker;
    }
    @Override
    public AdvancedApp getApp() { throw new UnsupportedOperationException(); }
    @Override
    public AdvancedAppBackgroundProcessor getAppBackgroundProcessor() { throw new UnsupportedOperationException(); }
    @Override
    public AdvancedDistributionBroker getDistributionBroker() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableAdvanced ImmutableAdvanced}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "Advanced", generator = "Immutables")
  public static final class Builder implements Advanced.AdvancedBuilder {
    @Nullable ImmutableAdvancedApp.Builder appBuilder;
    @Nullable ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilder;
    @Nullable ImmutableAdvancedDistributionBroker.Builder distributionBrokerBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Advanced} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAdvanced.Builder from(Advanced instance) {
      Objects.requireNonNull(instance, "instance");
      setApp(instance.getApp());
      setAppBackgroundProcessor(instance.getAppBackgroundProcessor());
      setDistributionBroker(instance.getDistributionBroker());
      return this;
    }

    /**
     * Copy configuration attributes from the specified object.
     * @param distributionBroker The instance from which to initialize configuration of the {@link ImmutableAdvancedDistributionBroker.Builder}.
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue
    public final ImmutableAdvanced.Builder setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
      this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder().from(toDistributionBrokerConfig(distributionBroker));
      return this;
    }

    /**
     * Applies the configuration from a configurator to a builder of the {@code distributionBroker} configuration.
     * @param distributionBroker A configurator of configuration to apply
     */
    @JsonProperty("distributionBroker")
    public final ImmutableAdvanced.Builder configureDistributionBroker(Consumer<ImmutableAdvancedDistributionBroker.Builder> distributionBroker) {
      if (this.distributionBrokerBuilder == null) {
        this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder();
      }
      distributionBroker.accept(this.distributionBrokerBuilder);
      return this;
    }

    /**
     * Provides the builder of the {@link ImmutableAdvanced#distributionBrokerConfig() distributionBroker} attribute,
     * creating it if absent.
     */
    @JsonProperty("distributionBroker")
    public final ImmutableAdvancedDistributionBroker.Builder getDistributionBrokerBuilder() {
      if (this.distributionBrokerBuilder == null) {
        this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder();
      }
      return this.distributionBrokerBuilder;
    }

    /**
     * Set the configuration using the provided value.
     * @param distributionBroker The builder to use
     * @see #getDistributionBrokerBuilder()
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue
    public final ImmutableAdvanced.Builder setDistributionBrokerBuilder(ImmutableAdvancedDistributionBroker.Builder distributionBroker) {
      this.distributionBrokerBuilder = distributionBroker;
      return this;
    }

    /**
     * Copy configuration attributes from the specified object.
     * @param appBackgroundProcessor The instance from which to initialize configuration of the {@link ImmutableAdvancedAppBackgroundProcessor.Builder}.
     */
    @JsonProperty("appBackgroundProcessor")
    @CanIgnoreReturnValue
    public final ImmutableAdvanced.Builder setAppBackgroundProcessor(AdvancedAppBackgroundProcessor appBackgroundProcessor) {
      this.appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder().from(toAppBackgroundProcessorConfig(appBackgroundProcessor));
      return this;
    }

    /**
     * Applies the configuration from a configurator to a builder of the {@code appBackgroundProcessor} configuration.
     * @param appBackgroundProcessor A configurator of configuration to apply
     */
    @JsonProperty("appBackgroundProcessor")
    public final ImmutableAdvanced.Builder configureAppBackgroundProcessor(Consumer<ImmutableAdvancedAppBackgroundProcessor.Builder> appBackgroundProcessor) {
      if (this.appBackgroundProcessorBuilder == null) {
        this.appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder();
      }
      appBackgroundProcessor.accept(this.appBackgroundProcessorBuilder);
      return this;
    }

    /**
     * Provides the builder of the {@link ImmutableAdvanced#appBackgroundProcessorConfig() appBackgroundProcessor} attribute,
     * creating it if absent.
     */
    @JsonProperty("appBackgroundProcessor")
    public final ImmutableAdvancedAppBackgroundProcessor.Builder getAppBackgroundProcessorBuilder() {
      if (this.appBackgroundProcessorBuilder == null) {
        this.appBackgroundProcessorBuilder = ImmutableAdvancedAppBackgroundProcessor.builder();
      }
      return this.appBackgroundProcessorBuilder;
    }

    /**
     * Set the configuration using the provided value.
     * @param appBackgroundProcessor The builder to use
     * @see #getAppBackgroundProcessorBuilder()
     */
    @JsonProperty("appBackgroundProcessor")
    @CanIgnoreReturnValue
    public final ImmutableAdvanced.Builder setAppBackgroundProcessorBuilder(ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessor) {
      this.appBackgroundProcessorBuilder = appBackgroundProcessor;
      return this;
    }

    /**
     * Copy configuration attributes from the specified object.
     * @param app The instance from which to initialize configuration of the {@link ImmutableAdvancedApp.Builder}.
     */
    @JsonProperty("app")
    @CanIgnoreReturnValue
    public final ImmutableAdvanced.Builder setApp(AdvancedApp app) {
      this.appBuilder = ImmutableAdvancedApp.builder().from(toAppConfig(app));
      return this;
    }

    /**
     * Applies the configuration from a configurator to a builder of the {@code app} configuration.
     * @param app A configurator of configuration to apply
     */
    @JsonProperty("app")
    public final ImmutableAdvanced.Builder configureApp(Consumer<ImmutableAdvancedApp.Builder> app) {
      if (this.appBuilder == null) {
        this.appBuilder = ImmutableAdvancedApp.builder();
      }
      app.accept(this.appBuilder);
      return this;
    }

    /**
     * Provides the builder of the {@link ImmutableAdvanced#appConfig() app} attribute,
     * creating it if absent.
     */
    @JsonProperty("app")
    public final ImmutableAdvancedApp.Builder getAppBuilder() {
      if (this.appBuilder == null) {
        this.appBuilder = ImmutableAdvancedApp.builder();
      }
      return this.appBuilder;
    }

    /**
     * Set the configuration using the provided value.
     * @param app The builder to use
     * @see #getAppBuilder()
     */
    @JsonProperty("app")
    @CanIgnoreReturnValue
    public final ImmutableAdvanced.Builder setAppBuilder(ImmutableAdvancedApp.Builder app) {
      this.appBuilder = app;
      return this;
    }

    /**
     * Drops all nested builders, so every attribute falls back to its default.
     */
    @CanIgnoreReturnValue
    public ImmutableAdvanced.Builder clear() {
      appBuilder = null;
      appBackgroundProcessorBuilder = null;
      distributionBrokerBuilder = null;
      return this;
    }

    /**
     * @return An immutable instance of Advanced
     */
    public ImmutableAdvanced build() {
      return ImmutableAdvanced.canonicalize(new ImmutableAdvanced(this));
    }

    @Nullable
    private static ImmutableAdvancedApp buildApp(@Nullable ImmutableAdvancedApp.Builder appBuilder) {
      return appBuilder == null ? null : appBuilder.build();
    }

    @Nullable
    private static ImmutableAdvancedApp toAppConfig(@Nullable AdvancedApp instance) {
      return instance == null ? null : ImmutableAdvancedApp.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAdvancedApp.Builder toAppBuilder(@Nullable AdvancedApp instance) {
      return instance == null ? null : ImmutableAdvancedApp.builder().from(instance);
    }

    @Nullable
    private static ImmutableAdvancedAppBackgroundProcessor buildAppBackgroundProcessor(@Nullable ImmutableAdvancedAppBackgroundProcessor.Builder appBackgroundProcessorBuilder) {
      return appBackgroundProcessorBuilder == null ? null : appBackgroundProcessorBuilder.build();
    }

    @Nullable
    private static ImmutableAdvancedAppBackgroundProcessor toAppBackgroundProcessorConfig(@Nullable AdvancedAppBackgroundProcessor instance) {
      return instance == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAdvancedAppBackgroundProcessor.Builder toAppBackgroundProcessorBuilder(@Nullable AdvancedAppBackgroundProcessor instance) {
      return instance == null ? null : ImmutableAdvancedAppBackgroundProcessor.builder().from(instance);
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker buildDistributionBroker(@Nullable ImmutableAdvancedDistributionBroker.Builder distributionBrokerBuilder) {
      return distributionBrokerBuilder == null ? null : distributionBrokerBuilder.build();
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker toDistributionBrokerConfig(@Nullable AdvancedDistributionBroker instance) {
      return instance == null ? null : ImmutableAdvancedDistributionBroker.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker.Builder toDistributionBrokerBuilder(@Nullable AdvancedDistributionBroker instance) {
      return instance == null ? null : ImmutableAdvancedDistributionBroker.builder().from(instance);
    }

    /**
     * @return An immutable instance of Advanced
     */
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
