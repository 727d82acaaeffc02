package com.torronix.enterprise.edgenode;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.torronix.ratpack.feature.UnstableFeature;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Specification of feature configuration.
 */
public interface FeatureSpec {

    /**
     * Defines the context in which the feature is enabled by default.
     */
    FeatureSpec defaultEnabledWhen(Predicate<? super FeatureContext> predicate);

    /**
     * Defines a context in which the feature is being forced to be enabled/disabled.
     */
    FeatureSpec forceControl(Function<? super FeatureContext, ? extends FeatureControl> predicate);

    /**
     * Defines a context in which the feature is optional, i.e. it can be turned off.
     */
    FeatureSpec optionalWhen(Predicate<? super FeatureContext> predicate);

    /**
     * Apply condition to be enabled.
     */
    FeatureSpec enabledWhen(Predicate<? super FeatureContext> predicate);

    /**
     * Add callback to run when feature is enabled.
     */
    FeatureSpec onEnabled(Consumer<? super FeatureContext> predicate);

    /**
     * Allow the contextual controller to override whether this feature is enabled,
     * if the function returns true for the application config.
     */
    FeatureSpec contextualOverride(Function<? super ApplicationConfig2, Boolean> function);

    /**
     * Marks this feature as exposed to the UI.
     */
    FeatureSpec exposeToUi();

    /**
     * Require that the specified feature is enabled whenever this feature is enabled.
     */
    default FeatureSpec requireEnabled(Class<? extends Feature3> dependency) {
        // Checked only when this feature resolves enabled. If the dependency is disabled,
        // resolution throws.
        return onEnabled(c -> {
            Preconditions.checkState(
                c.service(dependency).isEnabled(),
                "%s depends on disabled %s", c.featureType().getSimpleName(), dependency.getSimpleName()
            );
        });
    }

    default FeatureSpec disableWhenDisabled(Class<? extends Feature3> dependency) {
        // Forces off only. Otherwise it has no opinion.
        return forceControl(c -> c.feature(dependency).isDisabled() ? FeatureControl.DISABLED : FeatureControl.DEFAULTED);
    }

    default FeatureSpec forceEnabledWhen(Predicate<? super FeatureContext> predicate) {
        return forceControl(c -> predicate.test(c) ? FeatureControl.ENABLED : FeatureControl.DEFAULTED);
    }

    default FeatureSpec forceDisabledWhen(Predicate<? super FeatureContext> predicate) {
        return forceControl(c -> predicate.test(c) ? FeatureControl.DISABLED : FeatureControl.DEFAULTED);
    }

    default FeatureSpec followFeature(Class<? extends Feature3> feature) {
        // Never returns DEFAULTED, so any opposing force on the same feature always throws the
        // mixed-force error.
        return forceControl(c -> c.service(feature).isEnabled() ? FeatureControl.ENABLED : FeatureControl.DISABLED);
    }

    /**
     * Defines a context in which the feature is enabled by default
     */
    default FeatureSpec defaultEnabled() {
        return defaultEnabledWhen(Predicates.alwaysTrue());
    }

    default FeatureSpec defaultDisabled() {
        return defaultEnabledWhen(Predicates.alwaysFalse());
    }

    /**
     * Defines a context in which the feature is disabled
     */
    default FeatureSpec forceDisabled() {
        // A forced-off feature skips the requirement that a disabled feature be optional.
        return forceDisabledWhen(Predicates.alwaysTrue());
    }

    default FeatureSpec optionalFor(RunEnvironment e, Audience a) {
        return optionalWhen(c -> {
            ApplicationConfig2 config = c.environment();
            return config.env.equals(e) && config.audience.equals(a);
        });
    }

    default FeatureSpec optionalInEnvironments(RunEnvironment... e) {
        return optionalWhen(c -> {
            ApplicationConfig2 config = c.environment();
            for (RunEnvironment env : e) {
                if (config.env.equals(env)) {
                    return true;
                }
            }
            return false;
        });
    }

    default FeatureSpec optionalForAudiences(Audience... audiences) {
        return optionalWhen(c -> {
            ApplicationConfig2 config = c.environment();
            for (Audience audience : audiences) {
                if (config.audience.equals(audience)) {
                    return true;
                }
            }
            return false;
        });
    }

    default FeatureSpec optional() {
        return optionalWhen(Predicates.alwaysTrue());
    }

    @SuppressWarnings("UnusedReturnValue")
    default FeatureSpec forceDisabledOutside(RunEnvironment e, Audience a) {
        return forceDisabledWhen(c -> {
            ApplicationConfig2 config = c.environment();
            return !(config.env.equals(e) && config.audience.equals(a));
        });
    }

    /**
     * In env the feature is both optional and forced off.
     */
    default FeatureSpec optionalInEnvironment(RunEnvironment env) {
        return optionalInEnvironments(env)
            .forceDisabledWhen(c -> c.environment().env.equals(env));
    }

    default FeatureSpec forceDisabledOutsideAudience(Audience audience) {
        return forceDisabledWhen(c -> !c.environment().audience.equals(audience));
    }

    default FeatureSpec forceDisabledWhenEnabled(Class<? extends Feature3> feature) {
        return forceDisabledWhen(c -> c.service(feature).isEnabled());
    }

    default FeatureSpec defaultEnabledWhenEnabled(Class<? extends Feature3> feature) {
        return defaultEnabledWhen(c -> c.feature(feature).isEnabled());
    }

    default FeatureSpec defaultEnabledWhenDisabled(Class<? extends Feature3> feature) {
        return defaultEnabledWhen(c -> c.feature(feature).isDisabled());
    }

    default FeatureSpec forceDisabledUnlessEnabled(Class<? extends Feature3> feature) {
        return forceDisabledWhen(c -> !c.feature(feature).isEnabled());
    }

    default FeatureSpec unstableOnly() {
        // Gated on UnstableFeature and optional, so being off never fails.
        return enabledWhen(c -> c.feature(UnstableFeature.class).isEnabled()).optional();
    }
}
