/*
 * Static factories that build capturer chains. create puts the limit checks in front of a capturer
 * that writes to the event sink, and reports rejected items to the given tracker. withoutTracking
 * applies the same limits to any capturer but silently drops rejections. async defers every call
 * to a worker.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.worker.Worker;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.util.List;
import java.util.function.Function;

public final class EventCapturers {

    public static EventCapturer async(Worker worker, EventCapturer delegate) {
        return new AsyncEventCapturer(worker, delegate);
    }

    public static EventCapturer create(
        EventSink eventSink,
        UserDataExclusionTracker userDataExclusionTracker,
        Function<? super ScanTag, ? extends EventData> scanTagFactory,
        Function<? super ScanValue, ? extends EventData> scanValueFactory,
        Function<? super ScanLink, ? extends EventData> scanLinkFactory
    ) {
        // The wrapping order matters: ExclusionLimitingCapturer is outermost, so items over a
        // limit never reach the sink-backed capturer.
        EventCapturer eventSinkBacked = new EventSinkUserDataCapturer(eventSink, scanTagFactory, scanValueFactory, scanLinkFactory);
        return new ExclusionLimitingCapturer(eventSinkBacked, userDataExclusionTracker);
    }

    /**
     * Discards every record and does nothing on flush, so exclusions made through withoutTracking
     * leave no trace.
     */
    private static final UserDataExclusionTracker NOOP_TRACKER = new UserDataExclusionTracker() {
        @Override
        public void record(UserDataType userDataType, String userData, List<ViolationType> violations) {
        }

        @Override
        public void flush() {
        }
    };

    public static EventCapturer withoutTracking(EventCapturer eventCapturer) {
        // Limits and counters still apply here; only the reporting of rejected items is dropped.
        return new ExclusionLimitingCapturer(eventCapturer, NOOP_TRACKER);
    }

    private EventCapturers() {
    }

}
