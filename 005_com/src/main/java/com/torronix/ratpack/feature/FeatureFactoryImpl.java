/*
 * Creates the proxy behind each bound feature. First the feature's own consumer runs on a fresh
 * spec builder. Next, decorators add their rules: these are read from Guice set bindings for the
 * type, its config type and its Feature super-interfaces. The builder then packs everything into a
 * FeatureState, which a JDK proxy handler wraps. Decorator sets are read only through existing
 * bindings. A configurable feature's config is resolved from the injector once, when its proxy is
 * built. The two injected controllers are wrapped in functions handed to FeatureState rather than
 * queried during building.
 */
package com.torronix.ratpack.feature;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Binding;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.BindingKey;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.AppMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import ratpack.util.Types;

@Singleton
final class FeatureFactoryImpl implements FeatureFactory {
  private final Injector injector;
  private final AppMode mode;
  private final FeatureController externalController;
  private final ContextualFeatureController contextualController;

  @Inject
  FeatureFactoryImpl(Injector injector, AppMode mode, FeatureController externalController, ContextualFeatureController contextualController) {
    this.injector = injector;
    this.mode = mode;
    this.externalController = externalController;
    this.contextualController = contextualController;
  }

  private <C> C resolve(Key<C> key) {
    return injector.getInstance(key);
  }

  private <C, F extends ConfigurableFeature<C>> Set<ConfigFeatureDecorator<C, F>> decoratorsOf(Class<F> feature) {
    return bindingsOf(ConfigFeatureDecorator.decoratorKey(feature));
  }

  // noinspection unchecked
  private static <T> Key<Set<T>> setKeyOf(Key<T> key) {
    // Builds the Set key that a Multibinder exposes for an element key. For example,
    // Key<ConfigFeatureDecorator<FooConfig, FooFeature>> becomes
    // Key<Set<ConfigFeatureDecorator<FooConfig, FooFeature>>>. Only the type is carried over, not
    // any binding annotation.
    return (Key<Set<T>>)Key.get(new TypeToken<Set<T>>(){}.where(new TypeParameter<T>(){}, TypeToken.of(key.getTypeLiteral().getType())).getType());
  }

  private <T> Set<T> bindingsOf(Key<T> key) {
    // getExistingBinding returns null instead of creating a just-in-time binding. A type that
    // nobody decorated therefore yields an empty set.
    Binding<Set<T>> existing = injector.getExistingBinding(setKeyOf(key));
    if (existing == null) {
      return Collections.emptySet();
    }
    return existing.getProvider().get();
  }

  @Override
  public <C, T extends ConfigurableFeature<C>> T createConfigurable(Class<T> type, Consumer<? super ConfigFeatureSpec<C>> action) {
    TypeToken<C> configType = configTypeOf(type);

    ConfigurableFeatureSpecBuilder<C, T> builder = new ConfigurableFeatureSpecBuilder<>(type, configType);

    // Order matters for the accumulating builder. The feature's own spec runs first, then the
    // config-typed decorators, then the plain decorators of the type and its super-interfaces.
    action.accept(builder);

    decoratorsOf(type).forEach(d -> d.decorate(builder));

    applyDecorators(type, builder);

    return builder.build();
  }

  @Override
  public <T extends Feature> T createFeature(Class<T> type, Consumer<? super FeatureConfigurer> action) {
    if (ConfigurableFeature.class.isAssignableFrom(type)) {
      // Plain creation would skip the config lookup, so configurable types are refused here.
      throw new IllegalArgumentException(type.getName() + " implements ConfigurableFeature. Use FeatureBuilder.ofConf() method instead.");
    }

    FeatureSpecBuilder<T> builder = new FeatureSpecBuilder<>(type);

    action.accept(builder);

    applyDecorators(type, builder);

    return builder.buildFeature();
  }

  static <C, T extends ConfigurableFeature<C>> TypeToken<C> configTypeOf(Class<T> type) {
    // Resolves T of ConfigurableFeature<T> against the given type. For FooFeature extends
    // ConfigurableFeature<FooConfig>, this gives TypeToken<FooConfig>.
    return Types.cast(TypeToken.of(type).resolveType(ConfigurableFeature.class.getTypeParameters()[0]));
  }

  private <T extends Feature> void applyDecorators(Class<T> type, FeatureConfigurer spec) {
    // Decorators for the type run first. The method then recurses depth-first into each directly
    // extended interface that is a Feature, including Feature itself.
    bindingsOf(FeatureDecorator.keyFor(type)).forEach(d -> d.decorate(spec));
    for (Class<?> i : type.getInterfaces()) {
      if (Feature.class.isAssignableFrom(i)) {
        // noinspection unchecked
        applyDecorators((Class<? extends Feature>)i, spec);
      }
    }
  }

  private static Function<FeatureContext, FeatureControl> controlFunction(List<Function<? super FeatureContext, ? extends FeatureControl>> controls) {
    // With no controls, the result is always DEFAULTED without evaluating anything.
    if (controls.isEmpty()) {
      return ctx -> FeatureControl.DEFAULTED;
    }
    return ctx -> {
      @SuppressWarnings("UnstableApiUsage")
      ImmutableListMultimap<FeatureControl, Function<? super FeatureContext, ? extends FeatureControl>> index = Multimaps.index(controls, f -> f.apply(ctx));
      ImmutableList<Function<? super FeatureContext, ? extends FeatureControl>> enabled = index.get(FeatureControl.ENABLED);
      ImmutableList<Function<? super FeatureContext, ? extends FeatureControl>> disabled = index.get(FeatureControl.DISABLED);
      // For example, results {ENABLED, DEFAULTED} give ENABLED, {DISABLED, DISABLED} give
      // DISABLED, and {ENABLED, DISABLED} throw with both groups listed.
      if (enabled.isEmpty() && disabled.isEmpty()) {
        return FeatureControl.DEFAULTED;
      } else if (enabled.isEmpty()) {
        return FeatureControl.DISABLED;
      } else if (disabled.isEmpty()) {
        return FeatureControl.ENABLED;
      } else {
        throw new IllegalStateException("Feature " + ctx.featureClass().getSimpleName() + " has mixed forced status: " +
            Map.of(FeatureControl.ENABLED, enabled, FeatureControl.DISABLED, disabled));
      }
    };
  }

