package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.base.util.Preconditions;

/**
 * A callback to listen to the connection lifecycle.
 */
public interface ConnectionListener extends SessionListener {

    /**
     * Called after a failed connection attempt.
     *
     * @param attemptCount the number of attempts made so far
     * @param result the failure response of the attempt, or the exception it failed with
     */
    void onAttempt(long attemptCount, Preconditions<FailureResponse, Throwable> result);

}
