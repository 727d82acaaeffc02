/*
 * Signals the end of test selection to the listener, which reports a null failureType as a
 * successful finish and otherwise records the failure type and the optional throwable.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFailureType;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;

public class TestSelectionFailureEvent extends TestGoalListenerEvent {
    @Nullable
    public final SelectionFailureType failureType;
    @Nullable
    public final Throwable failure;

    TestSelectionFailureEvent(
        long eventTime,
        @Nullable SelectionFailureType failureType,
        @Nullable Throwable failure) {
        super(eventTime);
        this.failureType = failureType;
        this.failure = failure;
    }
}
