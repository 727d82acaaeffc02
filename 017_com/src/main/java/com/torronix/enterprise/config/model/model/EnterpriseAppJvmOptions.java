/*
 * Supplies the enterprise app's JVM option settings as a buildable value. It overrides the heap
 * and off-heap getters of AppJvmOptions with fixed defaults of 3584 and 1024. The Builder joins
 * AppJvmOptions.Builder with ValueBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseAppJvmOptions;
import com.torronix.enterprise.edgenode.JvmOptionsStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JvmOptionsStyle
public interface EnterpriseAppJvmOptions extends AppJvmOptions, BuildableValue<EnterpriseAppJvmOptions, ImmutableEnterpriseAppJvmOptions, ImmutableEnterpriseAppJvmOptions.Builder> {

    @Override
    default int getHeapMemory() {
        return 3584;
    }

    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    interface Builder extends AppJvmOptions.Builder<EnterpriseAppJvmOptions, Builder>, ValueBuilder<EnterpriseAppJvmOptions, ImmutableEnterpriseAppJvmOptions.Builder> {}

}
