package com.torronix.maven.common.events;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers the events a spy has been given, so one that reaches it a second time (the spy being
 * registered more than once) is recognised.
 */
public final class EventTracker {

    private final Map<Object, Boolean> received = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Returns true the first time the event is seen, false after that.
     */
    public boolean markReceived(Object event) {
        return received.put(event, Boolean.TRUE) == null;
    }
}
