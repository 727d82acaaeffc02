/*
 * Groups the JVM option settings for each application (build scans, build cache, built-in build
 * cache node, admin, distribution broker and the main app) under one config object. Each getter is
 * a default method that returns the default instance of the matching Immutable type. A caller
 * therefore gets a usable options object for any section that has no value set.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface JvmOptions extends Buildable<JvmOptions, ImmutableJvmOptions, ImmutableJvmOptions.Builder> {
    interface Builder extends ConfigBuilder<JvmOptions, ImmutableJvmOptions.Builder> {

    }

    default BuildScanAppJvmOptions getBuildScans() {
        return ImmutableBuildScanAppJvmOptions.defaultInstance();
    }

    default BuildCacheAppJvmOptions getBuildCache() {
        return ImmutableBuildCacheAppJvmOptions.defaultInstance();
    }

    /**
     * This uses getDefaultInstance, while some sibling getters call defaultInstance. Both are
     * factory names on the generated Immutable types.
     */
    default BuiltInBuildCacheNodeJvmOptions getBuildCacheNode() { return ImmutableBuiltInBuildCacheNodeJvmOptions.getDefaultInstance(); }

    default AdminAppJvmOptions getAdmin() {
        return ImmutableAdminAppJvmOptions.defaultInstance();
    }

    default DistributionBrokerAppJvmOptions getDistributionBroker() { return ImmutableDistributionBrokerAppJvmOptions.getDefaultInstance();}

    default EnterpriseAppJvmOptions getApp() {
        return ImmutableEnterpriseAppJvmOptions.defaultInstance();
    }
}
