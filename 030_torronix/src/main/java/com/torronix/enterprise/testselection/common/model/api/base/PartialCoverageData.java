/*
 * Immutable value pairing a build identifier with raw coverage bytes; Jackson reads and writes it
 * through the generated Immutables class named in the annotations, not the interface.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutablePartialCoverageData.class)
@JsonDeserialize(as = ImmutablePartialCoverageData.class)
@Value.Immutable
public interface PartialCoverageData {
    PublicBuildId getBuildId();
    byte[] getCoverageData();
}
