/*
 * Guice module that installs the feature and observability modules and registers
 * DefaultErrorHandler and RequestErrorPageRenderer as overridable defaults. It also declares the
 * client error logging feature.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.ratpack.error.ClientErrorLoggingFeature;

public final class EdgeErrorModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ObservabilityModule());

        OptionalBinder.newOptionalBinder(binder(), ErrorHandler.class)
                .setDefault().to(DefaultErrorHandler.class);

        // Because this is a default, RequestErrorPage.bindRenderer can replace the renderer
        // through setBinding.
        OptionalBinder.newOptionalBinder(binder(), TypeKeys.toTypeLiteral(RequestErrorPage.RENDERER_TYPE))
                .setDefault().to(RequestErrorPageRenderer.class);

        Feature3.of(ClientErrorLoggingFeature.class, binder(),
            builder -> builder
                .optionalInEnvironments(RunEnvironment.PROD)
                .defaultEnabledWhen(options -> options.environment().env == RunEnvironment.DEV)
        );
    }
}
