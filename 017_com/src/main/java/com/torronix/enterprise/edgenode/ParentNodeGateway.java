package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Gateway to the parent node.
 */
public interface ParentNodeGateway {

    <REQ, RES> Promise<Optional<NodeResponse<RES>>> sendRequest(EndpointDescriptor<REQ, RES> endpoint, REQ req);

    /**
     * Return the version of the parent node, if known
     */
    Optional<BcnVersion> getNodeVersion();
}
