package com.torronix.enterprise.edgenode;

/**
 * This class defines constants for tag names used for metrics that are
 * emitted by Edge.
 */
public final class MeterTagNames {

    /**
     * Tag names here must stay in step with the literal names used when the tags are built.
     */
    public static final String SERVICE_NAME = "svc.name";
    public static final String SERVICE_METHOD = "svc.method";
    public static final String EDGE_IDENTIFIER = "edge.identifier";
    public static final String EDGE_INSTANCE = "edge.instance";

    private MeterTagNames() {
    }
}
