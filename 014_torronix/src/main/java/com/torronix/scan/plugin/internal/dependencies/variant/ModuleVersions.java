/*
 * Chooses the version string reported for a module component: Maven unique snapshots report their
 * timestamped version, while every other module identifier reports its plain version.
 */
package com.torronix.scan.plugin.internal.dependencies.variant;

import org.gradle.api.artifacts.component.ModuleComponentIdentifier;
import org.gradle.api.internal.artifacts.repositories.resolver.MavenUniqueSnapshotComponentIdentifier;

final class ModuleVersions {
    static String versionOf(ModuleComponentIdentifier moduleComponentIdentifier) {
        if (moduleComponentIdentifier instanceof MavenUniqueSnapshotComponentIdentifier) {
            return ((MavenUniqueSnapshotComponentIdentifier) moduleComponentIdentifier).getTimestampedVersion();
        } else {
            return moduleComponentIdentifier.getVersion();
        }
    }
}
