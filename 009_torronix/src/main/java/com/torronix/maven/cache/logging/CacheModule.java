/*
 * Wires this package's logging listeners into the extension's dependency injection.
 */
package com.torronix.maven.cache.logging;

import com.torronix.maven.common.injection.ExtensionModule;

import org.apache.maven.eventspy.EventSpy;
import org.shared.base.operations.OperationListener;

public class CacheModule extends ExtensionModule {
    protected void configure() {
        bindType(OperationListener.class, CacheLogger.class);
        bindType(OperationListener.class, FingerprintLogger.class);
        // One instance fills both bindings, so the goal counts it gathers from operations are the
        // ones it prints when the EventSpy sees the execution result.
        LifecycleLogger lifecycleLogger = new LifecycleLogger();
        bindInstance(EventSpy.class, lifecycleLogger);
        bindInstance(OperationListener.class, lifecycleLogger);
    }
}
