/*
 * Registers the two help-page features with ConfigurableFeature, binds
 * EnterpriseAppHelpPageHandlers as a Handler2 and binds HelpPageRenderer. The feature rules decide
 * which feature is enabled, and that in turn decides whether the help route renders a page or
 * redirects.
 */
package com.torronix.enterprise.app.ui.help;

import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.ratpack.feature.ConfigurableFeature;

public final class HelpPageModule extends BaseModule {

    @Override
    protected void configure() {
        // The built-in page gets rules for PROD with PUBLIC visibility, for DEV, and a forcedIf
        // condition on a PRIVATE audience.
        ConfigurableFeature.of(EnterpriseAppHelpPageFeature.class, binder(), cfg ->
            cfg
                    .disableFor2(AppEnv.PROD, Visibility.PUBLIC)

                             .enableForEnvs(AppEnv.DEV)

                             .forcedIf(context -> context.mode().audience == Visibility.PRIVATE));

        // The enableWhen lambda reads the parsed Config, so this feature needs a non-null
        // redirectTo.
        ConfigurableFeature.of(EnterpriseAppRedirectHelpPageFeature.class, binder(), cfg ->
           cfg
                   .enableForAudience(Visibility.PRIVATE)

                   // Enable the feature if the config defines a redirect
                   .enableWhen(it -> it.redirectTo != null));

        HandlerRegistry.bindHandler(binder(), Handler2.class, EnterpriseAppHelpPageHandlers.class);

        bind(HelpPageRenderer.class);
    }
}
