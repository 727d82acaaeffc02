/*
 * Holds the startup decision for one feature and re-evaluates it on demand. The constructor
 * evaluates the optional test, the forced control and then the enabled flag, once. It runs
 * hard-dependency validation for enabled features and rejects disabled ones that are required.
 * resolveEnabled later layers the force and contextual controllers over that stored result. The
 * instance itself is the FeatureContext that every predicate and controller receives, and it
 * answers lookups through the injector.
 */
package com.torronix.ratpack.feature;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.torronix.enterprise.buildcachenode.EnumErrors;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

final class FeatureState<T extends Feature> implements FeatureContext {

    private final Injector injector;
    final Class<T> featureType;
    private final Function<FeatureContext, FeatureControl> contextualController;
    private final Function<FeatureContext, FeatureControl> forceController;
    /**
     * The startup decision, fixed after construction, and the fallback that resolveEnabled
     * returns.
     */
    private final boolean enabled;

    final boolean allowContextualOverride;
    final boolean exposeToUi;
    final boolean optional;

    FeatureState(
        Injector injector,
        Class<T> type,
        Function<FeatureContext, FeatureControl> externalController,
        Function<FeatureContext, FeatureControl> contextualController,
        Function<FeatureContext, FeatureControl> forceController,
        Predicate<FeatureContext> defaultEnabled,
        Predicate<FeatureContext> optionalTest,
        Predicate<FeatureContext> softDependenciesTest,
        Consumer<FeatureContext> hardDependenciesTest,
        boolean allowContextualOverride,
        boolean exposeToUi
    ) {
        // The injector and featureType are assigned first because the tests below receive this
        // object and may call bound or featureClass during construction.
        this.injector = injector;
        this.featureType = type;
        this.contextualController = contextualController;
        this.forceController = forceController;
        this.allowContextualOverride = allowContextualOverride;
        this.exposeToUi = exposeToUi;

        this.optional = optionalTest.test(this);

        // The force control is evaluated here once for the startup decision, and again in
        // resolveEnabled for each contextual query.
        FeatureControl forced = forceController.apply(this);

        this.enabled = computeEnabled(forced, externalController, defaultEnabled, softDependenciesTest);
        // Hard dependencies are validated only for enabled features; the consumer signals failure
        // by throwing, which aborts construction.
        if (enabled) {
            hardDependenciesTest.accept(this);
        } else {
            // TODO: This is a bit ugly: if the feature is required --> why is FeatureControl#DISABLED allowed?
            if (forced != FeatureControl.DISABLED && !optional) {
                // For example, a non-optional feature whose external controller answered DISABLED
                // reaches this point with the force control at DEFAULTED and fails.
                throw new IllegalStateException("Feature " + type.getSimpleName() + " is required");
            }
        }
    }

    private boolean computeEnabled(
        FeatureControl forceControl,
        Function<FeatureContext, FeatureControl> externalController,
        Predicate<FeatureContext> defaultEnabled,
        Predicate<FeatureContext> softDependenciesTest
    ) {
        // Precedence runs force control, then external control, then the default condition gated
        // by the soft dependencies. Forced DEFAULTED with external ENABLED and a failing soft test
        // yields false, while forced ENABLED yields true without consulting the others.
        switch (forceControl) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            case DEFAULTED:
                FeatureControl externalControl = externalController.apply(this);
                if (externalControl == FeatureControl.DISABLED) {
                    return false;
                }

                boolean wishesToBeEnabled = externalControl == FeatureControl.ENABLED || defaultEnabled.test(this);
                if (wishesToBeEnabled) {
                    return softDependenciesTest.test(this);
                }
                return false;
            default:
                throw EnumErrors.unexpectedValue(forceControl);
        }
    }

    /**
     * Returns a boolean whether the given feature is enabled and should be used.
     */
    boolean resolveEnabled() {
        // Without contextual override, the startup result is returned unchanged and neither
        // controller is consulted again.
        if (allowContextualOverride) {
            FeatureControl forced = forceController.apply(this);
            switch (forced) {
                case ENABLED:
                    return true;
                case DISABLED:
                    return false;
                case DEFAULTED:
                    // The contextual controller runs only when the force control answered
                    // DEFAULTED, and its ENABLED wins even if the startup decision was false.
                    FeatureControl contextual = contextualController.apply(this);
                    if (contextual == FeatureControl.DEFAULTED) {
                        return this.enabled;
                    }
                    // A non-optional feature stays enabled even when contextually disabled
                    return contextual == FeatureControl.ENABLED || !optional;
                default:
                    throw EnumErrors.unexpectedValue(forced);
            }
        }
        return enabled;
    }

    @Override
    public <K> K bound(Key<K> key) {
        return injector.getInstance(key);
    }

    @Override
    public Class<T> featureClass() {
        return featureType;
    }
}
