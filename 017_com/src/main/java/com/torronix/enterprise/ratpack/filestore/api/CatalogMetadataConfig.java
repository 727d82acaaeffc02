/*
 * Declares catalog metadata limits as an immutable value with a builder; unlike most sibling
 * settings types, it declares no @ConfigPath.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.CatalogMetadataConfigValue;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
public interface CatalogMetadataConfig extends BuildableValue<CatalogMetadataConfig, CatalogMetadataConfigValue, CatalogMetadataConfigValue.Builder> {
    /**
     * Defaults to 50,000 entries.
     */
    default int getMaxEntries() {
        return 50_000;
    }

    /**
     * Loading has a two-second default limit.
     */
    default Duration getLoadTimeout() {
        return Duration.ofSeconds(2);
    }

    interface Builder extends ValueBuilder<CatalogMetadataConfig, CatalogMetadataConfigValue.Builder> {}
}
