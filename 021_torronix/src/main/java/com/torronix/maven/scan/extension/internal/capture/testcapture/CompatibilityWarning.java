/*
 * Maps each compatibility problem found around test capture to a fixed advice message for the
 * user. Callers pick a Reason constant and call forReason, which is the only way to build an
 * instance because the constructor is private.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

public final class CompatibilityWarning {

    /**
     * Advice text shown to the user, set once per instance and read directly as a public final
     * field.
     */
    public final String message;

    private CompatibilityWarning(String message) {
        this.message = message;
    }

    /**
     * Builds a new instance on each call rather than a shared one, so equal reasons give distinct
     * but equivalent objects. A null reason fails with a NullPointerException when the switch
     * reads it.
     */
    public static CompatibilityWarning forReason(Reason reason) {
        switch (reason) {
            case OLD_JAVA_IN_JVM:
                return new CompatibilityWarning("Use Java version 1.8 or higher for the jvm setting (see https://maven.apache.org/surefire/maven-surefire-plugin/test-mojo.html#jvm) in Surefire.");
            case OLD_JAVA_IN_TOOLCHAIN:
                return new CompatibilityWarning("Use Java version 1.8 or higher for the JDK toolchain setting (see https://maven.apache.org/plugins/maven-toolchains-plugin/toolchains/jdk.html) for Surefire.");
            case OLD_TESTNG:
                return new CompatibilityWarning("Use 'org.testng:testng' version 6.9.13.3 or higher.");
            case OLD_SUREFIRE:
                return new CompatibilityWarning("Use 'maven-surefire-plugin' version 2.15 or higher.");
            case OLD_FAILSAFE:
                return new CompatibilityWarning("Use 'maven-failsafe-plugin' version 2.15 or higher.");
            case BROKEN_SUREFIRE:
                return new CompatibilityWarning("Use 'maven-surefire-plugin' version 2.21.0 or higher due to a bug affecting 2.19 to 2.20.1.");
            case BROKEN_FAILSAFE:
                return new CompatibilityWarning("Use 'maven-failsafe-plugin' version 2.21.0 or higher due to a bug affecting 2.19 to 2.20.1.");
            case UNSUPPORTED_FRAMEWORK:
                return new CompatibilityWarning("Use a supported test framework (JUnit 4, JUnit Platform, TestNG).");
            case TEST_CAPTURING_FAILURE:
                return new CompatibilityWarning("Please check the warning messages in the console log for more details.");
            case TEST_OUTPUT_CAPTURING_DISABLED:
                return new CompatibilityWarning("Test output cannot be captured when using Surefire in non-forked mode (i.e. forkCount=0).");
            // Every constant declared in Reason has a case above, so this branch is reached only
            // if a constant is added without a matching message.
            default:
                throw new IllegalStateException("Unsupported reason: " + reason + ".");
        }
    }

    /**
     * Kinds of incompatibility that forReason turns into messages; each new constant needs its own
     * case there.
     */
    public enum Reason {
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
