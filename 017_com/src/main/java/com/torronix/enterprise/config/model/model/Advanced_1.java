package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvancedJvmOptions;
import com.torronix.enterprise.edgenode.JvmOptionsConfig;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

/**
 * Falls back to the JvmOptionsConfig default instance, which is typed as JvmOptions_1 rather than
 * JvmOptions.
 */
@Keep
@ValueType
public interface Advanced_1 extends BuildableValue<Advanced_1, ImmutableAdvancedJvmOptions, ImmutableAdvancedJvmOptions.Builder> {
    default JvmOptions_1 getJvmOptions() {
        return JvmOptionsConfig.getDefaultInstance();
    }

    interface Advanced1Builder extends ValueBuilder<Advanced_1, ImmutableAdvancedJvmOptions.Builder> {
    }
}
