package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.endpoint.auth.EndpointAuthDeclarationFeature;

public class EndpointAuthModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ApplicationModule());
        install(new FeatureModule());

        // The feature is enabled by default only in the development environment; it may be off (005: allowAll).
        Feature3.of(EndpointAuthDeclarationFeature.class, binder(), feature ->
            feature.optional().defaultEnabledWhen(settings ->
                settings.environment().env == RunEnvironment.DEV));

        // Further auditors can be added to the same set binding alongside the logging one.
        Multibinder.newSetBinder(binder(), RequestAuditor.class)
            .addBinding().to(LoggingRequestAuditor.class);

        bind(RequestAuditHandler.class);
    }
}
