/*
 * Receives the exception and the remaining attempt count before each retry; NONE ignores both.
 */
package com.torronix.scan.agent.common.http.request;

public interface RetryListener {

    void onRetry(Exception r, int attemptsLeft);

    RetryListener NONE = (r, n) -> {};

}
