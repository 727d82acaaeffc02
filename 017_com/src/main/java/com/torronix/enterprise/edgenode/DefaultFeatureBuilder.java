/*
 * Turns a feature interface and a callback that fills in its spec into a proxy whose answers come
 * from a FeatureState. ofConf and of create a spec builder, let the caller's callback fill it,
 * then apply decorators found in the injector. For ofConf, FeatureDecorator sets run first, then
 * the FeatureDecorator2 sets for the type and its feature super-interfaces. Building captures the
 * collected predicates, the external and contextual controllers and the combined force function in
 * a FeatureState, whose constructor resolves the enabled state at once. That state is wrapped in
 * an invocation handler behind a java.lang.reflect.Proxy of the feature interface, and
 * config-carrying features also get their config instance from the injector.
 */
package com.torronix.enterprise.edgenode;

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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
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
final class DefaultFeatureBuilder implements FeatureBuilder {

    /**
     * Source of decorator sets and config instances, and of the services that feature predicates
     * look up through FeatureState.
     */
    final Injector injector;
    /**
     * Application config handed to each contextualOverride function at the moment the spec is
     * written.
     */
    final ApplicationConfig2 mode;
    /**
     * Consulted while FeatureState is being constructed, and only when no force control decides
     * the state.
     */
    final FeatureController externalController;
    /**
     * Consulted on each isEnabled call, but only for features whose contextualOverride function
     * returned true.
     */
    final FeatureController contextualController;

    @Inject
    DefaultFeatureBuilder(Injector injector, ApplicationConfig2 mode, FeatureController externalController, ConfigSource contextualController) {
        this.injector = injector;
        this.mode = mode;
        this.externalController = externalController;
        this.contextualController = contextualController;
    }

    <C> C getInstance(Key<C> key) {
        return injector.getInstance(key);
    }

    /**
     * Retrieve any explicitly specified decorators for this feature
     */
    private <C, F extends Feature2<C>> Set<FeatureDecorator<C, F>> decoratorsFor(Class<F> type) {
        return existingSet(FeatureDecorator.keyOf(type));
    }

    /**
     * Builds the key for Set<T> from the element key's type alone, so a binding annotation on the
     * given key is not carried into the set key.
     */
    private static <T> Key<Set<T>> setKeyOf(Key<T> key) {
        Type type = new TypeToken<Set<T>>() {}
            .where(new TypeParameter<T>() {}, (TypeToken<T>) TypeToken.of(key.getTypeLiteral().getType())).getType();

        return (Key<Set<T>>) Key.get(type);
    }

    private <T> Set<T> existingSet(Key<T> key) {
        // getExistingBinding returns null when no set binding exists, so a feature with no
        // decorators gets an empty set instead of an injection error.
        Binding<Set<T>> existingBinding = injector.getExistingBinding(setKeyOf(key));
        return existingBinding == null ? Collections.emptySet() : existingBinding.getProvider().get();
    }

    @Override
    public <C, T extends Feature2<C>> T ofConf(Class<T> type, Consumer<? super FeatureControlBuilder<C>> action) {
        // Resolved before the callback runs so the builder can report configType() to it.
        TypeToken<C> configType = configTypeOf(type);
        ConfiguredSpecBuilder<C, T> builder = new ConfiguredSpecBuilder<>(type, configType);
        // The caller's callback runs first and decorators add to it afterwards; enabledWhen
        // conditions are ANDed and default-enabled conditions ORed, so a decorator can only narrow
        // enabling and widen the default.
        action.accept(builder);

        decoratorsFor(type).forEach(it -> it.decorate(builder));

        decorate(type, builder);

        // May throw, because FeatureState resolves the state and checks required features inside
        // its constructor.
        return builder.buildWithConfig();
    }

    @Override
    public <T extends Feature3> T of(Class<T> type, Consumer<? super FeatureSpec> action) {
        // Feature2 types need a config instance that only ofConf supplies, so they are refused
        // here.
        if (Feature2.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " implements Feature2. Use FeatureBuilder.ofConf() method instead.");
        }

