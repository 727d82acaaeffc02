/*
 * Eviction state recording the reason text for a cancelled run.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public record CancelledEvictionState(
    String reason
) implements EvictionState {
}
