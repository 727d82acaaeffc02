/*
 * Fluent spec for a feature that carries a config of type C. The factory's configurable spec
 * builder implements it. The config-aware defaults read the config from the FeatureContext using
 * configType() and turn it into an enabled predicate or a control. The abstract methods map onto
 * the builder's FeatureConfigurer methods. The other defaults call a FeatureConfigurer default and
 * return this so that calls can chain.
 */
package com.torronix.ratpack.feature;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.AppMode;
import com.torronix.enterprise.buildcachenode.Visibility;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public interface ConfigFeatureSpec<C> extends FeatureConfigurer {
    /**
     * Resolved type of C for this feature, used as the lookup key when reading the config from a
     * FeatureContext.
     */
    TypeToken<C> configType();

    /**
     * Ignores the app mode and tests only the config.
     */
    default ConfigFeatureSpec<C> enableWhen(Predicate<? super C> value) {
        return enableWhenMode((mode, c) -> value.test(c));
    }

    default ConfigFeatureSpec<C> enableWhenMode(BiFunction<? super AppMode, ? super C, Boolean> value) {
        // The config is fetched through ctx.typed each time the predicate runs, not when this
        // method is called. The Boolean result is unboxed, so a mapper that returns null fails at
        // evaluation.
        enabledIf(ctx -> value.apply(ctx.mode(), ctx.typed(configType())));
        return this;
    }

    default ConfigFeatureSpec<C> controlWhen(Predicate<? super C> predicate) {
        // This control never yields DEFAULTED: true gives ENABLED and false gives DISABLED. If it
        // gives DISABLED while another control on the same feature gives ENABLED, the factory's
        // combined control throws IllegalStateException.
        return addControl(ctx -> predicate.test(ctx.typed(configType())) ? FeatureControl.ENABLED : FeatureControl.DISABLED);
    }

    /**
     * Each of these abstract methods is implemented by the factory's
     * ConfigurableFeatureSpecBuilder. It forwards to the matching FeatureConfigurer method and
     * returns the same builder.
     */
    ConfigFeatureSpec<C> enabledIf(Predicate<? super FeatureContext> value);
    ConfigFeatureSpec<C> onEnable(Consumer<? super FeatureContext> value);
    ConfigFeatureSpec<C> forcedIf(Predicate<? super FeatureContext> value);
    ConfigFeatureSpec<C> addControl(Function<? super FeatureContext, ? extends FeatureControl> value);
    ConfigFeatureSpec<C> requestOverridableBy(Function<? super AppMode, Boolean> value);

    /**
     * Marks this feature to be exposed to the UI.
     */
    ConfigFeatureSpec<C> enableExposeToUi();

    /**
     * From here on, each default only invokes the named FeatureConfigurer default on this spec and
     * returns this. Its effect is whatever that default applies to the builder, so check the
     * delegated method rather than this one's name.
     */
    default ConfigFeatureSpec<C> markOptional() {
        FeatureConfigurer.super.enableWhenUnstable();
        return this;
    }

    default ConfigFeatureSpec<C> optional() {
        FeatureConfigurer.super.makeOptional();
        return this;
    }

    default ConfigFeatureSpec<C> requestOverridable() {
        FeatureConfigurer.super.enableNever();
        return this;
    }

    default ConfigFeatureSpec<C> enableFor(AppEnv appEnv, Visibility visibility) {
        FeatureConfigurer.super.restrictTo(appEnv, visibility);
        return this;
    }

    default ConfigFeatureSpec<C> enableForEnvs(AppEnv... appEnvs) {
        FeatureConfigurer.super.restrictToEnvironments(appEnvs);
        return this;
    }

    default ConfigFeatureSpec<C> enableForAudiences(Visibility... visibility) {
        FeatureConfigurer.super.restrictToAudiences(visibility);
        return this;
    }

    default ConfigFeatureSpec<C> exposeToUi() {
        FeatureConfigurer.super.allowAll();
        return this;
    }

    default ConfigFeatureSpec<C> requireFeature(Class<? extends Feature> featureType) {
        FeatureConfigurer.super.disableIfEnabled(featureType);
        return this;
    }

    default ConfigFeatureSpec<C> disableFeature(Class<? extends Feature> featureType) {
        FeatureConfigurer.super.disableUnlessEnabled(featureType);
        return this;
    }

    default ConfigFeatureSpec<C> disableFor(AppEnv appEnv, Visibility visibility) {
        FeatureConfigurer.super.disableForEnvAndAudience(appEnv, visibility);
        return this;
    }

    default ConfigFeatureSpec<C> exclusive() {
        FeatureConfigurer.super.disableAlways();
        return this;
    }

    default ConfigFeatureSpec<C> enableForEnv(AppEnv appEnv) {
        FeatureConfigurer.super.disableInEnvironment(appEnv);
        return this;
    }

    default ConfigFeatureSpec<C> enableForAudience(Visibility value) {
        FeatureConfigurer.super.disableForAudience(value);
        return this;
    }

    default ConfigFeatureSpec<C> enabledOnlyIf(Predicate<? super FeatureContext> value) {
        FeatureConfigurer.super.disableIfMatch(value);
        return this;
    }

    default ConfigFeatureSpec<C> forcedOnlyIf(Predicate<? super FeatureContext> value) {
        FeatureConfigurer.super.enableIfMatch(value);
        return this;
    }

    default ConfigFeatureSpec<C> dependsOn(Class<? extends Feature> feature) {
        FeatureConfigurer.super.enableIfEnabled(feature);
        return this;
    }

    default ConfigFeatureSpec<C> excludesFeature(Class<? extends Feature> feature) {
        FeatureConfigurer.super.followFeature(feature);
        return this;
    }

    default ConfigFeatureSpec<C> requiresDependency(Class<? extends Feature> feature) {
        FeatureConfigurer.super.requireEnabled(feature);
        return this;
    }

}
