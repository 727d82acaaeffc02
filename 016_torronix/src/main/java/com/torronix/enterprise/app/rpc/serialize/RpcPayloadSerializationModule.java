/*
 * Guice module that installs the feature and javax validation modules and binds RpcSerializer. It
 * also registers RpcPayloadSerializationValidationFeature as an optional feature that stays
 * disabled unless configuration turns it on.
 */
package com.torronix.enterprise.app.rpc.serialize;

import com.torronix.guice.StatelessModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;
import com.torronix.ratpack.validation.JavaxValidationModule;

/**
 * Provides {@link RpcSerializer}.
 */
@SuppressWarnings("unused")
public final class RpcPayloadSerializationModule extends StatelessModule {

    @Override
    protected void configureModule() {
        install(new FeatureModule());
        install(new JavaxValidationModule());

        bind(RpcSerializer.class);

        Feature.of(
            RpcPayloadSerializationValidationFeature.class, binder(),
            feature -> feature.optional().defaultDisabled());
    }
}
