package com.torronix.enterprise.edgenode;

/** Client self-identification string values. */
public final class ClientNames {

    /** Client name. */
    public static final String CLIENT_NAME = "artifact-cache-cli";

    /**
     * No instances; this class only holds constants.
     */
    private ClientNames() {}
}
