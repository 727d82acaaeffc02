/*
 * Reads the first line of a bundled default-address resource; BuildScanServer's no-argument and
 * one-argument constructors call get() when they run.
 */
package com.torronix.scan.plugin.internal.meta;

public final class DefaultServerUrl {

    private DefaultServerUrl() {}

    public static String get() {
        return ResourceReader.readResource(
                DefaultServerUrl.class.getClassLoader(),
                "com.torronix.scan.default-url.txt",
                "Default URL file");
    }

}
