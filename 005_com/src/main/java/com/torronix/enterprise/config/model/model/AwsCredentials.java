/*
 * Represents AWS credentials in one of two forms, chosen in JSON by the "source" property, and
 * offers typed narrowing plus an Editor for building either form. The as and is methods test the
 * runtime type of the value. Editor hands out a builder for the chosen subtype through the base
 * class's subtype method. buildObject then casts the result of construct() to AwsCredentials.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "source")
@JsonSubTypes({
@JsonSubTypes.Type(ConfigurationAwsCredentials.class),
@JsonSubTypes.Type(EnvironmentAwsCredentials.class)
})
public interface AwsCredentials {

    // Returns empty instead of throwing when this value is not of the requested type. For example,
    // as(EnvironmentAwsCredentials.class) on a configuration value gives empty.
    default <T extends AwsCredentials> Optional<T> as(Class<T> clazz) {
        try {
            return Optional.of(clazz.cast(this));
        } catch (ClassCastException e) {
            return Optional.empty();
        }
    }

    default <T extends AwsCredentials> boolean is(Class<T> clazz) {
        return clazz.isInstance(this);
    }

    final class Editor extends ValueBuilderBase {

        public Editor() {
            super();
        }

        public Editor(AwsCredentials original) {
            super(original);
        }

        /**
         * Each builder accessor passes the subtype, its builder class, a fresh-builder factory, a
         * copy-from-existing function and the build step.
         */
        public ImmutableConfigurationAwsCredentials.ConfigurationAwsCredentialsBuilder configuration() {
            return subtype(ConfigurationAwsCredentials.class, ImmutableConfigurationAwsCredentials.ConfigurationAwsCredentialsBuilder.class,
                    ImmutableConfigurationAwsCredentials::builder,
                    original -> ImmutableConfigurationAwsCredentials.builder().from(original),
                    ImmutableConfigurationAwsCredentials.ConfigurationAwsCredentialsBuilder::build
                );
        }

        public ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder environment() {
            return subtype(EnvironmentAwsCredentials.class, ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder.class,
                    ImmutableEnvironmentAwsCredentials::builder,
                    original -> ImmutableEnvironmentAwsCredentials.builder().from(original),
                    ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder::build
                );
        }

        /**
         * The cast throws ClassCastException if construct() returns something that is not
         * AwsCredentials.
         */
        @Override
        public AwsCredentials buildObject() {
            return (AwsCredentials) construct();
        }
    }
}
