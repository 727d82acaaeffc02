/*
 * Maps the JVM's os.name property to one of three known operating systems, or to null when it
 * matches none of them.
 */
package com.torronix.enterprise.testdistribution.launcher.platform.os;

import com.torronix.nullability.Nullable;

import java.util.Locale;

/**
 * Supported operating systems.
 */
public enum OperatingSystem {
    WINDOWS("windows"),
    LINUX("linux"),
    MAC_OS("macos");

    private final String shortName;

    OperatingSystem(String shortName) {
        this.shortName = shortName;
    }

    @Nullable
    public static OperatingSystem current() {
        // Lower-casing with Locale.ROOT keeps the substring checks independent of the default
        // locale; Windows is checked first, then macOS, then Linux.
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (os.contains("windows")) {
            return WINDOWS;
        }
        if (os.contains("mac os x") || os.contains("darwin") || os.contains("osx")) {
            return MAC_OS;
        }
        if (os.contains("linux")) {
            return LINUX;
        }
        return null;
    }
}
