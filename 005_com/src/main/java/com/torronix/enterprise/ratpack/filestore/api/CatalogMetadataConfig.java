/*
 * Configuration for catalog metadata, with no config location annotation, that gives an entry
 * limit of 50,000 and a flush interval, built through CatalogMetadataConfigValue and its builder.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
public interface CatalogMetadataConfig extends Buildable<CatalogMetadataConfig, CatalogMetadataConfigValue, CatalogMetadataConfigValue.CatalogMetadataConfigBuilder> {

    /**
     * Maximum number of catalog metadata entries
     */
    default int getMaxEntries() {
        return 50000;
    }


    /**
     * Two seconds unless the configuration supplies another duration.
     */
    default Duration getFlushInterval() {
        return Duration.ofSeconds(2L);
    }

    interface Builder extends ConfigBuilder<CatalogMetadataConfig, CatalogMetadataConfigValue.CatalogMetadataConfigBuilder> {
    }

}
