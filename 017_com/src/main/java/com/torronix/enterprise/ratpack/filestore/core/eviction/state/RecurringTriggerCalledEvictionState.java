/*
 * Field-less marker state for a recurring trigger call; the shared INSTANCE works because any two
 * instances of this empty record are equal.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public record RecurringTriggerCalledEvictionState() implements EvictionState {
    public static final RecurringTriggerCalledEvictionState INSTANCE = new RecurringTriggerCalledEvictionState();
}
