/*
 * Defines an immutable response carrying a list of partial coverage entries, which Jackson reads
 * and writes through its generated implementation.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import org.immutables.value.Value;

/**
 * Both directions of JSON mapping go through ImmutableDownloadPartialCodeCoverageResponse.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableDownloadPartialCodeCoverageResponse.class)
@JsonDeserialize(as = ImmutableDownloadPartialCodeCoverageResponse.class)
public interface DownloadPartialCodeCoverageResponse {

    /**
     * A missing JSON field gives an empty list, and null elements are rejected when built.
     */
    List<PartialCoverageData> getPartialCoverageData();
}
