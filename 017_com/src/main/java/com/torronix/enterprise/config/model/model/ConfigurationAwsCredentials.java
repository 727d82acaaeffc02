/*
 * AWS credentials given directly in configuration: an access key as plain text and the secret key
 * as an EncryptedSecret. Jackson identifies this AwsCredentials variant by the type name
 * "configuration".
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigurationAwsCredentialsValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("configuration")
public interface ConfigurationAwsCredentials extends
        AwsCredentials,
        BuildableValue<ConfigurationAwsCredentials, ConfigurationAwsCredentialsValue, ConfigurationAwsCredentialsValue.Builder> {

    String getAccessKey();

    /**
     * Held as an EncryptedSecret, unlike the access key, which is a plain String.
     */
    EncryptedSecret getSecretKey();

    interface Builder extends ValueBuilder<ConfigurationAwsCredentials, ConfigurationAwsCredentialsValue.Builder> {
    }
}