        FeatureSpecBuilder<T> builder = new FeatureSpecBuilder<>(type);
        action.accept(builder);
        decorate(type, builder);
        return builder.build();
    }

    /**
     * Resolves C from the feature type. For example, FooFeature implements
     * Feature2<FooConfig> gives FooConfig.
     */
    static <C, T extends Feature2<C>> TypeToken<C> configTypeOf(Class<T> type) {
        TypeToken<T> typeToken = TypeToken.of(type);
        TypeToken<?> configType = typeToken.resolveType(Feature2.class.getTypeParameters()[0]);
        // Types.cast only changes the static type; nothing here checks the resolved type against
        // C.
        return Types.cast(configType);
    }

    /**
     * Recurses over directly implemented interfaces, so decorators registered for a parent feature
     * interface, including Feature3 itself, also apply; the type's own decorators run before those
     * of its parents.
     */
    private <T extends Feature3> void decorate(Class<T> type, FeatureSpec spec) {
        // apply decorators for this class
        existingSet(FeatureDecorator2.keyOf(type)).forEach(it -> it.decorate(spec));
        // apply decorators for implemented feature interfaces
        for (Class<?> iface : type.getInterfaces()) {
            if (Feature3.class.isAssignableFrom(iface)) {
                decorate((Class<? extends Feature3>) iface, spec);
            }
        }
    }

    /**
     * Collects feature specifications
     */
    class FeatureSpecBuilder<T extends Feature3> implements FeatureSpec {
        private final Class<T> featureType;
        /**
         * Stays null until defaultEnabledWhen is first called, and createState then treats the
         * feature as enabled by default. Later calls OR with the stored predicate, so
         * defaultDisabled() followed by defaultEnabledWhen(p) behaves like p alone.
         */
        @Nullable
        private Predicate<FeatureContext> defaultEnabled;
        /**
         * Every force function is kept, and combineForces evaluates them together.
         */
        private final List<Function<? super FeatureContext, ? extends FeatureControl>> forceControls = new ArrayList<>();
        /**
         * Starts true and is ANDed, so every enabledWhen condition must hold.
         */
        private Predicate<FeatureContext> enabledWhen = Predicates.alwaysTrue();
        /**
         * Callbacks chain in registration order and run once, when the state resolves to enabled.
         */
        private Consumer<FeatureContext> onEnabledActions = c -> {};

        /**
         * Starts false and is ORed, so any single optionalWhen condition makes the feature
         * optional.
         */
        private Predicate<FeatureContext> optionalWhen = Predicates.alwaysFalse();
        /**
         * Taken from the last contextualOverride call; false means isEnabled never consults the
         * contextual controller.
         */
        private boolean contextualOverride;
        private boolean exposeToUi;

        FeatureSpecBuilder(Class<T> type) {
            this.featureType = type;
        }

        @Override
        public FeatureSpec enabledWhen(Predicate<? super FeatureContext> predicate) {
            enabledWhen = enabledWhen.and(predicate);
            return this;
        }

        @Override
        public FeatureSpec onEnabled(Consumer<? super FeatureContext> consumer) {
            onEnabledActions = onEnabledActions.andThen(consumer);
            return this;
        }

        @Override
        public FeatureSpec defaultEnabledWhen(Predicate<? super FeatureContext> predicate) {
            // predicate::test adapts the wildcard-typed predicate to Predicate<FeatureContext> so
            // that later or calls type-check.
            defaultEnabled = defaultEnabled == null ? predicate::test : defaultEnabled.or(predicate);
            return this;
        }

        @Override
        public FeatureSpec forceControl(Function<? super FeatureContext, ? extends FeatureControl> function) {
            forceControls.add(function);
            return this;
        }

        @Override
        public FeatureSpec optionalWhen(Predicate<? super FeatureContext> predicate) {
            optionalWhen = optionalWhen.or(predicate);
            return this;
        }

        @Override
        public FeatureSpec contextualOverride(Function<? super ApplicationConfig2, Boolean> function) {
            // The function runs now, against the injected config, not later when the feature is
            // evaluated.
            contextualOverride = function.apply(mode);
            return this;
        }

        @Override
        public FeatureSpec exposeToUi() {
            exposeToUi = true;
            return this;
        }

        T build() {
            return newProxy(new Feature3.FeatureInvocationHandler(createState()));
        }

        protected FeatureState<T> createState() {
            // Controllers are wrapped as functions of the context so FeatureState can call them
            // with itself; the whole state is resolved during this constructor call.
            return new FeatureState<>(
                injector,
                featureType,
                ctx -> externalController.control(ctx.featureType()),
                ctx -> contextualController.control(ctx.featureType()),
                combineForces(forceControls),
                defaultEnabled == null ? Predicates.alwaysTrue() : defaultEnabled,
                optionalWhen,
                enabledWhen,
                onEnabledActions,
                contextualOverride,
                exposeToUi
            );
        }

        protected T newProxy(InvocationHandler handler) {
            // Proxy requires featureType to be an interface, and the thread's context class loader
            // defines the proxy class.
            return Types.cast(Proxy.newProxyInstance(
                Thread.currentThread().getContextClassLoader(),
                new Class<?>[] {featureType},
                handler
            ));
        }
    }

    /**
     * Merges the force functions into one: each is applied to the context and the results are
     * grouped. [ENABLED, DEFAULTED] gives ENABLED, [DEFAULTED, DEFAULTED] gives DEFAULTED, and
     * [ENABLED, DISABLED] throws. With no functions, a constant DEFAULTED is returned without
     * indexing.
     */
    static Function<FeatureContext, FeatureControl> combineForces(
        List<Function<? super FeatureContext, ? extends FeatureControl>> functions
    ) {
        return functions.isEmpty()
            ? c -> FeatureControl.DEFAULTED
            : ctx -> {
            // Every function is applied again on each evaluation, so the result reflects the
            // context at call time.
            ImmutableListMultimap<FeatureControl, Function<? super FeatureContext, ? extends FeatureControl>> index =
                Multimaps.index(functions, it -> it.apply(ctx));
            ImmutableList<Function<? super FeatureContext, ? extends FeatureControl>> enabledForces = index.get(FeatureControl.ENABLED);
            ImmutableList<Function<? super FeatureContext, ? extends FeatureControl>> disabledForces = index.get(FeatureControl.DISABLED);
            if (enabledForces.isEmpty() && disabledForces.isEmpty()) {
                return FeatureControl.DEFAULTED;
            } else if (enabledForces.isEmpty()) {
                return FeatureControl.DISABLED;
            } else if (disabledForces.isEmpty()) {
                return FeatureControl.ENABLED;
            } else {
                throw new IllegalStateException("Feature " + ctx.featureType().getSimpleName() + " has mixed forced status: " + Map.of(
                    FeatureControl.ENABLED, enabledForces,
                    FeatureControl.DISABLED, disabledForces
                ));
            }
        };
    }

    /**
     * Collects feature specifications that have config
     */
    final class ConfiguredSpecBuilder<C, T extends Feature2<C>> extends FeatureSpecBuilder<T> implements FeatureControlBuilder<C> {

        private final TypeToken<C> configType;

        ConfiguredSpecBuilder(Class<T> type, TypeToken<C> configType) {
            super(type);
            this.configType = configType;
        }

        @Override
        public TypeToken<C> configType() {
            return configType;
        }

        @Override
        public FeatureControlBuilder<C> defaultEnabledContext(Predicate<? super FeatureContext> predicate) {
            // Each of these overrides forwards to the matching FeatureSpec method and returns this
            // as FeatureControlBuilder, so chained calls keep the config-aware type.
            super.defaultEnabledWhen(predicate);
            return this;
        }

        @Override
        public FeatureControlBuilder<C> forceControlContext(Function<? super FeatureContext, ? extends FeatureControl> function) {
            super.forceControl(function);
            return this;
        }

        @Override
        public FeatureControlBuilder<C> contextualEnabled(Predicate<? super FeatureContext> predicate) {
            super.enabledWhen(predicate);
            return this;
        }

        @Override
        public FeatureControlBuilder<C> onEnabledContext(Consumer<? super FeatureContext> consumer) {
            super.onEnabled(consumer);
            return this;
        }

        @Override
        public FeatureControlBuilder<C> environmentOverride(Function<? super ApplicationConfig2, Boolean> function) {
            super.contextualOverride(function);
            return this;
        }

        @Override
        public FeatureControlBuilder<C> markExposed() {
            super.exposeToUi();
            return this;
        }

        T buildWithConfig() {
            // The config instance is fetched by the resolved config type at build time, so a
            // binding for that type must exist by then.
            return newProxy(new Feature2.FeatureInvocationHandler(
                createState(),
                getInstance(Key.get(TypeKeys.toTypeLiteral(configType)))
            ));
        }

        @Override
        public FeatureSpec exposeToUi() {
            // Routes through markExposed so that both interface methods set the same flag.
            return markExposed();
        }
    }

}
