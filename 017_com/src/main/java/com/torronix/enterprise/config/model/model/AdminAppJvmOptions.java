/*
 * JVM options for the admin app that override the AppJvmOptions defaults with a heap of 512 and an
 * off-heap of 256. Its Builder joins the AppJvmOptions setters, typed to this interface, with the
 * ConfigBuilder of the generated ImmutableAdminAppJvmOptions.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AdminAppJvmOptions extends AppJvmOptions, Buildable<AdminAppJvmOptions, ImmutableAdminAppJvmOptions, ImmutableAdminAppJvmOptions.Builder> {
    @Override
    default int getHeapMemory() {
        return 512;
    }

    @Override
    default int getOffHeapMemory() {
        return 256;
    }

    interface Builder
        extends
        AppJvmOptions.Builder<AdminAppJvmOptions, Builder>,
        ConfigBuilder<AdminAppJvmOptions, ImmutableAdminAppJvmOptions.Builder>
    {

    }
}
