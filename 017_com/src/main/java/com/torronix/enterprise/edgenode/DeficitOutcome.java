package com.torronix.enterprise.edgenode;

/**
 * Only ACCEPTED means the deficit was taken. Every other value is a rejection or a failure.
 */
public enum DeficitOutcome {

    /**
     * The deficit was accepted.
     */
    ACCEPTED,


    /**
     * Rejected because there was no deficit.
     */
    REJECTED_NO_DEFICIT,


    /**
     * Rejected as incompatible.
     */
    REJECTED_INCOMPATIBLE,

    /**
     * Rejected because the subscription was not recognised.
     */
    REJECTED_UNKNOWN_SUBSCRIPTION,


    /**
     * Any other error
     */
    FAILED
}
