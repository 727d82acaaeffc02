/*
 * Defines the polymorphic object-storage provider, which Jackson resolves through the "type"
 * property. Its only registered subtype is ObjectStorageProviderS3. The selector's s3() passes
 * select the subtype class, its builder class, an empty-builder factory, a seeding function and
 * the build step. build() casts the result of buildSelected to this interface. The default methods
 * as and isType test for a concrete subtype or narrow to one without explicit casts.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableObjectStorageProviderS3;
import com.torronix.enterprise.edgenode.SubtypeSelector;
import com.torronix.obfuscation.KeepName;

import java.util.Optional;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(ObjectStorageProviderS3.class)
})
public interface ObjectStorageProvider {

    final class ObjectStorageProviderSelector extends SubtypeSelector {

        public ObjectStorageProviderSelector() {
        }

        public ObjectStorageProviderSelector(ObjectStorageProvider original) {
            super(original);
        }

        /**
         * Returns ImmutableObjectStorageProviderS3.Builder, the same builder
         * ObjectStorageProviderS3 uses.
         */
        public ImmutableObjectStorageProviderS3.Builder s3() {
            return select(
                    ObjectStorageProviderS3.class,
                    ImmutableObjectStorageProviderS3.Builder.class,
                    ImmutableObjectStorageProviderS3::builder,
                    provider -> ImmutableObjectStorageProviderS3.builder().from(provider),
                    ImmutableObjectStorageProviderS3.Builder::build
            );
        }

        public ObjectStorageProvider build() {
            return (ObjectStorageProvider) buildSelected();
        }

        @Override
        public Object buildValue() {
            return build();
        }
    }

    // Returns this provider as the given subtype, or empty if it is of another type.
    default <T extends ObjectStorageProvider> Optional<T> as(Class<T> clazz) {
        // clazz.cast throws ClassCastException on a type mismatch, and catching it turns that case
        // into an empty Optional rather than a failure.
        try {
            return Optional.of(clazz.cast(this));
        } catch (ClassCastException e) {
            return Optional.empty();
        }
    }

    // Agrees with as(). For example, on an S3 provider, isType(ObjectStorageProviderS3.class) is
    // true and as() with that class returns the value.
    default <T extends ObjectStorageProvider> boolean isType(Class<T> clazz) {
        return clazz.isInstance(this);
    }
}
