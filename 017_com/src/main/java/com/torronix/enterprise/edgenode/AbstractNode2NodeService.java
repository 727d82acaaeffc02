/*
 * Base for node-to-node RPC endpoints. It fixes their session type to SessionToken2 and passes the
 * endpoint descriptor up.
 */
package com.torronix.enterprise.edgenode;

public abstract class AbstractNode2NodeService<REQ, RES> extends RpcEndpoint<REQ, RES, SessionToken2> {

    protected AbstractNode2NodeService(EndpointDescriptor<REQ, RES> descriptor) {
        super(descriptor);
    }

}
