/*
 * An event raised when predictive test selection fails; every field may be null, so consumers must
 * handle a missing failure type, throwable or profile.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionError;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.scan.plugin.internal.event.time.EventTime;

public class TestSelectionFailureEvent extends TestGoalListenerEvent {

    @Nullable
    public final SelectionError failureType;

    @Nullable
    public final Throwable failure;

    /**
     * Unlike the other fields, this one is not final, so it may change after construction.
     */
    @Nullable
    public PredictiveTestSelectionService.SelectionProfile selectionProfile;

    TestSelectionFailureEvent(EventTime eventTime, @Nullable SelectionError failureType, @Nullable Throwable failure, @Nullable PredictiveTestSelectionService.SelectionProfile selectionProfile) {
        super(eventTime);
        this.failureType = failureType;
        this.failure = failure;
        this.selectionProfile = selectionProfile;
    }

}
