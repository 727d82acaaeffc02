package com.torronix.scan.plugin.internal.service.config;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.events.feedback.ScanLink;
import com.torronix.scan.plugin.internal.events.feedback.ScanTag;
import com.torronix.scan.plugin.internal.events.feedback.ScanValue;
import com.torronix.scan.plugin.internal.state.result.ResultHolder;
import com.torronix.scan.plugin.internal.state.result.SimpleResultHolder;
import com.torronix.scan.plugin.internal.state.capture.snapshot.SnapshotFactory;
import com.torronix.scan.plugin.internal.state.publishing.Clock;
import com.torronix.scan.plugin.internal.state.publishing.SystemClock;
import com.torronix.scan.plugin.internal.state.lifecycle.BuildLifecycle;
import com.torronix.scan.plugin.internal.state.lifecycle.DefaultBuildLifecycle;
import com.torronix.scan.plugin.internal.state.settings.BuildSettings;
import com.torronix.scan.plugin.internal.state.settings.DefaultBuildSettings;

import java.util.function.Consumer;

/**
 * State that outlives a single build session. Its fields are package-private, so only classes in
 * this package can reach them.
 */
public final class PluginState {

    final ResultHolder<BuildResult> buildResults = new SimpleResultHolder<>();
    final ResultHolder<PublishedBuildScan> publishedScans = new SimpleResultHolder<>();
    final ResultHolder<String> buildScanIds = new SimpleResultHolder<>();
    final BuildLifecycle lifecycle = new DefaultBuildLifecycle();
    final BuildSettings uploadTracker = new DefaultBuildSettings();
    final SnapshotFactory snapshotFactory = SnapshotFactory.create();
    final Clock clock = new SystemClock();
    final ThreadSafeList<ScanTag> buildStartHooks = new ThreadSafeList<>();
    final ThreadSafeList<ScanValue> buildFinishHooks = new ThreadSafeList<>();
    final ThreadSafeList<ScanLink> settingsHooks = new ThreadSafeList<>();

    /**
     * These two fields are not final and not synchronized, so writers and readers on different
     * threads must coordinate among themselves.
     */
    Enablement enablement = Enablement.UNSPECIFIED;
    EnablementSetting setting = EnablementSetting.UNSPECIFIED;
    /**
     * Each queued action carries its own error handler, so one failing callback can be reported
     * without losing the others.
     */
    final ThreadSafeList<PendingAction> pendingCallbacks = new ThreadSafeList<>();

    static final class PendingAction {
        final Runnable action;
        final Consumer<? super Throwable> onError;

        PendingAction(Runnable runnable, Consumer<? super Throwable> onError) {
            this.action = runnable;
            this.onError = onError;
        }
    }
}
