/*
 * Records one key transaction's duration, with or without its outcome, under that type's metrics.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;

public interface KeyTransactionRecorder {
    void record(KeyTransactionType keyTransactionType, Duration duration);
    void record(KeyTransactionType keyTransactionType, Duration duration, KeyTransactionOutcome outcome);
}
