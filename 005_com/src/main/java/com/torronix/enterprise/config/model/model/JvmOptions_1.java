/*
 * Groups the JVM option settings for the build scans, build cache, admin and distribution broker
 * applications. This type has no getters for a build cache node or a main app section. Each getter
 * returns the default instance of the matching Immutable type unless overridden, and the type is
 * built through ImmutableJvmOptions2.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface JvmOptions_1 extends Buildable<JvmOptions_1, ImmutableJvmOptions2, ImmutableJvmOptions2.Builder> {
    interface Builder extends ConfigBuilder<JvmOptions_1, ImmutableJvmOptions2.Builder> {

    }

    default BuildScanAppJvmOptions getBuildScans() {
        return ImmutableBuildScanAppJvmOptions.defaultInstance();
    }

    default BuildCacheAppJvmOptions getBuildCache() {
        return ImmutableBuildCacheAppJvmOptions.defaultInstance();
    }

    default AdminAppJvmOptions getAdmin() {
        return ImmutableAdminAppJvmOptions.defaultInstance();
    }

    default DistributionBrokerAppJvmOptions getDistributionBroker() { return ImmutableDistributionBrokerAppJvmOptions.getDefaultInstance();}
}
