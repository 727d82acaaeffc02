/*
 * Returns the content of a bundled text resource as the default server URL, loading it through
 * this class's loader on every call.
 */
package com.torronix.scan.plugin.internal.meta;

import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethodNames
public final class DefaultServerUrl {
    public static String get() {
        return ResourceLoader.load(DefaultServerUrl.class.getClassLoader(), "com.torronix.scan.default-url.txt", "Default URL file");
    }

    private DefaultServerUrl() {
    }
}
