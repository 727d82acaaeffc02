/*
 * Feature type whose ConfigFeature value is an Optional EnterpriseAuthConfig, so auth
 * configuration may be absent.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigFeature;

import java.util.Optional;

@KeepName
public interface EnterpriseAuthFeature extends ConfigFeature<Optional<EnterpriseAuthConfig>> {
}
