/*
 * Groups the advanced settings for the app, the built-in build cache node and the distribution
 * broker; each getter defaults to the value from g.b(), i.b() or j.b() respectively.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.obfuscation.Keep;

@Keep
@ok
public interface Advanced_3 extends ol<Advanced_3, n, n.a> {

    default AdvancedApp getApp() {
        return g.b();
    }

    default AdvancedBuiltInBuildCacheNode getBuildCacheNode() {
        return i.b();
    }

    default AdvancedDistributionBroker getDistributionBroker() {
        return j.b();
    }

    interface Builder extends om<Advanced_3, n.a> {
    }

}
