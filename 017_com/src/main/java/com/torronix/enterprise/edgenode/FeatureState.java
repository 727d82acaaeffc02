/*
 * Resolves and holds a feature's state, and also serves as the FeatureContext passed to every
 * predicate. The constructor computes optional, applies the force function, and resolves enabled
 * once. It then either runs the onEnabled callbacks or rejects a disabled required feature.
 * isEnabled returns that fixed value unless the feature is overridable, in which case it
 * re-applies the force function and the contextual controller on each call.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Injector;
import com.google.inject.Key;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * State of a resolved feature
 */
@SuppressWarnings("UnstableApiUsage")
final class FeatureState<T extends Feature3> implements FeatureContext {
    private final Injector injector;
    final Class<T> featureType;
    private final Function<FeatureContext, FeatureControl> contextualController;
    private final Function<FeatureContext, FeatureControl> forceController;
    private final boolean enabled;
    final boolean overridable;
    final boolean exposeToUi;
    final boolean optional;

    FeatureState(
        Injector injector,
        Class<T> featureType,
        Function<FeatureContext, FeatureControl> globalController,
        Function<FeatureContext, FeatureControl> contextualController,
        Function<FeatureContext, FeatureControl> forceController,
        Predicate<FeatureContext> defaultEnabled,
        Predicate<FeatureContext> optional,
        Predicate<FeatureContext> onlyEnableWhen,
        Consumer<FeatureContext> enable,
        boolean overridable,
        boolean exposeToUi
    ) {
        this.injector = injector;
        this.featureType = featureType;
        this.contextualController = contextualController;
        this.forceController = forceController;
        this.overridable = overridable;
        this.exposeToUi = exposeToUi;
        // Predicates receive this object before construction finishes, and optional must be known
        // before the required check below.
        this.optional = optional.test(this);
        FeatureControl force = forceController.apply(this);
        this.enabled = resolveEnabled(force, globalController, defaultEnabled, onlyEnableWhen);
        if (enabled) {
            // onEnabled callbacks, such as requireEnabled checks, run only when the feature is
            // enabled and may throw.
            enable.accept(this);
        } else {
            // a disabled feature must be optional unless it was forced off
            if (force != FeatureControl.DISABLED && !this.optional) {
                throw new IllegalStateException("Feature " + featureType.getSimpleName() + " is required");
            }
        }
    }

    private boolean resolveEnabled(
        FeatureControl forceControl,
        Function<FeatureContext, FeatureControl> globalController,
        Predicate<FeatureContext> defaultEnabled,
        Predicate<FeatureContext> onlyEnableWhen
    ) {
        // forced controls take precedence over the external controller
        return switch (forceControl) {
            case ENABLED -> true;
            case DISABLED -> false;
            case DEFAULTED -> {
                // Precedence is force control first, then an external DISABLED, then external
                // ENABLED or the default predicate, with enabledWhen gating the result. For
                // example, external ENABLED with enabledWhen false gives false.
                FeatureControl externalControl = globalController.apply(this);
                if (externalControl == FeatureControl.DISABLED) {
                    yield false;
                }
                boolean enabled = externalControl == FeatureControl.ENABLED || defaultEnabled.test(this);
                yield enabled && onlyEnableWhen.test(this);
            }
            default -> throw UnhandledSwitchValueException.of(forceControl);
        };
    }

    boolean isEnabled() {
        // without contextual override the resolved state is fixed
        if (!overridable) {
            return enabled;
        }
        // The force function is re-applied here, so forces that depend on other features can
        // change the answer between calls.
        FeatureControl controlValue = forceController.apply(this);
        return switch (controlValue) {
            case ENABLED -> true;
            case DISABLED -> false;
            case DEFAULTED -> {
                FeatureControl contextual = contextualController.apply(this);
                if (contextual == FeatureControl.DEFAULTED) {
                    yield enabled;
                }
                // A contextual DISABLED only turns off optional features: when optional is false,
                // the result stays true.
                yield contextual == FeatureControl.ENABLED || !optional;
            }
            default -> throw UnhandledSwitchValueException.of(controlValue);
        };
    }

    @Override
    public <K> K getInstance(Key<K> key) {
        return injector.getInstance(key);
    }

    @Override
    public Class<T> featureType() {
        return featureType;
    }
}
