/*
 * Produces pre-filled trace event builders for one process id. Each builder gets the timestamp in
 * microseconds and the pid, then a phase plus either a thread id or an async id, and a name where
 * one applies. Callers add arguments, categories or a color and call build. End events carry no
 * name, so they rely on matching the open begin on the same thread or with the same id.
 */
package com.torronix.enterprise.testacceleration.client.trace2;

import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public class TraceEventFactory {

    private final long processId;

    public TraceEventFactory(@Nullable Long pid) {
        // A null pid becomes -1.
        this.processId = pid == null ? -1L : pid;
    }

    public ImmutableTraceEvent.Builder begin(long threadId, String name, Instant instant) {
        return builder(instant)
            .threadId(threadId)
            .phaseType(TraceEvent.Phase.BEGIN)
            .name(name);
    }

    /**
     * No name is set; the end closes the most recent open begin on this thread.
     */
    public ImmutableTraceEvent.Builder end(long threadId, Instant instant) {
        return builder(instant)
            .threadId(threadId)
            .phaseType(TraceEvent.Phase.END);
    }

    public ImmutableTraceEvent.Builder beginAsync(long id, String name, Instant instant) {
        return builder(instant)
            .id(id)
            .phaseType(TraceEvent.Phase.BEGIN_ASYNC)
            .name(name);
    }

    /**
     * Pairs with beginAsync by id; callers copy the name themselves.
     */
    public ImmutableTraceEvent.Builder endAsync(long id, Instant instant) {
        return builder(instant)
            .id(id)
            .phaseType(TraceEvent.Phase.END_ASYNC);
    }

    public ImmutableTraceEvent.Builder instant(long threadId, String name, Instant instant) {
        return builder(instant)
            .threadId(threadId)
            .phaseType(TraceEvent.Phase.INSTANT)
            .name(name);
    }

    /**
     * Metadata events are named by their kind and carry the value in args. Process metadata uses
     * thread 0.
     */
    public ImmutableTraceEvent.Builder processName(String processName, Instant instant) {
        return metadata(0, instant, "process_name")
            .argument("name", processName);
    }

    public ImmutableTraceEvent.Builder processSortIndex(Instant instant) {
        // The pid doubles as the sort index, so processes are ordered by pid: client 1 first, then
        // executors 2, 3 and so on.
        return metadata(0, instant, "process_sort_index")
            .argument("sort_index", processId);
    }

    public ImmutableTraceEvent.Builder threadName(long threadId, String threadName, Instant instant) {
        return metadata(threadId, instant, "thread_name")
            .argument("name", threadName);
    }

    public ImmutableTraceEvent.Builder threadSortIndex(long threadId, long sortIndex, Instant instant) {
        return metadata(threadId, instant, "thread_sort_index")
            .argument("sort_index", sortIndex);
    }

    private ImmutableTraceEvent.Builder metadata(long threadId, Instant instant, String metadataType) {
        return builder(instant)
            .threadId(threadId)
            .phaseType(TraceEvent.Phase.METADATA)
            .name(metadataType);
    }

    /**
     * The timestamp is whole microseconds since the epoch, with finer precision truncated; 1.5 s
     * after the epoch becomes 1500000.
     */
    private ImmutableTraceEvent.Builder builder(Instant instant) {
        return ImmutableTraceEvent.builder()
            .timestamp(ChronoUnit.MICROS.between(Instant.EPOCH, instant))
            .processId(processId);
    }
}
