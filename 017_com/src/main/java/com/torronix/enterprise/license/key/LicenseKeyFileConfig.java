/*
 * Configuration value annotated with the /licenseSigningKeys config path, holding a single file
 * path string for license signing keys; instances come from the generated
 * ImmutableLicenseKeyFileConfig builder.
 */
package com.torronix.enterprise.license.key;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ImmutableLicenseKeyFileConfig;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepNameAndProperties;

@Keep
@JsonValueStyle
@KeepNameAndProperties
@ConfigPath("/licenseSigningKeys")
public interface LicenseKeyFileConfig extends BuildableValue<LicenseKeyFileConfig, ImmutableLicenseKeyFileConfig, ImmutableLicenseKeyFileConfig.Builder> {

    /**
     * No default is declared, so the generated builder treats this attribute as required.
     */
    String filePath();
    
    interface LicenseKeyFileConfigBuilder extends ValueBuilder<LicenseKeyFileConfig, ImmutableLicenseKeyFileConfig.Builder> {}
}