  private class FeatureSpecBuilder<T extends Feature> implements FeatureConfigurer {
    private final Class<T> type;
    @Nullable
    private Predicate<FeatureContext> forceControl;
    private final List<Function<? super FeatureContext, ? extends FeatureControl>> controls = new ArrayList<>();
    /**
     * Starts as alwaysTrue and is narrowed with AND by each requireIf, so every added predicate
     * must hold.
     */
    private Predicate<FeatureContext> enabledPredicate = Predicates.alwaysTrue();
    private Consumer<FeatureContext> enableAction = ctx -> {};
    /**
     * Starts as alwaysFalse and is widened with OR by each filterBy, so any one predicate that
     * holds is enough.
     */
    private Predicate<FeatureContext> disabledPredicate = Predicates.alwaysFalse();
    /**
     * Set by filterByContext from the factory's app mode at configuration time. The last call
     * wins.
     */
    private boolean overridable;
    private boolean exposed;

    private FeatureSpecBuilder(Class<T> type) {
      this.type = type;
    }

    @Override
    public FeatureConfigurer requireIf(Predicate<? super FeatureContext> predicate) {
      enabledPredicate = enabledPredicate.and(predicate);
      return this;
    }

    @Override
    public FeatureConfigurer validateWith(Consumer<? super FeatureContext> consumer) {
      // Consumers run in the order they were added.
      enableAction = enableAction.andThen(consumer);
      return this;
    }

    @Override
    public FeatureConfigurer enableIf(Predicate<? super FeatureContext> predicate) {
      forceControl = (forceControl == null) ? predicate::test : forceControl.or(predicate);
      return this;
    }

    @Override
    public FeatureConfigurer controlBy(Function<? super FeatureContext, ? extends FeatureControl> control) {
      controls.add(control);
      return this;
    }

    @Override
    public FeatureConfigurer filterBy(Predicate<? super FeatureContext> predicate) {
      disabledPredicate = disabledPredicate.or(predicate);
      return this;
    }

    @Override
    public FeatureConfigurer filterByContext(Function<? super AppMode, Boolean> mode) {
      // The function is applied immediately to the injected AppMode, and only its Boolean result
      // is kept.
      this.overridable = mode.apply(FeatureFactoryImpl.this.mode);
      return this;
    }

    @Override
    public FeatureConfigurer finish() {
      this.exposed = true;
      return this;
    }

    private T buildFeature() {
      return newProxy(new Feature.FeatureProxyHandler(newState()));
    }

    /**
     * The controller lambdas defer the external and contextual lookups until FeatureState
     * evaluates a context.
     */
    protected FeatureState<T> newState() {
      return new FeatureState<>(
          injector,
          type,
          (FeatureContext ctx) -> externalController.control(ctx.featureClass()),
          (FeatureContext ctx) -> contextualController.control(ctx.featureClass()),
          controlFunction(controls),
          forceControl != null ? forceControl : Predicates.alwaysTrue(),
          disabledPredicate,
          enabledPredicate,
          enableAction,
          overridable,
          exposed
      );
    }

    protected T newProxy(InvocationHandler h) {
      // The proxy implements only the feature interface and is defined in the current thread's
      // context class loader.
      return Types.cast(Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[] {type}, h));
    }
  }

  private final class ConfigurableFeatureSpecBuilder<C, T extends ConfigurableFeature<C>> extends FeatureSpecBuilder<T> implements ConfigFeatureSpec<C> {
    private final TypeToken<C> configType;

    private ConfigurableFeatureSpecBuilder(Class<T> type, TypeToken<C> configType) {
      super(type);
      this.configType = configType;
    }

    @Override
    public TypeToken<C> configType() {
      return configType;
    }

    @Override
    public ConfigFeatureSpec<C> forcedIf(Predicate<? super FeatureContext> value) {
      super.enableIf(value);
      return this;
    }

    @Override
    public ConfigFeatureSpec<C> addControl(Function<? super FeatureContext, ? extends FeatureControl> value) {
      super.controlBy(value);
      return this;
    }

    @Override
    public ConfigFeatureSpec<C> enabledIf(Predicate<? super FeatureContext> value) {
      super.requireIf(value);
      return this;
    }

    @Override
    public ConfigFeatureSpec<C> onEnable(Consumer<? super FeatureContext> value) {
      super.validateWith(value);
      return this;
    }

    @Override
    public ConfigFeatureSpec<C> requestOverridableBy(Function<? super AppMode, Boolean> value) {
      super.filterByContext(value);
      return this;
    }

    @Override
    public ConfigFeatureSpec<C> enableExposeToUi() {
      super.finish();
      return this;
    }

    private T build() {
      // The config is resolved once here, and conf() on the resulting proxy returns this same
      // instance.
      C conf = resolve(Key.get(BindingKey.of(configType)));
      return newProxy(new ConfigurableFeature.ConfigurableFeatureProxyHandler<>(newState(), conf));
    }
  }
}
