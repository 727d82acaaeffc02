/*
 * Answers whether the running Gradle release meets a given version threshold. The current base
 * version is read once, when the class initializes, and kept in a shared holder. Each check
 * compares that holder with one of the constants below and returns the result.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.util.DurationUtil;

import org.gradle.util.GradleVersion;

public class GradleVersionFeatures {

    /**
     * getBaseVersion drops qualifiers such as release-candidate or snapshot tags, so a pre-release
     * of 6.7 is compared as 6.7.
     */
    private static final DurationUtil.VersionHolder<GradleVersion> currentBaseVersion = DurationUtil.createHolder(GradleVersion.current().getBaseVersion());

    private static final GradleVersion VERSION_5_4 = GradleVersion.version("5.4");
    private static final GradleVersion VERSION_5_6 = GradleVersion.version("5.6");
    private static final GradleVersion VERSION_6_0 = GradleVersion.version("6.0");
    private static final GradleVersion VERSION_6_1 = GradleVersion.version("6.1");
    private static final GradleVersion VERSION_6_2 = GradleVersion.version("6.2");
    public static final GradleVersion VERSION_6_4 = GradleVersion.version("6.4");
    private static final GradleVersion VERSION_6_6 = GradleVersion.version("6.6");
    public static final GradleVersion VERSION_7_0 = GradleVersion.version("7.0");

    private static final GradleVersion VERSION_6_0_1 = GradleVersion.version("6.0.1");
    private static final GradleVersion VERSION_6_7 = GradleVersion.version("6.7");

    /**
     * Public aliases that point to the same instances as VERSION_5_4 and VERSION_6_0.
     */
    public static final GradleVersion FEATURE_5_4 = VERSION_5_4;
    public static final GradleVersion FEATURE_6_0 = VERSION_6_0;

    public static boolean supportsVersion54() {
        return currentBaseVersionHolder().isAtLeast(FEATURE_5_4);
    }

    static boolean supportsVersion56() {
        return currentBaseVersionHolder().isAtLeast(VERSION_5_6);
    }

    public static boolean supportsVersion60() {
        return currentBaseVersionHolder().isAtLeast(FEATURE_6_0);
    }

    static boolean supportsVersion60Exclusive() {
        // Uses isAfter on the same 6.0 constant that supportsVersion60 checks with isAtLeast.
        return currentBaseVersionHolder().isAfter(VERSION_6_0);
    }

    static boolean supportsVersion601() {
        // Unlike the other checks, this one uses isExactly, and against a three-part version.
        return currentBaseVersionHolder().isExactly(VERSION_6_0_1);
    }

    public static boolean supportsVersion61() {
        return currentBaseVersionHolder().isAtLeast(VERSION_6_1);
    }

    static boolean supportsVersion61Features() {
        // Same comparison as supportsVersion61, under a second name.
        return currentBaseVersionHolder().isAtLeast(VERSION_6_1);
    }

    static boolean supportsVersion62() {
        return currentBaseVersionHolder().isAtLeast(VERSION_6_2);
    }

    static boolean supportsVersion66() {
        return currentBaseVersionHolder().isAtLeast(VERSION_6_6);
    }

    static boolean supportsVersion67() {
        return currentBaseVersionHolder().isAtLeast(VERSION_6_7);
    }

    /**
     * Returns the one holder created at class initialization; every check above reads it.
     */
    public static DurationUtil.VersionHolder<GradleVersion> currentBaseVersionHolder() {
        return currentBaseVersion;
    }
}
