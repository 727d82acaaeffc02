/*
 * Maps each Reason to a fixed message telling the user which setting, version or framework to
 * change so that tests can be captured. The switch returns for each of the seven constants shown.
 * The exception after it is reached only if a constant exists without a case. A null reason fails
 * at the switch itself with a NullPointerException.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

public final class TestFrameworkIssue {
    /**
     * The text shown to the user, fixed by the reason chosen in of.
     */
    public final String message;

    private TestFrameworkIssue(String message) {
        this.message = message;
    }

    public static TestFrameworkIssue of(Reason reason) {
        switch (reason) {
            case OLD_JAVA_IN_JVM:
                return new TestFrameworkIssue("Use Java version 1.8 or higher for the jvm setting (see https://maven.apache.org/surefire/maven-surefire-plugin/test-mojo.html#jvm) in Surefire.");
            case OLD_JAVA_IN_TOOLCHAIN:
                return new TestFrameworkIssue("Use Java version 1.8 or higher for the JDK toolchain setting (see https://maven.apache.org/plugins/maven-toolchains-plugin/toolchains/jdk.html) for Surefire.");
            case OLD_TESTNG:
                return new TestFrameworkIssue("Use 'org.testng:testng' version 6.9.13.3 or higher.");
            case OLD_SUREFIRE:
                return new TestFrameworkIssue("Use 'maven-surefire-plugin' version 2.15 or higher.");
            case OLD_FAILSAFE:
                return new TestFrameworkIssue("Use 'maven-failsafe-plugin' version 2.15 or higher.");
            case UNSUPPORTED_FRAMEWORK:
                return new TestFrameworkIssue("Use a supported test framework (Junit4, Junit5, TestNG).");
            case TEST_CAPTURING_FAILURE:
                return new TestFrameworkIssue("Please check the warning messages in the console log for more details.");
        }
        throw new IllegalStateException("Unsupported reason: " + reason + ".");
    }

    public enum Reason {
        OLD_JAVA_IN_JVM,
        OLD_JAVA_IN_TOOLCHAIN,
        OLD_TESTNG,
        OLD_SUREFIRE,
        OLD_FAILSAFE,
        UNSUPPORTED_FRAMEWORK,
        TEST_CAPTURING_FAILURE;
    }
}
