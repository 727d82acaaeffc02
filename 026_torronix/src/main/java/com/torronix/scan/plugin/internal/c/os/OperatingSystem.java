/*
 * Describes the host operating system as a family plus name, version and architecture. It is
 * detected on the first call and then kept in a static field. Detection tries the probes in list
 * order, which here holds only the macOS tool probe. If no probe gives a result, it falls back to
 * the JVM's os.name, os.version and os.arch properties.
 */
package com.torronix.scan.plugin.internal.c.os;

import com.torronix.nullability.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;

public final class OperatingSystem {

    public final OsFamily family;
    public final OsIdentifiers identifiers;

    public OperatingSystem(OsFamily type, OsIdentifiers identifiers) {
        this.family = type;
        this.identifiers = identifiers;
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

    public static final class OsIdentifiers {
        /**
         * The two detection paths shown set this to windows, os x, solaris, linux or unknown; it
         * is read through getFamilyName.
         */
        final String familyName;
        public final String name;
        public final String version;
        public final String arch;
        public OsIdentifiers(String familyName,
                             String name,
                             String version,
                             String arch) {
            this.familyName = familyName;
            this.name = name;
            this.version = version;
            this.arch = arch;
        }
    }

    private static final List<OsProbe> probes = Collections.singletonList(new MacOsVersionProbe());

    @Nullable
    private static OperatingSystem cached;

    public static OperatingSystem current() {
        return current(System.getProperties());
    }

    /**
     * properties matter only on the first call. For example, passing a Linux os.name after a
     * Windows result still returns the Windows result.
     */
    public static OperatingSystem current(Properties properties) {
        if (cached == null) {
            cached = detect(properties);
        }
        return cached;
    }

    /**
     * The first probe that returns a value wins; the properties are used only when every probe
     * comes back empty.
     */
    private static OperatingSystem detect(Properties properties) {
        for (OsProbe probe : probes) {
            Optional<OperatingSystem> probed = probe.probe(properties);
            if (probed.isPresent()) {
                return probed.get();
            }
        }
        return detectFromProperties(properties);
    }

    /**
     * Not cached. For example, os.name "Windows 10" is lower-cased to "windows 10", which gives
     * family name "windows" and family WINDOWS, while the name stays "Windows 10".
     */
    static OperatingSystem detectFromProperties(Properties properties) {
        String name = properties.getProperty("os.name");
        String familyName = toFamilyName(name.toLowerCase(Locale.ROOT));
        OsFamily family = parseFamily(familyName);
        return new OperatingSystem(
                family,
                new OsIdentifiers(
                        familyName,
                        name,
                        properties.getProperty("os.version"),
                        properties.getProperty("os.arch")
                )
        );
    }

    private static OsFamily parseFamily(String familyName) {
        OsFamily family;
        // Only "windows" and "os x" get their own family; solaris, linux and unknown all become
        // OTHER.
        if (familyName.equals("windows")) {
            family = OsFamily.WINDOWS;
        } else if (familyName.equals("os x")) {
            family = OsFamily.MAC;
        } else {
            family = OsFamily.OTHER;
        }
        return family;
    }

    private static String toFamilyName(String name) {
        // The input is already lower-cased, and the first substring that matches decides. For
        // example, "mac os x" gives "os x" and "sunos" gives "solaris".
        if (name.contains("windows")) {
            return "windows";
        }
        if (name.contains("mac os x") || name.contains("darwin") || name.contains("osx")) {
            return "os x";
        }
        if (name.contains("sunos") || name.contains("solaris")) {
            return "solaris";
        }
        if (name.contains("linux")) {
            return "linux";
        }
        return "unknown";
    }

    public boolean isWindows() {
        return family.isWindows();
    }

    public boolean isMac() {
        return family.isMac();
    }

    public String getFamilyName() {
        return identifiers.familyName;
    }

    public String getName() {
        return identifiers.name;
    }

    public String getVersion() {
        return identifiers.version;
    }

    public String getArch() {
        return identifiers.arch;
    }

    @Override
    public String toString() {
        // Uses the full name, such as the product name on macOS, not the family name.
        return getName();
    }
}
