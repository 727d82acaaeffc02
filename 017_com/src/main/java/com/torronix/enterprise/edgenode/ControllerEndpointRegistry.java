/*
 * Singleton registry for controller endpoints whose requests carry session tokens checked by the
 * controller token validator.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

@Singleton
public final class ControllerEndpointRegistry extends EndpointRegistryBase<SessionToken, ControllerEndpointRequest<?, ?>, ControllerTokenValidator> {

    @Override
    protected String name() {
        return "cache-node/controller-api";
    }
}
