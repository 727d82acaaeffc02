/*
 * Enumerates three root kinds for Maven file references, with the enum and every constant
 * version-annotated.
 */
package com.torronix.scan.eventmodel.maven.fileref;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion
public enum MvnFileRefRootType_1 {
    @MavenExtensionVersion WORKSPACE,
    @MavenExtensionVersion MAVEN_LOCAL_REPOSITORY,
    @MavenExtensionVersion ABSOLUTE
}
