/*
 * Registers Guice bindings once per ConfigNaming qualifier: empty set binders, config bindings,
 * and per-qualifier singleton objects. Each object gets a generated @Named key and is also added
 * to a Multibinder set under the qualifier's annotation, or to the unannotated set when the
 * annotation is null. Object creation is deferred to the nested providers, which receive the
 * Injector through requestInjection during module configuration and call the supplied factory when
 * Guice first needs the singleton. The Enum variants only expand an enum class into its constants
 * and delegate to the Qualifiers variants.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class MultiBindings {
    private MultiBindings() {
    }


    @SuppressWarnings("StaticPseudoFunctionalStyleMethod")
    public static <OT, QET extends Enum<QET> & ConfigNaming> void bindSetsForEnum(Binder binder, Class<OT> objectType, Class<QET> qualifierEnumType) {
        bindSetsForQualifiers(binder, objectType, Arrays.asList(qualifierEnumType.getEnumConstants()));
    }

    /**
     * Declaring a set binder without adding elements still lets an empty Set<objectType> be
     * injected for each qualifier.
     */
    public static void bindSetsForQualifiers(Binder binder, Class<?> objectType, Iterable<? extends ConfigNaming> values) {
        for (ConfigNaming qualifier : values) {
            Annotation annotation = qualifier.annotation();
            if (annotation == null) {
                Multibinder.newSetBinder(binder, objectType);
            } else {
                Multibinder.newSetBinder(binder, objectType, annotation);
            }
        }
    }

    @SuppressWarnings("StaticPseudoFunctionalStyleMethod")
    public static <CT, QET extends Enum<QET> & ConfigNaming> void bindConfigsForEnum(Binder binder, String baseConfigPath, Class<CT> configType, Class<QET> qualifierEnumType) {
        bindConfigsForQualifiers(binder, baseConfigPath, configType, Arrays.asList(qualifierEnumType.getEnumConstants()));
    }

    /**
     * Each qualifier derives its own config path from baseConfigPath through pathFor;
     * ConfigValue.bindConfig receives the qualifier's annotation when it has one.
     */
    public static <CT> void bindConfigsForQualifiers(Binder binder, String baseConfigPath, Class<CT> configType, Iterable<? extends ConfigNaming> values) {
        for (ConfigNaming qualifier : values) {
            Annotation annotation = qualifier.annotation();
            if (annotation == null) {
                ConfigValue.bindConfig(binder, qualifier.pathFor(baseConfigPath), configType);
            } else {
                ConfigValue.bindConfig(binder, qualifier.pathFor(baseConfigPath), configType, annotation);
            }
        }
    }

    @SuppressWarnings("StaticPseudoFunctionalStyleMethod")
    public static <CT, OT, QET extends Enum<QET> & ConfigNaming> Map<ConfigNaming, Key<OT>> mapConfigBindingsForEnum(Binder binder, Class<CT> configType, Class<OT> objectType, Function<Optional<CT>, OT> objectFactory, Class<QET> qualifierEnumType) {
        return mapConfigBindingsForQualifiers(binder, configType, objectType, objectFactory, Arrays.asList(qualifierEnumType.getEnumConstants()));
    }

    /**
     * Adapts a factory that needs only the config value to the injector-aware form by ignoring the
     * Injector.
     */
    public static <CT, OT> Map<ConfigNaming, Key<OT>> mapConfigBindingsForQualifiers(Binder binder, Class<CT> configType, Class<OT> objectType, Function<Optional<CT>, OT> objectFactory, Iterable<? extends ConfigNaming> values) {
        return mapConfigBindings(binder,
            configType,
            objectType,
            (configValue, injector) -> objectFactory.apply(configValue),
            values);
    }

    /**
     * Returns the generated key per qualifier in the iteration order of values, in a mutable
     * LinkedHashMap, so callers can inject one qualifier's object directly as well as through the
     * set.
     */
    public static <CT, OT> Map<ConfigNaming, Key<OT>> mapConfigBindings(Binder binder, Class<CT> configType, Class<OT> objectType, BiFunction<Optional<CT>, Injector, OT> objectFactory, Iterable<? extends ConfigNaming> values) {
        // The cache is shared by every qualifier bound in this call and keyed by the Optional
        // config value, so qualifiers whose config values compare equal receive the same object
        // and the factory runs once per distinct value, using the injector of the first request.
        ConcurrentHashMap<Optional<?>, OT> instanceCache = new ConcurrentHashMap<>();
        final BiFunction<Optional<CT>, Injector, OT> cachedFactory = (v, i) -> instanceCache.computeIfAbsent(v, opt -> objectFactory.apply((Optional<CT>) opt, i));
        Map<ConfigNaming, Key<OT>> bindings = new LinkedHashMap<>();
        for (ConfigNaming qualifier : values) {
            ConfigProvider<CT, OT> configProvider = new ConfigProvider<>(qualifier, configType, cachedFactory);
            // Guice fills the provider's Injector field during injector creation, before any get()
            // call.
            binder.requestInjection(configProvider);
            Key<OT> key = Key.get(objectType, Names.named(multiConfigKeyName(objectType, configType, qualifier)));
            // Singleton scope plus the instance cache means each key resolves to one object per
            // injector.
            binder.bind(key).toProvider(configProvider).in(Singleton.class);
            bindings.put(qualifier, key);
            Annotation annotation = qualifier.annotation();
            Multibinder<OT> multibinder;
            if (annotation == null) {
                multibinder = Multibinder.newSetBinder(binder, objectType);
            } else {
                multibinder = Multibinder.newSetBinder(binder, objectType, annotation);
            }
            // The set element points at the named key, so the set and the direct key share one
            // singleton.
            multibinder.addBinding().to(key);
        }
        return bindings;
    }

    /**
     * The bound type serves as both the concrete key type and the single set type; namespace takes
     * the place of the config type in the generated key name, which keeps these keys apart from
     * other bindings of the same type.
     */
    public static <OT> void bindSetFactories(Binder binder, Class<OT> setBindingType, Class<?> namespace, BiFunction<ConfigNaming, Injector, OT> factory, Iterable<? extends ConfigNaming> values) {
        bindFactories(binder, setBindingType, namespace, List.of(setBindingType), factory, values);
    }

    /**
     * One singleton per qualifier is added to every listed supertype's set, all through the same
     * key, so each set sees the same instance.
     */
    public static <CT> void bindSetFactoriesTo(Binder binder, Class<CT> concreteType, List<Class<? super CT>> setBindingTypes, BiFunction<ConfigNaming, Injector, CT> factory, Iterable<? extends ConfigNaming> values) {
        bindFactories(binder, concreteType, concreteType, setBindingTypes, factory, values);
    }

    private static <CT> void bindFactories(Binder binder, Class<CT> concreteType, Class<?> namespace, List<Class<? super CT>> setBindingTypes, BiFunction<ConfigNaming, Injector, CT> factory, Iterable<? extends ConfigNaming> values) {
        for (ConfigNaming qualifier : values) {
            InjectingProvider<CT> provider = new InjectingProvider<>(qualifier, factory);
            binder.requestInjection(provider);
            Key<CT> key = Key.get(concreteType, Names.named(multiConfigKeyName(concreteType, namespace, qualifier)));
            binder.bind(key).toProvider(provider).in(Singleton.class);
            Annotation annotation = qualifier.annotation();
            for (Class<? super CT> setBindingType : setBindingTypes) {
                Multibinder<? super CT> multibinder;
                if (annotation == null) {
                    multibinder = Multibinder.newSetBinder(binder, setBindingType);
                } else {
                    multibinder = Multibinder.newSetBinder(binder, setBindingType, annotation);
                }
                multibinder.addBinding().to(key);
            }
        }
    }

    /**
     * Keys are told apart by the two class names and the qualifier's string form, for example
     * "MultiConfigBinding:" + objectType name + ":" + configType name + ":" + qualifier.
     */
    private static String multiConfigKeyName(Class<?> objectType, Class<?> configType, ConfigNaming val) {
        return "MultiConfigBinding:" + objectType.getName() + ":" + configType.getName() + ":" + val;
    }

    /**
     * Calls the factory with its qualifier and the injected Injector; the enclosing singleton
     * binding limits it to one call per injector.
     */
    static final class InjectingProvider<OT> implements Provider<OT> {
        private final ConfigNaming qualifier;
        private final BiFunction<ConfigNaming, Injector, OT> factory;
        @Inject
        private Injector injector;

        InjectingProvider(ConfigNaming use, BiFunction<ConfigNaming, Injector, OT> objectFactory) {
            this.qualifier = use;
            this.factory = objectFactory;
        }

        @Override
        public OT get() {
            return factory.apply(qualifier, injector);
        }
    }

    static final class ConfigProvider<CT, OT> implements Provider<OT> {
        private final Key<Optional<CT>> key;
        private final BiFunction<Optional<CT>, Injector, OT> factory;
        @Inject
        private Injector injector;

        ConfigProvider(ConfigNaming qualifier, Class<CT> configType, BiFunction<Optional<CT>, Injector, OT> objectFactory) {
            this.factory = objectFactory;
            this.key = keyFor(qualifier, configType);
        }

        /**
         * The key is Optional<configType> from TypeKeys.optionalKey, carrying the qualifier's
         * annotation when it has one, so each qualifier reads its own config value.
         */
        private static <CT> Key<Optional<CT>> keyFor(ConfigNaming qualifier, Class<CT> configType) {
            Key<Optional<CT>> testKey = TypeKeys.optionalKey(configType);

            Annotation annotation = qualifier.annotation();
            return annotation == null ? testKey : testKey.withAnnotation(annotation);
        }

        @Override
        public OT get() {
            // Reads the qualifier's config value at provision time and hands it, with the
            // injector, to the factory, which in mapConfigBindings is the caching one.
            return factory.apply(injector.getInstance(key), injector);
        }
    }
}
