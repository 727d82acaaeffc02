/*
 * Carries a requested cache target size that validation requires to be present and at least 1.
 */
package com.torronix.buildcache.common.operation;

import com.torronix.e.c;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@c
public final class SetTargetSizeCommand {

    @NotNull
    @Min(1)
    public Long targetCacheSize;

}
