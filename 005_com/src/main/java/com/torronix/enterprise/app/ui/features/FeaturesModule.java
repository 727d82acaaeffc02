/*
 * Registers four UI footer and help-link flags with Feature3. Each flag is set up by a chain of
 * rules over the context's audience and run environment and is marked exposeToUi. The rules are
 * lambdas handed to Feature3, not evaluated here.
 */
package com.torronix.enterprise.app.ui.features;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.Audience;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.RunEnvironment;

public final class FeaturesModule extends BaseModule {
    @Override protected void configure() {
        // The version flag gets a force-disabled condition for a PUBLIC audience and is optional
        // in DEV.
        Feature3.of(ShowApplicationVersionInFooterFeature.class, binder(), cfg ->
            cfg.forceDisabledWhen(c -> c.environment().audience == Audience.PUBLIC)
               .optionalInEnvironments(RunEnvironment.DEV)
               .exposeToUi());
        Feature3.of(ShowTermsOfServiceLinkInFooterFeature.class, binder(), cfg ->
            cfg.optionalForAudiences(Audience.PRIVATE)
               .defaultEnabledWhen(featureContext -> featureContext.environment().audience == Audience.PUBLIC)
               .exposeToUi());
        Feature3.of(ShowStatusPageLinkInFooterFeature.class, binder(), cfg ->
            cfg.forceDisabledWhen(c -> c.environment().audience == Audience.PRIVATE).exposeToUi());
        // The default-enabled condition needs both parts at once, so a PUBLIC audience outside
        // PROD fails it.
        Feature3.of(ShowVideoTutorialLinksFeature.class, binder(), cfg ->
            cfg.optionalForAudiences(Audience.PRIVATE)
               .defaultEnabledWhen(featureContext -> featureContext.environment().audience == Audience.PUBLIC
                    && featureContext.environment().env == RunEnvironment.PROD)
               .optionalInEnvironments(RunEnvironment.DEV)
               .exposeToUi());
    }
}
