/*
 * Declares an AWS credentials variant with no properties of its own. It carries the Jackson type
 * name "environment", and Buildable plus the nested Builder bind it to
 * ImmutableEnvironmentAwsCredentials and its EnvironmentAwsCredentialsBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;

@ConfigMarker
@Keep
@JsonTypeName("environment")
public interface EnvironmentAwsCredentials extends Buildable<EnvironmentAwsCredentials, ImmutableEnvironmentAwsCredentials, ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder>, AwsCredentials {

    /**
     * Empty, because the variant has no fields to set.
     */
    interface Builder extends ConfigBuilder<EnvironmentAwsCredentials, ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder> {

    }

}
