/*
 * Extends a selection result with an optional InferenceSelection debug payload that is null when
 * absent; Jackson maps it through the generated immutable class.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;
import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionDebugResult.class)
@JsonDeserialize(as = ImmutableSelectionDebugResult.class)
@Value.Immutable
public interface SelectionDebugResult extends SelectionResult {

    @Nullable
    InferenceSelection getDebugData();

}
