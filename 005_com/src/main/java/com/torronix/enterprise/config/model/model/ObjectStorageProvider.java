/*
 * Declares the provider setting used by ObjectStorage, with ObjectStorageProviderS3 as its one
 * JSON variant, picked through the "type" property. asType and isOfType give a checked narrowing
 * and a plain instance test. The nested wrapper edits the S3 variant through ValueBuilderBase, and
 * unwrap reads the result back.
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
    @JsonSubTypes.Type(ObjectStorageProviderS3.class)
})
public interface ObjectStorageProvider {
    // A provider that is not an instance of clazz makes clazz.cast throw ClassCastException, which
    // is caught and turned into an empty Optional.
    default <T extends ObjectStorageProvider> Optional<T> asType(Class<T> clazz) {
        try {
            return Optional.of(clazz.cast(this));
        } catch (ClassCastException ex) {
            return Optional.empty();
        }
    }

    // Gives the same answer as asType(clazz).isPresent(), without the cast or the Optional.
    default <T extends ObjectStorageProvider> boolean isOfType(Class<T> clazz) {
        return clazz.isInstance(this);
    }

    final class ObjectStorageProviderWrapper extends ValueBuilderBase {
        public ObjectStorageProviderWrapper() {
        }

        public ObjectStorageProviderWrapper(ObjectStorageProvider original) {
            super(original);
        }

        /**
         * Here the builder is ObjectStorageProviderS3Builder, so the class literal and the build
         * reference use that nested name.
         */
        public ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder asS3() {
            return subtype(
                ObjectStorageProviderS3.class,
                ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder.class,
                ImmutableObjectStorageProviderS3::builder,
                s -> ImmutableObjectStorageProviderS3.builder().from(s),
                ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder::build
            );
        }

        /**
         * Cast holds because the typed constructor and the S3 build step give only providers.
         */
        public ObjectStorageProvider unwrap() {
            return (ObjectStorageProvider) construct();
        }

        /**
         * Building and unwrapping give the same provider, because this method only calls unwrap.
         */
        @Override
        public Object buildObject() {
            return this.unwrap();
        }
    }
}
