package com.torronix.enterprise.edgenode;

/**
 * A source for the status of the current session with the parent.
 */
public interface SessionStatusSource {

    /**
     * Returns SessionStatus.EMPTY, not null, when there is no state.
     */
    SessionStatus currentStatus();
}
