/*
 * Bridges progress callbacks to the event sink. Each method looks up the output owner reference in
 * the progress context, passes it to a caller-supplied converter, and hands the converter's
 * result, which may be null, to sendIfPresent with the callback's timestamp.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ProgressContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.function.Function;

final class EventEmitter {

    /**
     * Used for styled text. The owner lookup runs before the converter, so the converter receives
     * the reference as found, which may be null.
     */
    static void emitStyledText(EventSink eventSink, ProgressContext context, Timestamp timestamp, Function<OutputOwnerRef_1_0, OutputStyledTextEvent_1_1> styledTextEventSupplier) {
        eventSink.sendIfPresent(timestamp, styledTextEventSupplier.apply(context.findService(OutputOwnerRef_1_0.class)));
    }

    static void emitLogEvent(EventSink eventSink, ProgressContext context, Timestamp timestamp, Function<OutputOwnerRef_1_0, OutputLogEvent_1_1> logEventSupplier) {
        eventSink.sendIfPresent(timestamp, logEventSupplier.apply(context.findService(OutputOwnerRef_1_0.class)));
    }

}
