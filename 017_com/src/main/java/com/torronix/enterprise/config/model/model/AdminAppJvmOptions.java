package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdminAppJvmOptions;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

/**
 * Memory defaults for the admin app. Each overrides the matching AppJvmOptions getter and can be
 * replaced through the builder.
 */
@Keep
@ValueType
public interface AdminAppJvmOptions extends AppJvmOptions, BuildableValue<AdminAppJvmOptions, ImmutableAdminAppJvmOptions, ImmutableAdminAppJvmOptions.Builder> {
    @Override
    default int getHeapMemory() {
        // Heap default is 512 and off-heap default is 256.
        return 512;
    }

    @Override
    default int getOffHeapMemory() {
        return 256;
    }

    interface AdminAppJvmOptionsBuilder
        extends
        AppJvmOptions.Builder<AdminAppJvmOptions, AdminAppJvmOptionsBuilder>,
        ValueBuilder<AdminAppJvmOptions, ImmutableAdminAppJvmOptions.Builder>
    {

    }
}
