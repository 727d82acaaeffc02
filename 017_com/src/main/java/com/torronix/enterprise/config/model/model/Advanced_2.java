package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

/**
 * Falls back to the ImmutableJvmOptions default instance, which is typed as JvmOptions rather than
 * JvmOptions_1.
 */
@Keep
@ApiDto
public interface Advanced_2 extends Buildable<Advanced_2, ImmutableAdvanced2, ImmutableAdvanced2.Advanced2Builder> {
    default JvmOptions getJvmOptions() {
        return ImmutableJvmOptions.getDefaultInstance();
    }

    interface Builder extends ConfigBuilder<Advanced_2, ImmutableAdvanced2.Advanced2Builder> {
    }
}
