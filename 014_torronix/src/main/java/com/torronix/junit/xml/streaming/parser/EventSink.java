/*
 * Receives parse results as separate calls: a record for a test case or suite, any system output
 * for it, and then each execution result. Every call carries a timestamp and a tracker id; a suite
 * id or exception id may be null.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface EventSink {

    void recordTestCase(Timestamp timestamp, long testId, Long suiteId, String name, String className, boolean suite);

    void recordSystemOutput(
        Timestamp timestamp,
        long testCaseId,
        String content,
        boolean stdErr
    );

    void recordExecution(
        Timestamp timestamp,
        long testCaseId,
        boolean failed,
        boolean skipped,
        Long exception
    );
}
