/*
 * Checks that EventFilter lets some kinds of event pass once per filter and others every time. The
 * execution request and SessionStarted pass only the first time; MojoStarted passes on each call.
 * SessionEnded passes after a SessionStarted has been seen.
 */
package com.torronix.maven.common.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.ExecutionEvent;
import org.junit.jupiter.api.Test;

class EventFilterTest {

    @Test
    void eventsOfOnceKindsPassOnceAndOthersEveryTime() {
        EventFilter filter = new EventFilter();
        // The second request is a different object yet is refused, so the filter counts by kind,
        // not by instance.
        assertTrue(filter.accepts(new DefaultMavenExecutionRequest()));
        assertFalse(filter.accepts(new DefaultMavenExecutionRequest()));
        assertTrue(filter.accepts(event(ExecutionEvent.Type.SessionStarted)));
        assertFalse(filter.accepts(event(ExecutionEvent.Type.SessionStarted)));
        assertTrue(filter.accepts(event(ExecutionEvent.Type.MojoStarted)));
        assertTrue(filter.accepts(event(ExecutionEvent.Type.MojoStarted)));
        // Only the first SessionEnded is tried, so the test does not show whether a second one
        // would pass.
        assertTrue(filter.accepts(event(ExecutionEvent.Type.SessionEnded)));
    }

    /**
     * A dynamic proxy returns the given type from getType and null from every other method, which
     * is enough if the filter calls only getType.
     */
    private static ExecutionEvent event(ExecutionEvent.Type type) {
        return (ExecutionEvent) Proxy.newProxyInstance(ExecutionEvent.class.getClassLoader(), new Class<?>[]{ExecutionEvent.class},
            (proxy, method, args) -> "getType".equals(method.getName()) ? type : null);
    }
}
