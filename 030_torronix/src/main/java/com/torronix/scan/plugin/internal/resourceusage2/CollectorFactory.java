/*
 * Builds the usage collector for a build. When capturing is already disabled, it returns a
 * collector that does nothing and starts no monitor. Otherwise it wraps a ResourceUsageCollector,
 * which begins sampling on construction, in a SwappableCollector so that capturing can be switched
 * off later. The default variant passes Supplier::get as the decorator, which runs each operation
 * directly.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Clock;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.function.Supplier;

public final class CollectorFactory {

    public static <T extends EventData> UsageCollector<T> createWithDefaultDecorator(Clock clock, EventSink eventSink, FeedbackReporter feedbackReporter, LoggingController loggingController, Timestamp resourceUsageEventTimestamp, UserDataCapturer userDataCapturer, boolean isCapturingAlreadyDisabled) {
        return create(clock, eventSink, feedbackReporter, loggingController, resourceUsageEventTimestamp, userDataCapturer, Supplier::get, isCapturingAlreadyDisabled);
    }

    public static <T extends EventData> UsageCollector<T> create(Clock clock, EventSink eventSink, FeedbackReporter feedbackReporter, LoggingController loggingController, Timestamp resourceUsageEventTimestamp, UserDataCapturer userDataCapturer, CapturingDecorator resourceDataCapturingDecorator, boolean isCapturingAlreadyDisabled) {
        // Checked before any construction, because creating ResourceUsageCollector starts its
        // monitor immediately.
        if (isCapturingAlreadyDisabled) {
            return new NoOpCollector<>();
        }
        return new SwappableCollector<>(
            new ResourceUsageCollector<>(clock, eventSink, feedbackReporter, loggingController, resourceUsageEventTimestamp, userDataCapturer, resourceDataCapturingDecorator)
        );
    }
}
