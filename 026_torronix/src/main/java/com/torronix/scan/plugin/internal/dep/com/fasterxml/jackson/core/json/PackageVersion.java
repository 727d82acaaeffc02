/*
 * Exposes the bundled jackson-core component's version as a constant that is parsed once, when the
 * class loads.
 */
package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.json;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.Version;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.Versioned;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.util.VersionUtil;

public final class PackageVersion implements Versioned
{
    /**
     * Built from the literal version string together with the relocated group id and the artifact
     * name, and returned by every call to version().
     */
    public final static Version VERSION = VersionUtil.parseVersion(
        "2.13.2", "com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core", "jackson-core");

    @Override
    public Version version() {
        return VERSION;
    }
}
