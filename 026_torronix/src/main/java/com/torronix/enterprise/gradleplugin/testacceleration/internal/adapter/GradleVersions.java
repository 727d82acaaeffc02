/*
 * Answers whether the running Gradle is at least a given release, for the adapters that choose
 * between Gradle APIs. The running version is read once, when the class initialises. Each check
 * compares it with one fixed constant through an inclusive greaterThanOrEqual, so isGradle66 is
 * also true on 7.x. FileCollectionResolver uses the package-private gradle64, gradle70 and
 * baseVersionCheck directly.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.enterprise.values.Comparables;
import com.torronix.enterprise.values.Comparables.ComparableValue;

import org.gradle.util.GradleVersion;

public class GradleVersions {

    /**
     * The base version drops pre-release qualifiers, so a 7.0 release candidate already passes
     * checks against 7.0.
     */
    private static final ComparableValue<GradleVersion> baseVersion = Comparables.of(GradleVersion.current().getBaseVersion());

    private static final GradleVersion gradle51 = GradleVersion.version("5.1");

    private static final GradleVersion gradle54 = GradleVersion.version("5.4");

    private static final GradleVersion gradle56 = GradleVersion.version("5.6");

    private static final GradleVersion gradle60 = GradleVersion.version("6.0");

    private static final GradleVersion gradle601 = GradleVersion.version("6.0.1");

    private static final GradleVersion gradle61 = GradleVersion.version("6.1");

    private static final GradleVersion gradle62 = GradleVersion.version("6.2");

    /**
     * Package-private so FileCollectionResolver can compare against it; gradle70 is
     * package-private for the same reason.
     */
    static final GradleVersion gradle64 = GradleVersion.version("6.4");

    private static final GradleVersion gradle66 = GradleVersion.version("6.6");

    private static final GradleVersion gradle67 = GradleVersion.version("6.7");

    private static final GradleVersion gradle68 = GradleVersion.version("6.8");

    static final GradleVersion gradle70 = GradleVersion.version("7.0");

    private static final GradleVersion gradle72 = GradleVersion.version("7.2");

    private static final GradleVersion gradle73 = GradleVersion.version("7.3");

    private static final GradleVersion gradle74 = GradleVersion.version("7.4");

    private static final GradleVersion gradle75 = GradleVersion.version("7.5");

    private final static GradleVersion gradle76 = GradleVersion.version("7.6");

    /**
     * Must stay below gradle54. The qualified reference compiles even as a forward reference, and
     * if it were read before gradle54 is assigned it would hold null.
     */
    public static final GradleVersion gradle54Public = GradleVersions.gradle54;

    private static final GradleVersion gradle60Alias = GradleVersions.gradle60;

    /**
     * Compares against gradle54Public, which is the same object as gradle54.
     */
    public static boolean isGradle54() {
        return baseVersionCheck().greaterThanOrEqual(GradleVersions.gradle54Public);
    }

    public static boolean isGradle60OrLater() {
        // True from 6.0 on.
        return baseVersionCheck().greaterThanOrEqual(gradle60);
    }

    /**
     * Makes the same comparison as isGradle60OrLater and isGradle60Alias, all against the 6.0
     * value.
     */
    public static boolean isGradle60() {
        return baseVersionCheck().greaterThanOrEqual(gradle60);
    }

    public static boolean isGradle601OrLater() {
        // Inclusive, so this is true on 6.0.1 itself.
        return baseVersionCheck().greaterThanOrEqual(gradle601);
    }

    public static boolean isGradle61OrLater() {
        return baseVersionCheck().greaterThanOrEqual(gradle61);
    }

    /**
     * True on 6.1 and later, exactly like isGradle61OrLater; when it is true,
     * DirectoryReportAdapter takes getOutputLocation.
     */
    static boolean isGradle61Legacy() {
        return baseVersionCheck().greaterThanOrEqual(gradle61);
    }

    public static boolean isGradle62() {
        return baseVersionCheck().greaterThanOrEqual(gradle62);
    }

    /**
     * Package-private; ReflectiveTaskSettings reads the module path only when this is true.
     */
    static boolean isGradle64() {
        return baseVersionCheck().greaterThanOrEqual(gradle64);
    }

    public static boolean isGradle66() {
        return baseVersionCheck().greaterThanOrEqual(gradle66);
    }

    public static boolean isGradle67() {
        return baseVersionCheck().greaterThanOrEqual(gradle67);
    }

    public static boolean isGradle67OrLater() {
        return baseVersionCheck().greaterThanOrEqual(gradle67);
    }

    public static boolean isGradle70() {
        return baseVersionCheck().greaterThanOrEqual(gradle70);
    }

    public static boolean isGradle74() {
        return baseVersionCheck().greaterThanOrEqual(gradle74);
    }

    public static boolean isGradle75() {
        return baseVersionCheck().greaterThanOrEqual(gradle75);
    }

    public static boolean isGradle73OrLater() {
        // True from 7.3 on.
        return baseVersionCheck().greaterThanOrEqual(gradle73);
    }

    public static boolean isGradle68() {
        return baseVersionCheck().greaterThanOrEqual(gradle68);
    }

    public static boolean isGradle72() {
        return baseVersionCheck().greaterThanOrEqual(gradle72);
    }

    public static boolean isGradle76() {
        return baseVersionCheck().greaterThanOrEqual(gradle76);
    }

    public static boolean isGradle62OrLater() {
        return baseVersionCheck().greaterThanOrEqual(gradle62);
    }

    public static boolean isGradle56() {
        return baseVersionCheck().greaterThanOrEqual(gradle56);
    }

    public static boolean isGradle60Alias() {
        return baseVersionCheck().greaterThanOrEqual(gradle60Alias);
    }

    public static boolean isGradle51() {
        return baseVersionCheck().greaterThanOrEqual(gradle51);
    }

    /**
     * Returns the single value captured at class initialisation, so no call queries
     * GradleVersion.current() again.
     */
    static ComparableValue<GradleVersion> baseVersionCheck() {
        return baseVersion;
    }

}
