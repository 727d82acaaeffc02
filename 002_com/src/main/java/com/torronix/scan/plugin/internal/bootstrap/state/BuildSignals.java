/*
 * Holds the shared build-scan state as package-private fields with no methods, so code in the same
 * package reads and changes them directly. It groups subjects for build results, published scans
 * and messages, two flags, two event queues, four signals, and enable switches and modes with
 * fixed starting values. The nested Callback pairs an action with its error handler.
 */
package com.torronix.scan.plugin.internal.bootstrap.state;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.collectors.lifecycle.BuildFinish;
import com.torronix.scan.plugin.internal.collectors.lifecycle.BuildStart;
import com.torronix.scan.plugin.internal.collectors.lifecycle.BuildStateChange;
import com.torronix.scan.plugin.internal.control.collection.metrics.MetricsCollector;
import com.torronix.scan.plugin.internal.control.flag.Flag;
import com.torronix.scan.plugin.internal.control.policy.EventQueue;
import com.torronix.scan.plugin.internal.control.policy.EventQueueImpl;
import com.torronix.scan.plugin.internal.control.scanid.ScanIdResolver;
import com.torronix.scan.plugin.internal.control.scanid.ScanIdResolverImpl;
import com.torronix.scan.plugin.internal.control.subject.Subject;
import com.torronix.scan.plugin.internal.control.subject.SubjectImpl;

import java.util.function.Consumer;

/**
 * Mutable state and listener registrations shared while configuring a build scan.
 */
public final class BuildSignals {
  final Subject<BuildResult> buildResultSubject = new SubjectImpl<BuildResult>();
  final Subject<PublishedBuildScan> publishedScanSubject = new SubjectImpl<PublishedBuildScan>();
  final Subject<String> messageSubject = new SubjectImpl<String>();
  final Flag started = Flag.create();
  final Flag finished = Flag.create();
  final EventQueue eventQueue = new EventQueueImpl();
  /**
   * The three enable switches start true, so each stays on unless some code turns it off.
   */
  boolean publishEnabled = true;
  boolean uploadEnabled = true;
  boolean captureEnabled = true;
  final ScanIdResolver scanIdResolver = new ScanIdResolverImpl();
  final MetricsCollector metricsCollector = MetricsCollector.create();
  final EventQueue lifecycleHandlers = new EventQueueImpl();
  final Signal<BuildStart> persistentListeners = new Signal<BuildStart>();
  final Signal<BuildFinish> buildListeners = new Signal<BuildFinish>();
  final Signal<BuildStateChange> buildStateHolder = new Signal<BuildStateChange>();
  final Signal<Callback> pendingCallbacks = new Signal<Callback>();
  /**
   * All four settings start UNSPECIFIED, leaving each unset until some code assigns a value.
   */
  PublishStatus publishStatus = PublishStatus.UNSPECIFIED;
  Verbosity verbosity = Verbosity.UNSPECIFIED;
  Mode networkMode = Mode.UNSPECIFIED;
  Mode accessMode = Mode.UNSPECIFIED;

  /**
   * Pairs a Runnable with a Consumer that accepts any Throwable; both are final and set once by
   * the constructor.
   */
  static final class Callback {
    final Runnable action;
    final Consumer<? super Throwable> errorHandler;

    Callback(Runnable action, Consumer<? super Throwable> errorHandler) {
      this.action = action;
      this.errorHandler = errorHandler;
    }
  }
}
