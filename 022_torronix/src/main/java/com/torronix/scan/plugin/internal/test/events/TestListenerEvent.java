/*
 * Base test-transfer event holding the millisecond time that the listener converts into an
 * EventContext.
 */
package com.torronix.scan.plugin.internal.test.events;

import com.torronix.scan.plugin.internal.event.ListenerEvent;

public abstract class TestListenerEvent implements ListenerEvent {
    final long eventTime;

    TestListenerEvent(long eventTime) {
        this.eventTime = eventTime;
    }
}
