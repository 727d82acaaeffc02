package com.torronix.enterprise.edgenode;

/**
 * Base class for operations of the controller API
 */
public abstract class Operation2<REQ, RES> extends AbstractEdgeRequest<REQ, RES> {

    /**
     * Every operation path is resolved under the shared controller API base path.
     */
    public Operation2(String path) {
        super(ControllerRpcRegistry.controllerApiPath, path);
    }

}
