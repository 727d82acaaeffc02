/*
 * Holds one validated setting: a required maximum artifact size of at least 1.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class ArtifactSizeSettings {
    @NotNull
    @Min(1)
    public Long maxArtifactSize;
}
