/*
 * Pairs two test-set diffs, one for sources and one for dependencies, each splitting path hashes
 * into added, changed and deleted sets; Jackson maps both through generated immutable classes.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;

import java.util.Set;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionDiff.class)
@JsonDeserialize(as = ImmutableSelectionDiff.class)
@Value.Immutable
public interface SelectionDiff {
    TestSetDiff getSourcesDiff();

    TestSetDiff getDependenciesDiff();

    /**
     * Because each category is a set, a hash appears at most once within it.
     */
    @JsonSerialize(as = ImmutableTestSetDiff.class)
    @JsonDeserialize(as = ImmutableTestSetDiff.class)
    @Value.Immutable
    interface TestSetDiff {
        Set<PathHash> getAdded();
        Set<PathHash> getChanged();
        Set<PathHash> getDeleted();
    }
}
