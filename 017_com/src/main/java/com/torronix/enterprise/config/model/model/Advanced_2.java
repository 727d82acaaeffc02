package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvancedJvmOptions2;
import com.torronix.enterprise.edgenode.JvmOptionsConfig2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

/**
 * Falls back to the JvmOptionsConfig2 default instance, which is typed as JvmOptions rather than
 * JvmOptions_1.
 */
@Keep
@ValueType
public interface Advanced_2 extends BuildableValue<Advanced_2, ImmutableAdvancedJvmOptions2, ImmutableAdvancedJvmOptions2.Builder> {
    default JvmOptions getJvmOptions() {
        return JvmOptionsConfig2.getDefaultInstance();
    }

    interface Advanced2Builder extends ValueBuilder<Advanced_2, ImmutableAdvancedJvmOptions2.Builder> {
    }
}
