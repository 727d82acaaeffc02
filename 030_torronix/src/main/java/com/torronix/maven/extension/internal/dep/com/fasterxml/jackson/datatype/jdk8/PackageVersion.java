/*
 * Exposes a constant Version, parsed once by VersionUtil from the version literal together with
 * the group and artifact identifiers.
 */
package com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype.jdk8;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.Version;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.util.VersionUtil;

public final class PackageVersion
{
    public final static Version VERSION = VersionUtil.parseVersion(
            "2.13.2", "com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype", "jackson-datatype-jdk8");
}
