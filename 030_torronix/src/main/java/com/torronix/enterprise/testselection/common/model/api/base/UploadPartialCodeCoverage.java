/*
 * Immutable upload payload that ties raw coverage bytes to a build id, project coordinates, a
 * target path and an input fingerprint. The build id is a plain String here, not a PublicBuildId.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableUploadPartialCodeCoverage.class)
@JsonDeserialize(as = ImmutableUploadPartialCodeCoverage.class)
@Value.Immutable
public interface UploadPartialCodeCoverage {
    String getBuildId();
    String getProjectCoordinates();
    String getTargetPath();
    InputFingerprint getFingerprint();
    byte[] getCoverageData();

    /**
     * Sets every attribute through the generated builder. A null argument makes the builder throw
     * instead of producing a partly filled value.
     */
    static UploadPartialCodeCoverage create(String buildId, String projectCoordinates, String targetPath, InputFingerprint fingerprint, byte[] coverageData) {
        return ImmutableUploadPartialCodeCoverage.builder()
            .buildId(buildId)
            .projectCoordinates(projectCoordinates)
            .targetPath(targetPath)
            .fingerprint(fingerprint)
            .coverageData(coverageData)
            .build();
    }
}
