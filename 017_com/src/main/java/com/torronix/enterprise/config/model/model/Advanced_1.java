package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

/**
 * Falls back to the ImmutableJvmOptions2 default instance, which is typed as JvmOptions_1 rather than
 * JvmOptions.
 */
@Keep
@ApiDto
public interface Advanced_1 extends Buildable<Advanced_1, ImmutableAdvanced1, ImmutableAdvanced1.Advanced1Builder> {
    default JvmOptions_1 getJvmOptions() {
        return ImmutableJvmOptions2.getDefaultInstance();
    }

    interface Builder extends ConfigBuilder<Advanced_1, ImmutableAdvanced1.Advanced1Builder> {
    }
}
