package com.torronix.enterprise.app.ui.features;

import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.ratpack.feature.Feature;

/**
 * Declares how each footer and tutorial toggle depends on audience and environment.
 */
public final class FeaturesModule extends BaseModule {
    @Override protected void configure() {
        // Off for the public audience; DEV is the only environment this feature is restricted to.
        Feature.of(ShowApplicationVersionInFooterFeature.class, binder(), cfg ->
            cfg.disableForAudience(Visibility.PUBLIC)
               .restrictToEnvironments(AppEnv.DEV)
               .finish());
        // Restricted to the private audience yet enabled only when the audience is public; both
        // rules are kept as written.
        Feature.of(ShowTermsOfServiceLinkInFooterFeature.class, binder(), cfg ->
            cfg.restrictToAudiences(Visibility.PRIVATE)
               .enableIf(featureContext -> featureContext.mode().audience == Visibility.PUBLIC)
               .finish());
        // Shown to every audience except the private one.
        Feature.of(ShowStatusPageLinkInFooterFeature.class, binder(), cfg ->
            cfg.disableForAudience(Visibility.PRIVATE).finish());
        // The enable condition asks for PROD while the environment restriction names only DEV;
        // both are kept as written.
        Feature.of(ShowVideoTutorialLinksFeature.class, binder(), cfg ->
            cfg.restrictToAudiences(Visibility.PRIVATE)
               .enableIf(featureContext -> featureContext.mode().audience == Visibility.PUBLIC
                    && featureContext.mode().environment == AppEnv.PROD)
               .restrictToEnvironments(AppEnv.DEV)
               .finish());
    }
}
