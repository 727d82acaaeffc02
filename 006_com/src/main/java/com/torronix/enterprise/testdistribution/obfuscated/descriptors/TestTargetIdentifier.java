/*
 * Immutable pair of project coordinates and target path, both required non-null and compared
 * together for equality.
 */
package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import org.immutables.value.Value;

@Value.Immutable
public interface TestTargetIdentifier {
    static TestTargetIdentifier of(String projectCoordinates, String targetPath) {
        return ImmutableTestTargetIdentifier.of(projectCoordinates, targetPath);
    }

    String getProjectCoordinates();

    String getTargetPath();
}
