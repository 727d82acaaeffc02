/*
 * Creates pre-filled event builders for one trace process. Every builder starts in baseEvent with
 * this factory's process id and the instant converted to microseconds since the epoch. Each public
 * method then adds a phase and either a thread id or an async id, and usually a name. Callers may
 * add arguments or colours and must call build themselves. The metadata methods name processes and
 * threads and give them sort keys.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public class TraceEventFactory {

    /**
     * A null pid passed to the constructor is stored as -1.
     */
    private final long processId;

    public TraceEventFactory(@Nullable Long pid) {
        this.processId = pid == null ? -1 : pid;
    }

    /**
     * A begin and its matching endSpan share only the thread id and their order, because the end
     * builder carries no name.
     */
    public ImmutableTraceEvent.Builder beginSpan(long tid, String name, Instant instant) {
        return baseEvent(instant)
            .threadId(tid)
            .phaseType(TraceEvent.PhaseType.BEGIN)
            .name(name);
    }

    public ImmutableTraceEvent.Builder endSpan(long tid, Instant instant) {
        return baseEvent(instant)
            .threadId(tid)
            .phaseType(TraceEvent.PhaseType.END);
    }

    /**
     * Async spans are tied by id rather than by thread, so the begin and end can overlap with
     * other spans on any thread.
     */
    public ImmutableTraceEvent.Builder beginAsyncSpan(long id, String name, Instant instant) {
        return baseEvent(instant)
            .id(id)
            .phaseType(TraceEvent.PhaseType.BEGIN_ASYNC)
            .name(name);
    }

    public ImmutableTraceEvent.Builder endAsyncSpan(long id, Instant instant) {
        return baseEvent(instant)
            .id(id)
            .phaseType(TraceEvent.PhaseType.END_ASYNC);
    }

    public ImmutableTraceEvent.Builder instantEvent(long tid, String name, Instant instant) {
        return baseEvent(instant)
            .threadId(tid)
            .phaseType(TraceEvent.PhaseType.INSTANT)
            .name(name);
    }

    /**
     * Process-level metadata is attached to thread 0.
     */
    public ImmutableTraceEvent.Builder processName(String processName, Instant instant) {
        return metadataEvent(0L, instant, "process_name")
            .putArguments("name", processName);
    }

    /**
     * The process id doubles as the sort key, so processes appear in pid order: the client (pid 1)
     * comes before executors 2, 3 and so on.
     */
    public ImmutableTraceEvent.Builder processSortIndex(Instant instant) {
        return metadataEvent(0L, instant, "process_sort_index")
            .putArguments("sort_index", processId);
    }

    public ImmutableTraceEvent.Builder threadName(long tid, String threadName, Instant instant) {
        return metadataEvent(tid, instant, "thread_name")
            .putArguments("name", threadName);
    }

    public ImmutableTraceEvent.Builder threadSortIndex(long tid, long idx, Instant instant) {
        return metadataEvent(tid, instant, "thread_sort_index")
            .putArguments("sort_index", idx);
    }

    /**
     * Metadata events use the name field for the metadata kind, such as "thread_name", and put the
     * actual value in arguments.
     */
    private ImmutableTraceEvent.Builder metadataEvent(long tid, Instant instant, String name) {
        return baseEvent(instant).threadId(tid)
            .phaseType(TraceEvent.PhaseType.METADATA)
            .name(name);
    }

    private ImmutableTraceEvent.Builder baseEvent(Instant instant) {
        return ImmutableTraceEvent.builder()
            .timestamp(ChronoUnit.MICROS.between(Instant.EPOCH, instant))
            .processId(processId);
    }

}
