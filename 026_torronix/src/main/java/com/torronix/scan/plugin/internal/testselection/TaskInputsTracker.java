package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;

import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

/**
 * Tracks the inputs of test tasks, captured from build operation notifications.
 */
public interface TaskInputsTracker extends TaskInputsLookup {

    /**
     * Decorates the listener so that it also captures test task inputs, where the Gradle version supports it;
     * otherwise returns the listener unchanged.
     */
    BuildOperationNotificationListener decorateListener(BuildToolVersion gradleVersion, BuildOperationNotificationListener listener);
}
