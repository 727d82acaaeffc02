package com.torronix.ratpack.apppath;

import com.torronix.enterprise.edgenode.AppPathConfigValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
public interface AppPathConfig extends BuildableValue<AppPathConfig, AppPathConfigValue, AppPathConfigValue.Builder> {
    /**
     * Defaults to the root path when no base is configured.
     */
    default String getBase() { return "/"; }

    interface Builder extends ValueBuilder<AppPathConfig, AppPathConfigValue.Builder> {
    }
}
