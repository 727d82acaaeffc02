/*
 * Maps an operating-system name, such as the JVM's os.name property, to one of three known systems
 * using a case-insensitive substring match, and records each system's path separator character.
 * Names that match none of the three give null.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.nullability.Nullable;

/**
 * An operating system.
 */
public enum OperatingSystem {
    WINDOWS("windows", '\\'),
    LINUX("linux", '/'),
    MAC_OS("macos", '/');

    private final String osShortName;
    private final char pathSeparator;

    OperatingSystem(
        String shortName,
        char separatorChar
    ) {
        this.osShortName = shortName;
        this.pathSeparator = separatorChar;
    }

    @Nullable
    public static OperatingSystem current() {
        String osName = System.getProperty("os.name");
        return fromOsName(osName);
    }

    @Nullable
    public static OperatingSystem fromOsName(String osName) {
        // The checks run in order, so a name that contains both "windows" and "linux" maps to
        // WINDOWS.
        osName = osName.toLowerCase();
        if (osName.contains("windows")) {
            return WINDOWS;
        }
        if (osName.contains("mac os x") || osName.contains("darwin") || osName.contains("osx")) {
            return MAC_OS;
        }
        if (osName.contains("linux")) {
            return LINUX;
        }
        return null;
    }

    public char getPathSeparator() {
        return pathSeparator;
    }

}
