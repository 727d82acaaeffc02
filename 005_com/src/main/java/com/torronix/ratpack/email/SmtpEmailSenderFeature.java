/*
 * Feature flag for the SMTP sender, configured by SmtpServerConfig.
 */
package com.torronix.ratpack.email;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
public interface SmtpEmailSenderFeature extends ConfigurableFeature<SmtpServerConfig> {
}
