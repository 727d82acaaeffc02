/*
 * A size specification that Jackson builds through the constructor: a required size type, and an
 * optional size that must be at least 1 when given.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class SizeSpec {

    @JsonCreator
    public SizeSpec(TargetCacheSizeType type, @Nullable Long size) {
        this.type = type;
        this.size = size;
    }

    @NotNull
    public TargetCacheSizeType type;

    @Min(1)
    @Nullable
    public Long size;
}
