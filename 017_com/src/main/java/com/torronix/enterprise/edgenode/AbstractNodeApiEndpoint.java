/*
 * Base class for node API endpoints that places each endpoint's path under Endpoints.BASE_PATH.
 */
package com.torronix.enterprise.edgenode;

abstract class AbstractNodeApiEndpoint<REQ, RES> extends AbstractEdgeRequest<REQ, RES> {

    AbstractNodeApiEndpoint(String endpoint) {
        super(Endpoints.BASE_PATH, endpoint);
    }

}
