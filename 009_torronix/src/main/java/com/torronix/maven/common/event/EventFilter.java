package com.torronix.maven.common.event;

import java.util.HashSet;
import java.util.Set;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;

/**
 * Rejects repeats of the events a build delivers once (the request, the session start and end, the
 * result), so each of them is handled once even if it is delivered again; other events all pass.
 */
public final class EventFilter {

    private final Set<Object> seen = new HashSet<>();

    public synchronized boolean accepts(Object event) {
        Object kind = onceKind(event);
        return kind == null || seen.add(kind);
    }

    private static Object onceKind(Object event) {
        if (event instanceof MavenExecutionRequest) {
            return MavenExecutionRequest.class;
        } else if (event instanceof MavenExecutionResult) {
            return MavenExecutionResult.class;
        } else if (event instanceof ExecutionEvent) {
            ExecutionEvent.Type type = ((ExecutionEvent) event).getType();
            return type == ExecutionEvent.Type.SessionStarted || type == ExecutionEvent.Type.SessionEnded ? type : null;
        }
        return null;
    }
}
