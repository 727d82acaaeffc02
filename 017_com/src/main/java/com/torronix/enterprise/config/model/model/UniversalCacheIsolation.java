/*
 * Holds one flag that switches Universal Cache isolation, as an immutable value built through the
 * implementation and builder types given to BuildableValue. The flag defaults to false, so a
 * config that leaves it out keeps isolation off.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableValue;
import com.torronix.enterprise.edgenode.UniversalCacheIsolationImpl;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

/**
 * The isolation settings for Universal Cache.
 */
@KeepNameAndProperties
@ImmutableValue
public interface UniversalCacheIsolation extends BuildableValue<UniversalCacheIsolation, UniversalCacheIsolationImpl, UniversalCacheIsolationImpl.UniversalCacheIsolationBuilder> {

    /**
     * Enables Universal Cache isolation. Disabled by default.
     */
    @Description("Enable Universal Cache isolation, restricting which cache entries a caller can read and write.")
    default boolean getEnabled() {
        // This default makes isolation opt-in, so any instance built without setting enabled
        // reports false.
        return false;
    }

    interface Builder extends ValueBuilder<UniversalCacheIsolation, UniversalCacheIsolationImpl.UniversalCacheIsolationBuilder> {}
}
