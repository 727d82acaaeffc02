/*
 * Declares the provider setting used by LegacyObjectStorage, with one JSON variant,
 * LegacyObjectStorageProviderS3, chosen through the "type" property. asType and isOfType let
 * callers test for a variant without writing their own instanceof checks. The nested wrapper edits
 * the S3 variant through ValueBuilderBase.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.KeepName;

import java.util.Optional;

@KeepName
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "type"
)
@JsonSubTypes({
    @JsonSubTypes.Type(LegacyObjectStorageProviderS3.class)
})
public interface LegacyObjectStorageProvider {
    // clazz.cast throws ClassCastException when this is not an instance of clazz, and that case
    // becomes Optional.empty(). For example, an S3 provider asked for
    // LegacyObjectStorageProviderS3.class comes back wrapped in Optional.of.
    default <T extends LegacyObjectStorageProvider> Optional<T> asType(Class<T> clazz) {
        try {
            return Optional.of(clazz.cast(this));
        } catch (ClassCastException ex) {
            return Optional.empty();
        }
    }

    // Uses the same instance test as asType without creating an Optional; it is true exactly when
    // asType would return a non-empty result.
    default <T extends LegacyObjectStorageProvider> boolean isOfType(Class<T> clazz) {
        return clazz.isInstance(this);
    }

    final class LegacyObjectStorageProviderWrapper extends ValueBuilderBase {
        public LegacyObjectStorageProviderWrapper() {
        }

        public LegacyObjectStorageProviderWrapper(LegacyObjectStorageProvider original) {
            super(original);
        }

        /**
         * Passes the S3 interface, its builder class, an empty-builder factory, a function that
         * copies an existing provider into a builder with from, and the build step.
         */
        public ImmutableLegacyObjectStorageProviderS3.Builder asS3() {
            return subtype(
                LegacyObjectStorageProviderS3.class,
                ImmutableLegacyObjectStorageProviderS3.Builder.class,
                ImmutableLegacyObjectStorageProviderS3::builder,
                s -> ImmutableLegacyObjectStorageProviderS3.builder().from(s),
                ImmutableLegacyObjectStorageProviderS3.Builder::build
            );
        }

        /**
         * Cast holds because the typed constructor and the S3 build step give only providers.
         */
        public LegacyObjectStorageProvider unwrap() {
            return (LegacyObjectStorageProvider) construct();
        }

        /**
         * Returns the edited value, or the held value as is when the S3 builder was not used.
         */
        @Override
        public Object buildObject() {
            return this.unwrap();
        }
    }
}
