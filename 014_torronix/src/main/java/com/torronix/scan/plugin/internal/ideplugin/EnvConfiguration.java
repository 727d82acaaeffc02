/*
 * Reads the IDE plugin switch and port from system properties through SystemInfo.
 */
package com.torronix.scan.plugin.internal.ideplugin;

import com.torronix.scan.plugin.internal.environment.SystemInfo;

public class EnvConfiguration {

    final boolean enabled;
    final String portString;

    public static EnvConfiguration fromSystemInfo(SystemInfo systemInfo) {
        // Enabled only for the exact, case-sensitive value "true"; the port stays an unparsed
        // string and is checked later by CheckIn.checkIn.
        return new EnvConfiguration(
            "true".equals(systemInfo.getSystemProperty("com.torronix.develocity.ide.plugin")),
            systemInfo.getSystemProperty("com.torronix.develocity.ide.plugin.port")
        );
    }

    private EnvConfiguration(boolean enabled, String dipPortString) {
        this.enabled = enabled;
        this.portString = dipPortString;
    }
}
