/*
 * Reports the jackson-core version for this relocated package. VERSION is parsed once, when the
 * class initializes, from the version string plus the group and artifact ids, and version()
 * returns that same instance.
 */
package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.json;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.Version;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.Versioned;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.util.VersionUtil;

public final class PackageVersion implements Versioned {
    public final static Version VERSION = VersionUtil.parseVersion("2.12.3", "com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core", "jackson-core");

    @Override
    public Version version() {
        return VERSION;
    }
}
