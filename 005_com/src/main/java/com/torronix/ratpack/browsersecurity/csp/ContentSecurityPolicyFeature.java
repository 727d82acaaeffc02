/*
 * Typed handle for the policy feature, carrying ContentSecurityPolicyConfig as its configuration.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
public interface ContentSecurityPolicyFeature extends ConfigurableFeature<ContentSecurityPolicyConfig> {
}
