/*
 * Wires error handling: installs the feature and services modules, sets default bindings for the
 * combined error handler and the error page renderer, and registers the client error logging
 * feature. The metrics contributor follows whichever handler ends up bound.
 */
package com.torronix.ratpack.error;

import com.google.inject.multibindings.OptionalBinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BindingKey;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.ServicesModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

public final class ErrorModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ServicesModule());

        // setDefault lets another module's setBinding take precedence without a duplicate binding
        // error.
        OptionalBinder.newOptionalBinder(binder(), CombinedErrorHandler.class)
            .setDefault().to(LoggingErrorHandler.class);

        // RequestErrorPage.bindRenderer targets this same key, so a renderer bound there replaces
        // the plain-text default.
        OptionalBinder.newOptionalBinder(binder(), BindingKey.of(RequestErrorPage.rendererType))
            .setDefault().to(RequestErrorPageRenderer.class);

        // The configuration disables the feature in PROD and enables it when the environment is
        // DEV.
        Feature.of(ClientErrorLoggingFeature.class, binder(), c -> c
            .allowAll()
            .disableInEnvironment(AppEnv.PROD)
            .enableIf(fc -> fc.mode().environment == AppEnv.DEV));
    }

    /**
     * Contributes the error handler's metrics when it is a {@link LoggingErrorHandler},
     * otherwise a no-op contributor.
     */
    @ProvidesIntoSet
    static MetricsContributor provideErrorHandler(CombinedErrorHandler errorHandler) {
        return errorHandler instanceof LoggingErrorHandler
            ? (LoggingErrorHandler) errorHandler
            : MetricsContributor.NOOP;
    }

}
