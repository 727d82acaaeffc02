/*
 * Defines the polymorphic legacy object-storage provider. Jackson resolves it through the "type"
 * property, and its only registered subtype is LegacyObjectStorageProviderS3. The selector's s3()
 * passes select the subtype class, its builder class, an empty-builder factory, a seeding function
 * and the build step. build() casts the result of buildSelected back to this interface. The
 * default methods as and isType let callers test for a concrete subtype or narrow to one without
 * writing casts.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.LegacyS3ObjectStorageProvider;
import com.torronix.enterprise.edgenode.SubtypeSelector;
import com.torronix.obfuscation.KeepName;

import java.util.Optional;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(LegacyObjectStorageProviderS3.class)
})
public interface LegacyObjectStorageProvider {

    final class LegacyObjectStorageProviderSelector extends SubtypeSelector {

        public LegacyObjectStorageProviderSelector() {
        }

        public LegacyObjectStorageProviderSelector(LegacyObjectStorageProvider original) {
            super(original);
        }

        /**
         * The returned builder, LegacyS3ObjectStorageProvider.Builder, is the same one
         * LegacyObjectStorageProviderS3 is built with.
         */
        public LegacyS3ObjectStorageProvider.Builder s3() {
            return select(
                LegacyObjectStorageProviderS3.class,
                LegacyS3ObjectStorageProvider.Builder.class,
                LegacyS3ObjectStorageProvider::builder,
                provider -> LegacyS3ObjectStorageProvider.builder().from(provider),
                LegacyS3ObjectStorageProvider.Builder::build
            );
        }

        public LegacyObjectStorageProvider build() {
            return (LegacyObjectStorageProvider) buildSelected();
        }

        @Override
        public Object buildValue() {
            return build();
        }
    }

    // Returns this provider as the given subtype, or empty if it is of another type.
    default <T extends LegacyObjectStorageProvider> Optional<T> as(Class<T> clazz) {
        // clazz.cast throws ClassCastException when this is not a clazz; catching that exception
        // turns the mismatch into empty, so a call to as() never throws for a mismatch.
        try {
            return Optional.of(clazz.cast(this));
        } catch (ClassCastException e) {
            return Optional.empty();
        }
    }

    // Agrees with as(). For example, on an S3 value, isType(LegacyObjectStorageProviderS3.class)
    // is true and as() with the same class yields that value.
    default <T extends LegacyObjectStorageProvider> boolean isType(Class<T> clazz) {
        return clazz.isInstance(this);
    }
}
