/*
 * Maps an os.name string to one of three platforms, each carrying the path separator style used
 * there.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.nullability.Nullable;

import java.util.Locale;

enum OperatingSystem {

    WINDOWS(PathNaming.BACKSLASH),
    LINUX(PathNaming.FORWARD_SLASH),
    MAC_OS(PathNaming.FORWARD_SLASH);

    private final PathNaming fileSeparator;

    OperatingSystem(PathNaming fileSeparator) {
        this.fileSeparator = fileSeparator;
    }

    @Nullable
    static OperatingSystem currentOperatingSystem() {
        return fromOsName(System.getProperty("os.name"));
    }

    /**
     * Matches case-insensitive substrings in the order Windows, macOS, Linux. For example, "Mac OS
     * X" becomes "mac os x" and yields MAC_OS, while a name matching none, such as "SunOS", yields
     * null.
     */
    @Nullable
    static OperatingSystem fromOsName(String osName) {
        String lowerName = osName.toLowerCase(Locale.ROOT);
        if (lowerName.contains("windows")) {
            return WINDOWS;
        }
        if (lowerName.contains("mac os x") || lowerName.contains("darwin") || lowerName.contains("osx")) {
            return MAC_OS;
        }
        if (lowerName.contains("linux")) {
            return LINUX;
        }

        return null;
    }

    PathNaming getFileSeparator() {
        return fileSeparator;
    }
}
