/*
 * Wraps a test event listener and, when test selection finishes with a failure, may replace the
 * throwable before passing the call to the delegate.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.PlaceholderThrowables;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessages;
import com.torronix.scan.plugin.internal.testevents.SafeTestEventListener;
import com.torronix.scan.plugin.internal.testevents.TestEventListener;

import java.util.Optional;

import org.gradle.internal.serialize.PlaceholderAssertionError;
import org.gradle.internal.serialize.PlaceholderException;

/**
 * Converts failures that are not already Gradle placeholders before passing them on.
 */
public class FailureSanitizingTestListener extends SafeTestEventListener {
    public FailureSanitizingTestListener(TestEventListener delegate) {
        super(delegate);
    }

    @Override
    public void onTestSelectionFinishedWithFailure(String buildPath, String taskPath, long taskId, String failureType, Throwable failure, Optional<String> selectionProfile) {
        // A null failure passes through unchanged, and so does a PlaceholderException or
        // PlaceholderAssertionError. Any other throwable is converted to a protocol message and
        // rebuilt as a placeholder throwable.
        if (failure != null && !(failure instanceof PlaceholderException) && !(failure instanceof PlaceholderAssertionError)) {
            failure = PlaceholderThrowables.fromPlaceholder(ProtocolMessages.from(failure));
        }

        // Every call reaches the delegate, whether or not the failure was converted, and all other
        // arguments are passed unchanged.
        super.onTestSelectionFinishedWithFailure(buildPath, taskPath, taskId, failureType, failure, selectionProfile);
    }
}
