/*
 * An optional maximum entry age in hours; when set, it must be at least 1.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

@KeepProperties
public final class EntryAgeSettings {
    @Min(1)
    @Nullable
    public Long maxEntryAgeInHours;
}
