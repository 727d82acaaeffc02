package com.torronix.maven.scan.extension.internal.capture.toolchains;

import com.torronix.maven.scan.extension.internal.capture.core.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.core.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnToolchainsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.toolchain.building.ToolchainsBuildingRequest;
import org.apache.maven.toolchain.building.ToolchainsBuildingResult;

/**
 * Captures toolchains event sequence
 */
public final class ToolchainsCapture {

    /**
     * The flag is shared by both listeners and captured per registration, so each registry sees at
     * most one started event.
     */
    public static void registerListeners(EventSink eventSink, EventRegistry registry) {
        AtomicBoolean requestAlreadySent = new AtomicBoolean();
        AtomicBoolean resultAlreadySent = new AtomicBoolean();

        registry
                .register(ToolchainsBuildingRequest.class, (event, timestamp, context) -> onRequest(eventSink, timestamp, context, requestAlreadySent))
                .register(ToolchainsBuildingResult.class, (event, timestamp, context) -> onResult(eventSink, timestamp, context, requestAlreadySent, resultAlreadySent));
    }

    private static void onRequest(EventSink eventSink, EventTime timestamp, CaptureContext context, AtomicBoolean requestAlreadySent) {
        // Only the first request emits a started event. compareAndSet keeps this true even if
        // requests arrive concurrently.
        if (requestAlreadySent.compareAndSet(false, true)) {
            eventSink.emit(timestamp, new MvnToolchainsStarted_1_0());
        }
    }

    private static void onResult(EventSink eventSink, EventTime timestamp, CaptureContext context, AtomicBoolean requestAlreadySent, AtomicBoolean resultAlreadySent) {
        // A result that arrives before any request emits nothing, so there is never a finished
        // event without a started event; only the first result after a request emits one.
        if (requestAlreadySent.get() && resultAlreadySent.compareAndSet(false, true)) {
            // information from ToolchainsBuildingResult is not used,
            // it only triggers sending the finish event
            eventSink.emit(timestamp, new MvnToolchainsFinished_1_0());
        }
    }

    private ToolchainsCapture() {
    }

}
