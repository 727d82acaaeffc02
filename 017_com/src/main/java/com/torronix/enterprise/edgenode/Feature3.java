/*
 * Defines the base feature contract and the static helpers that register features with Guice and
 * derive their external names. of binds a feature interface to a singleton FeatureProvider, which
 * builds a proxy through FeatureBuilder, and adds the feature to the set of all Feature3 bindings.
 * decorate registers extra spec callbacks that DefaultFeatureBuilder applies at build time. The
 * naming helpers all derive from key, which strips a trailing Feature and lower-camel-cases the
 * interface name. FeatureInvocationHandler answers proxied calls from a FeatureState and runs
 * default methods on the proxy.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.CaseFormat;
import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.ObfuscationControl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.function.Consumer;

@KeepMethodNames
public interface Feature3 {

    static <T extends Feature3> void of(
        Class<T> type,
        Binder binder,
        Consumer<? super FeatureSpec> spec
    ) {
        ObfuscationControl.requireClassName(type, () -> "is feature type");

        // skipSources makes Guice report binding errors at the caller rather than inside this
        // helper.
        Binder bind = binder.skipSources(Feature3.class);
        // A provider is taken because FeatureBuilder cannot be obtained while modules are still
        // being configured; it is resolved when the feature is first created.
        Provider<FeatureBuilder> featureBuilderProvider = bind.getProvider(FeatureBuilder.class);
        bind.bind(type)
            .toProvider(new FeatureProvider<>(type, featureBuilderProvider, spec))
            .in(Singleton.class);

        // register the feature in the set of all features
        Multibinder.newSetBinder(bind, Feature3.class)
            .addBinding()
            .to(type);
    }

    static <T extends Feature3> void decorate(Class<T> type, Binder binder, Consumer<? super FeatureSpec> spec) {
        if (Feature2.class.isAssignableFrom(type)) {
            Feature2.decorate((Class) type, binder, spec);
        } else {
            // Adds spec::accept as one FeatureDecorator2 in the set keyed by this type;
            // DefaultFeatureBuilder.decorate later applies every entry of that set.
            Multibinder.newSetBinder(binder, FeatureDecorator2.keyOf(type))
                .addBinding()
                .toInstance(spec::accept);
        }
    }

    /**
     * Return the {@link Feature3} interface implemented by the given {@code featureType},
     * or the type itself if it is an interface.
     */
    static Class<? extends Feature3> featureClass(Class<? extends Feature3> featureType) {
        // Only directly declared interfaces are checked and the first Feature3 one wins, so a
        // class that gets its feature interface through a superclass throws. Proxy classes built
        // by DefaultFeatureBuilder implement the feature interface directly.
        Class<? extends Feature3> iface = null;
        if (!featureType.isInterface()) {
            for (Class<?> i : featureType.getInterfaces()) {
                if (Feature3.class.isAssignableFrom(i)) {
                    //noinspection unchecked
                    iface = (Class<? extends Feature3>) i;
                    break;
                }
            }
        } else {
            iface = featureType;
        }
        if (iface == null) {
            throw new IllegalArgumentException(featureType + " is not a Feature subtype");
        }
        return iface;
    }

    static String key(Class<? extends Feature3> type) {
        // FooBarFeature becomes FooBar after stripping and then fooBar; a name without the suffix
        // is only case-converted.
        String simpleName = Feature3.featureClass(type).getSimpleName();
        if (simpleName.endsWith("Feature")) {
            simpleName = simpleName.substring(0, simpleName.length() - "Feature".length());
        }
        return CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, simpleName);
    }

    static String envKey(Class<? extends Feature3> type) {
        // fooBar becomes FOO_BAR.
        return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, key(type));
    }

    static String configArgName(Class<? extends Feature3> type) {
        return "feature." + key(type);
    }

    static String sysPropName(String systemPropertyKeyPrefix, Class<? extends Feature3> type) {
        // With prefix App and FooBarFeature this gives app.feature.fooBar.
        return systemPropertyKeyPrefix.toLowerCase(Locale.ROOT) + "." + configArgName(type);
    }

    static String envVarName(String prefix, Class<? extends Feature3> type) {
        // With prefix app and FooBarFeature this gives APP_FEATURE__FOO_BAR.
        return prefix.toUpperCase(Locale.ROOT) + "_" + envVarName(type);
    }

    static String envVarName(Class<? extends Feature3> type) {
        return "FEATURE__" + envKey(type);
    }

    static String confPath(Class<? extends Feature3> feature) {
        return "/feature/" + key(feature);
    }

    boolean isEnabled();

    default boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Indicates whether this feature is allowed to be disabled.
     */
    default boolean isOptional() {
        return false;
    }

    /**
     * Indicates whether the enabled state can be overridden by the contextual controller.
     */
    default boolean isRequestOverridable() {
        return false;
    }

    default boolean isExposeToUi() {
        return false;
    }

    default void ifEnabled(Runnable block) {
        if (isEnabled()) {
            block.run();
        }
    }

    default String key() {
        // On a proxy, getClass() is the proxy class, which featureClass maps back to the feature
        // interface.
        return key(getClass());
    }

    default Class<? extends Feature3> featureClass() {
        return Feature3.featureClass(getClass());
    }

    /**
     * A handler that either evaluates enable/disable or runs a default implementation in the interface
     */
    class FeatureInvocationHandler implements InvocationHandler {
        private final FeatureState<?> state;

        FeatureInvocationHandler(FeatureState<?> state) {
            this.state = state;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Dispatch is by name, so isOptional, isRequestOverridable and isExposeToUi are
            // answered from FeatureState rather than by the interface's default bodies.
            String name = method.getName();
            if (name.equals("isEnabled")) {
                // Re-evaluated on each call when the feature is overridable; otherwise this is the
                // value fixed at construction.
                return state.isEnabled();
            } else if (name.equals("isOptional")) {
                return state.optional;
            } else if (name.equals("isRequestOverridable")) {
                return state.overridable;
            } else if (name.equals("isExposeToUi")) {
                return state.exposeToUi;
            } else if (name.equals("toString")) {
                return "[Feature=" + state.featureType.getName() + "]";
            } else if (name.equals("hashCode")) {
                // Identity hash and identity equality keep each proxy distinct; the args length
                // check leaves any other equals overload to the default-method branch.
                return System.identityHashCode(proxy);
            } else if (name.equals("equals") && args.length == 1) {
                return proxy == args[0];
            } else if (method.isDefault() && Feature3.class.isAssignableFrom(method.getDeclaringClass())) {
                // Other default methods, such as key or ifEnabled, run their interface bodies
                // against the proxy, so their calls to isEnabled come back through this handler.
                return ProxyInvoker.createInvoker(proxy, method).invoke(args);
            } else {
                throw new NoSuchMethodException("Feature does not have method: " + method);
            }
        }
    }

}
