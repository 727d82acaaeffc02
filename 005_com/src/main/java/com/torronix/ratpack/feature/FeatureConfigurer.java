/*
 * Declares the fluent set of rules a feature is configured with, and builds a vocabulary of common
 * rules on top of its abstract methods. Each default method wraps its condition in a lambda over
 * FeatureContext and hands it to one of five primitives: enableIf, controlBy, filterBy, requireIf
 * or validateWith. It returns whatever that primitive returns, so calls chain. Control lambdas
 * answer ENABLED, DISABLED or DEFAULTED, and DEFAULTED leaves the decision to the feature's other
 * rules.
 */
package com.torronix.ratpack.feature;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.AppMode;
import com.torronix.enterprise.buildcachenode.Visibility;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public interface FeatureConfigurer {

    FeatureConfigurer enableIf(Predicate<? super FeatureContext> predicate);

    FeatureConfigurer controlBy(Function<? super FeatureContext, ? extends FeatureControl> predicate);

    FeatureConfigurer filterBy(Predicate<? super FeatureContext> predicate);

    FeatureConfigurer requireIf(Predicate<? super FeatureContext> predicate);

    FeatureConfigurer validateWith(Consumer<? super FeatureContext> callback);

    FeatureConfigurer filterByContext(Function<? super AppMode, Boolean> modeFilter);

    FeatureConfigurer finish();

    /**
     * Ensures the specified dependency has been enabled or an exception is thrown.
     *
     * @param dependency the feature required by this feature
     */
    default FeatureConfigurer requireEnabled(Class<? extends Feature> dependency) {
        // The check runs as a validation callback, so a failure surfaces as the
        // IllegalStateException from Preconditions.checkState, with a message such as "Cache
        // depends on disabled Storage" for feature class Cache and dependency Storage.
        return validateWith(context ->
            Preconditions.checkState(
                context.instanceOf(dependency).isEnabled(),
                "%s depends on disabled %s",
                context.featureClass().getSimpleName(),
                dependency.getSimpleName()
            ));
    }

    /**
     * In case the specified feature is disabled, forces
     * the current feature to be disabled. Otherwise the current
     * feature is controlled by {@link FeatureControl#DEFAULTED}.
     * @param dependency the feature this feature depends on
     * @return self
     */
    default FeatureConfigurer disableWhenDisabled(Class<? extends Feature> dependency) {
        // Answers DEFAULTED rather than ENABLED when the dependency is on, so this rule can only
        // ever turn the feature off.
        return controlBy(context -> context.feature(dependency).isDisabled() ? FeatureControl.DISABLED : FeatureControl.DEFAULTED);
    }

    /**
     * Contexts that do not match yield DEFAULTED, so the predicate can only switch the feature on
     * and otherwise leaves the decision to other rules.
     */
    default FeatureConfigurer enableIfMatch(Predicate<? super FeatureContext> predicate) {
        return controlBy(context -> predicate.test(context) ? FeatureControl.ENABLED : FeatureControl.DEFAULTED);
    }

    /**
     * Counterpart of enableIfMatch: a match answers DISABLED, and a miss leaves DEFAULTED.
     */
    default FeatureConfigurer disableIfMatch(Predicate<? super FeatureContext> predicate) {
        return controlBy(context -> predicate.test(context) ? FeatureControl.DISABLED : FeatureControl.DEFAULTED);
    }

    /**
     * Unlike the rules above, this one never answers DEFAULTED: the feature is ENABLED exactly
     * when the given feature is, and DISABLED otherwise.
     */
    default FeatureConfigurer followFeature(Class<? extends Feature> feature) {
        return controlBy(context -> context.instanceOf(feature).isEnabled() ? FeatureControl.ENABLED : FeatureControl.DISABLED);
    }

    default FeatureConfigurer enableAlways() {
        return enableIf(Predicates.alwaysTrue());
    }

    /**
     * Only supplies an always-false enable condition, whereas disableAlways answers DISABLED
     * through controlBy.
     */
    default FeatureConfigurer enableNever() {
        return enableIf(Predicates.alwaysFalse());
    }

    default FeatureConfigurer disableAlways() {
        return disableIfMatch(Predicates.alwaysTrue());
    }

    /**
     * Both the environment and the audience of the current AppMode must equal the arguments;
     * matching only one of them fails the filter.
     */
    default FeatureConfigurer restrictTo(AppEnv env, Visibility audience) {
        return filterBy(context -> {
            AppMode mode = context.mode();
            return mode.environment.equals(env) && mode.audience.equals(audience);
        });
    }

    /**
     * Passes if the mode's environment equals any listed value. Called with no arguments, the loop
     * never runs and the filter always fails.
     */
    default FeatureConfigurer restrictToEnvironments(AppEnv... envs) {
        return filterBy(context -> {
            AppMode mode = context.mode();
            for (AppEnv value : envs) {
                if (mode.environment.equals(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Same scheme as restrictToEnvironments, applied to the mode's audience; an empty argument
     * list again always fails.
     */
    default FeatureConfigurer restrictToAudiences(Visibility... audiences) {
        return filterBy(context -> {
            AppMode mode = context.mode();
            for (Visibility audience : audiences) {
                if (mode.audience.equals(audience)) {
                    return true;
                }
            }
            return false;
        });
    }

    default FeatureConfigurer allowAll() {
        return filterBy(Predicates.alwaysTrue());
    }

    /**
     * Disables only when both the environment and the audience match; a matching environment with
     * a different audience yields DEFAULTED.
     */
    default FeatureConfigurer disableFor(AppEnv env, Visibility audience) {
        return disableIfMatch(context -> {
            AppMode mode = context.mode();
            return mode.environment.equals(env) && mode.audience.equals(audience);
        });
    }

    default FeatureConfigurer disableInEnvironment(AppEnv env) {
        // Forces the feature off in this env; it stays visible in every environment.
        return disableIfMatch(context -> context.mode().environment.equals(env));
    }

    default FeatureConfigurer disableForAudience(Visibility audience) {
        return disableIfMatch(context -> context.mode().audience.equals(audience));
    }

    /**
     * Makes this feature exclusive of the given one from this side: whenever the other is enabled,
     * this one is answered DISABLED.
     */
    default FeatureConfigurer disableIfEnabled(Class<? extends Feature> feature) {
        return disableIfMatch(context -> context.instanceOf(feature).isEnabled());
    }

    /**
     * Goes through enableIf, not controlBy, so the other feature's state only feeds the enable
     * condition.
     */
    default FeatureConfigurer enableIfEnabled(Class<? extends Feature> feature) {
        return enableIf(context -> context.feature(feature).isEnabled());
    }

    /**
     * Answers DISABLED whenever the given feature is not enabled, and DEFAULTED otherwise.
     */
    default FeatureConfigurer disableUnlessEnabled(Class<? extends Feature> feature) {
        return disableIfMatch(context -> !context.feature(feature).isEnabled());
    }

    /**
     * Applies requireIf with a condition on UnstableFeature being enabled, then allowAll so no
     * mode filter narrows the feature; the configurer returned is the one from allowAll.
     */
    default FeatureConfigurer enableWhenUnstable() {
        return requireIf(context -> context.feature(UnstableFeature.class).isEnabled()).allowAll();
    }
}
