/*
 * Turns Maven's toolchains building request and result notifications into one started and one
 * finished scan event. register adds two listeners to the registry, and both share flags that are
 * created fresh for each call of register. The finished listener reads the request flag, so a
 * finished event is only emitted once a started event has been emitted. Each event carries the
 * timestamp the registry hands to the listener.
 */
package com.torronix.maven.scan.extension.internal.capture.toolchains;

import com.torronix.maven.scan.extension.internal.capture.event.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.event.EventListenerRegistry;
import com.torronix.scan.eventmodel.maven.MvnToolchainsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.toolchain.building.ToolchainsBuildingRequest;
import org.apache.maven.toolchain.building.ToolchainsBuildingResult;

public final class ToolchainsCapturer {

  public static void register(EventSink eventSink, EventListenerRegistry eventListenerRegistry) {
    // Set by the first request; the finished listener also reads it to tell whether a started
    // event went out.
    AtomicBoolean requestAlreadySent = new AtomicBoolean(false);
    // compareAndSet on these flags lets exactly one caller win even if events arrive on several
    // threads.
    AtomicBoolean resultAlreadySent = new AtomicBoolean(false);

    eventListenerRegistry
      .onEvent(ToolchainsBuildingRequest.class, (toolchainBuildingRequest, eventTimestamp, output) -> emitStarted(eventSink, eventTimestamp, output, requestAlreadySent))
      .onEvent(ToolchainsBuildingResult.class, (toolchainsBuildingResult, eventTimestamp, output) -> emitFinished(eventSink, eventTimestamp, output, requestAlreadySent, resultAlreadySent));
  }

  private static void emitStarted(EventSink eventSink, EventTimestamp eventTimestamp, CaptureContext output, AtomicBoolean requestAlreadySent) {
    // Only the first request emits the started event; later requests emit nothing.
    if (requestAlreadySent.compareAndSet(false, true)) {
      eventSink.emit(eventTimestamp, new MvnToolchainsStarted_1_0());
    }
  }

  private static void emitFinished(EventSink eventSink, EventTimestamp eventTimestamp, CaptureContext context, AtomicBoolean requestAlreadySent, AtomicBoolean resultAlreadySent) {
    // A result that arrives before any request is dropped, so no finished event appears without a
    // matching started event; only the first result after a request emits one.
    if (requestAlreadySent.get() && resultAlreadySent.compareAndSet(false, true)) {
      eventSink.emit(eventTimestamp, new MvnToolchainsFinished_1_0());
    }
  }

  /**
   * Only static methods are offered, so no instances are made.
   */
  private ToolchainsCapturer() {
  }
}
