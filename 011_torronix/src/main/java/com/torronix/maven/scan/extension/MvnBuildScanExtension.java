/*
 * Forwards Maven event-spy callbacks to an injected ScanDelegate, but only after init has set the
 * started flag, so events or results arriving before init are dropped. On close, a started
 * delegate is finished and an unstarted one is just closed. The worker is then released through
 * ScanWorkers in a finally block, so it is released even when the delegate throws.
 */
package com.torronix.maven.scan.extension;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.inject.ExtensionScope;
import com.torronix.maven.common.hooks.MavenExtensionHooks;
import com.torronix.maven.common.logging.LoggingBootstrap;
import com.torronix.maven.scan.extension.internal.ScanDelegate;
import com.torronix.scan.plugin.internal.ScanWorkers;
import com.torronix.scan.plugin.internal.worker.ScanWorker;

import javax.inject.Inject;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;

@ExtensionScope
public final class MvnBuildScanExtension implements MavenExtensionHooks {

    static {
        // Runs once, when the class is loaded, so logging is installed before any instance is
        // built or called.
        LoggingBootstrap.install();
    }

    public static final String GRADLE_PACKAGE = "com.torronix";
    public static final String EXTENSION_ARTIFACT_ID = "gradle-enterprise-maven-extension";

    private final ScanDelegate delegate;
    private final ScanWorker worker;

    /**
     * Only init sets this to true; it decides both the forwarding of events and results and which
     * shutdown path close takes.
     */
    private boolean started;

    @Inject
    public MvnBuildScanExtension(ScanDelegate delegate, ScanWorker worker) {
        this.delegate = delegate;
        this.worker = worker;
    }

    @Override
    public void init(EventSpy.Context context) throws Exception {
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
    public void onExecutionResult(@Nullable MavenExecutionResult mavenExecutionResult) {
        if (started) {
            delegate.onExecutionResult(mavenExecutionResult);
        }
    }

    @Override
    public void close() {
        try {
            if (started) {
                delegate.finish();
            } else {
                delegate.close();
            }
        } finally {
            // Runs on both close paths and after a delegate failure; the failure still propagates
            // once the worker is released.
            ScanWorkers.release(worker);
        }
    }
}
