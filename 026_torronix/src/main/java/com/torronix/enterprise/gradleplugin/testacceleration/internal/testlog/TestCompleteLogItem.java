/*
 * Immutable log record for a finished test, built through the generated Impl, which rejects a null
 * id or event. It renders as one line with the id, result type and end time.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import java.io.IOException;
import java.io.Writer;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.immutables.value.Value;

@Value.Immutable
interface TestCompleteLogItem extends LogItem {

    static TestCompleteLogItem of(Object id, TestCompleteEvent testCompleteEvent) {
        return TestCompleteLogItemImpl.of(id, testCompleteEvent);
    }

    /**
     * The ID of the test that is being completed.
     */
    Object getTestId();

    /**
     * Data about the test that is being completed.
     */
    TestCompleteEvent getTestCompleteEvent();


    @Override
    default void write(Writer out) throws IOException {
        // String.valueOf prints "null" for a missing value instead of failing; for example, id=7,
        // resultType=SUCCESS, endTime=1000.
        out
            .append("COMPLETE: ")
            .append("id=").append(String.valueOf(getTestId()))
            .append(", resultType=").append(String.valueOf(getTestCompleteEvent().getResultType()))
            .append(", endTime=").append(String.valueOf(getTestCompleteEvent().getEndTime()));
    }
}
