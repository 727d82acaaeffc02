/*
 * Holds one required target cache size of at least 1.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class TargetCacheSizeSettings {
    @NotNull
    @Min(1)
    public Long targetCacheSize;
}
