/*
 * Installs the feature system: binds the builder and controller, declares an empty secure-feature
 * set and registers UnstableFeature. It also supplies a default ConfigSource and a handler class
 * filter.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoOptional;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.ratpack.feature.UnstableFeature;

public final class FeatureModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new CoreModule());

        bind(FeatureBuilder.class).to(DefaultFeatureBuilder.class);
        bind(FeatureController.class).to(FeatureControlResolver.class);
        // Declared so FeatureControlResolver gets an empty set when no secure features are bound.
        Multibinder.newSetBinder(binder(), SecureFeaturePredicate.class);

        // UnstableFeature is optional, so being off outside DEV does not fail FeatureState's
        // required-feature check.
        Feature3.of(UnstableFeature.class, binder(), setup -> setup
            // Unstable features are enabled by default only in the dev environment
            .defaultEnabledWhen(c -> c.service(ApplicationConfig2.class).env == RunEnvironment.DEV)
            .optional()
        );
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static ConfigSource defaultConfigSource() {
        // Default optional binding that leaves every feature DEFAULTED; another module can supply
        // the actual value.
        return feature -> FeatureControl.DEFAULTED;
    }

    @ProvidesIntoSet
    static HandlerClassFilter runtimeAnnotationFilter() {
        // Matches classes that carry RuntimeTypeAnnotation.
        return type -> type.getAnnotation(RuntimeTypeAnnotation.class) != null;
    }

}
