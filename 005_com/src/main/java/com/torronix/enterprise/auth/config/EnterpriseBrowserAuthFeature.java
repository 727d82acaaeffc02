/*
 * Feature2 marker over the optional browser config; AuthModule marks it dependent and requires
 * EnterpriseAuthFeature.
 */
package com.torronix.enterprise.auth.config;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.ratpack.feature.FeatureMarker;

import java.util.Optional;

@KeepName
@FeatureMarker
public interface EnterpriseBrowserAuthFeature extends Feature2<Optional<EnterpriseBrowserAuthConfig>> {
}
