/*
 * Configuration bound at /filestore/catalog/lock that holds one setting, the wait limit for
 * acquiring the catalog lock, built through CatalogLockConfigValue and its builder.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@ConfigLocation(path = "/filestore/catalog/lock")
@KeepNameAndProperties
public interface CatalogLockConfig extends Buildable<CatalogLockConfig, CatalogLockConfigValue, CatalogLockConfigValue.CatalogLockConfigBuilder> {

    /**
     * Maximum allowed wait time while trying to acquire catalog lock
     */
    default Duration getLockTimeout() {
        // One minute unless the configuration supplies another duration.
        return Duration.ofMinutes(1L);
    }

    /**
     * Builder type that ties this interface to the builder of CatalogLockConfigValue.
     */
    interface Builder extends ConfigBuilder<CatalogLockConfig, CatalogLockConfigValue.CatalogLockConfigBuilder> {
    }

}
