/*
 * Returns the first line of a classpath resource as the default server URL, reread on every call;
 * a missing or oversized resource makes ResourceReader throw.
 */
package com.torronix.scan.plugin.internal.meta;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethods
public final class DefaultServerUrl {

    private static final String resourcePath = "com.torronix.scan.default-url.txt";
    private static final String fileDescription = "Default URL file";

    public static String get() {
        return ResourceReader.readResource(DefaultServerUrl.class.getClassLoader(), resourcePath, fileDescription);
    }

    private DefaultServerUrl() {
    }

}
