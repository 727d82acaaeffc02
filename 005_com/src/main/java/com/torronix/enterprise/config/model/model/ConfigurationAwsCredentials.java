/*
 * Models AWS credentials given directly in configuration: an access key with a secret key held as
 * an EncryptedSecret. Jackson names this credential kind "configuration".
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@JsonTypeName("configuration")
public interface ConfigurationAwsCredentials extends Buildable<ConfigurationAwsCredentials, ImmutableConfigurationAwsCredentials, ImmutableConfigurationAwsCredentials.ConfigurationAwsCredentialsBuilder>,
        AwsCredentials {
    String getAccessKey();

    /**
     * The secret key is typed as EncryptedSecret, unlike the access key, which stays a plain
     * String.
     */
    EncryptedSecret getSecretKey();

    interface Builder extends ConfigBuilder<ConfigurationAwsCredentials, ImmutableConfigurationAwsCredentials.ConfigurationAwsCredentialsBuilder> {}
}
