package com.torronix.enterprise.edgenode;

/**
 * An endpoint for requests received from the controller, authenticated by a {@link SessionToken}.
 */
public abstract class ControllerEndpointRequest<REQ, RES> extends RpcEndpoint<REQ, RES, SessionToken> {

    /**
     * Requests from the controller are authenticated by a SessionToken.
     */
    protected ControllerEndpointRequest(EndpointDescriptor<REQ, RES> descriptor) {
        super(descriptor);
    }

}
