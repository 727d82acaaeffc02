/*
 * Declares the catalog lock timeout, bound at /filestore/catalog/lock and built as an immutable
 * value through its paired builder type.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.CatalogLockConfigValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/filestore/catalog/lock")
public interface CatalogLockConfig extends BuildableValue<CatalogLockConfig, CatalogLockConfigValue, CatalogLockConfigValue.Builder> {
    /**
     * A one-minute default applies when the setting is not configured.
     */
    default Duration getLockTimeout() {
        return Duration.ofMinutes(1);
    }

    interface Builder extends ValueBuilder<CatalogLockConfig, CatalogLockConfigValue.Builder> {}
}
