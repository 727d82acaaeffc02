/*
 * Eviction state for a completed run, tagged with the location that finished it.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public record FinishedEvictionState(
    FinishedEvictionLocation location
) implements EvictionState {
}
