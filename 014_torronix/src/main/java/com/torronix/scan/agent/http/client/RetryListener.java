/*
 * Notified with the cause and attempt number on each retry; NO_OP ignores it.
 */
package com.torronix.scan.agent.http.client;

public interface RetryListener {
    RetryListener NO_OP = (e, attempt) -> {};
    void onRetry(Exception e, int attempt);
}
