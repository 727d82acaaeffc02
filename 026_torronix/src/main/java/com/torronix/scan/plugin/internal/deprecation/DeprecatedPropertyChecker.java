package com.torronix.scan.plugin.internal.deprecation;

import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.Map;

import org.gradle.StartParameter;

public final class DeprecatedPropertyChecker {

    /**
     * Warns when the removed -Dscan system property is passed. For "-Dscan=false" the warning points to the Gradle
     * command line option for disabling build scans, for any other value to the option for creating them.
     *
     * @param feedbackReporter Used to print warning to the users.
     * @param startParameter Used to read the user passed -Dscan system property.
     */
    public static void checkDeprecatedScanProperty(FeedbackReporter feedbackReporter, StartParameter startParameter) {
        // Only keys given with -D on the command line are looked at; "scan" set another way does
        // not trigger the warning.
        Map<String, String> systemPropertiesArgs = startParameter.getSystemPropertiesArgs();
        if (systemPropertiesArgs.containsKey("scan")) {
            // The comparison ignores case, so "-Dscan=FALSE" also gets the '--no-scan' advice; a
            // bare "-Dscan" or any other value gets the '--scan' advice.
            if (systemPropertiesArgs.get("scan").equalsIgnoreCase("false")) {
                String warning = "Using '-Dscan=false' for disabling the creation of build scans has been removed.";
                String advice = "Use Gradle command line option '--no-scan' instead.";
                feedbackReporter.warn(warning + ' ' + advice);
            } else {
                String warning = "Using '-Dscan' for creating build scans has been removed.";
                String advice = "Use Gradle command line option '--scan' instead.";
                feedbackReporter.warn(warning + ' ' + advice);
            }
        }
    }
}
