/*
 * Sink for key-transaction timings, recorded either as a duration alone or as a duration together
 * with its outcome.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Duration;

public interface KeyTransactionRecorder {

    void recordTransaction(KeyTransactionType keyTransactionType, Duration duration);

    void recordTransactionOutcome(KeyTransactionType keyTransactionType, Duration duration, KeyTransactionOutcome outcome);
}
