/*
 * Immutable value holding one coverage download job: the JaCoCo destination file to write into,
 * groups of build ids to fetch, the test target, the input fingerprint, and the timing config.
 * Instances are built by the generated ImmutableCoverageRequest, which rejects null fields and
 * null inner lists and stores an unmodifiable copy of the outer list.
 */
package com.torronix.enterprise.testacceleration.client.selection.coverage;

import com.torronix.enterprise.testacceleration.client.target.TestTargetIdentifier;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.enterprise.testselection.common.model.api.base.PublicBuildId;

import java.nio.file.Path;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
public interface CoverageRequest {

    /**
     * Reads the timing config from system properties at call time, so property changes affect only
     * requests created afterwards.
     */
    static CoverageRequest createWithDefaults(Path jacocoDestinationFile, List<List<PublicBuildId>> buildIdsForCoverage,
                                              TestTargetIdentifier testTargetIdentifier, InputFingerprint inputFingerprint) {
        return create(jacocoDestinationFile, buildIdsForCoverage, testTargetIdentifier, inputFingerprint, CoverageRequestConfig.fromSystemProperties());
    }

    static CoverageRequest create(Path jacocoDestinationFile, List<List<PublicBuildId>> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier, InputFingerprint inputFingerprint, CoverageRequestConfig config) {
        return ImmutableCoverageRequest.of(jacocoDestinationFile, buildIdsForCoverage, testTargetIdentifier, inputFingerprint, config);
    }

    Path jacocoDestinationFile();

    /**
     * Each inner list becomes one HTTP request and one future in PartialCoverageDownloader. An
     * empty outer list starts no downloads.
     */
    List<List<PublicBuildId>> buildIdsForCoverage();

    TestTargetIdentifier testTargetIdentifier();

    InputFingerprint inputFingerprint();

    CoverageRequestConfig config();
}
