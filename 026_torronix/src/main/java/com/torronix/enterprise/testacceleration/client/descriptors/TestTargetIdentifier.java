/*
 * Identifies a test target by project coordinates and target path, both required and compared by
 * value.
 */
package com.torronix.enterprise.testacceleration.client.descriptors;

import org.immutables.value.Value;

@Value.Immutable
public interface TestTargetIdentifier {

    static TestTargetIdentifier create(String projectCoordinates, String targetPath) {
        return ImmutableTestTargetIdentifier.create(projectCoordinates, targetPath);
    }

    String getProjectCoordinates();

    String getTargetPath();

}
