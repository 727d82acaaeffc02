/*
 * An event that records which predictive test selection mode a test goal used, stamped with the
 * time it was raised.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.scan.plugin.internal.event.time.EventTime;

public class TestSelectionModeEvent extends TestGoalListenerEvent {

    public final PredictiveTestSelectionService.SelectionMode selectionMode;

    public TestSelectionModeEvent(EventTime eventTime, PredictiveTestSelectionService.SelectionMode selectionMode) {
        super(eventTime);
        this.selectionMode = selectionMode;
    }

}
