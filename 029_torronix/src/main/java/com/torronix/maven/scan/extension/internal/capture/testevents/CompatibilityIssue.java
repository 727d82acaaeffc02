/*
 * Maps each compatibility problem reason to a fixed message telling the user what to change.
 * Instances come only from the static factory, so every message is one of the literals in its
 * switch.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

public final class CompatibilityIssue {
    public final String message;

    private CompatibilityIssue(String message) {
        this.message = message;
    }

    /**
     * Every Reason constant has a case, so the default branch is reached only if a constant is
     * added to Reason without a case here. A null reason makes the enum switch itself throw
     * NullPointerException before any case is chosen.
     */
    public static CompatibilityIssue forReason(Reason reason) {
        switch (reason) {
            case OLD_JAVA_IN_JVM:
                return new CompatibilityIssue("Use Java version 1.8 or higher for the jvm setting (see https://maven.apache.org/surefire/maven-surefire-plugin/test-mojo.html#jvm) in Surefire.");
            case OLD_JAVA_IN_TOOLCHAIN:
                return new CompatibilityIssue("Use Java version 1.8 or higher for the JDK toolchain setting (see https://maven.apache.org/plugins/maven-toolchains-plugin/toolchains/jdk.html) for Surefire.");
            case OLD_TESTNG:
                return new CompatibilityIssue("Use 'org.testng:testng' version 6.9.13.3 or higher.");
            case OLD_SUREFIRE:
                return new CompatibilityIssue("Use 'maven-surefire-plugin' version 2.15 or higher.");
            case OLD_FAILSAFE:
                return new CompatibilityIssue("Use 'maven-failsafe-plugin' version 2.15 or higher.");
            case UNSUPPORTED_FRAMEWORK:
                return new CompatibilityIssue("Use a supported test framework (Junit4, Junit5, TestNG).");
            case TEST_CAPTURING_FAILURE:
                // This reason carries no specific remedy, so the message only points the user to
                // warnings already written to the console.
                return new CompatibilityIssue("Please check the warning messages in the console log for more details.");
            default:
                throw new IllegalStateException("Unsupported reason: " + reason + ".");
        }
    }

    public enum Reason {
        // for Surefire JDK compatibility
        OLD_JAVA_IN_JVM,
        OLD_JAVA_IN_TOOLCHAIN,
        // for minimum versions
        OLD_TESTNG,
        OLD_SUREFIRE,
        OLD_FAILSAFE,
        UNSUPPORTED_FRAMEWORK,
        TEST_CAPTURING_FAILURE
    }
}
