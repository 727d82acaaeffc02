/*
 * Carries a new maximum artifact size, which validation requires to be present and at least 1.
 */
package com.torronix.buildcache.common.operation;

import com.torronix.e.c;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@c
public final class SetMaxArtifactSizeCommand {

    @NotNull
    @Min(1L)
    public Long maxArtifactSize;
}
