/*
 * Callback given a failure and attempt number on retry; NONE does nothing.
 */
package com.torronix.scan.agent.http.request;

public interface RetryListener {
    RetryListener NONE = (Exception ex, int attempt) -> {};
    void onRetry(Exception ex, int attempt);
}
