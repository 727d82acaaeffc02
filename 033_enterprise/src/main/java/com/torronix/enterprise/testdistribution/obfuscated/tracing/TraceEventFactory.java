/*
 * Creates trace-event builders already filled with the timestamp, the process id and the lane id,
 * set to a begin phase with a name or to an end phase.
 */
package com.torronix.enterprise.testdistribution.obfuscated.tracing;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import javax.annotation.Nullable;

class TraceEventFactory {

    private final long pid;

    TraceEventFactory(@Nullable Long pid) {
        // With no pid given, every event carries -1 as its process id.
        this.pid = pid == null ? -1L : pid;
    }

    ImmutableTraceEvent.Builder beginEvent(long threadId, String name, Instant instant) {
        return newEvent(instant, threadId).phaseType(TraceEvent.PhaseType.BEGIN).name(name);
    }

    ImmutableTraceEvent.Builder endEvent(long threadId, Instant instant) {
        return newEvent(instant, threadId).phaseType(TraceEvent.PhaseType.END);
    }

    private ImmutableTraceEvent.Builder newEvent(Instant instant, long threadId) {
        // The timestamp counts whole microseconds since the epoch; for example, 1.5 seconds after
        // the epoch gives 1500000.
        return ImmutableTraceEvent.builder()
            .timestamp(ChronoUnit.MICROS.between(Instant.EPOCH, instant))
            .processId(pid)
            .threadId(threadId);
    }
}
