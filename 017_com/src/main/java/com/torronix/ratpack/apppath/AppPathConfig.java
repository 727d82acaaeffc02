/*
 * Describes application path settings whose base path defaults to "/", with ImmutableAppPathConfig
 * and its Builder as the concrete types.
 */
package com.torronix.ratpack.apppath;

import com.torronix.enterprise.edgenode.ImmutableAppPathConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
public interface AppPathConfig extends BuildableValue<AppPathConfig, ImmutableAppPathConfig, ImmutableAppPathConfig.Builder> {
    /**
     * Returns the root path unless an implementation overrides this default method.
     */
    default String getBase() { return "/"; }

    interface Builder extends ValueBuilder<AppPathConfig, ImmutableAppPathConfig.Builder> {
    }
}
