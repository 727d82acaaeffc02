/*
 * Eviction state carrying the throwable that ended an eviction run.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public record ErrorEvictionState(
    Throwable error
) implements EvictionState {
}
