/*
 * Holds additional JVM options for four applications: build scans, build cache, admin and
 * distribution broker. Each getter is a default method returning its Impl class's defaults(), so
 * those defaults apply wherever an implementation leaves a getter alone.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.obfuscation.Keep;

/**
 * Additional JVM options for the running apps.
 */
@Keep
@ok
public abstract interface JvmOptions_1 extends ol<JvmOptions_1, JvmOptions_1Impl, JvmOptions_1Impl.Builder> {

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
     * Adds no methods; it binds this interface and JvmOptions_1Impl.Builder as the type arguments
     * of om.
     */
    interface Builder extends om<JvmOptions_1, JvmOptions_1Impl.Builder> {
    }
}
