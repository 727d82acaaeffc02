package com.torronix.buildcache.common.operation;

import com.torronix.obfuscation.KeepProperties;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@KeepProperties
public final class SetMaxArtifactSizeCommand {

    /**
     * Must be at least one byte when present.
     */
    @NotNull
    @Min(1L)
    public Long maxArtifactSize;
}
