/*
 * Base class for cache node endpoints that fixes their base path to Endpoints2.BASE_PATH.
 */
package com.torronix.enterprise.edgenode;

abstract class AbstractCacheNodeEndpoint<REQ, RES> extends AbstractEdgeRequest<REQ, RES> {

    AbstractCacheNodeEndpoint(String path) {
        super(Endpoints2.BASE_PATH, path);
    }

}
