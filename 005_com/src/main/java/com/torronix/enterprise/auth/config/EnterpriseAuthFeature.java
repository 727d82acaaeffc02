/*
 * Feature marker whose configuration is the optional auth config; AuthModule enables it when that
 * Optional is present.
 */
package com.torronix.enterprise.auth.config;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureMarker;

import java.util.Optional;

@KeepName
@FeatureMarker
public interface EnterpriseAuthFeature extends ConfigurableFeature<Optional<EnterpriseAuthConfig>> {
}
