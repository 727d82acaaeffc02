/*
 * Receives a parser's events for each test case, each stamped with a Timestamp and keyed by one
 * id. The parser shown calls reportTestCase, then reportOutput for failed cases, then
 * reportOutcome.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface TestEventSink {
    void reportTestCase(Timestamp typeName, long id, @Nullable Long parentId, String name, @Nullable String method, boolean isTest);

    void reportOutput(Timestamp typeName, long id, String text, boolean stdErr);

    void reportOutcome(Timestamp typeName, long id, boolean isFailed, boolean isSkipped, @Nullable Long exceptionDataId);
}
