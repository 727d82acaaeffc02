/*
 * Answers version questions about the Gradle running the build, each predicate comparing the
 * current base version with one fixed version constant. The current version is read once when the
 * class initializes and kept in a VersionSupport range object. versionCheck returns that object,
 * so code elsewhere can also compare it against VERSION_6_4 and VERSION_7_0. Using the base
 * version drops any pre-release qualifier, so a release candidate of 7.0 counts as 7.0.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.obfuscated.unsupported.VersionSupport;

import org.gradle.util.GradleVersion;

public class GradleVersions {

    /**
     * Computed once at class initialization and shared by every predicate through versionCheck.
     */
    private static final VersionSupport.VersionRange<GradleVersion> currentBaseVersion = VersionSupport.of(GradleVersion.current().getBaseVersion());

    private static final GradleVersion VERSION_5_4 = GradleVersion.version("5.4");
    private static final GradleVersion VERSION_5_6 = GradleVersion.version("5.6");
    private static final GradleVersion VERSION_6_0 = GradleVersion.version("6.0");
    private static final GradleVersion VERSION_6_0_1 = GradleVersion.version("6.0.1");
    private static final GradleVersion VERSION_6_1 = GradleVersion.version("6.1");
    private static final GradleVersion VERSION_6_2 = GradleVersion.version("6.2");
    /**
     * Package-private; FileCollectionResolver compares against this and VERSION_7_0 directly.
     */
    final static GradleVersion VERSION_6_4 = GradleVersion.version("6.4");
    private static final GradleVersion VERSION_6_6 = GradleVersion.version("6.6");
    private static final GradleVersion VERSION_6_7 = GradleVersion.version("6.7");
    private static final GradleVersion VERSION_6_8 = GradleVersion.version("6.8");
    final static GradleVersion VERSION_7_0 = GradleVersion.version("7.0");
    private static final GradleVersion VERSION_7_2 = GradleVersion.version("7.2");
    private static final GradleVersion VERSION_7_3 = GradleVersion.version("7.3");
    private static final GradleVersion VERSION_7_4 = GradleVersion.version("7.4");
    private static final GradleVersion VERSION_7_5 = GradleVersion.version("7.5");

    /**
     * isMinSupported is true from 5.4 on.
     */
    public static final GradleVersion MIN_SUPPORTED_VERSION = VERSION_5_4;
    public static final GradleVersion GRADLE_6_0_VERSION = VERSION_6_0;

    public static boolean isMinSupported() {
        return versionCheck().isAtLeast(MIN_SUPPORTED_VERSION);
    }

    public static boolean isAtLeast5_6() {
        return versionCheck().isAtLeast(VERSION_5_6);
    }

    /**
     * Gives the same result as isAtLeast6_0, because GRADLE_6_0_VERSION is VERSION_6_0.
     */
    public static boolean isAtLeastGradleDefault() {
        return versionCheck().isAtLeast(GRADLE_6_0_VERSION);
    }

    /**
     * Uses isAfter where isAtLeast6_0 uses isAtLeast, so the two can give different answers at 6.0
     * itself.
     */
    public static boolean isAfter6_0() {
        return versionCheck().isAfter(VERSION_6_0);
    }

    public static boolean isAtLeast6_0() {
        return versionCheck().isAtLeast(VERSION_6_0);
    }

    /**
     * Compares with 6.0.1, so 6.0 itself lies before it and 6.1 does not.
     */
    public static boolean isBefore6_0_1() {
        return versionCheck().isBefore(VERSION_6_0_1);
    }

    public static boolean isAtLeast6_1() {
        return versionCheck().isAtLeast(VERSION_6_1);
    }

    /**
     * Gives the same answer as isAtLeast6_1; the Alt variants for 6.2 and 6.7 likewise match their
     * plain counterparts.
     */
    public static boolean isAtLeast6_1Alt() {
        return versionCheck().isAtLeast(VERSION_6_1);
    }

    public static boolean isAtLeast6_2() {
        return versionCheck().isAtLeast(VERSION_6_2);
    }

    public static boolean isAtLeast6_2Alt() {
        return versionCheck().isAtLeast(VERSION_6_2);
    }

    public static boolean isAtLeast6_4() {
        return versionCheck().isAtLeast(VERSION_6_4);
    }

    public static boolean isAtLeast6_6() {
        return versionCheck().isAtLeast(VERSION_6_6);
    }

    public static boolean isAtLeast6_7() {
        return versionCheck().isAtLeast(VERSION_6_7);
    }

    public static boolean isAtLeast6_7Alt() {
        return versionCheck().isAtLeast(VERSION_6_7);
    }

    public static boolean isAtLeast7_0() {
        return versionCheck().isAtLeast(VERSION_7_0);
    }

    public static boolean isAtLeast7_4() {
        return versionCheck().isAtLeast(VERSION_7_4);
    }

    /**
     * Compares against 7.3 with isAfter, not against 7.4 with isAtLeast. If isAfter is strict, a
     * 7.3.x patch release passes here but fails isAtLeast7_4.
     */
    public static boolean isAfter7_3() {
        return versionCheck().isAfter(VERSION_7_3);
    }

    public static boolean isAtLeast6_8() {
        return versionCheck().isAtLeast(VERSION_6_8);
    }

    public static boolean isAtLeast7_2() {
        return versionCheck().isAtLeast(VERSION_7_2);
    }

    public static VersionSupport.VersionRange<GradleVersion> versionCheck() {
        return currentBaseVersion;
    }
}
