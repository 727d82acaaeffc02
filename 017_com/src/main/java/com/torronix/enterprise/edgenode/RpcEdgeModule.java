/*
 * Guice module for the RPC edge: installs feature and validation modules, binds the payload codec
 * and registers payload validation, enabled by default.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationValidationFeature;

public final class RpcEdgeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ValidationModule());

        bind(RpcPayloadCodec.class);
        Feature3.of(RpcPayloadSerializationValidationFeature.class, binder(), config -> config.defaultEnabled());
    }

}
