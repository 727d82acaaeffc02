/*
 * Supplies the enterprise app's JVM memory defaults over AppJvmOptions: a heap of 3.5 × 1024 =
 * 3584 and an off-heap size of 1024, in whatever unit AppJvmOptions uses. Implementations can
 * still override both.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface EnterpriseAppJvmOptions extends Buildable<EnterpriseAppJvmOptions, ImmutableEnterpriseAppJvmOptions, ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder>, AppJvmOptions {
    @Override
    default int getHeapMemory() {
        // The int cast truncates 3584.0 to 3584.
        return (int) (3.5 * 1024);
    }
    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    interface Builder extends ConfigBuilder<EnterpriseAppJvmOptions, ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder>, AppJvmOptions.Builder<EnterpriseAppJvmOptions, Builder> {}
}
