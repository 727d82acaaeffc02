package com.torronix.enterprise.edgenode;

/**
 * Base for endpoints whose requests carry no body.
 */
public abstract class AbstractEdgeRequest<REQ, RES> extends EndpointDescriptor<REQ, RES> {

    protected AbstractEdgeRequest(String httpMethod, String path) {
        super(httpMethod, path);
    }

    /**
     * Always true, so subclasses describe endpoints without a request body.
     */
    @Override
    public boolean hasNoBody() {
        return true;
    }
}
