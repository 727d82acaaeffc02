/*
 * Builds trace events that already carry a process id and a microsecond timestamp, and leaves
 * callers to add arguments and call build. Each public method starts from builderAt. It then sets
 * a thread id (lane and metadata events) or an id (async events), the phase, and usually a name;
 * end events carry no name. The two metadata methods share metadataEvent, which names the event
 * after the metadata kind and puts the value in a single argument.
 */
package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.enterprise.testdistribution.client.trace.TraceEvent.TraceEventBuilder;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public class EventFactory {

    private final long pid;

    /**
     * A null pid is stored as -1, so every event built here still has a process id.
     */
    public EventFactory(@Nullable Long pid) {
        this.pid = pid == null ? -1 : pid;
    }

    public TraceEventBuilder beginThreadEvent(long threadId, String name, Instant instant) {
        return builderAt(instant)
            .setThreadId(threadId)
            .setPhaseType(TraceEvent.Phase.BEGIN)
            .setName(name);
    }

    public TraceEventBuilder endThreadEvent(long threadId, Instant instant) {
        return builderAt(instant)
            .setThreadId(threadId)
            .setPhaseType(TraceEvent.Phase.END);
    }

    public TraceEventBuilder beginAsyncEvent(long id, String name, Instant instant) {
        return builderAt(instant)
            .setId(id)
            .setPhaseType(TraceEvent.Phase.BEGIN_ASYNC)
            .setName(name);
    }

    public TraceEventBuilder endAsyncEvent(long id, Instant instant) {
        return builderAt(instant)
            .setId(id)
            .setPhaseType(TraceEvent.Phase.END_ASYNC);
    }

    public TraceEventBuilder instantThreadEvent(long threadId, String name, Instant instant) {
        return builderAt(instant)
            .setThreadId(threadId)
            .setPhaseType(TraceEvent.Phase.INSTANT)
            .setName(name);
    }

    public TraceEventBuilder threadNameMetadata(long threadId, String threadName, Instant instant) {
        return metadataEvent(threadId, instant, "thread_name")
            .addArgument("name", threadName);
    }

    public TraceEventBuilder threadSortIndexMetadata(long threadId, long sortIndex, Instant instant) {
        return metadataEvent(threadId, instant, "thread_sort_index")
            .addArgument("sort_index", sortIndex);
    }

    private TraceEventBuilder metadataEvent(long threadId, Instant instant, String name) {
        return builderAt(instant)
            .setThreadId(threadId)
            .setPhaseType(TraceEvent.Phase.METADATA)
            .setName(name);
    }

    /**
     * Every builder from this factory starts here, so pid and timestamp are always set. The
     * timestamp is the whole number of microseconds since the epoch; an instant 1.5 seconds after
     * the epoch gives 1500000.
     */
    private TraceEventBuilder builderAt(Instant instant) {
        return TraceEvent.builder()
            .setTimestamp(ChronoUnit.MICROS.between(Instant.EPOCH, instant))
            .setProcessId(pid);
    }

}
