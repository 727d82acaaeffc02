/*
 * Declares a configurable feature whose settings live under the /supportBundle config path and
 * pair bundle options with an optional URI.
 */
package com.torronix.ratpack.support;

import com.torronix.enterprise.buildcachenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.FeatureConfig;
import com.torronix.enterprise.buildcachenode.FeatureConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigDefinition;
import com.torronix.nullability.Nullable;
import com.torronix.ratpack.support.bundle.BundleSpec;

import org.immutables.value.Value;

/**
 * The Value style gives any Immutables-generated enclosing and nested types an Impl suffix.
 */
@com.torronix.obfuscation.KeepName
@Value.Enclosing
@Value.Style(
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl"
)
public interface SupportBundleFeature extends com.torronix.ratpack.feature.ConfigurableFeature<SupportBundleFeature.Config> {

    /**
     * FeatureConfig's type parameters bind this config to BundleSpec and its Options.
     */
    @ConfigDefinition
    @com.torronix.obfuscation.KeepNameAndProperties
    @ConfigPath(value = "/supportBundle")
    interface Config
        extends FeatureConfig<Config, BundleSpec, BundleSpec.Options> {

        interface Settings
            extends FeatureConfigBuilder<Config, BundleSpec.Options> {
        }

        /**
         * May return null, so callers must check before use.
         */
        @Nullable
        String getUri();

    }

}
