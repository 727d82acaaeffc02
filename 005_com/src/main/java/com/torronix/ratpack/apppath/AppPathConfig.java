/*
 * Declares the configured base path, defaulting to "/", which `AppPath.of` turns into `ROOT`.
 * `ImmutableAppPathConfig` implements it and substitutes this default when base is unset.
 */
package com.torronix.ratpack.apppath;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface AppPathConfig extends Buildable<AppPathConfig, ImmutableAppPathConfig, ImmutableAppPathConfig.ImmutableAppPathConfigBuilder> {
    default String getBase() {
        return "/";
    }

    interface AppPathConfigBuilder extends ConfigBuilder<AppPathConfig, ImmutableAppPathConfig.ImmutableAppPathConfigBuilder> {}
}
