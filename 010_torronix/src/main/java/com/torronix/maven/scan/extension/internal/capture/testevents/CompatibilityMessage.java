/*
 * Maps each CompatibilityReason to a fixed hint for the user, wrapped in an immutable
 * CompatibilityMessage. The constructor is private, so messageFor is the only way to get an
 * instance, and each call builds a new one.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

public final class CompatibilityMessage {

    /**
     * Returns a new instance on every call, so callers should compare the message text rather than
     * references. A constant added to CompatibilityReason without a matching case here still
     * compiles, but it throws IllegalStateException when it reaches this method at runtime.
     */
    public static CompatibilityMessage messageFor(CompatibilityReason reason) {
        switch (reason) {
            case OLD_JAVA_IN_JVM:
                return new CompatibilityMessage("Use Java version 1.8 or higher for the jvm setting (see https://maven.apache.org/surefire/maven-surefire-plugin/test-mojo.html#jvm) in Surefire.");
            case OLD_JAVA_IN_TOOLCHAIN:
                return new CompatibilityMessage("Use Java version 1.8 or higher for the JDK toolchain setting (see https://maven.apache.org/plugins/maven-toolchains-plugin/toolchains/jdk.html) for Surefire.");
            case OLD_TESTNG:
                return new CompatibilityMessage("Use 'org.testng:testng' version 6.9.13.3 or higher.");
            case OLD_SUREFIRE:
                return new CompatibilityMessage("Use 'maven-surefire-plugin' version 2.15 or higher.");
            case OLD_FAILSAFE:
                return new CompatibilityMessage("Use 'maven-failsafe-plugin' version 2.15 or higher.");
            case BROKEN_SUREFIRE:
                return new CompatibilityMessage("Use 'maven-surefire-plugin' version 2.21 or higher due to a bug affecting 2.19 to 2.20.1.");
            case BROKEN_FAILSAFE:
                return new CompatibilityMessage("Use 'maven-failsafe-plugin' version 2.21 or higher due to a bug affecting 2.19 to 2.20.1.");
            case UNSUPPORTED_FRAMEWORK:
                return new CompatibilityMessage("Use a supported test framework (JUnit 4, JUnit Platform, TestNG).");
            case TEST_CAPTURING_FAILURE:
                return new CompatibilityMessage("Please check the warning messages in the console log for more details.");
            case TEST_OUTPUT_CAPTURING_DISABLED:
                return new CompatibilityMessage("Test output cannot be captured when using Surefire in non-forked mode (i.e. forkCount=0).");
            default:
                // Reached only for a reason with no case above. A null reason never gets this far,
                // because switching on a null enum throws NullPointerException first.
                throw new IllegalStateException( "Unsupported reason: " + reason + ".");
        }
    }

    /**
     * Public and final, so the text is fixed at construction and callers read it directly rather
     * than through a getter.
     */
    public final String message;

    private CompatibilityMessage(String message) {
        this.message = message;
    }

    /**
     * Each constant needs its own case in messageFor, because that method is where the shown code
     * turns a reason into text.
     */
    public enum CompatibilityReason {
        OLD_JAVA_IN_JVM,
        OLD_JAVA_IN_TOOLCHAIN,
        OLD_TESTNG,
        OLD_SUREFIRE,
        OLD_FAILSAFE,
        BROKEN_SUREFIRE,
        BROKEN_FAILSAFE,
        UNSUPPORTED_FRAMEWORK,
        TEST_CAPTURING_FAILURE,
        TEST_OUTPUT_CAPTURING_DISABLED,
    }

}
