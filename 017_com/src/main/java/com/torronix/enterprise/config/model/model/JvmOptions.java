/*
 * Groups JVM option settings for each application: build scans, build cache, built-in build cache
 * node, admin, distribution broker and the main app. Every getter is a default method that returns
 * its Impl class's defaults(), so an implementation that does not override a getter yields those
 * defaults for that application.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.obfuscation.Keep;

@Keep
@ok
public abstract interface JvmOptions extends ol<JvmOptions, JvmOptionsImpl, JvmOptionsImpl.Builder> {

    /**
     * @defaultValue {@link BuildScanAppJvmOptionsImpl#defaults()}
     */
    default BuildScanAppJvmOptions getBuildScans() {
        return BuildScanAppJvmOptionsImpl.defaults();
    }

    /**
     * @defaultValue {@link BuildCacheAppJvmOptionsImpl#defaults()}
     */
    default BuildCacheAppJvmOptions getBuildCache() {
        return BuildCacheAppJvmOptionsImpl.defaults();
    }

    /**
     * @defaultValue {@link BuiltInBuildCacheNodeJvmOptionsImpl#defaults()}
     */
    default BuiltInBuildCacheNodeJvmOptions getBuildCacheNode() {
        return BuiltInBuildCacheNodeJvmOptionsImpl.defaults();
    }

    /**
     * @defaultValue {@link AdminAppJvmOptionsImpl#defaults()}
     */
    default AdminAppJvmOptions getAdmin() {
        return AdminAppJvmOptionsImpl.defaults();
    }

    /**
     * @defaultValue {@link DistributionBrokerAppJvmOptionsImpl#defaults()}
     */
    default DistributionBrokerAppJvmOptions getDistributionBroker() {
        return DistributionBrokerAppJvmOptionsImpl.defaults();
    }

    /**
     * @defaultValue {@link EnterpriseAppJvmOptionsImpl#defaults()}
     */
    default EnterpriseAppJvmOptions getApp() {
        return EnterpriseAppJvmOptionsImpl.defaults();
    }

    /**
     * Declares nothing new; it only ties this interface and JvmOptionsImpl.Builder together as the
     * type arguments of om.
     */
    interface Builder extends om<JvmOptions, JvmOptionsImpl.Builder> {
    }
}
