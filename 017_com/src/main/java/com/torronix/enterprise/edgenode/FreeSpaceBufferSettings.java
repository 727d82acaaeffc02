/*
 * A required free-space buffer size; unlike the other size settings, zero is allowed.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class FreeSpaceBufferSettings {
    @NotNull
    @Min(0)
    public Long freeSpaceBufferSize;
}
