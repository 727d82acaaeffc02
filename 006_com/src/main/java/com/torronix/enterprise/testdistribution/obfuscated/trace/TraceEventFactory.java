/*
 * Creates ImmutableTraceEvent builders prefilled with one process id and a microsecond timestamp,
 * so callers add only the fields of their own event before calling build. Duration and instant
 * events are keyed by thread id, and async ones by an id the caller must reuse to pair begin and
 * end. Metadata events name or order a process or thread through their arguments.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public class TraceEventFactory {

    private final long processId;

    public TraceEventFactory(@Nullable Long pid) {
        // A null pid becomes -1, which every event from this factory then carries.
        this.processId = pid == null ? -1L : pid;
    }

    public ImmutableTraceEvent.Builder beginEvent(long tid, String name, Instant instant) {
        return newBuilder(instant).threadId(tid).phaseType(TraceEvent.PhaseType.BEGIN).name(name);
    }

    public ImmutableTraceEvent.Builder endEvent(long tid, Instant instant) {
        return newBuilder(instant).threadId(tid).phaseType(TraceEvent.PhaseType.END);
    }

    public ImmutableTraceEvent.Builder beginAsyncEvent(long id, String name, Instant instant) {
        return newBuilder(instant).id(id).phaseType(TraceEvent.PhaseType.BEGIN_ASYNC).name(name);
    }

    public ImmutableTraceEvent.Builder endAsyncEvent(long id, Instant instant) {
        return newBuilder(instant).id(id).phaseType(TraceEvent.PhaseType.END_ASYNC);
    }

    public ImmutableTraceEvent.Builder instantEvent(long tid, String name, Instant instant) {
        return newBuilder(instant).threadId(tid).phaseType(TraceEvent.PhaseType.INSTANT).name(name);
    }

    public ImmutableTraceEvent.Builder processNameEvent(String processName, Instant instant) {
        return metadataEvent(0L, instant, "process_name").argument("name", processName);
    }

    public ImmutableTraceEvent.Builder processSortIndexEvent(Instant instant) {
        // The sort index is the process id itself, so process 1 is placed before process 2.
        return metadataEvent(0L, instant, "process_sort_index").argument("sort_index", this.processId);
    }

    public ImmutableTraceEvent.Builder threadNameEvent(long tid, String threadName, Instant instant) {
        return metadataEvent(tid, instant, "thread_name").argument("name", threadName);
    }

    public ImmutableTraceEvent.Builder threadSortIndexEvent(long tid, long sortIndex, Instant instant) {
        return metadataEvent(tid, instant, "thread_sort_index").argument("sort_index", sortIndex);
    }

    private ImmutableTraceEvent.Builder metadataEvent(long tid, Instant instant, String name) {
        return newBuilder(instant).threadId(tid).phaseType(TraceEvent.PhaseType.METADATA).name(name);
    }

    private ImmutableTraceEvent.Builder newBuilder(Instant instant) {
        // Every builder starts here. MICROS.between drops sub-microsecond precision, so an instant
        // 1.0000015 s after the epoch gives 1000001.
        return ImmutableTraceEvent.builder().timestamp(ChronoUnit.MICROS.between(Instant.EPOCH, instant)).processId(processId);
    }

}
