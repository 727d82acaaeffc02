package com.torronix.ratpack.feature;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.DefaultMethods;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.ObfuscationControl;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * <p>A {@link Feature} that carries a configuration object.
 *
 * <p>To bind new feature use:
 *
 * <pre>{@code
 * ConfigurableFeature.of(FakeAuthFeature.class, binder, spec -> ...)
 * }</pre>
 *
 * @param <T> type of the configuration used by this feature
 */
@KeepMethodNames
public interface ConfigurableFeature<T> extends Feature {
    /**
     * Binds given <code>feature</code> with provided <code>spec</code> configuration and registers
     * the binding in the set of features.
     *
     * @param binder Guice binder
     * @param spec configuration spec
     * @param <T> feature class
     * @param <C> type of configuration object
     */
    static <C, T extends ConfigurableFeature<C>> void of(Class<T> feature, Binder binder, Consumer<? super ConfigFeatureSpec<C>> spec) {
        // Bindings are keyed and named by the feature type, so its class name must survive
        // renaming.
        ObfuscationControl.requireClassName(feature, () -> "is feature type");

        // Skipping this interface's frames makes binding errors point at the caller's module.
        binder = binder.skipSources(ConfigurableFeature.class);

        Provider<FeatureFactory> specBuilder = binder.getProvider(FeatureFactory.class);
        // The factory is looked up lazily through a provider because it cannot be built while
        // modules are still being configured; the singleton scope makes every injection share one
        // proxy.
        binder.bind(feature).toProvider(() -> specBuilder.get().createConfigurable(feature, spec)).in(Singleton.class);
        Multibinder.newSetBinder(binder, Feature.class).addBinding().to(feature);

        // Only a plain class config type can carry the location annotation; parameterized types
        // skip location binding.
        TypeToken<?> configType = FeatureFactoryImpl.configTypeOf(feature);
        if (configType.getType() instanceof Class) {
            Class<?> cls = configType.getRawType();
            if (cls.getAnnotation(ConfigLocation.class) != null) {
                ConfigBinder.bindLocation(binder, cls);
            }
        }
    }

    //  adds feature decorating logic
    static <C, T extends ConfigurableFeature<C>> void decorate(Class<T> feature, Binder binder, Consumer<? super ConfigFeatureSpec<C>> spec) {
        // Decorators live in a set keyed by both feature and config type, so the factory finds
        // exactly those for this feature.
        Multibinder<ConfigFeatureDecorator<C, T>> multibinder = Multibinder.newSetBinder(binder.skipSources(ConfigurableFeature.class), ConfigFeatureDecorator.decoratorKey(feature));
        multibinder.addBinding().toInstance(spec::accept);
    }

    /**
     * Resolves and returns configuration instance for this feature.
     *
     * @return configuration instance
     */
    T conf();

    /**
     * Executes given block if feature is enabled.
     *
     * @param block consumer function
     */
    default void ifEnabled(Consumer<T> block) {
        if (isEnabled()) {
            // The config is resolved only when enabled, so a disabled feature never touches it.
            block.accept(conf());
        }
    }

    /**
     * If feature is enabled, then returns result of calling the given mapping function on the
     * feature configuration instance. Otherwise, returns empty {@link Optional}.
     *
     * @param mapper the mapping function to apply to a configuration instance
     * @return the result of applying the mapping function to the configuration instance,
     * or an empty {@link Optional} if feature is disabled
     */
    default <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        if (isEnabled()) {
            // A null config gives an empty result instead of calling the mapper.
            return Optional.ofNullable(conf()).map(mapper);
        } else {
            return Optional.empty();
        }
    }

    /**
     * If feature is enabled, returns the result of applying the given optional-bearing mapping
     * function to the configuration instance. Otherwise returns an empty {@link Optional}.
     * This method is similar to map(Function), but the result of the mapper in this case is an Optional; if the
     * result of calling mapper is a non-empty Optional, then this method returns the result.
     *
     * @param mapper the mapping function to apply to the configuration instance
     * @return the result of applying an optional-bearing mapping function to the
     * configuration instance, or an empty {@link Optional} if feature is disabled
     */
    default <U> Optional<U> flatMap(Function<? super T, Optional<? extends U>> mapper) {
        if (isEnabled()) {
            return Optional.ofNullable(conf()).flatMap(mapper);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Adds conf() to the base proxy handler and runs this interface's default methods against the
     * proxy.
     */
    class ConfigurableFeatureProxyHandler<C> extends Feature.FeatureProxyHandler {
        private final C config;

        ConfigurableFeatureProxyHandler(FeatureState<?> spec, C config) {
            super(spec);
            this.config = config;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Matched by name only, so any method called conf returns the stored config whatever
            // its signature.
            if (method.getName().equals("conf")) {
                return this.config;
            } else if (method.isDefault() && method.getDeclaringClass().equals(ConfigurableFeature.class)) {
                return DefaultMethods.invokerFor(proxy, method).invoke(args);
            } else {
                return super.invoke(proxy, method, args);
            }
        }
    }
}
