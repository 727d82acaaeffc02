/*
 * Describes the host operating system by family and by identifiers, and caches the first detection
 * in a static field for all later callers. Detection asks each probe in order, and the list holds
 * only the sw_vers-based macOS probe. If no probe answers, detection falls back to the os.name,
 * os.version and os.arch system properties.
 */
package com.torronix.scan.plugin.internal.os;

import com.torronix.nullability.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;

import org.gradle.internal.classpath.Instrumented;

/**
 * A representation of host operating system.
 */
public final class OperatingSystem {

    public static final class Identifiers {

        /**
         * Package-private and read through familyName(). The fallback yields "windows", "os x",
         * "solaris", "linux" or "unknown", and the macOS probe always sets "os x".
         */
        final String familyName;
        public final String name;
        public final String version;
        public final String arch;

        public Identifiers(String family, String name, String version, String arch) {
            this.familyName = family;
            this.name = name;
            this.version = version;
            this.arch = arch;
        }
    }

    public enum OsFamily {
        MAC, WINDOWS, OTHER;

        public boolean isWindows() {
            return this == WINDOWS;
        }

        public boolean isMac() {
            return this == MAC;
        }
    }

    public final Identifiers identifiers;
    public final OsFamily family;

    public OperatingSystem(OsFamily family, Identifiers identifiers) {
        this.family = family;
        this.identifiers = identifiers;

    }

    /**
     * Tried in order; the first non-empty answer wins.
     */
    private static final List<OsProbe> PROBES = Collections.<OsProbe>singletonList(new MacOsVersionProbe());

    /**
     * Set on the first call to current and never reset afterwards.
     */
    @Nullable
    private static OperatingSystem cached;

    public static OperatingSystem current() {
        return current(Instrumented.systemProperties("com.torronix.scan.plugin.internal.c.p.b"));
    }

    /**
     * The given properties matter only on the first call; later calls return the cached result
     * whatever they pass.
     */
    public static OperatingSystem current(Properties systemProperties) {
        if (cached == null) {
            cached = detect(systemProperties);
        }
        return cached;
    }

    private static OperatingSystem detect(Properties systemProperties) {
        for (OsProbe probe : PROBES) {
            final Optional<OperatingSystem> detected = probe.detect(systemProperties);
            if (detected.isPresent()) {
                return detected.get();
            }
        }
        return fromSystemProperties(systemProperties);
    }

    static OperatingSystem fromSystemProperties(Properties systemProperties) {
        final String rawName = systemProperties.getProperty("os.name");
        // Lower-casing with Locale.ROOT keeps matching independent of the default locale. os.name
        // must be present, since toLowerCase is called on it directly.
        final String familyName = normalizeFamilyName(rawName.toLowerCase(Locale.ROOT));

        final OsFamily family;
        // Only "windows" and "os x" map to specific families; "solaris", "linux" and "unknown" all
        // become OTHER.
        family = familyOf(familyName);
        return new OperatingSystem(
            family,
            new Identifiers(
                familyName,
                rawName,
                systemProperties.getProperty("os.version"),
                systemProperties.getProperty("os.arch")
            )
        );
    }

    private static OsFamily familyOf(String familyName) {
        if (familyName.equals("windows")) {
            return OsFamily.WINDOWS;
        } else if (familyName.equals("os x")) {
            return OsFamily.MAC;
        } else {
            return OsFamily.OTHER;
        }
    }

    private static String normalizeFamilyName(String rawName) {
        // Substring tests run in this order. For example, "Mac OS X" lowers to "mac os x" and
        // gives "os x", "Linux" gives "linux", and anything unmatched gives "unknown".
        if (rawName.contains("windows")) {
            return "windows";
        } else if (rawName.contains("mac os x") || rawName.contains("darwin") || rawName.contains("osx")) {
            return "os x";
        } else if (rawName.contains("sunos") || rawName.contains("solaris")) {
            return "solaris";
        } else if (rawName.contains("linux")) {
            return "linux";
        } else {
            return "unknown";
        }
    }

    public boolean isWindows() {
        return family.isWindows();
    }

    public boolean isMac() {
        return family.isMac();
    }

    public String familyName() {
        return identifiers.familyName;
    }

    public String name() {
        return identifiers.name;
    }

    public String version() {
        return identifiers.version;
    }

    public String arch() {
        return identifiers.arch;
    }

    @Override
    public String toString() {
        // Returns the raw name: the os.name value on the fallback path, or the product name
        // reported by sw_vers on macOS.
        return name();
    }
}
