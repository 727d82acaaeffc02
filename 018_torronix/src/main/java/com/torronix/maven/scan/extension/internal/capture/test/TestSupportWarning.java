/*
 * Maps each support problem Reason to a fixed advice message for the user. The constructor is
 * private, so forReason is the only way to get an instance.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

public final class TestSupportWarning {

    /**
     * The advice text, chosen by forReason.
     */
    public final String message;

    private TestSupportWarning(String message) {
        this.message = message;
    }

    public static TestSupportWarning forReason(Reason reason) {
        // Every current Reason constant has its own case and returns a new instance on each call.
        switch (reason) {
            case OLD_JAVA_IN_JVM:
                return new TestSupportWarning("Use Java version 1.8 or higher for the jvm setting (see https://maven.apache.org/surefire/maven-surefire-plugin/test-mojo.html#jvm) in Surefire.");
            case OLD_JAVA_IN_TOOLCHAIN:
                return new TestSupportWarning("Use Java version 1.8 or higher for the JDK toolchain setting (see https://maven.apache.org/plugins/maven-toolchains-plugin/toolchains/jdk.html) for Surefire.");
            case OLD_TESTNG:
                return new TestSupportWarning("Use 'org.testng:testng' version 6.9.13.3 or higher.");
            case OLD_SUREFIRE:
                return new TestSupportWarning("Use 'maven-surefire-plugin' version 2.15 or higher.");
            case OLD_FAILSAFE:
                return new TestSupportWarning("Use 'maven-failsafe-plugin' version 2.15 or higher.");
            case UNSUPPORTED_FRAMEWORK:
                return new TestSupportWarning("Use a supported test framework (Junit4, Junit5, TestNG).");
            case TEST_CAPTURING_FAILURE:
                return new TestSupportWarning("Please check the warning messages in the console log for more details.");
            case TEST_OUTPUT_CAPTURING_DISABLED:
                return new TestSupportWarning("Test output cannot be captured when using Surefire in non-forked mode (i.e. forkCount=0).");
            // Reached only by a constant added to Reason without a matching case.
            default:
                throw new IllegalStateException("Unsupported reason: " + reason + ".");
        }
    }

    /**
     * Reasons why tests or their output could not be captured, each paired with advice in
     * forReason.
     */
    public enum Reason {
        OLD_JAVA_IN_JVM,
        OLD_JAVA_IN_TOOLCHAIN,
        OLD_TESTNG,
        OLD_SUREFIRE,
        OLD_FAILSAFE,
        UNSUPPORTED_FRAMEWORK,
        TEST_CAPTURING_FAILURE,
        TEST_OUTPUT_CAPTURING_DISABLED
    }
}
