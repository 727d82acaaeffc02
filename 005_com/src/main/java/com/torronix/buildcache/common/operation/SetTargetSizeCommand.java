package com.torronix.buildcache.common.operation;

import com.torronix.obfuscation.KeepProperties;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@KeepProperties
public final class SetTargetSizeCommand {

    @NotNull
    @Min(1)
    public Long targetCacheSize;

}
