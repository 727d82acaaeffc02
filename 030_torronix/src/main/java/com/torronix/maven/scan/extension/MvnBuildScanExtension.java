/*
 * Event spy entry point that forwards Maven callbacks to BuildScanLifecycle, passing on events and
 * build results only after init has run. On close it calls finish or finishWithoutStart depending
 * on whether init ran, then closes the worker executor in either case.
 */
package com.torronix.maven.scan.extension;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.maven.internal.lifecycle.SessionSettingsListener;
import com.torronix.maven.common.inject.ExtensionComponent;
import com.torronix.maven.common.logging.LoggingConfigurer;
import com.torronix.maven.scan.extension.internal.BuildScanLifecycle;
import com.torronix.scan.plugin.internal.ScanUtils;
import com.torronix.scan.plugin.internal.worker.WorkerExecutor;

import javax.inject.Inject;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;

/**
 * Entry point for the build scan extension.
 */
@ExtensionComponent
public final class MvnBuildScanExtension implements SessionSettingsListener {

    static {
        // Runs once when the class is loaded, before any instance is injected or any callback
        // arrives.
        LoggingConfigurer.configure();
    }

    // coordinates as referred to in the Maven pom.xml
    public static final String GROUP_ID = "com.torronix";
    public static final String ARTIFACT_ID = "develocity-maven-extension";

    public static final String DISPLAY_NAME = "Develocity";

    private final BuildScanLifecycle delegate;
    private final WorkerExecutor worker;

    private boolean started;

    @Inject
    public MvnBuildScanExtension(BuildScanLifecycle delegate, WorkerExecutor worker) {
        this.delegate = delegate;
        this.worker = worker;
    }

    @Override
    public void init(EventSpy.Context context) throws Exception {
        // The flag is set before delegating, so if delegate.init throws, later events and close
        // still treat the extension as started.
        started = true;
        delegate.init(context);
    }

    @Override
    public void onEvent(Object event) {
        if (started) {
            delegate.onEvent(event);
        }
    }

    @Override
    public void onBuildResult(@Nullable MavenExecutionResult mavenExecutionResult) {
        if (started) {
            delegate.onBuildResult(mavenExecutionResult);
        }
    }

    @Override
    public void close() {
        try {
            if (started) {
                delegate.finish();
            } else {
                delegate.finishWithoutStart();
            }
        } finally {
            // This sits in finally so the worker is closed even when finish or finishWithoutStart
            // throws.
            ScanUtils.closeQuietly(worker);
        }
    }

}
