/*
 * Declares a feature whose configuration is a ContentSecurityPolicyConfig.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface ContentSecurityPolicyFeature extends Feature2<ContentSecurityPolicyConfig> {}
