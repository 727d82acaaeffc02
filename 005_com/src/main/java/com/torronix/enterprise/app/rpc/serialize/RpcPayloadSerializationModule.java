/*
 * Guice module that installs the feature and object-mapper modules, binds the payload serializer,
 * and registers the validation feature as optional and disabled by default, so payload validation
 * runs only when that feature is turned on.
 */
package com.torronix.enterprise.app.rpc.serialize;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.edgenode.ObjectMapperModule;

public final class RpcPayloadSerializationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ObjectMapperModule());

        bind(RpcPayloadSerializer.class);

        Feature3.of(RpcPayloadSerializationValidationFeature.class, binder(), c -> c
            .optional()
            .defaultDisabled()
        );
    }

}
