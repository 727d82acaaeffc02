/*
 * Wires the feature system into Guice. It installs two supporting modules, binds the factory and
 * controller implementations and registers UnstableFeature, and it supplies a default contextual
 * controller and the default class predicate.
 */
package com.torronix.ratpack.feature;

import com.google.inject.multibindings.ProvidesIntoOptional;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.FeatureCoreModule;
import com.torronix.enterprise.buildcachenode.FeatureEnvModule;
import com.torronix.enterprise.buildcachenode.AppMode;

public final class FeatureModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureCoreModule());
        install(new FeatureEnvModule());

        bind(FeatureFactory.class).to(FeatureFactoryImpl.class);
        bind(FeatureController.class).to(ConfigFeatureController.class);

        // UnstableFeature is enabled only when the bound AppMode's environment is DEV; allowAll leaves it
        // visible in every mode.
        Feature.of(UnstableFeature.class, binder(), cfg -> cfg
            .enableIf(ctx -> ctx.instanceOf(AppMode.class).environment == AppEnv.DEV)
            .allowAll());
    }

    /**
     * Registered as the OptionalBinder default, so another module that sets the actual binding
     * replaces it. This one answers DEFAULTED for every context and so never changes a decision.
     */
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static ContextualFeatureController providesDefaultControl() {
        return context -> FeatureControl.DEFAULTED;
    }

    /**
     * Contributed to the set of FeatureClassPredicate, so other modules can add further predicates
     * alongside this one.
     */
    @ProvidesIntoSet
    static FeatureClassPredicate providesAnnotatedPredicate() {
        // By default, only features annotated with @FeatureMarker are accepted
        return featureClass -> featureClass.getAnnotation(FeatureMarker.class) != null;
    }

}
