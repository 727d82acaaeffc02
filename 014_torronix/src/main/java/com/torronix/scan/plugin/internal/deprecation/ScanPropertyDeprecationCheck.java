/*
 * Warns when the build was started with a 'scan' system property on the command line, pointing the
 * user to the Gradle '--scan' or '--no-scan' options instead.
 */
package com.torronix.scan.plugin.internal.deprecation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.Map;

import org.gradle.StartParameter;

public final class ScanPropertyDeprecationCheck {
    public static void warnOnDeprecatedScanProperty(FeedbackReporter feedbackReporter, StartParameter startParameter) {
        Map<String, String> systemPropertiesArgs = startParameter.getSystemPropertiesArgs();
        if (systemPropertiesArgs.containsKey("scan")) {
            // Only 'false', in any letter case, selects the '--no-scan' message; every other value
            // selects the '--scan' one.
            if (systemPropertiesArgs.get("scan").equalsIgnoreCase("false")) {
                feedbackReporter.warn("Using '-Dscan=false' for disabling the creation of build scans has been removed. Use Gradle command line option '--no-scan' instead.");
            } else {
                feedbackReporter.warn("Using '-Dscan' for creating build scans has been removed. Use Gradle command line option '--scan' instead.");
            }
        }
    }
}
