/*
 * Field-less marker state; INSTANCE can be reused because any two instances of an empty record are
 * equal.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public record NeverRunYetEvictionState() implements EvictionState {
    public static final NeverRunYetEvictionState INSTANCE = new NeverRunYetEvictionState();
}
