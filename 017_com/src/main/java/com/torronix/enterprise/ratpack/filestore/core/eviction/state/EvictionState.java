/*
 * Sealed set of eviction states; only the seven listed types may implement it, so switches over it
 * can be exhaustive.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepName;

@KeepName
public sealed interface EvictionState
    permits FinishedEvictionState, CancelledEvictionState, ErrorEvictionState, InProgressEvictionState, NeverRunYetEvictionState, RecurringTriggerCalledEvictionState, StartedEvictionState {
}
