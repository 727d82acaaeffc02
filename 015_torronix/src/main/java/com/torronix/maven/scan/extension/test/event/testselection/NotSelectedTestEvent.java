/*
 * Immutable event record for one test class: the time goes to the base event, and the id, class
 * name, reason ordinal and estimated duration are held as public final fields.
 */
package com.torronix.maven.scan.extension.test.event.testselection;

import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.scan.plugin.internal.event.time.EventTime;

import java.time.Duration;

public class NotSelectedTestEvent extends TestGoalListenerEvent {
    public final long id;
    public final String className;
    /**
     * Boxed, so this ordinal may be null, unlike the primitive id.
     */
    public final Integer notSelectionReasonOrdinal;
    public final Duration estimatedDuration;

    public NotSelectedTestEvent(
        EventTime time,
        long id,
        String className,
        Integer notSelectionReasonOrdinal,
        Duration estimatedDuration
    ) {
        super(time);
        this.id = id;
        this.className =  className;
        this.notSelectionReasonOrdinal = notSelectionReasonOrdinal;
        this.estimatedDuration = estimatedDuration;
    }
}
