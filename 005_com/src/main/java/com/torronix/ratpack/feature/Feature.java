package com.torronix.ratpack.feature;

import com.google.common.base.CaseFormat;
import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.DefaultMethods;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.ObfuscationControl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * <p>Used to add support for optional features to the application. A feature is bound as a proxy
 * whose state is resolved through the configured {@link FeatureController}s.
 *
 * <p>Default methods implementation can be used to refer to '{@code this}' from the
 * implementation class.
 */
@KeepMethodNames
public interface Feature {
    /**
     * Binds given <code>feature</code> with provided <code>spec</code> configuration and registers
     * the binding in the set of features.
     *
     * @param feature class
     * @param binder Guice binder
     * @param spec configuration spec
     * @param <T> feature class
     */
    static <T extends Feature> void of(Class<T> feature, Binder binder, Consumer<? super FeatureConfigurer> spec) {
        // Keys and config paths are derived from the simple name, so it must not be renamed.
        ObfuscationControl.requireClassName(feature, () -> "is feature type");

        binder = binder.skipSources(Feature.class);
        Provider<FeatureFactory> specBuilder = binder.getProvider(FeatureFactory.class);
        binder.bind(feature).toProvider(() -> specBuilder.get().createFeature(feature, spec)).in(Singleton.class);
        Multibinder.newSetBinder(binder, Feature.class).addBinding().to(feature);
    }

    static <T extends Feature> void decorate(Class<T> feature, Binder binder, Consumer<? super FeatureConfigurer> spec) {
        // Configurable features keep decorators under the typed key that createConfigurable reads,
        // so they are routed there.
        if (ConfigurableFeature.class.isAssignableFrom(feature)) {
            // noinspection unchecked,rawtypes
            ConfigurableFeature.decorate((Class) feature, binder, (Consumer) spec);
        } else {
            Multibinder<FeatureDecorator<T>> multibinder = Multibinder.newSetBinder(binder, FeatureDecorator.keyFor(feature));
            multibinder.addBinding().toInstance(spec::accept);
        }
    }

    /**
     * Maps a class to its feature interface: an interface maps to itself, a class to its first
     * Feature-typed direct interface; otherwise throws.
     */
    static Class<? extends Feature> featureClass(Class<? extends Feature> feature) {
        Class<? extends Feature> f = null;
        if (!feature.isInterface()) {
            for (Class<?> i : feature.getInterfaces()) {
                if (Feature.class.isAssignableFrom(i)) {
                    // noinspection unchecked
                    f = (Class<? extends Feature>)i;
                    break;
                }
            }
        } else {
            f = feature;
        }
        if (f == null) {
            throw new IllegalArgumentException(feature + " is not a Feature subtype");
        }
        return f;
    }

    /**
     * Strips a trailing "Feature" and lower-cases the first letter; e.g. FakeAuthFeature gives
     * fakeAuth.
     */
    static String key(Class<? extends Feature> feature) {
        String name = featureClass(feature).getSimpleName();
        if (name.endsWith("Feature")) {
            name = name.substring(0, name.length() - "Feature".length());
        }
        return CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, name);
    }

    static String envKey(Class<? extends Feature> feature) {
        // e.g. fakeAuth becomes FAKE_AUTH.
        return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, key(feature));
    }

    /** Related to toggling a feature via start arguments. */
    static String configArgName(Class<? extends Feature> feature) {
        return "feature." + key(feature);
    }

    /** Related to toggling a feature via system property. */
    static String sysPropName(String prefix, Class<? extends Feature> feature) {
        return prefix.toLowerCase(Locale.ROOT) + "." + configArgName(feature);
    }

    /** Related to toggling a feature via system environment. */
    static String envVarName(String prefix, Class<? extends Feature> feature) {
        // e.g. prefix app gives APP_FEATURE__FAKE_AUTH.
        return prefix.toUpperCase(Locale.ROOT) + "_" + envVarName(feature);
    }

    /** Related to toggling a feature via system environment. */
    static String envVarName(Class<? extends Feature> feature) {
        return "FEATURE__" + envKey(feature);
    }

    /** Related to toggling a feature via configuration binder. */
    static String confPath(Class<? extends Feature> feature) {
        return "/feature/" + key(feature);
    }

    boolean isEnabled();

    default boolean isDisabled() {
        return !isEnabled();
    }

    default boolean isOptional() {
        return false;
    }

    default boolean isRequestOverridable() {
        return false;
    }

    default boolean isExposeToUi() {
        return false;
    }

    default void ifEnabled(Runnable block) {
        if (this.isEnabled()) {
            block.run();
        }
    }

    default String key() {
        // On a proxy, getClass() is the proxy class, whose first interface is the feature type.
        return key(this.getClass());
    }

    default Class<? extends Feature> featureClass() {
        return featureClass(this.getClass());
    }

    /**
     * Answers flag methods from the state and gives identity equality and hashing; other
     * non-default methods throw.
     */
    class FeatureProxyHandler implements InvocationHandler {
        private final FeatureState<?> state;

        FeatureProxyHandler(FeatureState<?> state) {
            this.state = state;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            if (methodName.equals("isEnabled")) {
                return state.resolveEnabled();
            } else if (methodName.equals("isOptional")) {
                return state.optional;
            } else if (methodName.equals("isRequestOverridable")) {
                return state.allowContextualOverride;
            } else if (methodName.equals("isExposeToUi")) {
                return state.exposeToUi;
            } else if (methodName.equals("toString")) {
                return "[Feature=" + state.featureType.getName() + "]";
            } else if (methodName.equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (methodName.equals("equals") && args.length == 1) {
                return proxy == args[0];
            } else if (method.isDefault() && Feature.class.isAssignableFrom(method.getDeclaringClass())) {
                return DefaultMethods.invokerFor(proxy, method).invoke(args);
            } else {
                throw new NoSuchMethodException("Feature does not have method: " + method);
            }
        }
    }
}
