/*
 * Exposes one constant Version, parsed once when the class initializes from a version string, a
 * group id and an artifact id, for the bundled Jackson jdk8 datatype module.
 */
package com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype.jdk8;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.Version;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.util.VersionUtil;

public final class PackageVersion {

    public final static Version VERSION = VersionUtil.parseVersion("2.14.1", "com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype", "jackson-datatype-jdk8");

}
