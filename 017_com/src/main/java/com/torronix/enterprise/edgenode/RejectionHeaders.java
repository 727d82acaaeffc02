package com.torronix.enterprise.edgenode;

/** Header name and value used to report a CLI rejection. */
public final class RejectionHeaders {

    /**
     * Header name that the CLI rejection reason is reported under.
     */
    public static final String REJECTION_REASON_HEADER =
        "X-Artifact-Cache-Cli-Rejection-Reason";

    public static final String VERSION_BELOW_MINIMUM = "CLI-Version-Below-Minimum";

    /**
     * No instances; this class only holds constants.
     */
    private RejectionHeaders() {}
}
