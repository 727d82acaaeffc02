package com.torronix.maven.scan.extension.internal.capture.toolchains;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.eventmodel.maven.MvnToolchainsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.toolchain.building.ToolchainsBuildingRequest;
import org.apache.maven.toolchain.building.ToolchainsBuildingResult;

/**
 * Emits one toolchains started and finished pair per build, bracketing toolchains building.
 */
public final class ToolchainsCapturer {

    public static void register(final EventSink eventSink, EventHandlerRegistry registry) {
        // Shared by both handlers and set by the first request. Later requests do not emit a
        // second started event.
        AtomicBoolean requestAlreadySent = new AtomicBoolean();
        // Set by the first result after a request. Later results do not emit a second finished event.
        AtomicBoolean resultAlreadySent = new AtomicBoolean();
        registry.register(
            ToolchainsBuildingRequest.class,
            (event, timestamp, context) ->
                onRequest(eventSink, timestamp, context, requestAlreadySent)
        )
            .register(
                ToolchainsBuildingResult.class,
                (event, timestamp, context) ->
                    onResult(eventSink, timestamp, context, requestAlreadySent, resultAlreadySent)
            );
    }

    private static void onRequest(EventSink eventSink, Timestamp timestamp, Attachments context, AtomicBoolean requestAlreadySent) {
        // A repeated request emits nothing, since the started event was already sent.
        if (requestAlreadySent.compareAndSet(false, true)) {
            eventSink.send(timestamp, new MvnToolchainsStarted_1_0());
        }
    }

    private static void onResult(EventSink eventSink, Timestamp timestamp, Attachments context, AtomicBoolean requestAlreadySent, AtomicBoolean resultAlreadySent) {
        // A result with no request seen before it emits nothing, so a finished event never appears
        // without a started event; only the first result after a request emits one.
        if (requestAlreadySent.get() && resultAlreadySent.compareAndSet(false, true)) {
            eventSink.send(timestamp, new MvnToolchainsFinished_1_0());
        }
    }

    private ToolchainsCapturer() {
    }
}
